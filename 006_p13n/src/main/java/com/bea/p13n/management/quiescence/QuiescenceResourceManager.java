package com.bea.p13n.management.quiescence;

import com.bea.p13n.entitlements.resource.P13nResource;

/**
 * The resource manager used to manage access to quiescent resources.
 * <p>
 * Note: This manager does not analyze the application's parameters. In some instances,
 * two requests may access the same application information, but the quiescent
 * resource check will fail due to differing parameters (i.e. the resource identifiers
 * used) in the request. It is the job of the developer as these requests traverse
 * the application to ensure the processing path passes the resource checks. 
 * <p>
 * A quiescent resource identifier cannot contain spaces or tabs; they are changed
 * to underscores.
 *
 */
public interface QuiescenceResourceManager {

  // static constants for the supported categories
  public static final String APPLICATION_CATEGORY = "APPLICATION_CATEGORY";
  /**
   * These categories are passed to QuiescenceManageableResource to group management resources;
   * APPLICATION_CATEGORY is used for the root.
   */
  public static final String WEB_APPLICATION_CATEGORY = "WEB_APPLICATION_CATEGORY";
  public static final String SECURITY_CATEGORY = "SECURITY_CATEGORY";
  public static final String P13N_CATEGORY = "P13N_CATEGORY";
  public static final String PORTAL_CATEGORY = "PORTAL_CATEGORY";
  public static final String COMMERCE_CATEGORY = "COMMERCE_CATEGORY";
  public static final String CONTENT_CATEGORY = "CONTENT_CATEGORY";


  /**
   * Creates the root resource for this application.
   * @return QuiescenceResource
   */
  public QuiescenceResource createRootRuntimeResourceIdentifier();


  /**
   * Creates a resource based on a web application name, 
   * resource name and capability.  Any of these
   * fields can be empty or null.
   * @param webAppName Must be null or a valid string.
   * @param resourceId May be null or empty.
   * @param capability Must be null or a valid string.
   * @return QuiescenceResource
   */
  public QuiescenceResource createRuntimeResourceIdentifier(String webAppName,
                                                            String resourceId,
                                                            String capability);


  /**
   * Creates a resource based on a resource name and capability. Any of these
   * fields can be empty or null.
   * @param resourceId May be null or empty.
   * @param capability May be  null or empty.
   * @return QuiescenceResource
   */
  public QuiescenceResource createRuntimeResourceIdentifier(String resourceId,
                                                            String capability);

  /**
   * Creates a resource for the P13n package given a resource. Returns null
   * if p13nResource is null.
   * @param p13nResource
   * @return QuiescenceResource Null if no resource object passed in.
   */
  public QuiescenceResource createRuntimeResourceIdentifier(
      P13nResource p13nResource);

  /**
   * Creates a management resource.
   * @param parent The parent resource for the new resource, null if the parent
   *               is the "root resource".
   * @param category The category in which the resource belongs.
   * @param displayName User-friendly name for resource, does not strictly needed but
   *                    required if management console (or a new quiescence UI) is used.
   * @param webAppName The application name of the URI. Can be null or empty string.
   * @param resourceId The resource ID of the URI. Can be null or empty string.
   * @param capability The capability of the URI. Can be null or empty string.
   * @return The resource identifier.
   */
  public QuiescenceManageableResource createManagementResourceIdentifier(
      QuiescenceManageableResource parent,
      String category,
      String displayName,
      String webAppName,
      String resourceId,
      String capability);


  /**
   * A convenience method to create a management resource.  The semantics of all
   * parameters are the same as in {@linkplain 
   * QuiescenceResourceManager#createManagementResourceIdentifier(
   *     QuiescenceManageableResource, String, String, String, String, String)}
   * @param parent See {@link 
   *                 QuiescenceResourceManager#createManagementResourceIdentifier(
   *                             QuiescenceManageableResource, String, String, String, String, String)}
   * @param category See {@link 
   *                     QuiescenceResourceManager#createManagementResourceIdentifier(
   *                             QuiescenceManageableResource, String, String, String, String, String)}
   * @param displayName See {@link 
   *                        QuiescenceResourceManager#createManagementResourceIdentifier(
   *                             QuiescenceManageableResource, String, String, String, String, String)}
   * @param resourceId See {@link 
   *                        QuiescenceResourceManager#createManagementResourceIdentifier(
   *                             QuiescenceManageableResource, String, String, String, String, String)}
   * @param capability See {@link 
   *                        QuiescenceResourceManager#createManagementResourceIdentifier(
   *                             QuiescenceManageableResource, String, String, String, String, String)}
   * @return See {@link 
   *         QuiescenceResourceManager#createManagementResourceIdentifier(
   *                             QuiescenceManageableResource, String, String, String, String, String)}
   */
  public QuiescenceManageableResource createManagementResourceIdentifier(
      QuiescenceManageableResource parent,
      String category,
      String displayName,
      String resourceId,
      String capability);

  /**
   * Creates the root resource for this application.
   * @param appName The descriptive / display name for this application.
   * @return QuiescenceManageableResource
   */
  public QuiescenceManageableResource createRootManagementResourceIdentifier(String appName);


}
