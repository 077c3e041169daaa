package com.bea.p13n.security.management.authentication.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.util.RegEx;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserPasswordEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.security.authentication.UserRemoverMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
  * Provides access to the functionality of a specific authentication
  * provider for managing users. Updates made using
  * this object will be reflected in the corresponding authentication
  * provider.
*/

public class UserProvider {

    private final static Debug debug = Debug.getInstance(UserProvider.class);

    /**
     * This static flag is shared across instances and is not synchronized, so more than one thread
     * may run the license check before it is set.
     */
    private static boolean checkedLicense = false;
    private P13nContextHandler p13nContextHandler = null;
    private String providerDisplayName;
    private String providerVersion;
   private static final UsermgmtExceptionTextFormatter textFormatter =
            new UsermgmtExceptionTextFormatter();
    private AuthenticationProviderMBean atnProviderMBean;

    public UserProvider() {
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public UserProvider(AuthenticationProviderMBean atnProviderMBean) {

       if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
          }

          // The display name and version come from the MBean that was passed in, not from the
          // proxy that wraps it.
          this.atnProviderMBean = RealmHelper.wrapInProxy(atnProviderMBean);
          this.providerDisplayName = atnProviderMBean.getName();
         this.providerVersion = atnProviderMBean.getVersion();
    }

  public UserProvider(String atnProviderDisplayName, String atnProviderVersion) {

     if (!checkedLicense) {
        LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
        checkedLicense = true;
     }
    // With no MBean held, every operation looks the provider up by display name through
    // getAtnProviderMBean.
    this.atnProviderMBean = null;
    this.providerDisplayName = atnProviderDisplayName;
    this.providerVersion = atnProviderVersion;
  }

    private AuthenticationProviderMBean getAtnProviderMBean(boolean getCachedMBean) {
        // When no MBean is held, findProviderByName is called with getCachedMBean. The public
        // methods first pass true, then retry with false when AdminServerNotRunningException is
        // thrown.
        return this.atnProviderMBean != null ?
                this.atnProviderMBean :
                RealmHelper.wrapInProxy(
                    AtnSecurityMgmtHelper.findProviderByName(this.providerDisplayName, getCachedMBean).getProviderMBean());
    }

    public boolean userExists(String userName) {

        try {
            return userExists(this.getAtnProviderMBean(true), userName);
        } catch (AdminServerNotRunningException nre) {
            return userExists(this.getAtnProviderMBean(false), userName);
        }

    }

    private boolean userExists(AuthenticationProviderMBean atnMBean, String userName) {

        // The caller's role check runs before any provider access. p13nContextHandler stays null
        // until setContextHandler is called.
        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_READ, userName, p13nContextHandler);

        boolean result = false;
        try {
            // The cast assumes the provider supports reading users. If it does not, a
            // ClassCastException propagates.
            result = ((UserReaderMBean)atnMBean).userExists(userName);
        } catch (InvalidParameterException e) {
            // user won't exist if we can't read userName
        }
        return result;
    }


    /**
     * Create a new user with the supplied name, password, and description.
     * @param userName the name for the new user
     * @param password the password for the new user
     * @param description the description for the new user
     * @throws UserAlreadyExistsException if the user name already exists
     * @throws InvalidUsernameException if the user name is null or blank
     *   or a reserved user name
     */
    public void createUser(String userName, String password,
                           String description)
            throws UserAlreadyExistsException, InvalidUsernameException,
            InvalidPasswordException {

        try {
            createUser(this.getAtnProviderMBean(true), userName, password, description);
        } catch (AdminServerNotRunningException nre) {
            createUser(this.getAtnProviderMBean(false), userName, password, description);
        }
    }
    /**
     * Create a new user with the supplied name, password and an empty description.
     * @param userName the name for the new user
     * @param password the password for the new user
     * @throws UserAlreadyExistsException if the user name already exists
     * @throws InvalidUsernameException if the user name is null or blank
     *   or a reserved user name
     */
    public void createUser(String userName, String password)
            throws UserAlreadyExistsException, InvalidUsernameException,
            InvalidPasswordException {

        this.createUser(userName, password, "");
    }

  private void createUser(AuthenticationProviderMBean atnMBean, String userName, String password,
                            String description) throws UserAlreadyExistsException, InvalidUsernameException,
            InvalidPasswordException {

        // The CREATE role is checked with no user name. The name checks that follow run before the
        // provider is touched, so an invalid name never reaches it.
        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_CREATE, null, p13nContextHandler);

        // do not allow creating a user with a blank username
        if (userName == null || userName.length() == 0) {
            throw new InvalidUsernameException(
                    textFormatter.blankUsername());
        }

        // A name that contains any part matching the disallowed pattern is rejected, not only a
        // name that matches it in full.
        if(RegEx.contains( userName, AtnSecurityMgmtHelper.getDisallowedUserPattern())) {
            throw new InvalidUsernameException(textFormatter.invalidUsername());
        }


        // do not allow creating a user with a reserved name
        if (AtnSecurityMgmtHelper.isReservedUserName(this.providerDisplayName, userName)) {
            throw new InvalidUsernameException(
                    textFormatter.reservedUsername(userName));
        }

        // do not allow creating a user with a blank password
        if (password == null || password.length() == 0) {
            throw new InvalidPasswordException(
                    textFormatter.blankPassword());
        }

        try {
            ((UserEditorMBean)atnMBean).
                    createUser(userName, password, description);
            // The creation is logged only after the provider call returns without an exception.
            UsermgmtLogger.userCreatedInProvider(userName, this.providerDisplayName);
        } catch (AlreadyExistsException e) {
            throw new UserAlreadyExistsException(
                    textFormatter.userAlreadyExists(userName));
        } catch (InvalidParameterException e) {
            throw new UserManagementException(e);
        }
    }

    /**
     * Sets the password for the supplied user.
     *
     * @param userName the name of the user
     * @param password the password for the user
     * @throws InvalidPasswordException if the password for the supplied user
     *   is blank
     */
    public void setPassword(String userName, String password)
            throws InvalidPasswordException, ProviderMgmtException {

        try {
            setPassword(this.getAtnProviderMBean(true), userName, password);
        } catch (AdminServerNotRunningException nre) {
            setPassword(this.getAtnProviderMBean(false), userName, password);
        }
    }


   private void setPassword(AuthenticationProviderMBean atnMBean, String userName, String password)
            throws InvalidPasswordException, ProviderMgmtException
    {

        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_UPDATE, userName, p13nContextHandler);
        // Only null and "" are rejected here. A password made only of whitespace is passed on to
        // the provider.
        if (password == null || password.length() == 0) {
            throw new InvalidPasswordException(textFormatter.blankPassword());
        }

        try {
            ((UserPasswordEditorMBean)atnMBean).resetUserPassword(userName, password);
        } catch (NotFoundException e) {
            throw new UserManagementException(textFormatter.userNotFound(userName));
        } catch (InvalidParameterException e) {
             throw new UserManagementException(e);
        }
    }

    /**
     * Removes the supplied user.
     *
     * @param userName the name of the user
     * @throws UserManagementException if the user name is a protected user name
     */
    public void removeUser(String userName)
            throws InvalidUsernameException, ProviderMgmtException {

        try {
            removeUser(this.getAtnProviderMBean(true), userName);
        } catch (AdminServerNotRunningException nre) {
            removeUser(this.getAtnProviderMBean(false), userName);
        }
    }


 private void removeUser(AuthenticationProviderMBean atnMBean, String userName)
            throws InvalidUsernameException, ProviderMgmtException
    {

        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_DELETE, userName, p13nContextHandler);

        // Protected names cannot be deleted. This check happens before the provider is called.
        if (AtnSecurityMgmtHelper.isProtectedUserName(this.providerDisplayName, userName)) {
            throw new UserManagementException(textFormatter.protectedUsername(userName));
        }

        try {
            ((UserRemoverMBean)atnMBean).removeUser(userName);
            // Removing a user that does not exist is a silent no-op, so this method is idempotent.
            UsermgmtLogger.userDeleted(userName);
        } catch (NotFoundException e) {
            // the user does not exist, so there is nothing to remove
        } catch (InvalidParameterException e) {
            throw new UserManagementException(e);
        }
    }

    /**
     * Get the names of the users that match the specified search expression.
     *
     * @param searchExpression the expression to use when searching for users
     * @param limit the maximum number of user names to return
     * @return a list of Strings, each of which is the name of a user
     *   matching the expression passed in, or null if the cursor is invalid
     */
    public List<String> getUserNames(String searchExpression, int limit)  {
        try {
            return getUserNames(this.getAtnProviderMBean(true), searchExpression, limit);
        } catch (AdminServerNotRunningException nre) {
            return getUserNames(this.getAtnProviderMBean(false), searchExpression, limit);
        }
    }


  private List<String> getUserNames(AuthenticationProviderMBean atnMBean, String searchExpression, int limit)
    {

        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_READ, null, p13nContextHandler);

        ArrayList<String> list = null;
        try {
            UserReaderMBean reader = (UserReaderMBean)atnMBean;
            String cursor = null;
            try {
                // If listUsers fails, the error is only printed and cursor stays null.
                // haveCurrent(null) then decides what happens next, which may be an
                // InvalidCursorException that leads to a null return.
                cursor = reader.listUsers(searchExpression, limit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            list = new ArrayList<String>();
            while (reader.haveCurrent(cursor)) {
                try {
                    String name = reader.getCurrentName(cursor);

                    if(name == null || name.length() == 0) {
                        if(debug.ON) {
                            debug.out("encountered null username - not processing : name " + name);
                        }
                    } else {
                        // Null and empty names from the provider are skipped. The limit applies to
                        // what the provider returns, so fewer than limit names may come back.
                        list.add(name);
                    }
                    // If getCurrentName or advance throws, the exception is logged and the loop
                    // stops, so the names read so far are returned.
                    reader.advance(cursor);
                } catch (Exception e) {
                    debug.out("Exception advancing cursor: "+e);
                    UsermgmtLogger.errorReadingFromCursor(e);
                    break;
                }
            }
            reader.close(cursor);
        } catch (InvalidCursorException e) {
            // fall through and return null
        }
        // Returns null only when InvalidCursorException is thrown before list is assigned. After
        // that point, a partly filled list is returned.
        return list;
    }

    //
    // UserEditor-related methods
    //


    public void setUserDescription(String userName, String description) {
        try {
             setUserDescription(this.getAtnProviderMBean(true), userName, description);
        } catch (AdminServerNotRunningException nre) {
             setUserDescription(this.getAtnProviderMBean(false), userName, description);
        }
    }

    private void setUserDescription(AuthenticationProviderMBean atnMBean, String userName, String description)
            throws ProviderMgmtException {

        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_UPDATE, userName, p13nContextHandler);

        // Protected users cannot have their description changed either, not only be deleted.
        if (AtnSecurityMgmtHelper.isProtectedUserName(this.providerDisplayName, userName)) {
            throw new UserManagementException(textFormatter.protectedUsername(userName));
        }

        try {
            ((UserEditorMBean)atnMBean).setUserDescription(userName, description);
            // This logs a user-deleted event even though the description was the only thing
            // changed. A NotFoundException just above is ignored silently.
            UsermgmtLogger.userDeleted(userName);
        } catch (NotFoundException e) {
        } catch (InvalidParameterException e) {
            throw new UserManagementException(e);
        }

    }

    public String getUserDescription(String userName) {
        try {
             return getUserDescription(this.getAtnProviderMBean(true), userName);
        } catch (AdminServerNotRunningException nre) {
             return getUserDescription(this.getAtnProviderMBean(false), userName);
        }
   }
    private String getUserDescription(AuthenticationProviderMBean atnMBean, String userName) {

        AtnSecurityMgmtHelper.validateUserCallerRole(AtnProviderProperties.USER_READ, userName, p13nContextHandler);

        // The initial "" is never returned. Each path either returns the provider's value or
        // throws.
        String result = "";
        try {
            result = ((UserReaderMBean)atnMBean).getUserDescription(userName);
            return result;
        } catch (NotFoundException e) {
            throw new UserManagementException((textFormatter.userNotFound(userName)));
        } catch (InvalidParameterException e) {
            throw new UserManagementException(e);
        }

    }

   /**
     * Sets a P13nContextHandler instance on this class.
     *
     * @param contextHandler the p13nContextHandler to set
     */
    public void setContextHandler(P13nContextHandler contextHandler) {
        // This is not synchronized. Until it is called, role checks receive a null handler.
        p13nContextHandler = contextHandler;
    }
}
