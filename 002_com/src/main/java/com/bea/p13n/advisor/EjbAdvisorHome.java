package com.bea.p13n.advisor;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote EJB home interface for the
 * {@link EjbAdvisor} object.
 * <p>
 * The <code>EJB_REF_NAME</code> value must be resolved in the EJB deployment
 * descriptor.
 *
 */
public interface EjbAdvisorHome extends EJBHome {

	/**
	 *  The JNDI reference name of this home interface.
	 */
	String EJB_REF_NAME = "java:comp/env/ejb/EjbAdvisor";

	/**
	 * Creates a new {@link EjbAdvisor}
	 * object.
	 *
	 * @return  an {@link EjbAdvisor}
	 *					object
	 * @exception CreateException if the <code>EjbAdvisor</code>
	 *							creation fails
	 * @exception RemoteException is a communications-related exception that
	 *							may occur during the execution of a remote method call.
	 */
	EjbAdvisor create() throws CreateException, RemoteException;
}
