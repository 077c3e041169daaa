package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.GroupManagerHome;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/** Wrapper class used to funnel calls to the correct ProfileManager.  This
 * class holds a reference to the correct ProfileManager for the identity
 * it wraps.
 * */
public class ProfileWrapperImpl 
   implements ProfileWrapper
{

   /**
    * Appended to the application name to form the JNDI name of the user manager home, e.g. an
    * application named "app" gives "app.BEA_personalization.UserManager".
    */
   private static final String USER_MANAGER = ".BEA_personalization.UserManager";
   private static final String GROUP_MANAGER = ".BEA_personalization.GroupManager";

   /**
    * These three names are resolved once and then shared by every wrapper in the class loader; the
    * first caller's application name fixes the lookup names for all later ones.
    */
   private static String appName = null;
   private static String umRef = null;
   private static String gmRef = null;

   private String primaryName = null;
   private String successorName = null;

   private ProfileIdentity id = null;
   /**
    * Transient, so a deserialized wrapper starts with no manager and looks one up again on first
    * use.
    */
   private transient ProfileManager profileManager = null;

   private static final ProfileExceptionTextFormatter textFormatter = 
      new ProfileExceptionTextFormatter();

//----------------------------------------------------------------
// Constructors
//----------------------------------------------------------------

   /** Constructs the object.  Sets the ProfileIdentity object for this observer.
    * @param id - user/group identity
    * @throws IllegalArgumentException if id is null
    */
   public ProfileWrapperImpl( ProfileIdentity id )
   {
      super();
      // A null identity is refused here so that the later lazy lookups never have to check for it.
      if( id == null )
      {
         throw new IllegalArgumentException( 
            textFormatter.profileWrapperNullIdentity() );
      }
      this.id = id;
   }

   public String toString()
   {
      return super.toString() + "[id=" + id + "]";
   }

   /** Gets the value of a property based on a property set and property name
    * @param propertySet name
    * @param propertyName
    * @return Object that is the value of the property
    * @throws RemoteException
    */
   public Object getProperty( String propertySet, String propertyName ) 
      throws RemoteException, ProfileNotFoundException
   {
      // Reads through the successor taken from the identity, so a user wrapped with a group name
      // inherits that group's values.
      return getProfileManager().getProperty( getPrimaryName(), 
         propertySet, propertyName, getSuccessorName() );
   }

   /** Gets the value of a property based on a property set and property name
    * @param propertySet name
    * @param propertyName
    * @return String that is the value of the property
    * @throws RemoteException
    */
   public String getPropertyAsString( String propertySet, String propertyName )
      throws RemoteException, ProfileNotFoundException
   {
      return getProfileManager().getPropertyAsString( getPrimaryName(), 
         propertySet, propertyName, getSuccessorName() );
   }

   /** Sets the value of a property based on a property set, property name and Object for 
    * the value of the property.
    * @param propertySet set name
    * @param propertyName
    * @param value - object that is the new setting for the property
    * @throws PropertyValidationException
    * @throws RemoteException
    */
   public void setProperty( String propertySet, String propertyName, Object value )
      throws PropertyValidationException, RemoteException, ProfileNotFoundException
   {
      // Writes go only to the primary profile; the successor is never passed on a set or remove.
      getProfileManager().setProperty( getPrimaryName(), propertySet, propertyName, value );
   }

   /** Removes the value of a property based on a property set, property name.
    *  @param propertySet set name
    *  @param propertyName
    *  @throws RemoteException
    *  @return Object - the value of property      
    */
   public Object removeProperty( String propertySet, String propertyName ) throws RemoteException, ProfileNotFoundException
   {
      return getProfileManager().removeProperty( getPrimaryName(), propertySet, propertyName );
   }

   /** Gets the value of a property based on a property set and property name,
    * using the given successor
    * @param propertySet name
    * @param propertyName
    * @param successor  e.g., if getting a user property, then the successor may be a group 
    * @return Object that is the value of the property
    * @throws RemoteException
    */
   public Object getProperty( String propertySet, String propertyName, String successor )
      throws RemoteException, ProfileNotFoundException
   {
      return getProfileManager().getProperty( getPrimaryName(), propertySet, propertyName, successor );
   }

   /** Gets the value of a property based on a property set and property name,
    * using the given successor
    * @param aPropertySet name
    * @param aPropertyName
    * @param successor  e.g., if getting a user property, then the successor may be a group 
    * @return String that is the value of the property
    * @throws RemoteException
    */
   public String getPropertyAsString(String aPropertySet, String aPropertyName,String successor )
      throws RemoteException, ProfileNotFoundException
   {
      return getProfileManager().getPropertyAsString( getPrimaryName(), aPropertySet, aPropertyName,successor );
   }

   /** Gets the successor setting for the profile based off of an inherited property set.
    * @param inheritedPropertySet e.g., personalization, security
    * @throws RemoteException
    */
   public String getSuccessor( String inheritedPropertySet )
      throws RemoteException, ProfileNotFoundException
   {
      return getProfileManager().getSuccessor( getPrimaryName(), inheritedPropertySet );
   }

   /** Removes the successor setting for the profile based off of an inherited property set.
    * @param inheritedPropertySet e.g., personalization, security
    * @throws RemoteException
    */
   public void removeSuccessor( String inheritedPropertySet )
      throws RemoteException, ProfileNotFoundException
   {
      getProfileManager().removeSuccessor(  getPrimaryName(), inheritedPropertySet );
   }

   /** Sets the successor setting for the profile based off of an inherited property set.
    * @param inheritedPropertySet e.g., personalization, security
    * @param successor - succeeding group 
    * @throws RemoteException
    */
   public void setSuccessor( String inheritedPropertySet, String successor ) 
      throws RemoteException, ProfileNotFoundException
   {
      getProfileManager().setSuccessor( getPrimaryName(), inheritedPropertySet,
         successor );
   }

   /** Gets the ProfileIdentity of the observed User/Group
    */
   public ProfileIdentity getProfileIdentity()
   {
      return id;
   }

   /** Attempts to lookup the profile with the primary and secondary identifiers.
    * @throws RemoteException
    * @throws ProfileNotFoundException - thrown if the profile was not found
    * @throws SuccessorNotFoundException - thrown if a successor was specified, but not found
    */
   public void validateProfile() throws RemoteException, ProfileNotFoundException, 
      SuccessorNotFoundException
   {
      // The primary profile is checked first; a missing primary throws ProfileNotFoundException
      // before any successor lookup is made.
      if (getProfileManager().profileExists(getPrimaryName()))
      {
         // Only a user identity that also carries a group name has a successor; group identities
         // skip this check.
         if (getSuccessorName() != null)
         {
            try 
            {
               Context ctx = new InitialContext();
               Object objRef = ctx.lookup(getGroupManagerRef());
               // The home class is loaded once and kept in a static field for later narrowing.
               GroupManagerHome home = (GroupManagerHome) PortableRemoteObject.narrow 
                   ( objRef, 
                     groupManagerHomeClass == null 
                     ? (groupManagerHomeClass = classForName("com.bea.p13n.usermgmt.GroupManagerHome"))
                     : groupManagerHomeClass );
               GroupManager gm = (GroupManager) home.create();
               ProfileManager gpm = (ProfileManager)gm.getGroupProfileManager(getSuccessorName());
               if (!gpm.profileExists(getSuccessorName()))
               {
                  throw new SuccessorNotFoundException(getSuccessorName());
               }
            } catch (NamingException e) {
               // Naming and creation failures are both reported as ProfileSystemException, so
               // callers see one system error type.
               throw new ProfileSystemException(textFormatter.errorGettingProfileManager( ), e);
            } catch (CreateException ce) {
               throw new ProfileSystemException(textFormatter.errorGettingProfileManager( ), ce);
            }
         }
      } else 
      {
         throw new ProfileNotFoundException(getPrimaryName());
      }
   }


   /** Gets the user or groupname for this profile
    * @return the user or groupname for this profile where the username is
    * used as the primary name
    */
   protected String getPrimaryName()
   {
      // Computed once and kept; later changes to the identity are not seen by this wrapper.
      if( primaryName == null )
      {
         // The username wins: when the identity has both names, the primary is the user and the
         // group becomes the successor.
         primaryName = id.getUsername();
         if( primaryName == null )
         {
            primaryName = id.getGroupname();
         }
      }
      return primaryName;
   }

   /** Gets the successor name for this profile
    * @return the groupname for this profile if it is a user profile,
    * otherwise null
    */
   protected String getSuccessorName()
   {
      // For a group identity this stays null and is recomputed on every call, always giving null.
      if( successorName == null )
         if( id.getUsername( ) != null )
            successorName = id.getGroupname();

      return successorName;
   }

   /** Gets the ProfileManager that this observer is using
    * @return ProfileManger
    */
   protected ProfileManager getProfileManager() 
      throws RemoteException
   {
      // The manager is looked up once per wrapper and reused; a user identity gets a user profile
      // manager, any other gets a group one.
      if( profileManager == null )
      {
         try
         {
            if( id.getUsername( ) != null )
            {
               Context ctx = new InitialContext();
               Object objRef = ctx.lookup(getUserManagerRef());
               UserManagerHome home = (UserManagerHome) PortableRemoteObject.narrow 
                   ( objRef,
                     userManagerHomeClass == null 
                     ? (userManagerHomeClass = classForName("com.bea.p13n.usermgmt.UserManagerHome"))
                     : userManagerHomeClass );
               UserManager um = (UserManager) home.create();
               profileManager = um.getUserProfileManager( id.getUsername() );
            } else 
            { 
               Context ctx = new InitialContext();
               Object objRef = ctx.lookup(getGroupManagerRef());
               GroupManagerHome home = (GroupManagerHome) PortableRemoteObject.narrow 
                      ( objRef,
                        groupManagerHomeClass == null 
                        ? (groupManagerHomeClass = classForName("com.bea.p13n.usermgmt.GroupManagerHome"))
                        : groupManagerHomeClass );
               GroupManager gm = (GroupManager) home.create();
               // Reached only when the username is null, so the group name is the profile being
               // wrapped.
               profileManager = gm.getGroupProfileManager( id.getGroupname() );
            }
         }
         catch( NamingException e )
         {
            throw new ProfileSystemException( textFormatter.errorGettingProfileManager( ), e );
         }
         catch( CreateException e )
         {
            throw new ProfileSystemException( textFormatter.errorGettingProfileManager( ), e );
         }
      }
      
      return profileManager;
   }

   protected String getApplicationName()
   {
      // Application name is read once and cached for the life of the class.
      if(null == appName)
      {
         appName = ApplicationHelper.getApplicationName();
      }
      return appName;
   }

   protected String getUserManagerRef()
   {
      if(null == umRef)
      {
         // Built from the application name plus USER_MANAGER, then reused.
         umRef = new StringBuffer().append(getApplicationName()).append(USER_MANAGER).toString();
      }
      return umRef;
   }

   protected String getGroupManagerRef()
   {
      if(null == gmRef)
      {
         gmRef = new StringBuffer().append(getApplicationName()).append(GROUP_MANAGER).toString();
      }
      return gmRef;
   }

   static Class groupManagerHomeClass;
   static Class userManagerHomeClass;

   /**
    * A missing class is turned into an error because these homes must be on the classpath for the
    * wrapper to work at all.
    */
   static Class classForName(String className) {
       try {
           // Class.forName uses the loader of this class.
           return Class.forName(className);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }


}
