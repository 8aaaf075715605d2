package com.sap.bpem.tm.taskeventlistener;

import com.sap.bpem.tm.taskeventlistener.oasis.TOrganizationalEntity;
import com.sap.bpem.tm.taskeventlistener.oasis.TTaskDetails;
import com.sap.engine.services.webservices.espbase.configuration.ann.dt.AuthenticationDT;
import com.sap.engine.services.webservices.espbase.configuration.ann.dt.AuthenticationEnumsAuthenticationLevel;
import com.sap.engine.services.webservices.espbase.configuration.ann.rt.AuthenticationRT;
import com.sap.netweaver.bc.uwl.IUWLService;
import com.sap.netweaver.bc.uwl.Item;
import com.sap.netweaver.bc.uwl.ItemCollection;
import com.sap.netweaver.bc.uwl.UWLException;
import com.sap.netweaver.bc.uwl.connect.ConnectorResult;
import com.sap.netweaver.bc.uwl.connect.IProviderConnector;
import com.sap.netweaver.bc.uwl.connect.IPushChannel;
import com.sap.netweaver.bc.uwl.core.connect.bpem.Convertor;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;
import com.sapportals.portal.prt.runtime.PortalRuntime;

import java.security.Principal;
import java.util.Date;
import java.util.HashSet;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jws.WebService;
import javax.xml.bind.JAXBElement;

/**
 * Bean-managed transactions keep the container from opening a transaction, and none is started in
 * this class.
 */
@TransactionManagement(value = TransactionManagementType.BEAN) 
@WebService(endpointInterface = "com.sap.bpem.tm.taskeventlistener.TaskEventListener", targetNamespace = "http://www.sap.com/bpem/tm/TaskEventListener/", portName = "TaskEventListenerPort", serviceName = "TaskEventListenerService", wsdlLocation = "META-INF/wsdl/TaskEventListener/TaskEventListener.wsdl")
@Stateless
@AuthenticationRT(AuthenticationMethod = {"sapsp:HTTPBasic","sapsp:HTTPSSO2"})
@AuthenticationDT(authenticationLevel = AuthenticationEnumsAuthenticationLevel.BASIC)
public class TaskEventListenerImplBean {

	@Resource
	private SessionContext sctx;
	
	private static final String COMPLETE_TASK = "COMPLETE";
	public static final String UWL_SERVICE_USER = "uwl_service";
	private static final Location LOCATION = Location.getLocation(TaskEventListenerImplBean.class);
	
	// Validates the caller and the event, then pushes one UWL item for each distinct potential
	// owner. Failures to look up a single user or push a single item are logged and skipped, so
	// the remaining owners are still processed.
	public void actionPerformed(TaskEvent taskEvent) {

		IUser serviceUser;
		try {
			// Runs before the caller check, so the first call may create the service user as a
			// side effect.
			serviceUser = assureAndRetrieveUWLServiceUser();
		} catch (UMException e) {
			throw new IllegalStateException("Creation of service user failed.", e);
		}

		final Principal principal = this.sctx.getCallerPrincipal();
		if (principal == null) {
			throw new IllegalArgumentException("No Principal for EJB Context");   	
		}
		// Only the uwl_service account may push; its unique name is compared with the
		// authenticated principal name.
		if (!principal.getName().equals(serviceUser.getUniqueName())) {
			throw new IllegalArgumentException("Push can only be performed by the service user.");
		}
		if (!COMPLETE_TASK.equals(taskEvent.getAction())) {
			throw new IllegalArgumentException("Push to UWL is only supported for the COMPLETE action.");
		}
		final String systemId = taskEvent.getSystemId();
		if (systemId == null) {
			throw new IllegalArgumentException("No systemId provided");
		}

		final TTaskDetails taskDetail = taskEvent.getTaskDetail();
		// A null taskDetail throws a NullPointerException here rather than an
		// IllegalArgumentException.
		if (taskDetail.getId() == null) {
			throw new IllegalArgumentException("Provided taskDetail does not contain a taskId");
		}

		IUWLService uwlService  = (IUWLService) PortalRuntime.getRuntimeResources().getService("UniversalWorklistService");
		if (uwlService == null) {
			throw new IllegalStateException("uwlservice not present");
		}
		IPushChannel pc = null;
		try {
			pc = uwlService.getPushChannel();
		} catch (UWLException e) {
			LOCATION.errorT("Could not get UWL push channel");
			LOCATION.catching(e);
			// Without a push channel nothing can be delivered, so the event is dropped after
			// logging and no error is thrown.
			return;
		}

		// collect the distinct potential owners of the task
		HashSet<String> userNames = new HashSet<String>();
		TOrganizationalEntity orgEntity = taskDetail.getPotentialOwners();
		// Both user and group elements land in this list; only user elements name users, so a
		// group name is never looked up as a user. A null potential owners entity throws a
		// NullPointerException.
		for (JAXBElement<String> user : orgEntity.getUserOrGroup()) {
			if ("user".equals(user.getName().getLocalPart())) {
				userNames.add(user.getValue());
			}
		}
		
		IProviderConnector uwlConnector = uwlService.getRegisterProviderConnector("BPEMUWLConnector");
		// Deduplicated in the HashSet, so an owner listed twice receives only one item.
		for (String userName : userNames) {
			IUser user = null;
			try {
				user = UMFactory.getUserFactory().getUser(userName);
			} catch (UMException e) {
				LOCATION.errorT("Could not get user for name");
				LOCATION.catching(e);
				continue;
			}
			ConnectorResult connectorResult = createPushItem(taskDetail, user, systemId);
			if (connectorResult != null) {
				try {
					pc.pushItems(uwlConnector, user, connectorResult);
				} catch (UWLException e) {
					LOCATION.errorT("Could not push item");
					LOCATION.catching(e);
				}
			}
		}
	}
	
	/**private method which assures the UWL_SERVICE_USER exists and retrieves the uwl_service user
	 * @return: returns the uwl (service) user or throws a UMException 
	 */
	private static IUser assureAndRetrieveUWLServiceUser() throws UMException {
		// If lookup fails, the user is created and fetched again. A failure during creation
		// propagates as a UMException to the caller.
		IUser uwlServiceUser = null;
		
		// check if the user does not exist
		try {
			// get the user
			uwlServiceUser = UMFactory.getServiceUserFactory().getServiceUser(UWL_SERVICE_USER);
		} catch (UMException ex) {
			// if the user does not exist then the exception is thrown. create the user
			UMFactory.getServiceUserFactory().createServiceUser(UWL_SERVICE_USER);
			// get the created user
			uwlServiceUser = UMFactory.getServiceUserFactory().getServiceUser(UWL_SERVICE_USER);
			// The message has no space before "created", so it reads "uwl_servicecreated".
			LOCATION.debugT("ServiceUser " + UWL_SERVICE_USER + "created");
		}
		// after the check of the calls, check if a useful user was retrieved or not
		if (null == uwlServiceUser) {
			throw new UMException("could not retrieve valid service user: user is null");
		}
		return uwlServiceUser;
	}


	/**private method which creates the Connector Result which will be sent into the UWL from the given TTaskDetail and user
	 * @param taskDetail: the taskDetail from which the connector result must be created
	 * @param user: the user for which the workitem should be shown
	 * @param systemId: the systemId of the BPE from which the work item is coming
	 * @return: returns the Connector Result which represents all necessary information for UWL to show an item
	 * */
	private ConnectorResult createPushItem(TTaskDetails taskDetail, IUser user, String systemId) {

		// The external id combines the task id with the user's unique id, so each owner gets a
		// separate item for the same task.
		String fullExtId = Convertor.constructFullExternalItemID(taskDetail.getId(), user.getUniqueID());
		Item item = new Item("BPEMUWLConnector", systemId, fullExtId, user.getUniqueID()); 
		if (taskDetail.getCreatedTime() != null) {
			// Converts the XML timestamp to epoch milliseconds; the date is left unset when the
			// task has no created time.
			item.setCreatedDate(new Date(taskDetail.getCreatedTime().toGregorianCalendar().getTimeInMillis()));
		}
		if (taskDetail.getExpirationTime() != null) {
			item.setDueDate(new Date(taskDetail.getExpirationTime().toGregorianCalendar().getTimeInMillis()));
		}
		item.setItemType("push");
		item.setPriority(Convertor.getUWLPriority(taskDetail.getPriority()));
		item.setStatus(Convertor.getUWLStatusForPush(taskDetail.getStatus()));

		//create collection and set item result
		ItemCollection ic = new ItemCollection();
		ic.add(item);

		// Wraps a single-item collection in the result type the push channel expects.
		ConnectorResult connectorResult = ConnectorResult.createUnknownResult(ic);
		connectorResult.setSystem(systemId);
		connectorResult.setItemTypeRetreived("uwl");
		return connectorResult;
	}
}
