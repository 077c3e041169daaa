package com.bea.p13n.rules.manager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The EJB home is looked up under EJB_REF_NAME; create takes no arguments.
 */
public interface RulesManagerHome
        extends EJBHome
{

    /**
     * Standard create method. Specific parameters should be passed in via
     * deployment descriptor.
     */
    RulesManager create()
            throws CreateException, RemoteException;

    /**
     * Standard JNDI name for EJBHome reference
     */
    static final String EJB_REF_NAME = "java:comp/env/ejb/RulesManager";
}
