/*
 * A minimal log entry context that stores a title id and a description id but renders both title
 * and description as the fixed text "N/A". Equality, hashing and toString cover only the two ids.
 */
package com.sap.bpem.bl.context.impl;

import com.sap.bpem.bl.LogEntryContext;

import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Sample log entry context holding resource ids for its title and description.
 */
@XmlRootElement
public class SampleLogEntryContext extends LogEntryContext {

    private String titleId; //mocked ids of resource bundle
    private String descriptionId;

    /**
     * constructor for JAXB conformity
     */
    public SampleLogEntryContext(){}

    public SampleLogEntryContext(String pTitleId, String pDescriptionId) {
        this.titleId = pTitleId;
        this.descriptionId = pDescriptionId;
    }

    /**
     * @return the descriptionId
     */
    public String getDescriptionId() {
        return descriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    /**
     * @return the titleId
     */
    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    @Override
    public String getDescription(Locale pLoc) {
        // The ids are not resolved; every locale, including null, gets "N/A".
        return "N/A";
    }

    @Override
    public String getTitle(Locale pLoc) {
        return "N/A";
    }

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (null==obj) {
			return false;
		}
		if (!(obj instanceof SampleLogEntryContext)) {
			return false;
		}
        SampleLogEntryContext dest = (SampleLogEntryContext) obj;
        // Equal when both ids match, with null matching only null.
        return    (getTitleId() == null ? null == dest.getTitleId() : getTitleId().equals(dest.getTitleId()))
            && (getDescriptionId() == null ? null == dest.getDescriptionId() : getDescriptionId().equals(dest.getDescriptionId()));

	}

	@Override
	public int hashCode() {
        final int prime = 33;
        int result = 1;
        // Starting from 1, the result is 33 times (33 plus the title hash) plus the description
        // hash, with 0 for a null id. Two null ids give 1089.
        result = prime * result + (titleId == null ? 0 : titleId.hashCode());
        result = prime * result + (descriptionId == null ? 0 : descriptionId.hashCode());
        return result;
	}

    /**
     * @return String representation
     */
    @Override
    public String toString(){
        // Prints the class name and then both ids, for example "...SampleLogEntryContext[titleId:
        // t ; descriptionId: d]" for ids t and d.
        return getClass().getName() + "[titleId: " + getTitleId() + " ; descriptionId: " + getDescriptionId() + "]";
    }
}
