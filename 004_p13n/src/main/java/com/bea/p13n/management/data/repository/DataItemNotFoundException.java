package com.bea.p13n.management.data.repository;

public class DataItemNotFoundException extends PersistenceException {
  /**
   * The cause is always null. The message shows both the item and the repository through their
   * toString.
   */
  public DataItemNotFoundException( DataRepository repository, DataItem item ) {
    // todo: i18n these messages when there is a reliable exception class
    super( "DataItem does not exist: " + item + " in the repository: " + repository, null );
  }
}
