package com.sap.netweaver.bc.uwl;

import java.util.Date;

/**
 * Stand-in for a worklist item: the connector, system and external id it comes from and the user
 * it is shown to.
 */
public class Item {
    private final String connectorId;
    private final String systemId;
    private final String externalId;
    private final String userId;
    private Date createdDate;
    private Date dueDate;
    private String itemType;
    private String priority;
    private String status;

    public Item(String connectorId, String systemId, String externalId, String userId) {
        this.connectorId = connectorId;
        this.systemId = systemId;
        this.externalId = externalId;
        this.userId = userId;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getUserId() {
        return userId;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Item[" + externalId + ", user=" + userId + ", system=" + systemId + ", connector=" + connectorId + ", type=" + itemType
                + ", priority=" + priority + ", status=" + status + ", created=" + createdDate + ", due=" + dueDate + "]";
    }
}
