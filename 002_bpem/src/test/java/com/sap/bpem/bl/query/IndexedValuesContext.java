/*
 * A log entry context for query tests whose only state is n: each @Indexed getter computes its
 * value from n, so a test that stores contexts with known n can predict every indexed value. Of
 * this class's own properties only n has both a getter and a setter, so under JAXB's default
 * access only n is written out, and the indexed values are recomputed from it after reading.
 */
package com.sap.bpem.bl.query;

import com.sap.bpem.bl.LogEntryContext;
import com.sap.bpem.bl.context.indexed.api.Indexed;
import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.UIDGenerator;
import com.sap.glx.util.id.flavor.GUIDFlavor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A context with one index of each value type, all derived from n; the list index holds a null
 * header row in the index table.
 */
@XmlRootElement
public class IndexedValuesContext extends LogEntryContext {

    private int n;

    public IndexedValuesContext() {
    }

    public IndexedValuesContext(int n) {
        this.n = n;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    static Calendar calendar(int n) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // The result is n whole days after the epoch in UTC: n = 3 gives 259,200,000 ms, which is
        // 1970-01-04T00:00Z. The long literal keeps the product in long, since n * 86,400,000 in
        // int overflows from n = 25.
        c.setTimeInMillis(n * 86_400_000L);
        return c;
    }

    static XMLGregorianCalendar xmlCalendar(int n) {
        try {
            // The cast holds because calendar always builds a GregorianCalendar. Any failure, such
            // as no DatatypeFactory being found, is rethrown unchecked so the getter declares
            // nothing.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) calendar(n));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static UID<GUIDFlavor> uid(int n) {
        return UIDGenerator.getInstance().hashUID("uid" + n, GUIDFlavor.class);
    }

    @Indexed("string") public String getString() { return "s" + n; }
    @Indexed("int") public int getIntValue() { return n; }
    @Indexed("integer") public Integer getIntegerValue() { return n; }
    /**
     * The cast keeps only the low eight bits, so n = 200 gives -56; getBoxedByte and the short
     * getters wrap the same way.
     */
    @Indexed("byte") public byte getByteValue() { return (byte) n; }
    @Indexed("boxedByte") public Byte getBoxedByte() { return (byte) n; }
    @Indexed("short") public short getShortValue() { return (short) n; }
    @Indexed("boxedShort") public Short getBoxedShort() { return (short) n; }
    @Indexed("long") public long getLongValue() { return n; }
    @Indexed("boxedLong") public Long getBoxedLong() { return (long) n; }
    /**
     * Adding 0.5, or 0.25 for the doubles, keeps the value exact in binary, so n = 3 gives exactly
     * 3.5f and 3.25 and equality comparisons hold.
     */
    @Indexed("float") public float getFloatValue() { return n + 0.5f; }
    @Indexed("boxedFloat") public Float getBoxedFloat() { return n + 0.5f; }
    @Indexed("double") public double getDoubleValue() { return n + 0.25; }
    @Indexed("boxedDouble") public Double getBoxedDouble() { return n + 0.25; }
    @Indexed("boolean") public boolean isOdd() { return n % 2 == 1; }
    @Indexed("boxedBoolean") public Boolean getBoxedOdd() { return n % 2 == 1; }
    @Indexed("char") public char getCharValue() { return (char) ('a' + n); }
    @Indexed("character") public Character getCharacter() { return (char) ('a' + n); }
    @Indexed("date") public Date getDate() { return new Date(n * 1000L); }
    @Indexed("timestamp") public Timestamp getTimestamp() { return new Timestamp(n * 1000L); }
    @Indexed("calendar") public Calendar getCalendar() { return calendar(n); }
    @Indexed("xmlCalendar") public XMLGregorianCalendar getXmlCalendar() { return xmlCalendar(n); }
    @Indexed("bytes") public byte[] getBytes() { return new byte[] { (byte) n, 7 }; }
    @Indexed("uid") public UID<GUIDFlavor> getUid() { return uid(n); }
    /**
     * The value is 10^20 plus n, which lies beyond the long range: n = 5 gives
     * 100000000000000000005.
     */
    @Indexed("bigInteger") public BigInteger getBigInteger() { return BigInteger.TEN.pow(20).add(BigInteger.valueOf(n)); }
    /**
     * The value is built from text, so its scale is always 3: n = 3 gives 3.125 and n = -2 gives
     * -2.125.
     */
    @Indexed("bigDecimal") public BigDecimal getBigDecimal() { return new BigDecimal(n + ".125"); }
    @Indexed("tags") public List<String> getTags() { return List.of("tag" + n); }

    @Override
    public String getTitle(Locale loc) {
        return "values " + n;
    }

    @Override
    public String getDescription(Locale loc) {
        return "values " + n;
    }
}
