package com.bea.p13n.security.management.authorization;

import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.SecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

import weblogic.management.security.authorization.AuthorizerMBean;

/**
 * Static facade over SecurityMgmtHelper for authorization providers; each method delegates to one
 * call with no caching or extra checks.
 */
public class AuthorizationSecurityMgmtHelper {

  private static Debug debug = Debug.getInstance(AuthorizationSecurityMgmtHelper.class);

  /**
   * Gets the AuthorizerDescription objects of the authorization providers.
   * @return a List of AuthorizerDescription objects
   */
  public static List<AuthorizerDescription> getProviders() throws ProviderMgmtException {
    return SecurityMgmtHelper.getAuthorizationProviders();
  }

  /**
   * Gets the <code>AuthorizerMBean</code> for all of the authorization providers
   * @return an array of authorization providers
   */
  public static AuthorizerMBean[] getAllProviders() {
    return SecurityMgmtHelper.getAllAuthorizationProviders();
  }

  /**
   * Gets an AuthorizerDescription for the default Authorizer in the WebLogic realm
   * @return the default Authorizer for the WebLogic Realm
   */
  public static AuthorizerDescription getDefaultProvider() throws ProviderMgmtException {
    return SecurityMgmtHelper.getDefaultAuthorizationProvider();
  }

  /**
   * Gets the <code>AuthorizerDescription</code> with given displayName.
   * @param aDisplayName name of the matching Authorization provider
   * @return the matching Authorizer
   */
  public static AuthorizerDescription findProviderByName(String aDisplayName) throws ProviderMgmtException {
    return SecurityMgmtHelper.findAuthorizationProviderByName(aDisplayName);
  }

  /**
   * Gets the <code>AuthorizerDescription</code> with given uniqueName
   * @param aUniqueId String the unique name of the provider to be retrieved
   * @return the matching AuthorizerDescription
   */
  public static AuthorizerDescription findProviderByUniqueName(String aUniqueId)
      throws ProviderMgmtException {
    return SecurityMgmtHelper.findAuthorizationProviderByUniqueName(aUniqueId);
  }

  /**
   * Returns the unique name for a provider with the given displayName and version
   * @param aDisplayName the Display Name of the Provider
   * @param aVersion the Version of the Provider
   * @return the unique name
   */
  public static String getProviderUniqueName(String aDisplayName, String aVersion) {
    // The result depends only on the display name and version, so equal pairs give equal unique
    // names.
    return SecurityMgmtHelper.getProviderUniqueName(aDisplayName, aVersion);
  }

  /**
   * Indicates if the authorization provider manager supports multiple authorization providers.
   *
   * @return true/false indicator
   */
  public static boolean isMultiAuthorizersMode() {
    // Reported by SecurityMgmtHelper on each call and not held here.
    return SecurityMgmtHelper.isMultiAuthorizersMode();
  }
}
