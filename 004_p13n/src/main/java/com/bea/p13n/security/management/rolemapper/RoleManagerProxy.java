package com.bea.p13n.security.management.rolemapper;

import com.bea.p13n.security.management.rolemapper.internal.RoleProvider;

/**
 * This class proxies a role provider through a RoleProvider and
 * keeps the unique name of the provider being managed.
 */
public class RoleManagerProxy {
  private RoleProviderDescription roleProviderDescription;
  /**
   * Package-private so classes in this package can reach the role provider directly.
   */
  RoleProvider roleProvider;
  private String uniqueName;


  /**
   * Creates a RoleManagerProxy for the specified provider
   * @param aProviderDescription the RoleProviderDescription the provider to be proxied
   */
   public RoleManagerProxy(RoleProviderDescription aProviderDescription) {
     //Create the RoleProvider
     roleProviderDescription = aProviderDescription;
     // Always holds the provider MBean, unlike the two-argument constructor with cacheAdminMBean
     // false.
     roleProvider = new RoleProvider(aProviderDescription.getProviderMBean());
     uniqueName = RoleSecurityMgmtHelper.getProviderUniqueName(roleProviderDescription.getDisplayName(),
                                                               roleProviderDescription.getVersion());
  }

  /**
   * With cacheAdminMBean false the RoleProvider looks the provider up by display name on every
   * call, so it follows a provider MBean that was replaced at runtime.
   */
  public RoleManagerProxy(RoleProviderDescription aProviderDescription, boolean cacheAdminMBean)
  {
      roleProviderDescription = aProviderDescription;
      //Create the RoleProvider, either holding the MBean or looking it up by name on each use
      if (cacheAdminMBean)
      {
          roleProvider = new RoleProvider(aProviderDescription.getProviderMBean());
      }
      else
      {
          roleProvider = new RoleProvider(aProviderDescription.getDisplayName (),
                                          aProviderDescription.getVersion      ());
      }
      // The unique name is computed once here and never changes for this proxy.
      uniqueName = RoleSecurityMgmtHelper.getProviderUniqueName(roleProviderDescription.getDisplayName(),
                                                                roleProviderDescription.getVersion());
  }

  /**
   * Gets the unique name of the provider being managed
   * @return the unique name of the provider being managed
   */
  public String getUniqueName(){return uniqueName;}

  /**
   * Method for determining whether a role exists for the specified resource.
   * @param resourceId - string representation of the resource ID to interrogate
   * @param roleName the name of the role to check for.
   * @return boolean true if role exists for the resource, false if it doesn't
   */
  public boolean roleExists(String resourceId, String roleName)
  {
      return roleProvider.roleExists(resourceId, roleName);
  }

  /**
   * List the flat, non hierarchical roles for a resource
   * @return array of roles defined for the resource
   */
  public String[] listRolesForResource(String resourceId)
  {
      return roleProvider.listRolesForResource(resourceId);
  }

}
