/*
 * Hands out one shared instance of each single-column mapper, each created once when the class is
 * initialized. Every getter returns the same object on each call, so callers pass it straight in
 * as the row mapper of a select command that reads one column. The mappers hold no fields, so one
 * instance can serve many commands and rows.
 */
package com.sap.bpem.base.template.mapper;

public class MapperLocator {

  /**
   * Static final fields are filled during class initialization, so each one exists before any
   * getter can run.
   */
  private static final BinaryStreamColumnMapper binaryStreamColumnMapper = new BinaryStreamColumnMapper();
  private static final ByteArrayColumnMapper byteArrayColumnMapper = new ByteArrayColumnMapper();
  private static final ClobColumnMapper clobColumnMapper = new ClobColumnMapper();
  private static final DateColumnMapper dateColumnMapper = new DateColumnMapper();
  private static final DoubleColumnMapper doubleColumnMapper = new DoubleColumnMapper();
  private static final FloatColumnMapper floatColumnMapper = new FloatColumnMapper();
  private static final IntegerColumnMapper integerColumnMapper = new IntegerColumnMapper();
  private static final LongColumnMapper longColumnMapper = new LongColumnMapper();
  private static final ShortColumnMapper shortColumnMapper = new ShortColumnMapper();
  private static final StringColumnMapper stringColumnMapper = new StringColumnMapper();
  private static final TimeColumnMapper timeColumnMapper = new TimeColumnMapper();
  private static final TimestampMapper timestampMapper = new TimestampMapper();

  /**
   * Returns the shared instance rather than a new object, so callers must not hold per-query state
   * on it.
   */
  public static BinaryStreamColumnMapper getBinaryStreamColumnMapper() {
    return binaryStreamColumnMapper;
  }

  public static ByteArrayColumnMapper getByteArrayColumnMapper() {
    return byteArrayColumnMapper;
  }

  public static ClobColumnMapper getClobColumnMapper() {
    return clobColumnMapper;
  }

  public static DateColumnMapper getDateColumnMapper() {
    return dateColumnMapper;
  }

  public static DoubleColumnMapper getDoubleColumnMapper() {
    return doubleColumnMapper;
  }

  public static FloatColumnMapper getFloatColumnMapper() {
    return floatColumnMapper;
  }

  public static IntegerColumnMapper getIntegerColumnMapper() {
    return integerColumnMapper;
  }

  public static LongColumnMapper getLongColumnMapper() {
    return longColumnMapper;
  }

  /**
   * Like the Integer, Long, Float and Double mappers, the returned mapper turns SQL NULL into
   * zero, not null.
   */
  public static ShortColumnMapper getShortColumnMapper() {
    return shortColumnMapper;
  }

  public static StringColumnMapper getStringColumnMapper() {
    return stringColumnMapper;
  }

  public static TimeColumnMapper getTimeColumnMapper() {
    return timeColumnMapper;
  }

  public static TimestampMapper getTimestampMapper() {
    return timestampMapper;
  }

}
