package com.sap.glx.util;

import com.sap.glx.util.id.UID;
import com.sap.glx.util.id.flavor.ProcessInstanceId;
import com.sap.glx.util.id.flavor.VersionId;

/**
 * 
 * An entity for generating various URLs in the GLX world, such as the ones for the process visualization component.
 *
 */
public abstract class URLGenerator {

    private static final String BASE_URL = "/webdynpro/dispatcher/sap.com/tc~bpem~wdui~procvis/AProcessVisualization?";
    
    /**
     * for a given process instance ID (valid!), a URL will be created for the process visualization application.
     * @param instanceId a valid process instance ID
     * @return the URL for the visualization of the corresponding process instance
     */
    public static String getProcessVisualizationURLforInstance(UID<ProcessInstanceId> instanceId) {
        if (instanceId == null) {
            throw new IllegalArgumentException("Instance ID must not be null.");
        }
        // The hex form from toHexString has no dashes, so the string overload leaves it unchanged.
        return getProcessVisualizationURLforInstance(instanceId.toHexString());
    }
    
    
    /**
     * for a given process instance ID (String format), a URL will be created for the process visualization application.
     * No valdation will be performed for the parameter, instead dashes and trailing and prefix whitespaces are removed from the ID.
     * @param instanceId a valid process instance ID
     * @return the URL for the visualization of the corresponding process instance
     */
    public static String getProcessVisualizationURLforInstance(String instanceId) {
        // Whitespace-only input is treated like empty input.
        if (instanceId == null || instanceId.trim().length() == 0) {
            throw new IllegalArgumentException("InstanceID must neither be null nor empty.");
        }
        // Dashes are stripped so a formatted id like 12ab-34cd becomes 12ab34cd in the query
        // parameter.
        return BASE_URL + "processInstanceId=" + instanceId.trim().replaceAll("-", "");
    }
    
    
    /**
     * 
     * @param flowId a valid UID
     * @return a URL pointing to the process visualization application, using the id to identify the correct process flow.
     */
    public static String getProcessisualizationURLForDefinition(UID<VersionId> flowId) {
        if (flowId == null) {
            throw new IllegalArgumentException("Flow ID must not be null.");
        }
        // Delegates to the string overload, which builds the flowId URL.
        return getProcessisualizationURLForDefinition(flowId.toHexString());
    }
    
    
    /**
     * 
     * @param flowId a String representing a valid UID in HexString encoding. No dashes are allowed, hence they are removed off the string and 
     * leading and trailing whitespace characters.
     * @return a URL pointing to the process visualization application, using the id to identify the correct process flow.
     */
    public static String getProcessisualizationURLForDefinition(String flowId) {
        if (flowId == null || flowId.trim().length() == 0) {
            throw new IllegalArgumentException("Flow ID must neither be null nor empty.");
        }
        // Same normalization as for instance ids: trimmed, with every dash removed.
        return BASE_URL + "flowId=" + flowId.trim().replaceAll("-", "");
    }
    
}
