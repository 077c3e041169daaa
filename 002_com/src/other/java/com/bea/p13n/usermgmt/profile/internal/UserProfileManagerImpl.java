package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.security.SecurityPolicy;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.internal.UserManagerSecurityPolicy;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** Implementation class for the user ProfileManager.  Extends ProfileManagerImpl to 
 * provide user-specific support.  This class is a WebLogic session bean 
 * configured as stateless.
 */
public class UserProfileManagerImpl
   extends ProfileManagerImpl
   implements UserManagerConstants
{
   /** Name of the property set type corresponding to a User PropertyMap.
    */
   protected static final String USER_PROPERTY_SET_TYPE = "USER";
   
   /** The JNDI name of the corresponding Group EJB, for getting the successor
    *  property map.
    */
   protected static String GROUP_PROFILE_MANAGER =
      "java:comp/env/ejb/GroupProfileManager";

   /** Cached profile manager of the successor.
    */
   private transient ProfileManager successorProfileManager = null;

   /**
    * The class object is loaded by name and cached in a static field.
    */
   private static final Debug debug = Debug.getInstance(UserProfileManagerImpl.userProfileManagerImplClass == null ? (userProfileManagerImplClass = classForName("com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl")) : UserProfileManagerImpl.userProfileManagerImplClass);

   /*
    * JNDI name for the local or remote home interface of this EJB.
    */
   public static final String USER_JNDI_NAME = "User";

   private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
   private static final UsermgmtExceptionTextFormatter userTextFormatter = new UsermgmtExceptionTextFormatter();

   /** The user's property set used by this implementation is described by the constant
    * USER_PROPERTY_SET_TYPE.
    * @return String - the user's type of property set
    */
   protected String getPropertySetType()
   {
      return USER_PROPERTY_SET_TYPE;
   }

   /** JNDI Name of the Profile Manager bean corresponding to this ProfileManagerImpl.
    * @return String for the JNDI name.
    */
   public String getJndiName()
   {
      return USER_JNDI_NAME;
   }

   /** Gets the profile manager for obtaining properties/property maps of
    * this user's successor. A successor to a user should be his
    * immediate group. A user's successor's profile manager is therefore the
    * GroupProfileManager.
    * @return ProfileManager
    * @throws RemoteException if we could not find this Group's ProfileManager.
    */
   protected ProfileManager getSuccessorProfileManager()
      throws RemoteException
   {
      // Created once per bean instance and reused; the field is transient, so it is not carried
      // across serialization.
      if( successorProfileManager == null )
      {
         Context ctx = null;
         try
         {
            ctx = new InitialContext();
            
            // Narrowing is needed because the lookup may return a remote stub, not a plain Java
            // object.
            ProfileManagerHome profileManagerHome = (ProfileManagerHome)
               PortableRemoteObject.narrow
               ( ctx.lookup(GROUP_PROFILE_MANAGER), 
                  profileManagerHomeClass == null ? (profileManagerHomeClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManagerHome")) : profileManagerHomeClass );
            
            // Create the group profile manager used as the successor
            successorProfileManager = profileManagerHome.create();
         }
         catch( NamingException ne )
         {
            // Naming and creation failures are both reported as ProfileSystemException.
            throw new ProfileSystemException( textFormatter.errorGettingSuccessorProfileManager( ), ne );
         }
         catch( CreateException e )
         {
            throw new ProfileSystemException( textFormatter.errorGettingSuccessorProfileManager( ), e );
         }
      }
      return successorProfileManager;
   }

   /** Determines whether the proposed modification to this user's profile 
    * should be allowed by checking security role membership of the caller.
    
    * @param profileName -  username of the user being modified
    * @throws SecurityException if access is denied
    */
   
   protected void authorizeModification(String profileName)
   {
      // Either role is enough; the policy gets the list and the profile name, so it can also
      // consider the user being modified.
      List allowedRoles = new ArrayList(2);
      allowedRoles.add( "DelegatedAdminRole" );
      allowedRoles.add( "SystemAdminRole" );
      SecurityPolicy policy =
	      new UserManagerSecurityPolicy( getSessionContext(), profileName, allowedRoles );
      if(!policy.checkAccess() )
	    {
	      // The message names both roles, matching the list passed to the policy.
	      throw new SecurityException( userTextFormatter.notAuthorizedForUserModification( "DelegatedAdminRole||SystemAdminRole" ) );
	    }
   }

   static Class userProfileManagerImplClass;
   static Class profileManagerHomeClass;

   static Class classForName(String className) {
       try {
           return Class.forName(className);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }


}
