package com.soldarex.commerce.foundation;

import javax.ejb.EJBObject;

/**
 * <p>The <code>Session</code> interface provides a standardized base for
 * defining the remote interfaces to session Smart Components, combining
 * <code>BusinessSmartComponent</code> with <code>EJBObject</code>.</p>
 */
public interface Session extends BusinessSmartComponent, EJBObject {

}

// End of Session.java
