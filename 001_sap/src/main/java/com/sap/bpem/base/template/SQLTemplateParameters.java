package com.sap.bpem.base.template;

/**
 * Paging of a list select: the offset of the first row to return and the most rows to return.
 */
public class SQLTemplateParameters {

    private final Integer firstResult;
    private final Integer maxResults;

    /**
     * Takes plain ints, so neither getter ever returns null. With five rows ordered by ID,
     * firstResult 1 and maxResults 2 return the second and third row.
     */
    public SQLTemplateParameters(int firstResult, int maxResults) {
        this.firstResult = firstResult;
        this.maxResults = maxResults;
    }

    public Integer getFirstResult() {
        return firstResult;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    @Override
    public String toString() {
        return "SQLTemplateParameters [firstResult=" + firstResult + ", maxResults=" + maxResults + "]";
    }
}
