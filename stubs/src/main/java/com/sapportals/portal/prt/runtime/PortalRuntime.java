package com.sapportals.portal.prt.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.WorklistService;

/**
 * Stand-in for the portal runtime: its services by name; the worklist service is there from the
 * start.
 */
public class PortalRuntime {

    private static final RuntimeResources RESOURCES = new RuntimeResources();

    public static RuntimeResources getRuntimeResources() {
        return RESOURCES;
    }

    /** The portal's services by name. */
    public static class RuntimeResources {
        private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

        RuntimeResources() {
            services.put("UniversalWorklistService", new WorklistService());
        }

        public Object getService(String name) {
            return services.get(name);
        }
    }
}
