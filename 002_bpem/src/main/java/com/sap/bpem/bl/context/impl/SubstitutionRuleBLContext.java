/*
 * Holds the data of one substitution-rule log entry (rule id, the substitute and substituted
 * users' ids and names, mode, start and end times, enabled and taken-over flags, operation key)
 * and turns it into localized text. getDescription and getTitle first resolve operationKey and
 * modeKey through BLResourceAccessor, then choose one of three message keys by enabled and endDate
 * and pass names, mode and formatted times as arguments. equals and hashCode compare by value,
 * with equals wrapping the byte-array ids in UIDs. Six getters carry @Indexed: rule id, both user
 * ids, mode, start date and taken-over flag.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.context.indexed.api.Indexed;
import com.sap.bpem.resource.BLResourceAccessor;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.IPrincipalId;
import com.sap.glx.util.id.flavor.SubstitutionRuleId;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SubstitutionRuleBLContext extends LogEntryContext {

	/**
	 * Resource keys, not display texts. Inside this class only the three MSG keys are read, by
	 * getDescription and getTitle; the OPERATION and AUX keys are not read here.
	 */
	public final static String TXT_SUBSTITUTION_RULE_OPERATION_CREATED 		= "com.sap.bpem.resource.SubstitutionRule.OPERATION_CREATED";	
	public final static String TXT_SUBSTITUTION_RULE_OPERATION_MODIFIED 		= "com.sap.bpem.resource.SubstitutionRule.OPERATION_MODIFIED";
	public final static String TXT_SUBSTITUTION_RULE_OPERATION_DELETED 			= "com.sap.bpem.resource.SubstitutionRule.OPERATION_DELETED";
	public final static String TXT_SUBSTITUTION_RULE_OPERATION_TURNED_ON 		= "com.sap.bpem.resource.SubstitutionRule.OPERATION_TURNED_ON";
	public final static String TXT_SUBSTITUTION_RULE_OPERATION_TURNED_OFF 		= "com.sap.bpem.resource.SubstitutionRule.OPERATION_TURNED_OFF";
	public final static String TXT_SUBSTITUTION_RULE_AUX_TAKE_OVER 				
            = "com.sap.bpem.resource.SubstitutionRule.AUX_TAKE_OVER";
	public final static String TXT_SUBSTITUTION_RULE_AUX_FILL_IN 					
            = "com.sap.bpem.resource.SubstitutionRule.AUX_FILL_IN";
	public final static String TXT_SUBSTITUTION_RULE_MSG_ENABLED_WITH_START_AND_END_DATES =
            "com.sap.bpem.resource.SubstitutionRule.MSG_ENABLED_WITH_START_AND_END_DATES";
	public final static String TXT_SUBSTITUTION_RULE_MSG_ENABLED_WITH_START_DATE = 
            "com.sap.bpem.resource.SubstitutionRule.MSG_ENABLED_WITH_START_DATE";	
	public final static String TXT_SUBSTITUTION_RULE_MSG_DISABLED 					
            = "com.sap.bpem.resource.SubstitutionRule.MSG_DISABLED";
	
	/**
	 * Raw id bytes; equals turns each into a UID of the matching flavor (SubstitutionRuleId here,
	 * IPrincipalId for both user ids) before comparing.
	 */
	private byte[] substitutionRuleId;
	private byte[] substituteUserId;
	private String substituteUserName;
	private byte[] substitutedUserId;
	private String substitutedUserName; 
	private short mode;
	private String modeKey;
	/**
	 * Times in milliseconds, as handed to new Timestamp(long). An endDate of 0 makes the text
	 * builders use the start-date-only message.
	 */
	private long startDate;
	private long endDate;
	/**
	 * Flags kept as shorts. setEnabled and setIsTakenOver fold any nonzero value to 1, but the
	 * full constructor assigns both as given, so a value such as 2 reaches equals and hashCode
	 * unchanged.
	 */
	private short enabled;
	private short isTakenOver;
	private String operationKey;
	
	public SubstitutionRuleBLContext(
		byte[] substitutionRuleId, 
		byte[] substituteUserId, 
		String substituteUserName,
		byte[] substitutedUserId, 
		String substitutedUserName, 
		short mode, 
		String modeKey,
		long startDate, 
		long endDate, 
		short enabled, 
		short isTakenOver, 
		String operationKey
	) {
		// Stores every argument as given; the id arrays are kept by reference, so later writes to
		// them by the caller show through this object and change its hashCode.
		super();
		this.substitutionRuleId = substitutionRuleId;
		this.substituteUserId = substituteUserId;
		this.substituteUserName = substituteUserName;
		this.substitutedUserId = substitutedUserId;
		this.substitutedUserName = substitutedUserName;
		this.mode = mode;
		this.modeKey = modeKey;
		this.startDate = startDate;
		this.endDate = endDate;
		this.enabled = enabled;
		this.isTakenOver = isTakenOver;
		this.operationKey = operationKey;
	}	
	
	
 	@Override  
 	public boolean equals(Object obj) {  
	    // Checks the primitive fields first, then each id (null only matches null, otherwise UID
	    // equality), then both names, operationKey and modeKey by String.equals; the first
	    // difference returns false.
	    if (this == obj)  
		  return true;  
	    if (obj == null)  
		  return false;  
	    if (! (obj instanceof SubstitutionRuleBLContext))  
		  return false;  
		  SubstitutionRuleBLContext other = (SubstitutionRuleBLContext) obj; 
		  
		if ((getEnabled() != other.getEnabled())){
			return false;
		}		
		if (getEndDate() != other.getEndDate())
			return false;
		if (getIsTakenOver() != other.getIsTakenOver())
			return false;
		if (getMode() != other.getMode())
			return false;
		if (getStartDate() != other.getStartDate())
			return false;
		if (getSubstitutionRuleId() == null) {
			if (other.getSubstitutionRuleId() != null)
				return false;
		} else {
			if (other.getSubstitutionRuleId() == null)
				return false;
			
			// Both byte arrays are wrapped by UIDGenerator as SubstitutionRuleId UIDs and compared
			// with UID.equals, not by array identity.
			UID<SubstitutionRuleId> thisId = UIDGenerator.getInstance().createUID(
					getSubstitutionRuleId(), SubstitutionRuleId.class);
			UID<SubstitutionRuleId> otherId = UIDGenerator.getInstance().createUID(
					other.getSubstitutionRuleId(), SubstitutionRuleId.class);
			if (!thisId.equals(otherId))
				return false;
		}
			
		if (getSubstitutedUserId() == null) {
			if (other.getSubstitutedUserId() != null)
				return false;
		} else {
			if (other.getSubstitutedUserId() == null)
				return false;
			
			// User ids use the IPrincipalId flavor instead; the substitute user id below is
			// handled the same way.
			UID<IPrincipalId> thisId = UIDGenerator.getInstance().createUID(
					getSubstitutedUserId(), IPrincipalId.class);
			UID<IPrincipalId> otherId = UIDGenerator.getInstance().createUID(
					other.getSubstitutedUserId(), IPrincipalId.class);
			if (!thisId.equals(otherId))
				return false;
		}
		if (getSubstitutedUserName() == null) {
			if (other.getSubstitutedUserName() != null)
				return false;
		} else{
			if (other.getSubstitutedUserName() == null)
				return false;
			
			if (!getSubstitutedUserName().equals(other.getSubstitutedUserName()))
				return false;				
		}
			
		if (getSubstituteUserId() == null) {
			if (other.getSubstituteUserId() != null)
				return false;
		} else {
			if (other.getSubstituteUserId() == null)
				return false;
			
			UID<IPrincipalId> thisId = UIDGenerator.getInstance().createUID(
					getSubstituteUserId(), IPrincipalId.class);
			UID<IPrincipalId> otherId = UIDGenerator.getInstance().createUID(
					other.getSubstituteUserId(), IPrincipalId.class);
			if (!thisId.equals(otherId))
				return false;
		}
		if (getSubstituteUserName() == null) {
			if (other.getSubstituteUserName() != null)
				return false;
		} else{
			if (other.getSubstituteUserName() == null)
				return false;
			
			if (!getSubstituteUserName().equals(other.getSubstituteUserName()))
				return false;				
		}
		if (getOperationKey() == null) {
			if (other.getOperationKey() != null)
				return false;
		} else {
			if (other.getOperationKey() == null)
				return false;
			
			if (!getOperationKey().equals(other.getOperationKey()))
				return false;
		}
	
		if (getModeKey() == null) {
			if (other.getModeKey() != null)
				return false;
		} else {
			if (other.getModeKey() == null)
				return false;
			
			if (!getModeKey().equals(other.getModeKey()))
				return false;
		}		

		return true;  
 	} 	
 	

 	/**
 	 * The ids are hashed by content, as equals compares them.
 	 */
 	@Override
 	public int hashCode() {
 		// Sums the parts and lets int overflow wrap. Null references add nothing, the three shorts
 		// add their values, and each date adds Timestamp's hash of its millisecond value, so a
 		// date of 0 adds 0. Example: all references null, mode 1, enabled 1, isTakenOver 0 and
 		// both dates 0 give 1 + 1 = 2.
 		int result = 0;
 		if (this.substitutionRuleId != null)
 			result += Arrays.hashCode(this.substitutionRuleId);
 		if (this.substituteUserId != null)
 			result += Arrays.hashCode(this.substituteUserId);
 		if (this.substituteUserName != null)
 			result += this.substituteUserName.hashCode();
 		if (this.substitutedUserId != null)
 			result += Arrays.hashCode(this.substitutedUserId);
 		if (this.substitutedUserName != null)
 			result += this.substitutedUserName.hashCode();
 		result += this.mode;
 		result += new Timestamp(this.startDate).hashCode();
 		result += new Timestamp(this.endDate).hashCode();
 		result += this.enabled;
 		result += this.isTakenOver;
 		if (this.operationKey != null)
 			result += this.operationKey.hashCode();
 		if (this.modeKey != null)
 			result += this.modeKey.hashCode();
 		
 		return result;
 	}

	public SubstitutionRuleBLContext() {
		super();
	}

	@Override
	public String getDescription(Locale locale) {
		// Both keys are turned into localized text first; these texts then fill the operation and
		// mode arguments of whichever message is chosen.
		String operation = BLResourceAccessor.getInstance().getMessageText(locale, operationKey);
		String mode = BLResourceAccessor.getInstance().getMessageText(locale, modeKey);
		// example: Rule 'Take Over' created for 'Substitute user name' as substitute for 'User Name' starting at ... until ....
		if (this.enabled == 0){
			// An endDate of 0 counts as no end date, so the shorter key carrying only the start
			// time is used.
			if (this.endDate != 0){
				return BLResourceAccessor.getInstance().getMessageText(locale, TXT_SUBSTITUTION_RULE_MSG_ENABLED_WITH_START_AND_END_DATES,
						new Object[] {operation, this.substitutedUserName, this.substituteUserName, mode, 
							new Timestamp(this.startDate).toString(), new Timestamp(this.endDate).toString()});
			}
			else { // no end date but a start date
				return BLResourceAccessor.getInstance().getMessageText(locale, TXT_SUBSTITUTION_RULE_MSG_ENABLED_WITH_START_DATE,
						new Object[] {operation, this.substitutedUserName, this.substituteUserName, mode, 
							new Timestamp(this.startDate).toString()});
			} 
		} else { // substitution rule is disabled
			return BLResourceAccessor.getInstance().getMessageText(locale, TXT_SUBSTITUTION_RULE_MSG_DISABLED,
					new Object[] {operation, this.substitutedUserName, this.substituteUserName, mode});
		}
	}
	
	@Override
	public String getTitle(Locale locale) {
		// Builds exactly the same text as getDescription, with the same branches and argument
		// order, so a change to one has to be repeated in the other to keep them alike.
		String operation = BLResourceAccessor.getInstance().getMessageText(locale, operationKey);
		String mode = BLResourceAccessor.getInstance().getMessageText(locale, modeKey);  
		if (this.enabled == 0){
			if (this.endDate != 0){
				return BLResourceAccessor.getInstance().getMessageText(locale, TXT_SUBSTITUTION_RULE_MSG_ENABLED_WITH_START_AND_END_DATES,
						new Object[] {operation, this.substitutedUserName, this.substituteUserName, mode, 
							new Timestamp(this.startDate).toString(), new Timestamp(this.endDate).toString()});
			}
			else { // no end date but a start date
				return BLResourceAccessor.getInstance().getMessageText(locale, TXT_SUBSTITUTION_RULE_MSG_ENABLED_WITH_START_DATE,
						new Object[] {operation, this.substitutedUserName, this.substituteUserName, mode, 
							new Timestamp(this.startDate).toString()});
			} 
		} else {
			return BLResourceAccessor.getInstance().getMessageText(locale, TXT_SUBSTITUTION_RULE_MSG_DISABLED,
					new Object[] {operation, this.substitutedUserName, this.substituteUserName, mode});
		}
	}
	
	@Indexed("01_SubstitutionRuleId")
	public byte[] getSubstitutionRuleId() {
		return substitutionRuleId;
	}
	public void setSubstitutionRuleId(byte[] substitutionRuleId) {
		this.substitutionRuleId = substitutionRuleId;
	}
	
	@Indexed("02_SubstituteUserId")
	public byte[] getSubstituteUserId() {
		return substituteUserId;
	}

	public void setSubstituteUserId(byte[] substituteUserId) {
		this.substituteUserId = substituteUserId;
	}

	@Indexed("03_SubstitutedUserId")
	public byte[] getSubstitutedUserId() {
		return substitutedUserId;
	}

	public void setSubstitutedUserId(byte[] substitutedUserId) {
		this.substitutedUserId = substitutedUserId;
	}

	@Indexed("04_SubstitutionMode")
	public short getMode() {
		return mode;
	}

	public void setMode(short mode) {
		this.mode = mode;
	}

	@Indexed("05_SubstitutionStartDate")
	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public short getEnabled() {
		return enabled;
	}

	/**
	 * Normalizes to 0 or 1: setEnabled((short) 5) stores 1, while 0 is kept.
	 */
	public void setEnabled(short enabled) {
		if (enabled == 0){
			this.enabled = enabled;
		}
		else {
			this.enabled = 1;
		}
	}

	@Indexed("06_SubstitutionTakenOver")
	public short getIsTakenOver() {
		return isTakenOver;
	}

	/**
	 * Same 0-or-1 normalization as setEnabled.
	 */
	public void setIsTakenOver(short isTakenOver) {
		if (isTakenOver == 0){
			this.isTakenOver = isTakenOver;
		}
		else {
			this.isTakenOver = 1;
		}
	}

	public String getSubstituteUserName() {
		return substituteUserName;
	}

	public void setSubstituteUserName(String substituteUserName) {
		this.substituteUserName = substituteUserName;
	}

	public String getSubstitutedUserName() {
		return substitutedUserName;
	}

	public void setSubstitutedUserName(String substitutedUserName) {
		this.substitutedUserName = substitutedUserName;
	}

	public String getOperationKey() {
		return operationKey;
	}

	public void setOperationKey(String operationKey) {
		this.operationKey = operationKey;
	}

	public String getModeKey() {
		return modeKey;
	}

	public void setModeKey(String modeKey) {
		this.modeKey = modeKey;
	}
	
		

}
