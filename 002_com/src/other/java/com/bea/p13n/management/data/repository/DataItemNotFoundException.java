/*
 * Signals a DataItem absent from a repository; the message embeds both objects' toString values,
 * with a null cause.
 */
package com.bea.p13n.management.data.repository;

public class DataItemNotFoundException extends PersistenceException {
    public DataItemNotFoundException(DataRepository repository, DataItem item) {
        super ("DataItem does not exist: " + item +
                " in the repository: " + repository, null);
    }
}
