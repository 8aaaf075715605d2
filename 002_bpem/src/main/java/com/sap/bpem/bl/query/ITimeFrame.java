package com.sap.bpem.bl.query;

import com.sap.bpem.bl.exception.IllegalParameterException;

import java.sql.Timestamp;

/**
 * The time frame for filtering log entries by timestamp
 * 
 */
public interface ITimeFrame {

	/**
	 * Lower bound of the frame on the log entry timestamp.
	 */
	public Timestamp getStartTime();

	/**
	 * Throws IllegalParameterException when the implementation rejects the value.
	 */
	public void setStartTime(Timestamp startTime) throws IllegalParameterException;

	public Timestamp getEndTime();

	public void setEndTime(Timestamp endTime) throws IllegalParameterException;
}
