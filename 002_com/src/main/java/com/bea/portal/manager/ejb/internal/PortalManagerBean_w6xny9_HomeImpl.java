/*
 * Serves as the remote home for the portal manager stateless session bean: the constructor hands
 * the base class the loaded EJB object implementation class, create asks the base class for an
 * instance through the md_ejbCreate descriptor and casts it to PortalManager, and both remove
 * overloads forward to the base class with their matching descriptor. A static initializer checks,
 * when the class loads, that PortalManagerBean has a public no-argument ejbCreate. Classes are
 * resolved by name on first use and cached in static fields.
 */
package com.bea.portal.manager.ejb.internal;

import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.ejb.PortalManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class PortalManagerBean_w6xny9_HomeImpl 
   extends StatelessEJBHome
   implements PortalManagerHome,
              PlatformConstants

{

   // Home Interface-specific MethodDescriptors
  public MethodDescriptor  md_eo_setMutablePortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalPersonalization;
      
  public MethodDescriptor  md_eo_removePortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
      
  public MethodDescriptor  md_eo_getPortal_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
      
  public MethodDescriptor  md_eo_getMutablePortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
      
  public MethodDescriptor  md_eo_getUserPortalState_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifiercom_bea_portal_model_PageIdentifiercom_bea_p13n_entitlements_common_EntitlementRequest;
      
  public MethodDescriptor  md_eo_getPortalPersonalization_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
      
  public MethodDescriptor  md_eo_getGroupPortalMembership_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;
      
  public MethodDescriptor  md_eo_getUserPortalState_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifiercom_bea_portal_model_PageIdentifier;
      

  /**
   * Descriptor passed to the base create call each time a client asks for a new instance.
   */
  public MethodDescriptor md_ejbCreate;
      
  private static Method ejbCreateMethod;
  private static Method postEjbCreateMethod;


   private static Class portalManagerBeanClass = null;

   static {

      try {
         // The empty Class array selects the no-argument overload; getMethod throws
         // NoSuchMethodException unless a public ejbCreate with no parameters is declared or
         // inherited.
         ejbCreateMethod = ( portalManagerBeanClass==null ? 
							portalManagerBeanClass = loadClass("com.bea.portal.manager.ejb.internal.PortalManagerBean")
						:   portalManagerBeanClass ).getMethod( "ejbCreate", 
         new Class[] {

         });
      }
      catch( Exception e ) {
         // Only Exceptions reach this handler; a missing bean class surfaces instead as the
         // NoClassDefFoundError thrown by loadClass.
         throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
      }
   }
   
  public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbRemove_O;

   public PortalManagerBean_w6xny9_HomeImpl() {
      // Once eoImplClass is set, later instances reuse the cached Class instead of calling forName
      // again.
      super( (eoImplClass==null ? eoImplClass = loadClass("com.bea.portal.manager.ejb.internal.PortalManagerBean_w6xny9_EOImpl") : eoImplClass ) );
   }

   public PortalManager create(  ) throws CreateException, RemoteException {
       
      try {
        return 
            ( PortalManager )
          super.create( md_ejbCreate);

      }
      catch( Exception ex0 ) {
         // Remote and create exceptions are rethrown unchanged so callers see the declared types;
         // anything else, such as a ClassCastException from the cast, becomes a CreateException
         // that keeps only its toString text.
         if( ex0 instanceof RemoteException) throw (RemoteException)ex0;
         if( ex0 instanceof CreateException) throw (CreateException)ex0;
         throw new CreateException( "Error while creating bean: " + ex0.toString() );
      }
   }
   public void remove( java.lang.Object key ) throws RemoteException , RemoveException {
         // Removal by primary key uses its own descriptor, distinct from the handle-based overload
         // below.
         super.remove( md_ejbRemove_O, key );
      }
   public void remove( Handle handle ) throws RemoteException , RemoveException {
         super.remove( md_ejbRemove_javax_ejb_Handle, handle );
      }
   static Class eoImplClass = null;

    static Class loadClass( String cname ) {
        try {
           return Class.forName( cname );
        }catch (ClassNotFoundException e) {
            // An unchecked error is used because the static initializer cannot throw a checked
            // ClassNotFoundException.
            throw new NoClassDefFoundError( e.getMessage() );
        }

    }

}
