package com.bea.p13n.content.document;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB home used to create DocumentManager instances.
 */
public interface DocumentManagerHome extends EJBHome {

  /**
   * Creates a document manager.
   *
   * @return a reference to the document manager
   */
  DocumentManager create()
    throws CreateException, RemoteException;
}
