package com.bea.p13n.security.management.rolemapper.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.authorization.RoleReaderMBean;

/**
 * A class for reading the roles of a specific role provider in WebLogic Server.
 */
public class RoleProvider
{
  /**
   * Debug flag
   */
  private static final Debug  debug =Debug.getInstance (RoleProvider.class);

  /**
   * Static and shared by all instances, so the license is checked at most once per class loader;
   * the flag is not synchronized, so concurrent first calls may each check.
   */
  private static boolean checkedLicense = false;
  private final static UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();

  /**
   * The name of the  provider
   */
  private String providerDisplayName;

  /**
   * The version of the  provider
   */
  private String providerVersion;

  /**
   * The Provider MBean
   */
  private RoleReaderMBean roleReaderMBean;


  /**
   * Constructor for local role provider management
   */
  public RoleProvider () {
      if(!checkedLicense) {
          LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
          checkedLicense = true;
      }
  }


  /**
   * Constructor for provider when already
   * known.
   *
   * @param adminMBean the MBean of the provider
   */
  public RoleProvider (RoleMapperMBean adminMBean) {
      if(!checkedLicense) {
          LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
          checkedLicense = true;
      }

    // Calls go through a proxy that runs them as the kernel identity.
    roleReaderMBean = RoleProviderProxy.getProxy (adminMBean);
    providerDisplayName = adminMBean.getName();
    providerVersion = adminMBean.getVersion();
  }

  /**
   * Constructor for provider to be looked up by name
   *
   * @param atnProviderDisplayName the display name of the provider
   * @param atnProviderVersion the version of the provider
   */
  public RoleProvider(String atnProviderDisplayName, String atnProviderVersion)
  {
      if(!checkedLicense) {
          LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
          checkedLicense = true;
      }

      // A null MBean makes getAtnProviderMBean look the provider up by display name on every call.
      roleReaderMBean = null;
      providerDisplayName = atnProviderDisplayName;
      providerVersion = atnProviderVersion;
  }

  /**
   * Helper method to get the RoleReaderMBean for the provider.
   * Returns the held MBean if there is one, otherwise the provider is
   * looked up by its display name.
   * @return the RoleReaderMBean
   */
  private RoleReaderMBean getAtnProviderMBean()  {
    // The lookup uses only the display name; the stored version is not used to choose the
    // provider.
    return roleReaderMBean != null?
      roleReaderMBean :
      RoleProviderProxy.getProxy (RoleSecurityMgmtHelper.findProviderByName (providerDisplayName).getProviderMBean());
  }

  /**
   * Method for determining whether a role exists for the specified resource.
   * @param resourceId - string representation of the specified resource ID to interrogate
   * @param roleName the name of the role to check for.
   * @return boolean true if role exists for the resource, false if it doesn't
   */
  public boolean roleExists(String resourceId, String roleName)
  {
    return getAtnProviderMBean().roleExists(resourceId, roleName);
  }


  /**
   * List the flat, non hierarchical roles for a resource
   * @param resourceId - string representation of the specified resource ID to interrogate
   * @return array of roles defined for the resource
   */
  public String[] listRolesForResource(String resourceId)
  {
    return getAtnProviderMBean().listRolesForResource(resourceId);
  }

}
