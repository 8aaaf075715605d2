package com.sap.bpem.bl.context.indexed.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to declare indexed properties. 
 * Indexed properties must specify exactly one argument, which is used as a property name in the index.
 * 
 *  Example:
 *  
 *  {@literal @}Indexed("name")
 *  public String getName() { return name; }
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Indexed {
	/**
	 * @return Logical index name
	 */
	public String value();
}
