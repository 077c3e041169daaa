package com.bea.p13n.management.quiescence;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.management.ApplicationHelper;

/**
 * The quiescence resource manager used to know about an application's
 * resources.
 *
 */
public class QuiescenceResourceManagerImpl implements QuiescenceResourceManager {


  /**
   * Static but set in the constructor, so every instance shares the value from the most recently
   * built instance.
   */
  protected static String enterpriseApplicationName = null;

  protected QuiescenceResourceManagerImpl() {
    // Uses the non-versioned name to match the rows QuiescencePersistenceImpl reads and writes.
    enterpriseApplicationName =
        ApplicationHelper.getNonVersionedAppName();
  }

  /**
   * Creates the root resource for this application.
   * @return QuiescenceResource
   */
  public QuiescenceResource createRootRuntimeResourceIdentifier() {
    // Null web app, resource and capability all become the wildcard, so this root matches every
    // resource of the application.
    return new QuiescenceResource(enterpriseApplicationName,
                                  null,
                                  null,
                                  null);
  }


  /**
   * Creates a resource based on a web application name, resource name and capability. Any of these
   * fields can be empty or null.
   * @param webAppName Must be null or a valid string.
   * @param resourceId May be null or empty.
   * @param capability Must be null or a valid string.
   * @return QuiescenceResource
   */
  public QuiescenceResource createRuntimeResourceIdentifier(String webAppName,
                                               String resourceId,
                                               String capability) {
    // The enterprise application name always comes from this manager, never from the caller.
    return new QuiescenceResource(enterpriseApplicationName,
                                  webAppName,
                                  resourceId, capability);
  }


  /**
   * Creates a resource based on a resource name and capability. Any of these
   * fields can be empty or null.
   * @param resourceId May be null or empty.
   * @param capability May be  null or empty.
   * @return QuiescenceResource
   */
  public QuiescenceResource createRuntimeResourceIdentifier(String resourceId,
                                                            String capability) {
    // A null web app becomes the wildcard, so this resource matches under any web app.
    return new QuiescenceResource(enterpriseApplicationName,
                                  null,
                                  resourceId, capability);

  }

  /**
   * Creates a resource for the P13n package given a resource. Returns null
   * if p13nResource is null.
   * @param p13nResource
   * @return QuiescenceResource Null if no resource object passed in.
   */
  public QuiescenceResource createRuntimeResourceIdentifier(
      P13nResource p13nResource) {
    // A null input gives null rather than a root resource, so callers must check the result.
    if(p13nResource == null) {
      return null;
    }
    // The P13nResource's own enterprise application, if any, is replaced with this application's
    // name.
    return new QuiescenceResource(enterpriseApplicationName,
                                  p13nResource.getWebAppName(),
                                  p13nResource.getResourceName(),
                                  p13nResource.getCapabilityName());
  }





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
      String capability) {
    // The returned object is what the caller keeps; how the parent records the child is up to
    // QuiescenceManageableResource.
    return new QuiescenceManageableResource(parent,
                                            category,
                                            displayName,
                                            enterpriseApplicationName,
                                            webAppName,
                                            resourceId,
                                            capability);
  }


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
      String capability) {
    // Passing null web app makes these management resources wildcard on web app.
    return createManagementResourceIdentifier(parent,
                                              category,
                                              displayName,
                                              null, resourceId, capability);
  }



  /**
   * Creates the root resource for this application.
   * @param appName The descriptive / display name for this application.
   * @return QuiescenceManageableResource
   */
  public QuiescenceManageableResource createRootManagementResourceIdentifier(String appName) {
    // The display name is only the label; matching uses the enterprise application name.
    return new QuiescenceManageableResource(
        null,
        QuiescenceResourceManager.APPLICATION_CATEGORY,
        appName,
        enterpriseApplicationName, null, null, null);
  }



  /**
   * Developers can subclass to create initial static resource tree.
   * @param appResource
   */
  protected void buildStaticResourceTree(QuiescenceManageableResource appResource) {

    // Goes through the factory rather than this instance, so a different configured resource
    // service is the one that builds the tree.
    QuiescenceResourceManager resMgr = QuiescenceServiceFactory.getResourceService();

    // Security, personalization and portal administration resources
    resMgr.createManagementResourceIdentifier(
        appResource,
        SECURITY_CATEGORY,
        "Authentication Provider Management",
        "providers",
        "Can Use");
    // Return values are discarded; each resource is expected to reach the tree through its parent.
    resMgr.createManagementResourceIdentifier(
        appResource,
        SECURITY_CATEGORY,
        "User and Group Managment",
        "everyone",
        "Can Manage");
    resMgr.createManagementResourceIdentifier(
        appResource,
        P13N_CATEGORY,
        "Campaign Management",
        "campaignTopLevelNodeId",
        "Can Manage");
    resMgr.createManagementResourceIdentifier(
        appResource,
        P13N_CATEGORY,
        "Content Selector Management",
        "selectorTopLevelNodeId",
        "Can Manage");
    resMgr.createManagementResourceIdentifier(
        appResource,
        P13N_CATEGORY,
        "Ad Placeholder Managment",
        "placeholderTopLevelNodeId",
        "Can Manage");
    resMgr.createManagementResourceIdentifier(
        appResource,
        P13N_CATEGORY,
        "User Segment Management",
        "segmentsTopLevelNodeId",
        "Can Manage");
    resMgr.createManagementResourceIdentifier(
        appResource,
        PORTAL_CATEGORY,
        "Portal Management",
        "portalTopLevelNode",
        "Can Manage");
    // The space in "Visitor Roles" becomes an underscore in the resource id used for matching.
    resMgr.createManagementResourceIdentifier(
        appResource,
        PORTAL_CATEGORY,
        "Visitor Roles",
        "Visitor Roles",
        "Can Manage");

    // Content Administration Resources
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_update");
    // Content resources all share id "content" and differ only by capability, so each capability
    // is quiesced separately.
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_create");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_instantiate");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_associate");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_delete");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_publish");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_update");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_create");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_instantiate");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_associate");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_delete");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_publish");
    resMgr.createManagementResourceIdentifier(
            appResource,
            CONTENT_CATEGORY,
            "Content Management",
            "content",
            "can_vis_manage");
  }

}
