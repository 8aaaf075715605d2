package examples;

import com.sap.bpem.tm.taskeventlistener.ObjectFactory;
import com.sap.bpem.tm.taskeventlistener.TaskEvent;
import com.sap.bpem.tm.taskeventlistener.TaskEventListenerImplBean;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Principal;

import javax.ejb.SessionContext;
import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

/**
 * Plays the EJB container's part for the task event listener: reads a taskEvent document with
 * JAXB, as the web-service runtime would, injects a session context whose caller is the given
 * user and calls actionPerformed. The worklist stand-in prints the items pushed.
 * Arguments: the taskEvent XML file and the caller's name.
 */
public class TaskEventExample {

    public static void main(String[] args) throws Exception {
        // Exits with status 2 unless exactly two arguments are given.
        if (args.length != 2) {
            System.err.println("Usage: TaskEventExample <taskEvent.xml> <caller>");
            System.exit(2);
        }
        // Read with TaskEvent as the declared type, so the root element is bound by type, not by a
        // root element declaration.
        TaskEvent event = JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
                .unmarshal(new StreamSource(new File(args[0])), TaskEvent.class).getValue();

        final Principal caller = () -> args[1];
        // The proxy answers only getCallerPrincipal; any other call on the context throws
        // UnsupportedOperationException.
        SessionContext context = (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
                new Class<?>[] { SessionContext.class }, (proxy, method, methodArgs) -> {
                    if (method.getName().equals("getCallerPrincipal")) {
                        return caller;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        TaskEventListenerImplBean bean = new TaskEventListenerImplBean();
        // sctx is set by reflection in place of container injection; renaming the field in the
        // bean breaks this.
        Field resource = TaskEventListenerImplBean.class.getDeclaredField("sctx");
        resource.setAccessible(true);
        resource.set(bean, context);

        // Exceptions from the bean leave main; a caller other than the bean's UWL service user is
        // refused with IllegalArgumentException.
        bean.actionPerformed(event);
    }
}
