/*
 * Groups what a query needs: page size, result cap, optional sort and filter criteria, and a
 * P13nContextHandler built in the constructor. Every field can be replaced through its setter.
 * Being abstract, the class is used through subclasses.
 */
package com.bea.p13n.query;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.service.P13nContextHandler;

import java.io.Serializable;

/**
 * A simple class to hold together information needed for a query -
 * page size, sort criteria and filter criteria.
 */
abstract public class QuerySpecification implements Serializable {
    private int pageSize;
    private int maxResults;
    private SortCriteria sortCriteria;
    private FilterCriteria filterCriteria;
    private P13nContextHandler contextHandler;

    /**
     * No argument is validated: the criteria may be null, and pageSize or maxResults may be any
     * int.
     */
    public QuerySpecification(int pageSize, int maxResults,
                              SortCriteria sortCriteria,
                              FilterCriteria filterCriteria) {
        this.pageSize = pageSize;
        this.maxResults = maxResults;
        this.sortCriteria = sortCriteria;
        this.filterCriteria = filterCriteria;
        // Each instance gets its own new EntitlementRequest, wrapped as the single named input of
        // a default context handler that setContextHandler can replace.
        EntitlementRequest entitlementRequest = new EntitlementRequest();

        // default context handler holding a fresh entitlement request
        final String[] inpNames = {"com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest"};

        Object[] inpObjects = new Object[1];
        inpObjects[0] = entitlementRequest;
        contextHandler = new P13nContextHandler(inpNames, inpObjects);
    }

    public void setPageSize(int pss) {
        pageSize = pss;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setMaxResults(int mr) {
        maxResults = mr;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setSortCriteria(SortCriteria sc) {
        sortCriteria = sc;
    }

    public SortCriteria getSortCriteria() {
        return sortCriteria;
    }

    public void setFilterCriteria(FilterCriteria fc) {
        filterCriteria = fc;
    }

    public FilterCriteria getFilterCriteria() {
        return filterCriteria;
    }

    public void setContextHandler(P13nContextHandler ch) {
        contextHandler = ch;
    }

    public P13nContextHandler getContextHandler() {
        return contextHandler;
    }
}
