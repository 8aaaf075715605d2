/*
 * Static JDBC helpers that bind values to a PreparedStatement: setParameters binds one row of
 * values in order, and setBatchParameters repeats that for each row and queues each row as a batch
 * entry. Each value goes to the typed setter that matches its runtime class, and strings are
 * trimmed, with blank strings bound as null.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.tc.logging.Location;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public class SQLTemplateUtils
{
	private static final Location LOCATION = Location.getLocation(SQLTemplateUtils.class);

	public static void setBatchParameters(Object[] inputParameters, PreparedStatement preparedStatement)
			throws SQLException
	{
		if (inputParameters != null)
		{
			for (int i = 0; i < inputParameters.length; i++)
			{
				// Each element must itself be an Object[] holding one row, otherwise a
				// ClassCastException is thrown; for example {{1,"a"},{2,"b"}} queues two batch
				// entries, each binding positions 1 and 2.
				Object[] params = (Object[]) inputParameters[i];
				setParameters(params, preparedStatement);
				preparedStatement.addBatch();
			}
		}

	}

	public static void setParameters(Object[] inputParameters, PreparedStatement preparedStatement)
			throws SQLException
	{
		if (LOCATION.beInfo())
		{
			LOCATION.infoT("Set Parameters to PreparedStatement [" + preparedStatement + ";" + inputParameters + "]");

		}
		if (inputParameters != null)
		{
			for (int i = 0; i < inputParameters.length; i++)
			{
				Object input = inputParameters[i];
				// JDBC parameter indexes start at 1, so array element 0 goes to placeholder 1.
				assignParameter(input, i + 1, preparedStatement);
			}
		}
	}

	/**
	 * Trims the string and returns null when nothing is left: "  abc " becomes "abc", "   "
	 * becomes null, and null stays null.
	 */
	public final static String validateString(String stringToValidate)
	{
		if (stringToValidate != null)
		{
			stringToValidate = stringToValidate.trim();

			if (stringToValidate.length() == 0)
			{
				return null;
			}
		}

		return stringToValidate;
	}

	private static void assignParameter(Object input, int i, PreparedStatement preparedStatement)
			throws SQLException
	{
		if (LOCATION.beInfo())
		{
			LOCATION.infoT("Set Parameter to PreparedStatement [" + i + ";" + input + "]");
		}
		if (input != null)
		{
			// Known boxed, String and java.sql date/time types go to their typed setters; any
			// other class, including java.util.Date, falls through to setObject.
			if (input instanceof Integer)
			{
				preparedStatement.setInt(i, (Integer) input);
			}
			else if (input instanceof String)
			{
				// Because of validateString, a blank string is stored as SQL NULL, not as an empty
				// string.
				preparedStatement.setString(i, SQLTemplateUtils.validateString((String) input));
			}
			else if (input instanceof Short)
			{
				preparedStatement.setShort(i, (Short) input);
			}
			else if (input instanceof Float)
			{
				preparedStatement.setFloat(i, (Float) input);
			}
            else if (input instanceof Double)
            {
                preparedStatement.setDouble(i, (Double) input);
            }
            else if (input instanceof Long)
            {
                preparedStatement.setLong(i, (Long) input);
            }
            else if (input instanceof Date)
			{
				preparedStatement.setDate(i, (Date) input);
			}
			else if (input instanceof Time)
			{
				preparedStatement.setTime(i, (Time) input);
			}
			else if (input instanceof Timestamp)
			{
				preparedStatement.setTimestamp(i, (Timestamp) input);
			}
			else
			{
				preparedStatement.setObject(i, input);
			}
		}
		else
		{
			// A null value is bound with setObject and no SQL type, leaving the type choice to the
			// driver.
			preparedStatement.setObject(i, input);
		}
		if (LOCATION.beInfo())
		{
			LOCATION.infoT("Parameter set to PreparedStatement [" + i + ";" + input + "]");
		}
	}
}
