package com.sap.netweaver.bc.uwl.core.connect.bpem;

import java.math.BigInteger;

/**
 * Stand-in for the worklist's conversions of task data: the external item id of a task and user,
 * and the worklist priority and status of a task's priority (0 most urgent to 10) and status.
 */
public class Convertor {

    public static final String PRIORITY_VERY_HIGH = "VERY_HIGH";
    public static final String PRIORITY_HIGH = "HIGH";
    public static final String PRIORITY_NORMAL = "NORMAL";
    public static final String PRIORITY_LOW = "LOW";

    /** The external id of the item that shows the task to the user. */
    public static String constructFullExternalItemID(String taskId, String userUniqueId) {
        return taskId + "|" + userUniqueId;
    }

    public static String getUWLPriority(BigInteger taskPriority) {
        if (taskPriority == null) {
            return PRIORITY_NORMAL;
        }
        int value = taskPriority.intValue();
        if (value <= 1) {
            return PRIORITY_VERY_HIGH;
        } else if (value <= 4) {
            return PRIORITY_HIGH;
        } else if (value <= 7) {
            return PRIORITY_NORMAL;
        }
        return PRIORITY_LOW;
    }

    /** The worklist status of a pushed item for a task status. */
    public static String getUWLStatusForPush(String taskStatus) {
        if (taskStatus == null) {
            return "NEW";
        }
        switch (taskStatus) {
        case "COMPLETED":
        case "EXITED":
        case "OBSOLETE":
            return "COMPLETED";
        case "RESERVED":
        case "IN_PROGRESS":
            return "IN_PROGRESS";
        case "SUSPENDED":
            return "SUSPENDED";
        case "FAILED":
        case "ERROR":
            return "ERROR";
        default:
            return "NEW";
        }
    }
}
