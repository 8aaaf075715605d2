/*
 * Records one task-management log entry for a task instance and renders its localized title and
 * description. The constructors store the acting user id, task instance id and event id; the full
 * variants turn every UID argument into a hex string, so the @Indexed getters return plain strings
 * and sets of strings. getTitle and getDescription produce text only for event ids 300 to 310,
 * building a resource key from a prefix plus the id, and the description also resolves the user id
 * to a display name through UMFactory. equals and hashCode rely on the task instance id and user
 * id, with equals also checking the event id.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.ILogEntry;
import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.context.impl.resources.BusinessLogResourceAccessor;
import com.sap.bpem.bl.context.indexed.api.Indexed;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.localization.ResourceAccessor;
import com.sap.security.api.IUser;
import com.sap.security.api.IUserFactory;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class TaskManagementContext extends LogEntryContext {

    /**
     * Log location used by resolveUserIDToDisplayName and equals.
     */
    Location LOCATION = Location.getLocation(TaskManagementContext.class);
    
    /**
     * Prefixes joined directly with logeventid to form resource keys, e.g. event 305 gives
     * tm.actionTitle305 and tm.actionDescription305.
     */
    private String TASK_ACTION_MESSAGE_TITLE_PREFIX = "tm.actionTitle";
    
    private String TASK_ACTION_MESSAGE_DESCRIPTION_PREFIX = "tm.actionDescription";

    /**
     * Source of the title and description texts looked up by those keys.
     */
    private ResourceAccessor resourceAccessor = BusinessLogResourceAccessor
            .getInstance();

    /**
     * getDescription resolves this id to a display name, and both equals and hashCode depend on
     * it.
     */
    private String uniqueID;//role or unique ID
    
    private String taskInstanceUID;
    
    /**
     * Event code; only 300 to 310 yield a title or description.
     */
    private int logeventid;
    
    private String parentProcessInstanceId;
    
    private short priortiy;
    
    private short lifecycle;
    
    private boolean isInError;
    
    private boolean isEscalated;
    
    private boolean isSuspended;

    private String initiator;
    
    private String actualOwner;
    
    /**
     * Hex strings built by principalIds2Strings; null when the constructor received a null set.
     */
    private Set<String> potentialOwners;
    
    private Set<String> excludedOwners;
    
    private Set<String> administrators;
    
    private ILogEntry logEntry;
    

    /**
     * Short form: the owner, flag, priority and lifecycle fields stay at their defaults (null, 0,
     * false).
     */
    public TaskManagementContext(ILogEntry logEntry, String uniqueID, String instanceId, int logeventid) {
    	this.logEntry = logEntry;
    	this.uniqueID = uniqueID;
    	this.taskInstanceUID = instanceId;
    	this.logeventid = logeventid;
    }
    
    public TaskManagementContext(String uniqueID, String instanceId, int logeventid) {
    	this(null, uniqueID, instanceId, logeventid);
    }
    
    
    public TaskManagementContext(
    		String ownerID, 
    		String instanceId, 
    		int logeventid,
    		UID<ProcessInstanceId> parentProcessInstanceId,
    		short priortiy,
    		short lifecycle,
    		boolean isInError, 
    		boolean isEscalated,
    		boolean isSuspended,
    		UID<IPrincipalId> initiator,
    		UID<IPrincipalId> actualOwner,
    		Set<UID<IPrincipalId>> potentialOwners,
    		Set<UID<IPrincipalId>> excludedOwners,
    		Set<UID<IPrincipalId>> administrators
	) {
    	// Delegates with a null log entry; ownerID becomes uniqueID.
    	this(null, ownerID, instanceId, logeventid, parentProcessInstanceId, 
    			priortiy, lifecycle, isInError, isEscalated, isSuspended, initiator, 
    			actualOwner, potentialOwners, excludedOwners, administrators);
	}
    
    public TaskManagementContext(
    		ILogEntry logEntry,
    		String ownerID, 
    		String instanceId, 
    		int logeventid,
    		UID<ProcessInstanceId> parentProcessInstanceId,
    		short priortiy,
    		short lifecycle,
    		boolean isInError, 
    		boolean isEscalated,
    		boolean isSuspended,
    		UID<IPrincipalId> initiator,
    		UID<IPrincipalId> actualOwner,
    		Set<UID<IPrincipalId>> potentialOwners,
    		Set<UID<IPrincipalId>> excludedOwners,
    		Set<UID<IPrincipalId>> administrators ) {
    	// Each UID is stored as its hex string and each set goes through principalIds2Strings; a
    	// null UID leaves its field null.
    	this.logEntry = logEntry;
    	this.uniqueID = ownerID;
    	this.taskInstanceUID = instanceId;
    	this.logeventid = logeventid;
    	this.parentProcessInstanceId = parentProcessInstanceId != null? parentProcessInstanceId.toHexString() : null;
    	this.priortiy = priortiy;
    	this.lifecycle = lifecycle;
    	this.isInError = isInError;
    	this.isEscalated = isEscalated;
    	this.isSuspended = isSuspended;
    	this.initiator= initiator != null? initiator.toHexString() : null;
    	this.actualOwner = actualOwner != null? actualOwner.toHexString() : null;
    	this.potentialOwners = principalIds2Strings(potentialOwners);
    	this.excludedOwners = principalIds2Strings(excludedOwners);
    	this.administrators = principalIds2Strings(administrators);
	}
    

	/**
	 * Returns null for a null set, otherwise a new HashSet of hex strings; null elements are
	 * skipped and UIDs with the same hex form collapse to one entry, so the result can be smaller
	 * than the input.
	 */
	private Set<String> principalIds2Strings(
			Set<UID<IPrincipalId>> principalIds) {
    	if (principalIds == null)
    		return null;
    			
		Set<String> result = new HashSet<String>(principalIds.size());
		for (UID<IPrincipalId> uid : principalIds){
			if (uid != null)
				result.add(uid.toHexString());
		}
		
		return result;
	}


	/**
	 * No-argument constructor that JAXB needs; logeventid stays 0, so no title or description is
	 * produced until it is set.
	 */
	public TaskManagementContext() {
        super();
    }
    
    public String getUniqueID(){
    	return uniqueID;
    }
    
    public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

    public String getTaskInstanceUID() {
        return this.taskInstanceUID;
    }
    
    public void setTaskInstanceUID(String taskInstanceUID) {
        this.taskInstanceUID = taskInstanceUID;
    }
    
    public int getLogeventid() {
        return this.logeventid;
    }
    
    public void setLogeventid(int logeventid) {
        this.logeventid = logeventid;
    }
    
    @Override
    public String getDescription(Locale locale) {
    	// Accepts 300 through 310 inclusive; any other id returns null. The looked-up text is
    	// formatted by MessageFormat with the user's display name as argument {0}.
    	if (logeventid > 299 && logeventid < 311)
    	{
    		String messageKey =	TASK_ACTION_MESSAGE_DESCRIPTION_PREFIX + logeventid;  
    		String message = MessageFormat.format(resourceAccessor.getMessageText(locale,
                messageKey), resolveUserIDToDisplayName(uniqueID));
    		return message;
    	}
    	else return null;
    }
    
    @Override
	public String getTitle(Locale locale) {
    	// Same range as getDescription, but the text is returned unformatted, so no user lookup
    	// takes place.
    	if (logeventid > 299 && logeventid < 311)
    	{
    		String messageKey =	TASK_ACTION_MESSAGE_TITLE_PREFIX + logeventid;  
    		String message = resourceAccessor.getMessageText(locale,
                messageKey);
    		return message;
    	}
    	else return null;
	}
	
        @Indexed("ParentProcessInstanceId")
        public String getParentProcessInstanceId() {
            return parentProcessInstanceId;
        }

        @Indexed("Priority")
        public short getPriortiy() {
            return priortiy;
        }

        @Indexed("Lifecycle")
        public short getLifecycle() {
            return lifecycle;
        }

        @Indexed("IsInError")
        public boolean isInError() {
            return isInError;
        }

        @Indexed("IsEscalated")
        public boolean isEscalated() {
            return isEscalated;
        }

        @Indexed("IsSuspended")
        public boolean isSuspended() {
            return isSuspended;
        }

        @Indexed("Initiator")
        public String getInitiator() {
            return initiator;
        }

        @Indexed("ActualOwner")
        public String getActualOwner() {
            return actualOwner;
        }

        @Indexed("PotentialOwners")
        public Set<String> getPotentialOwners() {
            return potentialOwners;
        }

        @Indexed("ExcludedOwners")
        public Set<String> getExcludedOwners() {
            return excludedOwners;
        }

        @Indexed("Administrators")
        public Set<String> getAdministrators() {
            return administrators;
        }
      
        
	/**
	 * A null id gives the literal string "null". Otherwise the user is looked up and its display
	 * name returned; on UMException the failure is logged as a warning and the raw id is returned,
	 * so the description still renders.
	 */
	private String resolveUserIDToDisplayName(String uniqueID) {
        final String METHOD = "resolveUser(String uniqueID)";
		if (uniqueID == null)
			return "null";
		try {
			IUserFactory factory = UMFactory.getUserFactory();
			IUser user = factory.getUser(uniqueID);
			return user.getDisplayName();
		} catch (UMException e) {
			LOCATION.catching(e);
			LOCATION.warningT(METHOD, "Unable to lookup unique ID {0}. Returning unique ID instead.", new Object[]{uniqueID});
			return uniqueID;
		}
	}
	
	  	@Override  
	 	public boolean equals(Object obj) {  
		    // Only taskInstanceUID, uniqueID and logeventid are compared; owners, flags, priority
		    // and the other fields are ignored, in line with hashCode, which uses the first two.
		    if (this == obj)  
			  return true;  
		    if (obj == null)  
			  return false;  
		    if (! (obj instanceof TaskManagementContext))  
			  return false;  
			  TaskManagementContext other = (TaskManagementContext) obj;
			  String thisID = getTaskInstanceUID();
			  String otherID = other.getTaskInstanceUID();
			  if (!equals(thisID, otherID))
				  return false;
			  
			if (getUniqueID() == null) {
				if (other.getUniqueID() != null)
					return false;
			} else {
				if (other.getUniqueID() == null)
					return false;
				if (!getUniqueID().equals(other.getUniqueID()))
					return false;
				
			}
			if (getLogeventid() != other.getLogeventid()){
				return false;
			}		
			// Reached only after every check passes; both hash codes are computed just for this
			// debug message.
			LOCATION.debugT("This TaskmanagementContext with hash: {0} equals to other context with hash: {1}" 
					,new Object[] {this.hashCode(), other.hashCode()});
			return true;  
	 	} 	

 	/**
 	 * Null-safe string comparison: two nulls are equal, a null and a non-null are not.
 	 */
 	private boolean equals(String string1, String string2){
 		if (string1 == null){
 			if (string2 == null){
 				return true;
 			}
 			else return false;
 		} else {
 			return string1.equals(string2);
 		}
 	}

 	@Override
 	public int hashCode() {
 		// Sum of the two string hashes, so swapping the values keeps the hash; with both null the
 		// result is 3 + 3 = 6.
 		int hash = 0;
 		hash += getHash(this.taskInstanceUID);
 		hash += getHash(this.uniqueID); 
 		return hash;
 	}
 	
 	/**
 	 * Null maps to the fixed value 3 rather than 0.
 	 */
 	private int getHash(String string){
 		if (string == null) {
 			return 3;
 		} else {
 			return string.hashCode();
 		}
 	}

}
