package com.bea.p13n.entitlements.resource;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.util.debug.Debug;

import weblogic.security.spi.Resource;

/**
 * Keeps its string form and parent in the instance and shares them through the
 * p13nSecurityResourceCache, keyed by the resource itself. The scope from getResourceScope decides
 * the parent chain.
 */
public abstract class P13nCachedResource extends P13nResource {

    private static Debug debug = Debug.getInstance(P13nCachedResource.class.getName());

    protected static final String P13N_SECURITY_RESOURCE_CACHE = "p13nSecurityResourceCache";

    /**
     * Create a new P13nCachedResource with the given security resource,
     * library resource id and initial capability.
     *
     * @param parent  the security resource
     */
    public P13nCachedResource(SecurityResource parent, String aLibraryResourceId, String initCapability) {
        super(parent,aLibraryResourceId,initCapability);
    }

    /**
     * For subclasses that set their fields through init and setSecurityResource.
     */
    public P13nCachedResource() {

    }

    //override P13nResource makeParent to gain the benefit of
    // cache
    public Resource makeParent() {
        // Chains: application to global to none; enterprise to application; web app to enterprise
        // role pool; leaf to global; hierarchy to its parent, else web app or pool. Other scopes
        // yield null.
        Resource myParent = null;

        switch(getResourceScope()) {
          case ResourceScopes.ROOT:
              myParent = null;
              debug.out("myParent resource was/now: global/null");
              break;
          case ResourceScopes.APPLICATION:
              myParent = new GlobalRoleResource("", "", "","");
              debug.out("myParent resource was/now: wlsApplication/global");
              break;
          case ResourceScopes.ENTERPRISE_APPLICATION:
              myParent = new ApplicationResource(getEntAppName());
              debug.out("myParent resource was/now: entApp/wlsApplication");
              break;
          case ResourceScopes.WEB_APPLICATION:
              myParent = new EnterpriseRoleResource(getEntAppName(), "", "com_bea_p13n_appl_role_policy_pool","");
              debug.out("myParent resource was/now: webApp/entApp");
              break;
          case ResourceScopes.LEAF:
              myParent = new GlobalRoleResource("", "", "","");
              debug.out("myParent resource was/now: leaf/global");
              break;
          case ResourceScopes.HIERARCHY: {
              myParent = getParentHierarchyRoleResource();

              if (debug.ON) {
                  String rNow = "webApp";
                  if (myParent != null) {
                      rNow = "hierarchy";
                  }
                  debug.out("myParent resource was/now: hierarchy/",rNow);

              }
              if (myParent == null) {
                  if (getWebAppName()==null || getWebAppName().length()==0)
                  {
                    //A hierarchical node at the root level without a
                    //web application falls back to the enterprise role pool
                    myParent = new EnterpriseRoleResource(getEntAppName(),
                        "", "com_bea_p13n_appl_role_policy_pool", "");
                  }
                  else {
                    myParent = new WebappRoleResource(getEntAppName(),
                        getWebAppName(), "","");
                  }
              }
              break;
          }
          case ResourceScopes.SECURITY: {

            myParent = getParentSecurityResource();

            break;
          }
          case ResourceScopes.LIBRARY: {

            myParent = getParentLibraryResource();

            break;
          }
        }
        debug.out("myParent resource", myParent);
        return myParent;
    }

    // Get the parent hierarchy role resource by stripping off the
    // last name field of the role.
    private HierarchyRoleResource getParentHierarchyRoleResource()
    {
        // Example: name "a\tb\tc" gives parent "a\tb". A name with no tab has no hierarchy parent,
        // and makeParent then falls back to the web app or the enterprise pool.
        int lastIndex = getResourceName().lastIndexOf("\t");
        String newParentResourceID = "";
        HierarchyRoleResource hParent;
        if ( lastIndex < 0)
        {
            // There is no parent
            hParent = null;
        } else {
            newParentResourceID = getResourceName().substring(0,lastIndex);
            hParent = new HierarchyRoleResource(getEntAppName(),
                                                         getWebAppName(),
                                                         newParentResourceID,
                                                         getCapabilityName());

        }
        return hParent;
    }


    // Get the parent security resource, either by dropping the capability
    // or by stripping off the last name field of the resource.
    private P13nResource getParentSecurityResource() {
        String resourceName = getResourceName();
        String capabilityField = "";
        // An empty capability means the previous step already dropped it, so this level restores
        // the initial capability.
        if (getCapabilityName().length() == 0) {
            capabilityField = this.initialCapability;
        }
        String newParentResourceID = resourceName;
        P13nResource hParent;

        // With initial capability "view" the chain alternates: "a\tb"+view, "a\tb"+"", "a"+view,
        // "a"+"", then the enterprise role pool. With no initial capability each step only strips
        // a segment.
        if ((this.initialCapability.length()==0)||(capabilityField.length()>0)) {


            int lastIndex = resourceName.lastIndexOf("\t");
            if (lastIndex >=0 ) {
              newParentResourceID = resourceName.substring(0, lastIndex);
              hParent = new P13nSecurityResource(getEntAppName(), getWebAppName(),
                                                    newParentResourceID, capabilityField);
              // Carries the initial capability to the parent so it can repeat the same
              // alternation.
              hParent.setInitialValues(this.initialCapability,"",Integer.toString(hParent.getResourceScope()));

            } else {
              // There is no parent Use enterprise role
              hParent = new EnterpriseRoleResource(getEntAppName(),
                                                      "",
                                                      "com_bea_p13n_appl_role_policy_pool",
                                                      "");
            }
        } else {

          hParent = new P13nSecurityResource(getEntAppName(), getWebAppName(),
                                                resourceName, capabilityField);
          hParent.setInitialValues(this.initialCapability,"",Integer.toString(hParent.getResourceScope()));
         }

      return hParent;
    }

    // Get the parent library resource, either the same resource without
    // its capability or the library resource itself.
    private P13nResource getParentLibraryResource() {
        String resourceName = getResourceName();
        String capabilityField = "";
        if (getCapabilityName().length() == 0) {
            capabilityField = this.initialCapability;
        }
        if(debug.ON)
          debug.out("\ncurrent resourceName:"+resourceName+
                    "\ninitial capability ["+initialCapability+"] " +
                    "\nnext capability ["+capabilityField+"] "+"\nlibraryResourceId:"+libraryResourceId); 

        P13nResource hParent;

        // A library resource that still has its capability first drops it, keeping its name under
        // library scope. After that the parent is libraryResourceId, with the initial capability
        // restored.
        if ((this.initialCapability.length()!=0)&&(capabilityField.length()<=0)) {


            hParent = new P13nSecurityResource(getEntAppName(), getWebAppName(),
                                                    resourceName, capabilityField,ResourceScopes.LIBRARY);

        }
        else {
          hParent = new P13nSecurityResource(getEntAppName(), getWebAppName(),
              libraryResourceId , capabilityField);

        }
        if (hParent != null) {
          // Passes the initial capability and libraryResourceId on, so later parents still know
          // both.
          hParent.setInitialValues(this.initialCapability,libraryResourceId,Integer.toString(hParent.getResourceScope()));
        }


      return hParent;
    }




    /**
     * Returns the resource string, taken from the resource cache
     * or built and cached on first use.
     */
  public String toString()
  {
      P13nCachedResource entry;

      // cache the resourceID string in this object
      // to avoid cache access when we can.
      if (resStr == null)
      {
          entry = getCachedEntry();
          // An entry cached first by getParentResource may hold no string yet; then this instance
          // builds it and copies it into that entry.
          if ((entry != null) && (entry.resStr != null))
          {
              resStr = entry.resStr;
          }
          else
          {
              StringBuffer buf = new StringBuffer(256);
              writeResourceString(buf);
              resStr = buf.toString();

              // store this resource in the cache, or copy the
              // string into the existing cache entry.
              if (entry == null)
              {
                  // Stores this instance itself, so equal resources later reuse its string and its
                  // parent once set.
                  cacheEntry();
              }
              else
              {
                  entry.resStr = resStr;
              }
          }
      }

      debug.out("p13nResource reporting resourceId:re  ",resStr);
      return resStr;
  }

  /**
   * Returns the parent resource, taken from the resource cache
   * or built and cached on first use.
   *
   * @return the parent resource, or null if there is none
   */
  public Resource getParentResource() {
      P13nCachedResource entry = null;

      if (parent == null)
      {
          // Lookup is keyed by this resource, so reuse depends on its equality and hash.
          entry = getCachedEntry();
          if ((entry != null) && (entry.parent != null))
          {
              parent = entry.parent;
          }
          else
          {
              parent = makeParent();

              if (parent == null)
              {
                  // NO_PARENT records a computed null parent so makeParent is not run again; it is
                  // turned back into null on return.
                  parent = NO_PARENT;
              }

              // if entry isn't in local cache then store entry in
              // local cache hold onto the link to the cache entry
              if (entry == null)
              {
                  cacheEntry();
              }
              else
              {
                  entry.parent = parent;
              }
          }
       }

       return parent != NO_PARENT ? parent : null;
  }

  private P13nCachedResource getCachedEntry()
  {
      Cache resourceCache = CacheFactory.getCache(P13N_SECURITY_RESOURCE_CACHE);
      return (P13nCachedResource) resourceCache.get(this);
  }

  // store this resource in the resource cache, keyed by itself
  private void cacheEntry()
  {
      Cache resourceCache = CacheFactory.getCache(P13N_SECURITY_RESOURCE_CACHE);
      resourceCache.put(this, this);
  }
}
