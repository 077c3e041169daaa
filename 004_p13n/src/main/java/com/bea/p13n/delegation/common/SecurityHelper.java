package com.bea.p13n.delegation.common;

import com.bea.p13n.delegation.resource.DelegatedAdminResource;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.Authentication;

import java.security.AccessController;
import java.util.Map;

import weblogic.management.EncryptionHelper;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.internal.encryption.EncryptionServiceException;
import weblogic.security.service.PrivilegedActions;

public class SecurityHelper {

  private static final String ADMIN_ROLE = "Admin";

  /**
   * Checks whether the subject is an Admin or not.
   * @param aP13nContextHandler the P13nContextHandler
   * @return true if the subject is an Admin , else false
   */
  public static boolean isAdminRole(P13nContextHandler aP13nContextHandler){
    // Global role lookup with empty resource parts; true only when the current subject holds the
    // Admin role there.
    GlobalRoleResource resource = new GlobalRoleResource(com.bea.p13n.entitlements.management.internal.SecurityHelper.getApplicationName(),
                                                         "", "","");
    Map map = Authorization.getRoles(resource, aP13nContextHandler);
    if (Authorization.isUserInRole(ADMIN_ROLE, map))
      return true;
    return false;
  }

  /**
   * Checks whether the subject is an Portal System Delegator Role
   * @param aP13nContextHandler the P13nContextHandler
   * @return true if the subject is an Portal System Delegator Role , else false
   */
  public static boolean isDARootRoleUser(P13nContextHandler aP13nContextHandler) {
    // A resource made of nulls stands for the delegation root; the check looks only for the
    // PortalSystemDelegator role.
    P13nResource daResource = new DelegatedAdminResource(null, null, null);
    Map roles = Authorization.getRoles(daResource, aP13nContextHandler);
    return Authorization.isUserInRole("PortalSystemDelegator", roles);
  }

  /**
   * Creates a new DelegationAdminContextHandler
   * @param ctxHandler the P13nContextHandler
   * @return the DelegationAdminContextHandler
   */
  public static DelegationAdminContextHandler createDelegationAdminContextHandler
                                               (P13nContextHandler ctxHandler){
    // Copies every name and value pair, so the new handler answers the same lookups as the
    // original.
    String[] inpNames = ctxHandler.getNames();
    Object[] inpValues = new Object[inpNames.length];
    for (int i=0; i < inpNames.length; i++)
      inpValues[i] = ctxHandler.getValue(inpNames[i]);
    return new DelegationAdminContextHandler(inpNames, inpValues);
  }

  /**
   * Decrypts the credential for an administrator.
   * @param credential the encrypted credential
   * @return the decrypted string, or null if not permitted or decryption fails
   */
  public static String decryptString(byte[] credential) {
	  String returnStr = null;

	  // Decryption runs only for administrators; everyone else gets null.
	  if(Authentication.isAdministrator(Authentication.getCurrentSubject())) {
		  AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
		  try {
			  // A failed decryption is ignored and also returns null, so a null result does not
			  // tell the caller which case occurred.
			  returnStr = EncryptionHelper.decryptString(credential, kernelId);
		  } catch (EncryptionServiceException ese) { }
	  }
	  return returnStr;
  }
}
