/*
 * Signals a DataItem already present in a repository; the message embeds both objects' toString
 * values, with a null cause.
 */
package com.bea.p13n.management.data.repository;

public class DuplicateDataItemException extends PersistenceException {
    
    public DuplicateDataItemException(DataRepository repository, DataItem item) {
        super ("Found duplicate for DataItem: " + item +
                " in the repository: " + repository, null);
    }
}
