package com.sap.glx.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility for formatting a Date object with locale and time zone.
 */
public class DateFormatter {
	private static final String ILLEGAL_ARGUMENT_EXCEPTION_TEXT 
		= "Arguments must not be null.";
		
	/**
	 * Formats a Date object according to supplied locale and time zone.
	 * @param date - the date to be formatted
	 * @param locale - the locale used for the formatting
	 * @param timeZone - the time zone to be used
	 * @return a String representation of the Date object
	 * @throws IllegalArgumentException when at least one of the arguments 
	 * is null.
	 */
	public static String formatDate(Date date, Locale locale, TimeZone timeZone) {
		if (date == null || locale == null || timeZone == null) {
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT_EXCEPTION_TEXT);
		} else {
			// A short date style, for example 1/31/24 in an English locale.
			// Each call builds its own formatter, since a DateFormat is not thread-safe.
			DateFormat dateFormatter = DateFormat
				.getDateInstance(DateFormat.SHORT, locale);
			dateFormatter.setTimeZone(timeZone);
			
			return dateFormatter.format(date);
		}
	}
	
	/**
	 * Formats a Date object according to supplied locale and time zone.
	 * @param date - the date to be formatted
	 * @param locale - the locale used for the formatting
	 * @param timeZone - the time zone to be used
	 * @return a String representation of the Date object
	 * @throws IllegalArgumentException when at least one of the arguments 
	 * is null.
	 */
	public static String formatTime(Date date, Locale locale, TimeZone timeZone) {
		
		if (date == null || locale == null || timeZone == null) {
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT_EXCEPTION_TEXT);
		} else {
			// Medium time style includes seconds, for example 3:04:05 PM.
			DateFormat dateFormatter = DateFormat
				.getTimeInstance(DateFormat.MEDIUM, locale);
			dateFormatter.setTimeZone(timeZone);
			
			return dateFormatter.format(date);
		}
	}
	
	/**
	 * Formats a DateTime object according to supplied locale and time zone.
	 * @param date - the date time to be formatted
	 * @param locale - the locale used for the formatting
	 * @param timeZone - the time zone to be used
	 * @return a String representation of the Date object
	 * @throws IllegalArgumentException when at least one of the arguments 
	 * is null.
	 */
	public static String formatDateTime(Date date, Locale locale, TimeZone timeZone) {
		if (date == null || locale == null || timeZone == null) {
			throw new IllegalArgumentException(ILLEGAL_ARGUMENT_EXCEPTION_TEXT);
		} else {
			// Combines short date and medium time styles into one string.
			DateFormat dateFormatter = DateFormat
				.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
			dateFormatter.setTimeZone(timeZone);
			
			return dateFormatter.format(date);
		}
	}
}
