package com.sap.glx.util.id.flavor;

/**
 * ID interface flavor for substitution rules.
 *
 */
public interface SubstitutionRuleId extends Flavor {

}
