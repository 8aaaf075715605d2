/*
 * Gives callers a JAXBContext for a context class through one shared factory.
 */
package com.sap.bpem.bl;

import com.sap.bpem.bl.impl.LoggingJAXBFactory;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public interface ILoggingJAXBFactory  {

	/**
	 * Interface fields are implicitly static and final, so every caller shares this one
	 * LoggingJAXBFactory.
	 */
	public static final ILoggingJAXBFactory FACTORY = new LoggingJAXBFactory();
	
	public JAXBContext getJAXBContext(final Class contextClass) throws JAXBException;
}
