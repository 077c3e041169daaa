/*
 * Defines what the local object needs from the bean instance: container lifecycle callbacks,
 * getters and setters for five persistent fields, the business methods describe and getValue,
 * creation and finder methods keyed by a String, and result-set loading hooks. The local object
 * shown calls only some of these: three getters, two setters, describe and getValue. The
 * method-state accessors it also uses come from the extended interfaces.
 */
package com.bea.p13n.property.internal;

import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.persistence.spi.CMPBean;

public interface TrackedPropertySet_ydo1qu_Intf extends WLEnterpriseBean, CMPBean {
public void ejbLoad() ;
public void ejbActivate() ;
public void ejbPassivate() ;
public void ejbStore() ;
public void ejbRemove() throws javax.ejb.RemoveException ;
public void setEntityContext (javax.ejb.EntityContext ctx) ;
public void unsetEntityContext () ;
public void setAnonymousUserId (java.lang.String anonymousUserId) ;
public java.lang.String getAnonymousUserId () ;
public void setAnonymousPropertyId (java.lang.String anonymousPropertyId) ;
public java.lang.String getAnonymousPropertyId () ;
public void setPropertySetName (java.lang.String propertySetName) ;
public java.lang.String getPropertySetName () ;
/**
 * Values go in and come out typed as Serializable, so stored values must be serializable.
 */
public void setPropertyValue (java.io.Serializable propertyValue) ;
public java.io.Serializable getPropertyValue () ;
public void setPropertyName (java.lang.String propertyName) ;
public java.lang.String getPropertyName () ;
public java.lang.String describe () ;
public java.lang.Object getValue () ;
public java.util.Collection ejbFindByAnonymousUserId (java.lang.String anonymousUserId) throws javax.ejb.FinderException;
/**
 * ejbCreate returns the new String key, and ejbPostCreate takes the same five arguments
 * afterwards, so their parameter lists must stay in step.
 */
public java.lang.String ejbCreate (java.lang.String targetProperty, java.lang.String targetValue, java.lang.String anonymousUserId, java.lang.String anonymousPropertyId, java.io.Serializable propertyValue) throws javax.ejb.CreateException;
public void ejbPostCreate (java.lang.String targetProperty, java.lang.String targetValue, java.lang.String anonymousUserId, java.lang.String anonymousPropertyId, java.io.Serializable propertyValue) ;
public java.lang.Object ejbFindByPrimaryKey(java.lang.String pk) throws javax.ejb.FinderException;
public java.lang.String toString() ;
/**
 * The key is read from a JDBC ResultSet at the given row index; the group loader below also
 * receives that key and the instance to fill.
 */
public java.lang.Object __WL_getPKFromRSInstance(java.sql.ResultSet rsTemp, java.lang.Integer rowIndex, java.lang.ClassLoader cl) throws java.sql.SQLException, java.lang.Exception;
public void __WL_loadGroup0FromRS(java.sql.ResultSet rsTemp, java.lang.Integer rowIndex, java.lang.Object pkTemp, com.bea.p13n.property.internal.TrackedPropertySet_ydo1qu_Intf newBean) throws java.sql.SQLException, java.lang.Exception;
public boolean __WL_beanIsLoaded() ;
public boolean __WL_exists(java.lang.Object __WL_pk) ;
}
