package com.bea.p13n.management.data.repository;

/**
 * A DataItemQuery allows you to filter DataItems and specify if they should be returned along with
 * the metadata in the DataItemResultSet. By default, DataItem data is not included in the result set.
 *
 *
 */
 public interface DataItemQuery extends DataItemFilter {

    /**
     * True asks for each item's data to be returned along with its metadata.
     */
    public boolean retrieveData();
}
