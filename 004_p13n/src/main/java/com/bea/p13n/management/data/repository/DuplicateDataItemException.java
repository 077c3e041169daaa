package com.bea.p13n.management.data.repository;

/**
 * PersistenceException thrown when a duplicate DataItem is found in a
 * repository.
 */
public class DuplicateDataItemException
        extends PersistenceException
{

    /**
     * The message includes the toString output of both the item and the repository, and no cause
     * is set.
     */
    public DuplicateDataItemException(DataRepository repository, DataItem item)
    {
        super("Found duplicate for DataItem: " + item + " in the repository: " + repository, null);
    }
}
