package com.sap.bpem.bl.query.impl;

import com.sap.bpem.bl.exception.IllegalParameterException;
import com.sap.bpem.bl.query.ITimeFrame;

import java.sql.Timestamp;
import java.util.Calendar;

public class TimeFrame implements ITimeFrame{
	
	private Timestamp startTime;
	private Timestamp endTime;
	
	/**
	 * Provides a default TimeFrame that spans [now, now].
	 */
	public TimeFrame(){

		/*
		 * Initialize with [now,now]
		 */
		try {
			// Two separate instances are used, so start and end never share one mutable Timestamp.
			Timestamp now = new Timestamp(Calendar.getInstance().getTimeInMillis());
			Timestamp nowClone = new Timestamp(now.getTime());
			setStartTime(now);
			setEndTime(nowClone);
		} catch (IllegalParameterException e) {
			// cannot happen
		}
	}
	
	/**
	 * Initialize a TimeFrame with a start time and an end time.
	 * 
	 * @param startTime
	 *            Start time for the interval of interest.
	 * @param endTime
	 *            End time for the interval of interest.
	 * 
	 * @throws IllegalParameterException
	 *             if a parameter is null
	 */
	public TimeFrame(Timestamp startTime, Timestamp endTime) throws IllegalParameterException {
		setStartTime(startTime);
		setEndTime(endTime);
	}
	
	@Override
	public Timestamp getEndTime() {
		if (endTime == null) {
			return null;
		}
		// A copy is returned because Timestamp is mutable and the caller could otherwise change
		// this frame.
		return new Timestamp(endTime.getTime());
	}
	
	@Override
	public Timestamp getStartTime() {
		if (startTime == null) {
			return null;
		}
		return new Timestamp(startTime.getTime());
	}
	
	@Override
	public void setEndTime(Timestamp endTime) throws IllegalParameterException {
		if (endTime == null) {
			throw new IllegalParameterException(String.format("Parameter: endTime has illegal value: " + endTime));
		}

		// Keep the time frame valid at any price
		Timestamp startTime = getStartTime();
		// An end time earlier than the start pulls the start back to it. For example, start 10:00
		// and new end 09:00 give [09:00, 09:00].
		if (startTime != null && endTime.before(startTime)) {
			this.startTime = new Timestamp(endTime.getTime());
		}
		this.endTime = new Timestamp(endTime.getTime());
	}

	@Override
	public void setStartTime(Timestamp startTime) throws IllegalParameterException {
		if (startTime == null) {
			throw new IllegalParameterException(String.format("Parameter: startTime has illegal value: " + startTime));
		}

		// Keep the time frame valid at any price
		Timestamp endTime = getEndTime();
		// A start time later than the end pushes the end forward to it, so start is never after
		// end.
		if (endTime != null && startTime.after(endTime)) {
			this.endTime = new Timestamp(startTime.getTime());
		}
		this.startTime = new Timestamp(startTime.getTime());
	}
	
	public int hashCode() {
		return startTime.hashCode() + endTime.hashCode() << 16;
	}

	/**
	 * Returns true iff the start and end times of this time frame equal the
	 * start and end times of the given time frame.
	 * 
	 * @param o
	 *            the time frame to be compared
	 */
	public boolean equals(Object o) {
		// The other side can be any ITimeFrame. Its getters are compared against this frame's
		// stored start and end times.
		return (o instanceof ITimeFrame) && startTime.equals(((ITimeFrame) o).getStartTime()) && endTime.equals(((ITimeFrame) o).getEndTime()); 
	}
	
	/**
	 * @return a string representation of this time frame
	 */
	public String toString() {
		return String.format("[%s, %s]", startTime, endTime);
	}
}
