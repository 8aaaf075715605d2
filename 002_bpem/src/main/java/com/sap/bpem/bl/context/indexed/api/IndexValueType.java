package com.sap.bpem.bl.context.indexed.api;

import com.sap.bpem.bl.exception.IndexException;
import com.sap.bpem.bl.util.BLExceptionHandler;
import com.sap.bpem.resource.IResourceAccessorKeys;
import com.sap.glx.util.Base64Coder;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.Flavor;

import commonj.sdo.Type;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Index value types with methods for String conversions of index values
 */
public enum IndexValueType {

	/** index is of type java.lang.String */
	IDX_TYPE_STRING(1,String.class),

	/** index is of type builtin int */
	IDX_TYPE_INT(2,int.class),

	/** index is of type java.lang.Integer */
	IDX_TYPE_INTEGER(3,Integer.class),

	/** index is of type builtin byte */
	IDX_TYPE_BYTE_PRIMITIVE(4,byte.class),

	/** index is of type java.lang.Byte */
	IDX_TYPE_BYTE(5,Byte.class),

	/** index is of type builtin short */
	IDX_TYPE_SHORT_PRIMITIVE(6,short.class),

	/** index is of type java.lang.Short */
	IDX_TYPE_SHORT(7,Short.class),

	/** index is of type builtin long */
	IDX_TYPE_LONG_PRIMITIVE(8,long.class),

	/** index is of type java.lang.Long */
	IDX_TYPE_LONG(9,Long.class),

	/** index is of type builtin float */
	IDX_TYPE_FLOAT_PRIMITIVE(10,float.class),

	/** index is of type java.lang.Float */
	IDX_TYPE_FLOAT(11,Float.class),

	/** index is of type builtin double */
	IDX_TYPE_DOUBLE_PRIMITIVE(12,double.class),

	/** index is of type java.lang.Double */
	IDX_TYPE_DOUBLE(13,Double.class),

	/** index is of type builtin boolean */
	IDX_TYPE_BOOLEAN_PRIMITIVE(14,boolean.class),

	/** index is of type java.lang.Boolean */
	IDX_TYPE_BOOLEAN(15,Boolean.class),

	/** index is of type builtin char */
	IDX_TYPE_CHAR(16,char.class),

	/** index is of type java.lang.Character */
	IDX_TYPE_CHARACTER(17,Character.class),

	/** index is of type java.util.Date */
	IDX_TYPE_DATE(20,Date.class),

	/** index is of type java.sql.Timestamp */
	IDX_TYPE_TIMESTAMP(21,java.sql.Timestamp.class),

	/** index is of type java.util.Calendar */
	IDX_TYPE_CALENDAR(22,java.util.Calendar.class),

	/** index is of type javax.xml.datatype.XMLGregorianCalendar */
	IDX_TYPE_XML_GREGORIAN_CALENDAR(23,XMLGregorianCalendar.class),

	/** index is of type byte[] */
	IDX_TYPE_BYTE_ARRAY(80,byte[].class),

	/** index is of type com.sap.glx.util.id.UID */
	IDX_TYPE_UID(81,UID.class),

	/** index is of type java.math.BigInteger */
	IDX_TYPE_BIG_INTEGER(90,java.math.BigInteger.class),

	/** index is of type java.math.BigDecimal */
	IDX_TYPE_BIG_DECIMAL(91,java.math.BigDecimal.class),


	/** index is of type java.util.List */
	IDX_TYPE_LIST(100,java.util.List.class);

	private int primitive;

	private Class type;

	/** Maximal number of chars of index value */
	public final static int MAX_VALUE_LENGTH =1300;



	/**
	 * Each constant holds its own factory. A null field means the factory could not be built, and
	 * XMLGregorianCalendar decoding then fails with an IndexException.
	 */
	private DatatypeFactory datatypeFactory;

	/**
	 * Constant codes are gaps, not a sequence (17 jumps to 20, 23 to 80). They are matched
	 * literally in the switches and by resolveIndexValueType(int), so renumbering breaks both.
	 */
	private IndexValueType(int primitive, Class type) {
		this.primitive = primitive;
		this.type = type;

		try {
			datatypeFactory =  DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			BLExceptionHandler.log(getClass(),e);
			datatypeFactory = null;
		}
	}

	/** @return index value type ident as String */
	@Override    
	public String toString() {
		return name();
	}

	/** @return java type of value type */
	public Class getJavaType() {
		return type;
	}

	/**
	 * @return primitive ident of index value type
	 */
	public int getPrimitive() {
		return primitive;
	}

	/**
	 * Converts index value to serialized string value 
	 * @param value Index value as object. If value is java object type must
	 * equal java type of index type. 
	 * If value is native type it must equal native type of index type. 
	 * @return Serialized index value value. Maximum 1300 characters
	 * @throws IndexException 
	 */
	public String asString(Object value) throws IndexException {
		
		if(value == null) {
			return null;
		}
		

		Class valueClass = value.getClass();
		
		// The adapters below run before the type check. A primitive type's Java type is a
		// primitive class, and the check would reject the boxed wrapper that always arrives here.
		if (Integer.class.equals(valueClass)
				&& IDX_TYPE_INT.equals(this)) {
			// adapt Integer to int index
			int intValue = (Integer)value;
			return encodeInt(intValue);
		}
		
		if (IDX_TYPE_BYTE_PRIMITIVE.getPrimitive() == primitive
				&& Byte.class.equals(valueClass)) {
			// adapt Byte to byte primitive index
			return encodeByte(value);
		}
		
		if (IDX_TYPE_SHORT_PRIMITIVE.getPrimitive() == primitive
				&& Short.class.equals(valueClass)) {
			// adapt Short to short primitive index
			return encodeShort(value);
		}
		
		if (IDX_TYPE_LONG_PRIMITIVE.getPrimitive() == primitive
				&& Long.class.equals(valueClass)) {
			// adapt Long to long primitive index
			return encodeLong(value);
		}
		
		if (IDX_TYPE_FLOAT_PRIMITIVE.getPrimitive() == primitive
				&& Float.class.equals(valueClass)) {
			// adapt Float to float primitive index
			return encodeFloat(value);
		}
		
		if (IDX_TYPE_DOUBLE_PRIMITIVE.getPrimitive() == primitive
				&& Double.class.equals(valueClass)) {
			// adapt Double to double primitive index
			return encodeDouble(value);
		}
		
		if (IDX_TYPE_BOOLEAN_PRIMITIVE.getPrimitive() == primitive
				&& Boolean.class.equals(valueClass)) {
			// adapt Boolean to boolean primitive index
			return encodeBoolean(value);
		}
		
		if (IDX_TYPE_CHAR.getPrimitive() == primitive 
				&& Character.class.equals(valueClass)) { 
			// adapt Character to char primitive index
			return encodeCharacter(value);
		}
		
		
		// Rejects a value whose class is neither this type's Java type nor a subtype of it. A list
		// type also accepts Object arrays and Sets, which do not implement List.
		if (!(IDX_TYPE_LIST.getPrimitive() == primitive 
				&& (Object[].class.isAssignableFrom(value.getClass()) 
						|| Set.class.isAssignableFrom(value.getClass())))
						&& !type.equals(value.getClass()) 
						&& !type.isAssignableFrom(value.getClass())) {
			
			// Leaves this method only by throwing, so the switch below only ever sees values whose
			// type has been checked.
			BLExceptionHandler.throwIndexException(getClass(),IResourceAccessorKeys.ERR_ILLEGAL_INDEX_VALUE, 
					new Object[]{value.getClass().getName(),type.getName()});

		}

		String result = null;
		
		// Primitive cases break and return null, because their boxed values were already encoded
		// by the adapters above. A primitive index given any other wrapper class fails the check
		// above before it gets here.
		switch (primitive) {

		case 1: // IDX_TYPE_STRING
			return encodeString(value);
		case 2: // IDX_TYPE_INT
			break;

		case 3: // IDX_TYPE_INTEGER
			return encodeInteger(value);


		case 4: // IDX_TYPE_BYTE_PRIMITIVE
			break;
		case 5: // IDX_TYPE_BYTE
			return encodeByte(value);

		case 6: // IDX_TYPE_SHORT_PRIMITIVE
			break;
		case 7: // IDX_TYPE_SHORT
			return encodeShort(value);


		case 8: // IDX_TYPE_LONG_PRIMITIVE
			break;
		case 9: // IDX_TYPE_LONG
			return encodeLong(value);


		case 10: // IDX_TYPE_FLOAT_PRIMITIVE
			break;
		case 11: // IDX_TYPE_FLOAT:
			return encodeFloat(value);


		case 12: // IDX_TYPE_DOUBLE_PRIMITIVE
			break;
		case 13: // IDX_TYPE_DOUBLE
			return encodeDouble(value);


		case 14: // IDX_TYPE_BOOLEAN_PRIMITIVE
			break;
		case 15: // IDX_TYPE_BOOLEAN
			return encodeBoolean(value);


		case 16: // IDX_TYPE_CHAR
			break;

		case 17: // IDX_TYPE_CHARACTER 
			return encodeCharacter(value);


		case 20: // IDX_TYPE_DATE
			return encodeDate(value);
			
			
		case 21: // IDX_TYPE_TIMESTAMP
			return encodeTimestamp(value);
			

		case 22: // IDX_TYPE_CALENDAR
			return encodeCalendar(value);
			
			
		case 23: // IDX_TYPE_XML_GREGORIAN_CALENDAR
			return encodeXmlGregorianCalendar(value);
			
			
		case 80: // IDX_TYPE_BYTE_ARRAY
			return encodeByteArray(value);
			
		case 81: // IDX_TYPE_UID
			return encodeUID(value);

		case 90: // IDX_TYPE_BIG_INTEGER
			return encodeBigInteger(value);

		case 91: // IDX_TYPE_BIG_DECIMAL
			return encodeBigDecimal(value);


			// IDX_TYPE_LIST:
		case 100: 
			break;


		default:
			break;
		}

		return result;
	}

	/**
	 * Converts serialized index value to object representation of index value
	 * @param value Serialized index value 
	 * @return Object representation of index value. With component type of index value if index
	 * is a list index.
	 * @throws IndexException
	 */
	public Object fromString(String value) throws IndexException {

		if(value == null) {
			return null;
		}

		Object result = null;
		switch (primitive) {
		
		case 1: // IDX_TYPE_STRING
			return decodeString(value);
		case 2:// IDX_TYPE_INT:
			return decodeInt(value);
			
		case 3:// IDX_TYPE_INTEGER
			return decodeInteger(value);
			

		case 4: // IDX_TYPE_BYTE_PRIMITIVE
		case 5: // IDX_TYPE_BYTE
			return decodeByte(value);

		case 6: // IDX_TYPE_SHORT_PRIMITIVE
		case 7: // IDX_TYPE_SHORT
			return decodeShort(value);

		case 8: // IDX_TYPE_LONG_PRIMITIVE
		case 9: //IDX_TYPE_LONG
			return decodeLong(value);

		case 10: // IDX_TYPE_FLOAT_PRIMITIVE
		case 11: // IDX_TYPE_FLOAT
			return decodeFloat(value);


		case 12: // IDX_TYPE_DOUBLE_PRIMITIVE
		case 13: // IDX_TYPE_DOUBLE
			return decodeDouble(value);

		case 14: // IDX_TYPE_BOOLEAN_PRIMITIVE
		case 15: // IDX_TYPE_BOOLEAN
			return decodeBoolean(value);

		case 16: // IDX_TYPE_CHAR
		case 17: // IDX_TYPE_CHARACTER
			return decodeCharacter(value);

		case 20: // IDX_TYPE_DATE
			return decodeDate(value);

	
		case 21: // IDX_TYPE_TIMESTAMP
			return decodeTimestamp(value);

		case 22: // IDX_TYPE_CALENDAR
			return decodeCalendar(value);
			
		case 23: // IDX_TYPE_XML_GREGORIAN_CALENDAR
			return decodeXmlGregorianCalendar(value);
			
		case 80: // IDX_TYPE_BYTE_ARRAY
			return decodeByteArray(value);

		case 81: // IDX_TYPE_UID
			return decodeUID(value);

		case 90: // IDX_TYPE_BIG_INTEGER
			return decodeBigInteger(value);

		case 91: // IDX_TYPE_BIG_DECIMAL
			return decodeBigDecimal(value);

			// IDX_TYPE_LIST:
		case 100: 
			break;


		default:
			break;
		}

		return result;
	}

	/**
	 * @param type index value java type
	 * @return Appropriate index value type
	 */
	public static IndexValueType getIndexValueType(Class type) {
		
		return resolveIndexValueType(type);

	}

	/**
	 * @param primitive index value primitive
	 * @return Appropriate index value type
	 */
	public static IndexValueType getIndexValueType(int primitive) {
		
		return resolveIndexValueType(primitive);

	}

	
	/**
	 * @param sdoType The SDO type of the parameter or structure leaf 
	 * whose runtime value should be indexed
	 */
	public static IndexValueType getIndexValueType(Type sdoType) {

		IndexValueType result = null;

		String sdoTypeName =  sdoType.getName();

		// Only types from the commonj.sdo namespace are mapped; any other URI returns null.
		// DateTime, Time and YearMonthDay all map to IDX_TYPE_DATE.
		if ("commonj.sdo".equals(sdoType.getURI())) {
			if ("DateTime".equals(sdoTypeName) || 
					"Time".equals(sdoTypeName) || 
					"YearMonthDay".equals(sdoTypeName)) {

				result = IDX_TYPE_DATE;
			} else {

				Class type = sdoType.getInstanceClass();

				result = getIndexValueType(type);
			}
		}

		return result;

	}


	/**
	 * @return true if index value type is a list type
	 */
	public boolean isList() {
		if (IDX_TYPE_LIST.getPrimitive() == this.primitive) {
			return true;
		}
		return false;
	}

	/////////////////////////////////////////////////////////////////
	//  Custom value encoding methods.
	//
	//  Note: when adding a new method, always first look if you can 
	//  reuse/alter existing one. Data redundancy is strongly 
	//  discouraged for the sake of future maintenance.
	/////////////////////////////////////////////////////////////////

	/**
	 * @param type index value java type
	 * @return Appropriate index value type
	 */
	private static IndexValueType resolveIndexValueType(Class type) {

		IndexValueType result = null;

		// Scan for a suitable index value type, whose Java type corresponds
		// to the provided Java class, or any of its superclasses 
		// (first exact hit is taken, or the last "supertype hit" otherwise)

		IndexValueType[] types = IndexValueType.values();
		// Scans in declaration order. An exact class match stops the scan at once. A supertype
		// match is kept, but a later supertype match overwrites it. Any Collection or Object array
		// resolves to the list type once the scan reaches it. For example, Integer hits
		// IDX_TYPE_INTEGER exactly, while java.sql.Timestamp matches Date first and then stops on
		// its own exact entry.
		for (int i = 0; i < types.length; i++) {

			IndexValueType curType = types[i];
			if (curType.isList()) {
				// Any Collection or Object array matches the list type, regardless of element
				// type.
				if (Collection.class.isAssignableFrom(type) || 
						(Object[].class.isAssignableFrom(type))) {

					result = curType;
					break;
				}
			} else {

				// A primitive class such as int.class only matches its own entry by equality,
				// because isAssignableFrom never crosses between primitive and boxed classes.
				if (curType.getJavaType().equals(type)) {
					result = curType;
					break;
				} else if (curType.getJavaType().isAssignableFrom(type)) {
					result = curType;
				}
			}
		}

		return result;
	}

	/**
	 * @param primitive index value primitive
	 * @return Appropriate index value type
	 */
	private static IndexValueType resolveIndexValueType(int primitive) {

		IndexValueType result = null;

		// Scan for a suitable index value type, whose primitive corresponds
		// to the provided primitive

		IndexValueType[] types = IndexValueType.values();
		for (int i = 0; i < types.length; i++) {

			IndexValueType curType = types[i];
			if (curType.getPrimitive() == primitive) { 
				result = curType;
				break;
			}
		}
		return result;
	}

	private String encodeString(Object value){
		String result = (String) value;

		// Strings longer than 1300 characters are cut to 1300 and logged instead of rejected, so
		// decoding returns only the truncated prefix.
		if (result.length() > MAX_VALUE_LENGTH) {
			// default behavior
			// trim to allowed max length

			BLExceptionHandler.logInfo(getClass(),new StringBuilder("Value [").append(result).
					append("] exceeds the maximal length of ").append(MAX_VALUE_LENGTH).
					append(". Data truncated!").toString());

			result = result.substring(0,MAX_VALUE_LENGTH);
		}
		return result;
	}

	private String decodeString(String value){
		return value;
	}
	
	private String encodeInt(int value){
		return ""+value;
	}
	
	private int decodeInt(String value) throws IndexException {
		int result = 0;
		try {
			result = Integer.valueOf(value);
		} catch (NumberFormatException  e) {
			BLExceptionHandler.throwIndexException(getClass(),e);
		}
		return result;
	}

	private String encodeInteger(Object value){
		return ""+((Integer) value).intValue();
	}

	private Integer decodeInteger(String value) throws IndexException {
		Integer result = null;
		try {
			result  = Integer.valueOf(value);
		} catch (NumberFormatException e) {
			BLExceptionHandler.throwIndexException(getClass(),e);
		}
		return result;
	}

	private String encodeByte(Object value) {
		return value.toString();
	}

	private Byte decodeByte(String value) throws IndexException {
		Byte result = null;
		try {
			result = Byte.valueOf(value);
		} catch (NumberFormatException e) {
			BLExceptionHandler.throwIndexException(getClass(), e);
		}
		return result;
	}

	private String encodeShort(Object value){
		return value.toString();
	}

	private Short decodeShort(String value) throws IndexException {
		Short result = null;
		try {
			result = Short.valueOf(value);
		} catch (NumberFormatException e) {
			BLExceptionHandler.throwIndexException(getClass(),e);
		}
		return result;
	}

	private String encodeLong(Object value){
		return value.toString();
	}

	private Long decodeLong(String value) throws IndexException {
		Long result = null;
		try {
			result = Long.valueOf(value);
		} catch (NumberFormatException e) {
			BLExceptionHandler.throwIndexException(getClass(), e);
		}
		return result;
	}

	private String encodeFloat(Object value){
		return value.toString();
	}

	private Float decodeFloat(String value) throws IndexException {
		Float result = null;
		try {
			result = Float.valueOf(value);
		} catch (NumberFormatException e) {
			BLExceptionHandler.throwIndexException(getClass(), e);
		}
		return result;
	}

	private String encodeDouble(Object value) {
		return value.toString();
	}

	private Double decodeDouble(String value) throws IndexException {
		Double result = null;
		try {
			result = Double.valueOf(value);

		} catch (NumberFormatException e1) {
			BLExceptionHandler.throwIndexException(getClass(), e1);
		}
		return result;
	}

	private String encodeBoolean(Object value){
		return value.toString();
	}

	private Boolean decodeBoolean(String value) throws IndexException {
		// This never fails. Any text other than "true", ignoring case, decodes to false.
		return Boolean.parseBoolean(value);
	}

	private String encodeCharacter(Object value) throws IndexException {

		String val = value.toString();

		// A Character always gives a one-character string, so this check only matters for values
		// that reach this method some other way.
		if (val.length() != 1) {

			BLExceptionHandler.throwIndexException(getClass(),IResourceAccessorKeys.ERR_ILLEGAL_INDEX_VALUE,
					new Object[]{value, this.toString()});
		}
		return value.toString();
	}

	private Character decodeCharacter(String value) throws IndexException {

		if (value.length() != 1) {
		
			BLExceptionHandler.throwIndexException(getClass(),IResourceAccessorKeys.ERR_ILLEGAL_INDEX_VALUE,
					new Object[]{value, this.toString()});
		}
		// Exactly one char is required. For example, "ab" or "" raise an IndexException.
		return new Character(value.charAt(0));
	}
	
	private String encodeDate(Object value) {
		// Dates, timestamps, calendars and XML calendars are all stored as epoch milliseconds.
		// Timestamp nanoseconds below one millisecond and the calendar's time zone are not kept.
		return "" + ((Date) value).getTime();
	}

	private Date decodeDate(String value) throws IndexException {
		Date result = null;
		try {
			result = new Date(
					Long.valueOf(value).longValue());

		} catch (NumberFormatException e1) {
			BLExceptionHandler.throwIndexException(getClass(), e1);
		}
		return result;

	}

	private String encodeByteArray(Object value) {
		String result = Base64Coder.encode((byte[]) value);
		// The Base64 text is truncated to 1300 characters, so arrays longer than about 975 bytes
		// cannot be decoded back to their original content.
		if (result.length() > MAX_VALUE_LENGTH) {
			// default behavior
			// trim to allowed max length

			BLExceptionHandler.logInfo(getClass(),new StringBuilder("Value [").append(result).
					append("] exceeds the maximal length of ").append(MAX_VALUE_LENGTH).
					append(". Data truncated!").toString());

			result = result.substring(0,MAX_VALUE_LENGTH);
		}
		return result;
	}

	private byte[] decodeByteArray(String value) {
		return Base64Coder.decode(value);
	}

	private String encodeUID(Object value) {
		return ((UID) value).toHexString();
	}

	private UID decodeUID(String value) {
		return UIDGenerator.getInstance().createUID(value, Flavor.class);
	}
	
	private String encodeBigInteger(Object value) {
		return ((BigInteger)value).toString();
	}
	
	private BigInteger decodeBigInteger(String value) {
		// Unlike the decoders that catch NumberFormatException, malformed input here throws
		// NumberFormatException itself rather than an IndexException.
		return new BigInteger(value);
	}
	
	private String encodeBigDecimal(Object value) {
		// toPlainString avoids exponent notation. For example, 1E+3 is written as "1000" and
		// decodes back with scale 0.
		return ((BigDecimal)value).toPlainString();
	}
	
	private BigDecimal decodeBigDecimal(String value) {
		return new BigDecimal(value);
	}
	
	private String encodeTimestamp(Object value) {
		return "" + ((Timestamp) value).getTime();
	}

	private Timestamp decodeTimestamp(String value) throws IndexException{
		Timestamp result = null;
		try {
			result = new Timestamp(Long.valueOf(value).longValue());
		
		} catch (NumberFormatException e1) {
			BLExceptionHandler.throwIndexException(getClass(), e1);
		}
		return result;
	}
	
	private String encodeCalendar(Object value) {
		return "" + ((Calendar) value).getTimeInMillis();
	}
	
	private Calendar decodeCalendar(String value) throws IndexException {
		Calendar result = null;

		try {
			
			long milliseconds = Long.valueOf(value);
			
			// TODO: hm, which time zone to use??
			result = new GregorianCalendar();
			result.setTimeInMillis(milliseconds);

		} catch (NumberFormatException e1) {
			BLExceptionHandler.throwIndexException(getClass(), e1);
		}
		return result;
	}
	
	private String encodeXmlGregorianCalendar(Object value) {
		return "" + ((XMLGregorianCalendar) value).toGregorianCalendar().getTimeInMillis();
	}
	
	private XMLGregorianCalendar decodeXmlGregorianCalendar(String value) throws IndexException {
		
		if (datatypeFactory == null) {
			// Fails when the factory could not be created in the constructor.
			BLExceptionHandler.throwIndexException(getClass(), IResourceAccessorKeys.ERR_INIT_DATATYPE_FACTORY);
		}
		
		XMLGregorianCalendar result = null;

		try {
			
			long milliseconds = Long.valueOf(value);
			
			// TODO: hm, which time zone to use??
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTimeInMillis(milliseconds);
			
			result = datatypeFactory.newXMLGregorianCalendar(gcal); 

		} catch (NumberFormatException e1) {
			BLExceptionHandler.throwIndexException(getClass(), e1);
		}
		return result;
	}

}
