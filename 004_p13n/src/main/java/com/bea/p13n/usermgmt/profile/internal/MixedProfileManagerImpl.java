/*
 * Profile manager for USER-type profiles. It reaches a successor manager by looking up a home in
 * JNDI and calling create, and it lists profiles through a paged list. A profile may be changed by
 * the caller whose principal name equals the profile name, or by a caller in one of the roles read
 * from the AuthorizedRoles environment entry. The successor manager and the role list are each
 * resolved once per instance and then kept in fields.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.ProfileValueCache;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class MixedProfileManagerImpl extends ProfileManagerImpl {
   protected static final String USER_PROPERTY_SET_TYPE = "USER";
   /**
    * Protected, static and not final, so the JNDI name of the successor home can be changed for
    * every instance before its first lookup.
    */
   protected static String CUSTOM_PROFILE_MANAGER = "java:comp/env/ejb/CustomProfileManager";
   /**
    * Transient, so the field is null after deserialization and getSuccessorProfileManager looks
    * the successor up again.
    */
   private transient ProfileManager successorProfileManager = null;
   private static final Debug debug = Debug.getInstance(MixedProfileManagerImpl.class);
   protected static final String USER_JNDI_NAME = "User";
   private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
   private static final UsermgmtExceptionTextFormatter userTextFormatter = new UsermgmtExceptionTextFormatter();

   @Override
   protected String getPropertySetType() {
      return "USER";
   }

   @Override
   public String getJNDIName() {
      return "User";
   }

   public PagedResult<ProfileValueCache> listAllProfiles(int pageSize) throws RemoteException {
      return new PagedProfileList(pageSize, ".BEA_personalization.MixedProfileManager");
   }

   @Override
   protected ProfileManager getSuccessorProfileManager() throws RemoteException {
      // The object found in JNDI goes through PortableRemoteObject.narrow before it is treated as
      // a ProfileManagerHome. Naming and creation failures are wrapped in ProfileSystemException,
      // and the manager is cached only when create succeeds.
      if (this.successorProfileManager == null) {
         try {
            ProfileManagerHome home = (ProfileManagerHome)PortableRemoteObject.narrow(new InitialContext().lookup(CUSTOM_PROFILE_MANAGER), ProfileManagerHome.class);
            this.successorProfileManager = home.create();
         } catch (NamingException ne) {
            throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), ne);
         } catch (CreateException e) {
            throw new ProfileSystemException(textFormatter.errorGettingSuccessorProfileManager(), e);
         }
      }

      return this.successorProfileManager;
   }

   @Override
   protected void authorizeModification(String profileName) {
      // A caller changing their own profile passes without any role check. Any other caller needs
      // one of the allowed roles; they are checked in list order, and the first match returns.
      if (!this.getSessionContext().getCallerPrincipal().getName().equals(profileName)) {
         Iterator i = this.getAllowedRoles().iterator();

         while(i.hasNext()) {
            if (this.getSessionContext().isCallerInRole((String)i.next())) {
               return;
            }
         }

         // The message includes the profile name, the caller's name and the list of allowed roles.
         throw new SecurityException(userTextFormatter.notAuthorizedForUserModification(profileName, this.getSessionContext().getCallerPrincipal().getName(), this.getAllowedRoles().toString()));
      }
   }

   private List allowedRoles = null;

   protected List getAllowedRoles() {
      if (this.allowedRoles == null) {
         try {
            String roleList = (String)JndiHelper.getContext().lookup("java:comp/env/AuthorizedRoles");
            // The regular expression splits on commas and the spaces around them. For example,
            // "admin , editor" gives [admin, editor]. Spaces at the very start or end of the whole
            // string are kept. The resulting list has a fixed size.
            this.allowedRoles = Arrays.asList(roleList.split(" *, *"));
         } catch (NamingException e) {
            debug.out("JNDI Error looking up AuthorizedRoles.  Using default of nothing.", e);
            // When the lookup fails, an empty list is cached, so only self-modification is allowed
            // and the lookup is not tried again for this instance.
            this.allowedRoles = Collections.EMPTY_LIST;
         }
      }

      return this.allowedRoles;
   }
}
