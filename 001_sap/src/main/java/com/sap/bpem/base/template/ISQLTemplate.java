/*
 * Declares the query and update operations that callers run through a SQL template, each taking a
 * statement string and, in most overloads, an array of parameter values. Results come back in one
 * of two ways: a caller-supplied IRowMapper turns rows into an object or a list, or a fixed-type
 * method returns a single value as a primitive, string, time value, byte array or stream. Each
 * direct method has a counterpart whose name ends in Command, taking the same parameters, that
 * returns a command object instead of the value and declares CommandException instead of
 * TemplateException. List queries can also take SQLTemplateParameters on each call.
 */
package com.sap.bpem.base.template;

import com.sap.bpem.base.command.CommandException;
import com.sap.bpem.base.template.command.IGenericSQLCommand;
import com.sap.bpem.base.template.command.ISelectAsListCommand;
import com.sap.bpem.base.template.command.ISelectAsObjectCommand;
import com.sap.bpem.base.template.mapper.IRowMapper;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;

public interface ISQLTemplate {

    /**
     * Generic in T, so the caller's IRowMapper fixes the return type and no cast is needed at the
     * call site.
     */
    public abstract <T> T selectAsObject(String selectStatement, Object[] parameterValues, IRowMapper<T> rowMapper) throws TemplateException;

    /**
     * Overload without a parameter array, for statements with nothing to bind.
     */
    public abstract <T> T selectAsObject(String selectStatement, IRowMapper<T> rowMapper) throws TemplateException;

    /**
     * Same mapper contract as selectAsObject, but the result is a List<T>, so several mapped rows
     * can be returned.
     */
    public abstract <T> List<T> selectAsList(String selectStatement, Object[] parameterValues, IRowMapper<T> rowMapper) throws TemplateException;

    public abstract <T> List<T> selectAsList(String selectStatement, IRowMapper<T> rowMapper) throws TemplateException;

    /**
     * These two selectAsList overloads and their Command versions take SQLTemplateParameters on
     * each call, which the deprecated setQueryParameters points callers to.
     */
    public abstract <T> List<T> selectAsList(String selectStatement, Object[] parameterValues, IRowMapper<T> rowMapper,
            SQLTemplateParameters parameters) throws TemplateException;

    public abstract <T> List<T> selectAsList(String selectStatement, IRowMapper<T> rowMapper, SQLTemplateParameters parameters) throws TemplateException;

    /**
     * The fixed-type readers from here to selectAsCharacterStream take no mapper because the
     * return type names the result, and none of them has an overload without parameterValues.
     */
    public abstract String selectAsString(String selectStatement, Object[] parameterValues) throws TemplateException;

    /**
     * Returns a primitive int, so null is not available as a result; the matching
     * selectAsIntCommand is typed Integer instead.
     */
    public abstract int selectAsInt(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract long selectAsLong(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract short selectAsShort(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract float selectAsFloat(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract double selectAsDouble(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract Time selectAsTime(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract Timestamp selectAsTimestamp(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract Date selectAsDate(String selectStatement, Object[] parameterValues) throws TemplateException;

    /**
     * Binary or character data comes either as a whole byte array or as an InputStream or Reader
     * that the caller reads itself.
     */
    public abstract byte[] selectAsByteArray(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract InputStream selectAsBinaryStream(String selectStatement, Object[] parameterValues) throws TemplateException;

    public abstract Reader selectAsCharacterStream(String selectStatement, Object[] parameterValues) throws TemplateException;

    /**
     * update and delete have the same signature and both return an int; the type system does not
     * check which SQL verb the string carries.
     */
    public abstract int update(String updateStatement, Object[] parameterValues) throws TemplateException;

    public abstract int delete(String deleteStatement, Object[] parameterValues) throws TemplateException;

    /**
     * Command counterparts start here: they take the same arguments as the direct methods above
     * but wrap the result in ISelectAsObjectCommand or ISelectAsListCommand.
     */
    public abstract <T> ISelectAsObjectCommand<T> selectAsObjectCommand(String selectStatement, Object[] parameterValues,
            IRowMapper<T> rowMapper) throws CommandException;

    public abstract <T> ISelectAsObjectCommand<T> selectAsObjectCommand(String selectStatement, IRowMapper<T> rowMapper) throws CommandException;

    public abstract <T> ISelectAsListCommand<T> selectAsListCommand(String selectStatement, Object[] parameterValues, IRowMapper<T> rowMapper)
            throws CommandException;

    public abstract <T> ISelectAsListCommand<T> selectAsListCommand(String selectStatement, IRowMapper<T> rowMapper) throws CommandException;

    public abstract <T> ISelectAsListCommand<T> selectAsListCommand(String selectStatement, Object[] parameterValues, IRowMapper<T> rowMapper,
            SQLTemplateParameters parameters) throws CommandException;

    public abstract <T> ISelectAsListCommand<T> selectAsListCommand(String selectStatement, IRowMapper<T> rowMapper, SQLTemplateParameters parameters)
            throws CommandException;

    public abstract ISelectAsObjectCommand<String> selectAsStringCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    /**
     * The primitive results of the direct methods become boxed types here (Integer, Short, Long,
     * Double, Float) because a generic type argument cannot be primitive.
     */
    public abstract ISelectAsObjectCommand<Integer> selectAsIntCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Short> selectAsShortCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Long> selectAsLongCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Double> selectAsDoubleCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Float> selectAsFloatCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Time> selectAsTimeCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Timestamp> selectAsTimestampCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<Date> selectAsDateCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<byte[]> selectAsByteArrayCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    public abstract ISelectAsObjectCommand<InputStream> selectAsBinaryStreamCommand(String selectStatement, Object[] parameterValues)
            throws CommandException;

    public abstract ISelectAsObjectCommand<Reader> selectAsCharacterStreamCommand(String selectStatement, Object[] parameterValues) throws CommandException;

    /**
     * Update and delete commands return IGenericSQLCommand, which carries no result type
     * parameter, unlike the select commands.
     */
    public abstract IGenericSQLCommand updateCommand(String updateStatement, Object[] parameterValues) throws CommandException;

    public abstract IGenericSQLCommand deleteCommand(String deleteStatement, Object[] parameterValues) throws CommandException;

    /**
     * This is only needed temporarily and is not to be used any more. All relevant parameters should directly
     * be passed into the selectAs commands.
     * 
     * @param parameters
     */
    @Deprecated
    public abstract void setQueryParameters(SQLTemplateParameters parameters);
}
