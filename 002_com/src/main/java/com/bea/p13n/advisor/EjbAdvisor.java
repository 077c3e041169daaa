package com.bea.p13n.advisor;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for the server object which governs the execution similar to
 * {@link Advisor}.
 *
 */
public interface EjbAdvisor extends Advisor, EJBObject {

}
