package com.bea.p13n.entitlements.management.persistence;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;

/**
 * This provides the CRUD methods for policy reference documents stored
 * for a resource.
 */

public interface EntitlementRefClobPersistence {

  /**
   * Stores a new policy reference document for the resource; the ldap implementation creates a
   * role, so calling this when a document already exists goes to the role store's handling of a
   * duplicate role.
   */
  public void create(String appName, String webAppName, String resourceName, String entRefDocument,
                     P13nContextHandler aContextHandler)
  throws EntitlementRefException;

  public void update(String appName, String webAppName, String resourceName, String xmlDocument,
                     P13nContextHandler aContextHandler)
  throws EntitlementRefException;

  /**
   * Returns the stored document, as the store hands it back.
   */
  public String get(String appName, String webAppName, String resourceName,
                    P13nContextHandler aContextHandler)
  throws EntitlementRefException;

  /**
   * Removes the stored document for the resource named by the three names.
   */
  public void delete(String appName, String webAppName, String resourceName,
                     P13nContextHandler aContextHandler)
  throws EntitlementRefException;

  /**
   * This utility method returns true if a policy reference document
   * is already stored for the resource
   */

  public boolean exists(String appName, String webAppName, String resourceName,
                        P13nContextHandler aContextHandler)
  throws EntitlementRefException;

}
