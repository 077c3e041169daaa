/*
 * Declares the calls a container-managed bean must offer for entity properties: reading, setting
 * and removing values found through a PropertyLocator plus string keys; mapping two strings to a
 * long id, and a long id back to a locator or home name; writing and reading Java objects at JDBC
 * parameter and column indexes; and the session bean lifecycle callbacks. Only signatures appear
 * here, so every behaviour and any required call order belong to the implementing bean.
 */
package com.bea.p13n.property.internal;

public interface EntityPropertyManager_pmrkio_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
   {
   
   /**
    * Unlike getUniqueId, which only signals a missing entity, this call reports a failed creation
    * through its own checked exception.
    */
   public  long createUniqueId( String param0 , String param1 )
      throws com.bea.p13n.property.ConfigurableEntityCreateException  ;

   /**
    * The int is the ResultSet column to read, and declaring ClassNotFoundException shows the value
    * comes back as a Java object; serialize below is the writing side.
    */
   public  java.lang.Object deserialize( java.sql.ResultSet param0 , int param1 )
      throws java.sql.SQLException , java.io.IOException , java.lang.ClassNotFoundException  ;

   public  void ejbActivate()
      throws javax.ejb.EJBException  ;

   public  void ejbCreate()
      throws javax.ejb.CreateException  ;

   public  void ejbPassivate()
      throws javax.ejb.EJBException  ;

   public  void ejbRemove()
      throws javax.ejb.EJBException  ;

   public  java.lang.String[] getDynamicProperties( com.bea.p13n.property.PropertyLocator param0 , String param1 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   /**
    * The only lookup here that declares no checked exception.
    */
   public  java.lang.String[] getEntityNames( String param0 )  ;

   public  java.lang.String getHomeName( long param0 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  com.bea.p13n.property.EntityPropertyCache getProperties( com.bea.p13n.property.PropertyLocator param0 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  java.lang.Object getProperty( com.bea.p13n.property.PropertyLocator param0 , String param1 , String param2 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  com.bea.p13n.property.PropertyLocator getPropertyLocator( long param0 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  long getUniqueId( String param0 , String param1 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  void removeEntity( com.bea.p13n.property.PropertyLocator param0 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  void removeProperties( com.bea.p13n.property.PropertyLocator param0 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  java.lang.Object removeProperty( com.bea.p13n.property.PropertyLocator param0 , String param1 , String param2 )
      throws com.bea.p13n.property.EntityNotFoundException  ;

   public  void serialize( java.sql.PreparedStatement param0 , int param1 , java.io.Serializable param2 )
      throws java.sql.SQLException , java.io.IOException  ;

   /**
    * Only setProperty can reject a value with PropertyValidationException; the other locator-based
    * calls report just a missing entity.
    */
   public  void setProperty( com.bea.p13n.property.PropertyLocator param0 , String param1 , String param2 , java.lang.Object param3 )
      throws com.bea.p13n.property.PropertyValidationException , com.bea.p13n.property.EntityNotFoundException  ;

   public  void setSessionContext( javax.ejb.SessionContext param0 )
      throws javax.ejb.EJBException  ;

   }
