/*
 * Runs SQL through the command framework in two styles: the execute methods build a command, run
 * it with the inherited executeCommand, and return the command's result, while the ...Command
 * methods only build and return a command for the caller to run. Every typed scalar select (int,
 * long, Date, stream and so on) delegates to the three-argument selectAsObject with a column
 * mapper taken from MapperLocator. Any CommandProcessorException or CommandException raised while
 * running a command is traced and rethrown as a TemplateException that keeps the cause and
 * prefixes a message code. The class adds no instance state; both collaborators live in
 * CommandTemplate.
 */
package com.sap.bpem.base.template.command.impl;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.command.processor.CommandProcessorException;
import com.sap.bpem.base.command.processor.CommandProcessorFactory;
import com.sap.bpem.base.command.sql.TransactionCommandController;
import com.sap.bpem.base.template.ISQLTemplate;
import com.sap.bpem.base.template.SQLTemplateParameters;
import com.sap.bpem.base.template.TemplateException;
import com.sap.bpem.base.template.command.IGenericSQLCommand;
import com.sap.bpem.base.template.command.ISelectAsListCommand;
import com.sap.bpem.base.template.command.ISelectAsObjectCommand;
import com.sap.bpem.base.template.mapper.IRowMapper;
import com.sap.bpem.base.template.mapper.MapperLocator;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

/**
 * Implementation providing the ISQLTemplate functionality.
 */
public class SQLTemplate extends CommandTemplate implements ISQLTemplate
{
	/**
	 * Shared trace location: catch blocks write throwables to it at level 100, and
	 * generateTransactionnalCommand writes entry and exit path traces.
	 */
	private static final Location LOCATION = Location.getLocation(SQLTemplate.class);

	/**
	 * Both collaborators go straight to CommandTemplate, which performs executeCommand; this class
	 * only creates commands and unwraps their results.
	 */
	public SQLTemplate(CommandProcessorFactory commandProcessorFactory, TransactionCommandController commandController)
	{
		super(commandProcessorFactory, commandController);
	}

	/**
	 * Select querys
	 */
	public <T> T selectAsObject(String sql, Object[] inputParameters, IRowMapper<T> rowMapper) throws TemplateException
	{
		try
		{
			// The cast relies on selectAsObjectCommand in this class returning a
			// SelectForObjectCommand; a subclass that overrides the factory to return another
			// ISelectAsObjectCommand would make this line throw ClassCastException.
			SelectForObjectCommand<T> c = (SelectForObjectCommand<T>) selectAsObjectCommand(sql, inputParameters,
					rowMapper);
			// The result is read only after executeCommand has run the command, so getResult is
			// never called on a command that failed.
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			// Wrapping keeps the original exception as the cause and appends its message, so
			// callers only need to handle TemplateException.
			LOCATION.traceThrowableT(100, "selectAsObject(),\t CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051334: An error occured while executing the command. " + e.getMessage(), e);
		}
		catch(CommandException ce)
		{
			LOCATION.traceThrowableT(100, "selectAsObject(),\t CommandProcessorException, ", ce);
			throw new TemplateException(
					"BPM.him_base.051334: An error occured while executing the command. " + ce.getMessage(), ce);
		}
	}

	public <T> T selectAsObject(String sql, IRowMapper<T> rowMapper) throws TemplateException
	{
		try
		{
			// This overload passes null input parameters to the command, so it is meant for SQL
			// with no placeholders.
			SelectForObjectCommand<T> c = (SelectForObjectCommand<T>) selectAsObjectCommand(sql, rowMapper);
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "selectAsObject(), CommandProcessorException, ", e);
			// This message alone adds a hint that a null result cannot be returned as a Java
			// primitive type.
			throw new TemplateException(
					"BPM.him_base.051334: An error occured while executing the command. Check if you are expecting a java native type and if the expected result might be null. In case the expected results might be null, consider using the SelectAsObject method. "
							+ e.getMessage(), e);
		}
		catch (CommandException ce)
		{
			LOCATION.traceThrowableT(100, "selectAsObject(),\t CommandProcessorException, ", ce);
			throw new TemplateException(
					"BPM.him_base.051334: An error occured while executing the command. " + ce.getMessage(), ce);
		}
	}

	/**
	 * @methodtype api
	 */
	public String selectAsString(String sql, Object[] inputParameters) throws TemplateException
	{
		// Maps the single selected column to a String through the shared string column mapper.
		return selectAsObject(sql, inputParameters, MapperLocator.getStringColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public int selectAsInt(String sql, Object[] inputParameters) throws TemplateException
	{
		// The mapper yields an Integer that is unboxed to int on return; if that Integer is null,
		// unboxing throws NullPointerException, which is not converted into a TemplateException.
		return selectAsObject(sql, inputParameters, MapperLocator.getIntegerColumnMapper());
	}

	/**
	 * non-select queries
	 */
	public int update(String sql, Object[] inputParameters) throws TemplateException
	{
		try
		{
			// Update and delete build the same GenericSQLCommand from the SQL and parameters, so
			// they differ only in their error message codes.
			GenericSQLCommand c = (GenericSQLCommand) updateCommand(sql, inputParameters);
			executeCommand(c);
			// Returns the int that the command reports after execution.
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "update(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051335: An error occured during update execution. " + e.getMessage(), e);
		}
		catch (CommandException ce)
		{
			LOCATION.traceThrowableT(100, "selectAsObject(),\t CommandProcessorException, ", ce);
			throw new TemplateException(
					"BPM.him_base.051335: An error occured update execution. " + ce.getMessage(), ce);
		}
	}

	/**
	 * @methodtype api
	 */
	public int delete(String sql, Object[] inputParameters) throws TemplateException
	{

		try
		{
			// Identical to update apart from the message code, because deleteCommand builds the
			// same GenericSQLCommand.
			GenericSQLCommand c = (GenericSQLCommand) deleteCommand(sql, inputParameters);
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "delete(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051336: an error occured during delete execution. " + e.getMessage(), e);
		}
		catch (CommandException e)
		{
			LOCATION.traceThrowableT(100, "delete(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051336: an error occured during delete execution. " + e.getMessage(), e);
		}
	}

	/**
	 * @methodtype api
	 */
	public <T> List<T> selectAsList(String sql, IRowMapper<T> rowMapper) throws TemplateException
	{
		try
		{
			// The list variants use SelectForListCommand, whose result is a List of whatever the
			// row mapper produces for each row.
			SelectForListCommand<T> c = (SelectForListCommand<T>) selectAsListCommand(sql, rowMapper);
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command and getting the results. "
							+ e.getMessage(), e);
		}
		catch (CommandException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command. " + e.getMessage(), e);
		}
	}

	/**
	 * @methodtype api
	 */
	public <T> List<T> selectAsList(String sql, Object[] inputParameters, IRowMapper<T> rowMapper)
			throws TemplateException
	{
		try
		{
			SelectForListCommand<T> c = (SelectForListCommand<T>) selectAsListCommand(sql, inputParameters, rowMapper);
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command and getting the results. "
							+ e.getMessage(), e);
		}
		catch (CommandException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command. " + e.getMessage(), e);
		}
	}

	/**
	 * @methodtype api
	 */
	public <T> List<T> selectAsList(String sql, IRowMapper<T> rowMapper, SQLTemplateParameters queryParameters)
			throws TemplateException
	{
		try
		{
			// The SQLTemplateParameters object goes to the command together with the SQL, so it is
			// set per call, not on the template.
			SelectForListCommand<T> c = (SelectForListCommand<T>) selectAsListCommand(sql, rowMapper, queryParameters);
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command and getting the results. "
							+ e.getMessage(), e);
		}
		catch (CommandException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command. " + e.getMessage(), e);
		}
	}

	/**
	 * @methodtype api
	 */
	public <T> List<T> selectAsList(String sql, Object[] inputParameters, IRowMapper<T> rowMapper,
			SQLTemplateParameters queryParameters) throws TemplateException
	{
		try
		{
			// Same flow as the other list selects, with both placeholder values and query
			// parameters passed to the command.
			SelectForListCommand<T> c = (SelectForListCommand<T>) selectAsListCommand(sql, inputParameters, rowMapper,
					queryParameters);
			executeCommand(c);
			return c.getResult();
		}
		catch (CommandProcessorException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command and getting the results. "
							+ e.getMessage(), e);
		}
		catch (CommandException e)
		{
			LOCATION.traceThrowableT(100, "selectAsList(), CommandProcessorException, ", e);
			throw new TemplateException(
					"BPM.him_base.051337: An error occured while executing the command. " + e.getMessage(), e);
		}
	}

	/**
	 * @methodtype api
	 */
	public long selectAsLong(String sql, Object[] inputParameters) throws TemplateException
	{
		// As with selectAsInt, the long, short, float and double variants unbox the mapper's boxed
		// result, so a null value ends in NullPointerException.
		return selectAsObject(sql, inputParameters, MapperLocator.getLongColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public short selectAsShort(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getShortColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public float selectAsFloat(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getFloatColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public double selectAsDouble(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getDoubleColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public Time selectAsTime(String sql, Object[] inputParameters) throws TemplateException
	{
		// Time, Timestamp and Date are the java.sql types and are returned without unboxing, so a
		// null column value can come back as null.
		return selectAsObject(sql, inputParameters, MapperLocator.getTimeColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public Timestamp selectAsTimestamp(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getTimestampMapper());
	}

	/**
	 * @methodtype api
	 */
	public Date selectAsDate(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getDateColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public byte[] selectAsByteArray(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getByteArrayColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public InputStream selectAsBinaryStream(String sql, Object[] inputParameters) throws TemplateException
	{
		// The stream and Reader variants return whatever object the mapper produced; how long it
		// stays readable after the command finishes depends on that mapper.
		return selectAsObject(sql, inputParameters, MapperLocator.getBinaryStreamColumnMapper());
	}

	/**
	 * @methodtype api
	 */
	public Reader selectAsCharacterStream(String sql, Object[] inputParameters) throws TemplateException
	{
		return selectAsObject(sql, inputParameters, MapperLocator.getClobColumnMapper());
	}

	/**
	 * Select Commands
	 */
	public ISelectAsObjectCommand<byte[]> selectAsByteArrayCommand(String sql, Object[] inputParameters)
	{
		// The typed ...Command builders choose the matching MapperLocator mapper and build the
		// command through generateTransactionnalCommand, so the command is traced but not
		// executed.
		IRowMapper<byte[]> byteArrayRowMapper = MapperLocator.getByteArrayColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, byteArrayRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<InputStream> selectAsBinaryStreamCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<InputStream> binaryStreamRowMapper = MapperLocator.getBinaryStreamColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, binaryStreamRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Short> selectAsShortCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Short> shortRowMapper = MapperLocator.getShortColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, shortRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Long> selectAsLongCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Long> longRowMapper = MapperLocator.getLongColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, longRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Double> selectAsDoubleCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Double> doubleRowMapper = MapperLocator.getDoubleColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, doubleRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Float> selectAsFloatCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Float> floatRowMapper = MapperLocator.getFloatColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, floatRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Time> selectAsTimeCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Time> timeRowMapper = MapperLocator.getTimeColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, timeRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Timestamp> selectAsTimestampCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Timestamp> timestampRowMapper = MapperLocator.getTimestampMapper();

		return generateTransactionnalCommand(sql, inputParameters, timestampRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Date> selectAsDateCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Date> dateRowMapper = MapperLocator.getDateColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, dateRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<java.io.Reader> selectAsCharacterStreamCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<java.io.Reader> clobRowMapper = MapperLocator.getClobColumnMapper();

		return generateTransactionnalCommand(sql, inputParameters, clobRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public <T> ISelectAsObjectCommand<T> selectAsObjectCommand(String sql, Object[] inputParameters,
			IRowMapper<T> rowMapper)
	{
		// Returns the concrete SelectForObjectCommand, which the execute methods above depend on
		// when they cast.
		return new SelectForObjectCommand<T>(sql, inputParameters, rowMapper);
	}

	/**
	 * @methodtype api
	 */
	public <T> ISelectAsObjectCommand<T> selectAsObjectCommand(String sql, IRowMapper<T> rowMapper)
	{
		// No input parameters: the command receives null for them.
		return new SelectForObjectCommand<T>(sql, null, rowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<String> selectAsStringCommand(String sql, Object[] inputParameters)
	{
		// Same mapper that selectAsString uses, so running this command produces the same value
		// that selectAsString returns.
		IRowMapper<String> stringRowMapper = MapperLocator.getStringColumnMapper();
		return generateTransactionnalCommand(sql, inputParameters, stringRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public ISelectAsObjectCommand<Integer> selectAsIntCommand(String sql, Object[] inputParameters)
	{
		IRowMapper<Integer> integerRowMapper = MapperLocator.getIntegerColumnMapper();
		return generateTransactionnalCommand(sql, inputParameters, integerRowMapper);
	}

	/**
	 * @methodtype api
	 */
	public IGenericSQLCommand updateCommand(String sql, Object[] inputParameters)
	{
		// The returned command is not executed here; the caller runs it, for example through a
		// batch or compound template.
		return new GenericSQLCommand(sql, inputParameters);
	}

	/**
	 * @methodtype api
	 */
	public IGenericSQLCommand deleteCommand(String sql, Object[] inputParameters)
	{
		return new GenericSQLCommand(sql, inputParameters);
	}

	/**
	 * @methodtype api
	 */
	public <T> ISelectAsListCommand<T> selectAsListCommand(String sql, Object[] inputParameters,
			IRowMapper<T> rowMapper)
	{
		return new SelectForListCommand<T>(sql, inputParameters, rowMapper);
	}

	/**
	 * @methodtype api
	 */
	public <T> ISelectAsListCommand<T> selectAsListCommand(String sql, IRowMapper<T> rowMapper)
	{
		// Parameterless list command; null is passed for the input parameters.
		return new SelectForListCommand<T>(sql, null, rowMapper);
	}

	/**
	 * @methodtype api
	 */
	public <T> ISelectAsListCommand<T> selectAsListCommand(String sql, Object[] inputParameters,
			IRowMapper<T> rowMapper, SQLTemplateParameters queryParameters)
	{
		// The four-argument constructor also carries the query parameters into the command.
		return new SelectForListCommand<T>(sql, inputParameters, rowMapper, queryParameters);
	}

	/**
	 * @methodtype api
	 */
	public <T> ISelectAsListCommand<T> selectAsListCommand(String sql, IRowMapper<T> rowMapper,
			SQLTemplateParameters queryParameters)
	{
		return new SelectForListCommand<T>(sql, null, rowMapper, queryParameters);
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public void setQueryParameters(SQLTemplateParameters queryParameters)
	{
	}

	/**
	 * Builds the same SelectForObjectCommand as selectAsObjectCommand, with entry and exit path
	 * tracing around it.
	 */
	private <T> ISelectAsObjectCommand<T> generateTransactionnalCommand(String sql, Object[] inputParameters,
			IRowMapper<T> rowMapper)
	{
		final String methodSign = "generateTransactionnalCommand( String sql,\tObject[] inputParameters,\tIRowMapper rowMapper) ";
		// The bePath check keeps the argument array from being built when path tracing is off.
		if (LOCATION.bePath())
		{
			LOCATION.entering(methodSign,
					new Object[]
					{ sql, inputParameters, rowMapper });
		}

		// Construction does not run the SQL; it only stores the SQL, parameters and mapper.
		SelectForObjectCommand<T> forObjectCommand = new SelectForObjectCommand<T>(sql, inputParameters,
				rowMapper);

		if (LOCATION.bePath())
		{
			LOCATION.exiting();
		}
		return forObjectCommand;
	}
}
