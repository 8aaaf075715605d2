package com.sap.bpem.base.exception;

/**
 * Shares its simple name with java.lang.IllegalAccessException; files that also use the JDK class
 * must import one of them by full name.
 */
public class IllegalAccessException extends BPEMBaseRuntimeException {
    private static final long serialVersionUID = -5951934234644607781L;

    /**
     * Method, class and object fields are only filled by the four-argument constructor or the
     * setters; the other constructors leave them null.
     */
    private String m_method;
    private Class<?> m_c;
    private String m_object;

    /**
     * Constructor with message
     * 
     * @param message detail message
     */
    public IllegalAccessException(String message) {
        super(message);
    }

    /**
     * Constructor with cause
     * 
     * @param cause Throwable causing the IllegalAccessException
     */
    public IllegalAccessException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor with message, cause
     * 
     * @param message detail message
     * @param cause Throwable causing the IllegalAccessException
     */
    public IllegalAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor with message, method, object and class
     * 
     * @param message detail message
     */
    public IllegalAccessException(String message, String method, String object, Class<?> c) {
        // The message goes to the superclass; the remaining arguments are stored as given, with no
        // null check.
        super(message);
        m_method = method;
        m_object = object;
        m_c = c;
    }

    /**
     * @return Class
     */
    public Class<?> getClazz() {
        // Returns null unless the class was passed to the constructor or set afterwards.
        return m_c;
    }

    /**
     * @return method name
     */
    public String getMethod() {
        return m_method;
    }

    /**
     * @return object name
     */
    public String getObject() {
        return m_object;
    }

    /**
     * @param c
     */
    public void setClazz(Class<?> c) {
        // The setters allow the context to be filled in after construction, for example while the
        // exception is passed upward.
        m_c = c;
    }

    /**
     * @param method
     */
    public void setMethod(String method) {
        m_method = method;
    }

    /**
     * @param object
     */
    public void setObject(String object) {
        m_object = object;
    }
}
