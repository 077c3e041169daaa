/*
 * EJB home interface whose no-argument create returns a PipelineExecutor reference.
 */
package com.bea.p13n.appflow.pipeline;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PipelineExecutorHome extends  EJBHome {
    PipelineExecutor create ( )
        throws CreateException, RemoteException ;
}
