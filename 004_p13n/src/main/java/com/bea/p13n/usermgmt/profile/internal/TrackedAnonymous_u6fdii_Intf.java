package com.bea.p13n.usermgmt.profile.internal;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.persistence.spi.CMPBean;

/**
 * Full contract the container drives on the TrackedAnonymous bean instance: lifecycle callbacks,
 * container-managed fields, the finder, the create methods and the business methods the bean
 * object forwards.
 */
public interface TrackedAnonymous_u6fdii_Intf extends WLEnterpriseBean, CMPBean {
public void ejbLoad() ;
public void ejbActivate() ;
public void ejbPassivate() ;
public void ejbStore() ;
public void ejbRemove() throws javax.ejb.RemoveException ;
/**
 * The container gives the entity context before any other callback on the instance, and takes it
 * back with unsetEntityContext at the end of the instance's life.
 */
public void setEntityContext (javax.ejb.EntityContext ctx) ;
public void unsetEntityContext () ;
/**
 * The anonymous user id is the primary key, so ejbCreate returns it and ejbFindByPrimaryKey takes
 * it.
 */
public void setAnonymousUserId (java.lang.String anonymousUserId) ;
public java.lang.String getAnonymousUserId () ;
public void setLastVisited (java.util.Date lastVisited) ;
public java.util.Date getLastVisited () ;
public void setProperties (com.bea.p13n.property.EntityPropertyCache cache) throws com.bea.p13n.usermgmt.profile.TrackedProfileException;
public void setProperty (java.lang.String propertySetName, java.lang.String property, java.io.Serializable value) throws com.bea.p13n.usermgmt.profile.TrackedProfileException;
/**
 * Unlike the two setters, removeProperty and getProperty declare no TrackedProfileException, so
 * their callers need not catch it.
 */
public java.lang.Object removeProperty (java.lang.String propertySetName, java.lang.String property) ;
public java.lang.Object getProperty (java.lang.String propertySetName, java.lang.String property) ;
public com.bea.p13n.property.EntityPropertyCache getAllProperties () ;
/**
 * ejbCreate returns a String, which is the primary key type. ejbFindByPrimaryKey takes that same
 * type.
 */
public java.lang.String ejbCreate (java.lang.String anonymousUserId) throws javax.ejb.CreateException;
/**
 * Must take the same parameters, in the same order, as ejbCreate. The container calls it after
 * that create with identical arguments.
 */
public void ejbPostCreate (java.lang.String anonymousUserId) ;
public java.lang.Object ejbFindByPrimaryKey(java.lang.String pk) throws javax.ejb.FinderException;
public java.lang.String toString() ;
/**
 * The __WL_ methods are for the container's persistence code, not for clients; each takes a JDBC
 * ResultSet and a row index.
 */
public java.lang.Object __WL_getPKFromRSInstance(java.sql.ResultSet rsTemp, java.lang.Integer rowIndex, java.lang.ClassLoader cl) throws java.sql.SQLException, java.lang.Exception;
public void __WL_loadGroup0FromRS(java.sql.ResultSet rsTemp, java.lang.Integer rowIndex, java.lang.Object pkTemp, com.bea.p13n.usermgmt.profile.internal.TrackedAnonymous_u6fdii_Intf newBean) throws java.sql.SQLException, java.lang.Exception;
public boolean __WL_beanIsLoaded() ;
public boolean __WL_exists(java.lang.Object __WL_pk) ;
}
