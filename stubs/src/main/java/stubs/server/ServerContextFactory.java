package stubs.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stand-in for the application server's JNDI: one flat name space for the JVM, named as the
 * initial context factory by jndi.properties. It holds the data source and the transaction
 * synchronization registry from the start; bind, rebind and unbind let a host (a test, an
 * example) add another service.
 */
public class ServerContextFactory implements InitialContextFactory {

    private static final Map<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

    static {
        BINDINGS.put("jdbc/SAP/GLX_CORE", new ServerDataSource());
        BINDINGS.put("java:comp/TransactionSynchronizationRegistry", new ServerSynchronizationRegistry());
    }

    public Context getInitialContext(final Hashtable<?, ?> environment) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        String name = method.getName();
                        String key = (args != null && args.length > 0) ? String.valueOf(args[0]) : null;
                        if (name.equals("lookup")) {
                            Object value = BINDINGS.get(key);
                            if (value == null) {
                                throw new NameNotFoundException(key);
                            }
                            return value;
                        } else if (name.equals("bind") || name.equals("rebind")) {
                            BINDINGS.put(key, args[1]);
                            return null;
                        } else if (name.equals("unbind")) {
                            BINDINGS.remove(key);
                            return null;
                        } else if (name.equals("getEnvironment")) {
                            return environment;
                        } else if (name.equals("close")) {
                            return null;
                        } else if (name.equals("toString")) {
                            return "ServerContext" + BINDINGS.keySet();
                        }
                        throw new OperationNotSupportedException(name);
                    }
                });
    }
}
