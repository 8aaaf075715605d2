package com.sap.bpem.bl.context.impl.resources;

import com.sap.localization.ResourceAccessor;

/**
 * Business log persistence resource bundle accessor
 */
public class BusinessLogResourceAccessor extends ResourceAccessor {

	private static final long serialVersionUID = -8232033120761389123L;

	/**
	 * Names the bundle this accessor reads through the ResourceAccessor superclass; the string
	 * must match the bundle's fully qualified base name.
	 */
	private static final String BUNDLE_NAME = "com.sap.bpem.bl.context.impl.resources.BusinessLogResources";//NO I18N

	/**
	 * Built eagerly while the class loads, so getInstance always returns this same object.
	 */
	private static final ResourceAccessor INSTANCE = new BusinessLogResourceAccessor();

	/**
	 *  private to ensure singleton behavior 
	 */
	private BusinessLogResourceAccessor() {
		super(BUNDLE_NAME);
	}

	/**
	 * @return Resource accessor
	 */
	public static ResourceAccessor getInstance() {
		return INSTANCE;
	}
}
