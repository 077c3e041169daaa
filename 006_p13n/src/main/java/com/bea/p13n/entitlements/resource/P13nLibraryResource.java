/*
 * Describes a library-scoped resource; a null capability becomes empty, and makeParent builds the
 * parent from the kept library ID.
 */
package com.bea.p13n.entitlements.resource;

public class P13nLibraryResource extends P13nCachedResource implements SecurityResource {

    public P13nLibraryResource(String entAppName, String webAppName, String appResourceID, String capability, String libraryResourceID)
    {
      super(null,libraryResourceID,capability==null?"":capability);
      // init receives the ID's hash plus LIBRARY, so the value varies by library ID, while
      // getResourceScope reports plain LIBRARY.
      init(new String[] { entAppName, webAppName, appResourceID,
          capability==null?"":capability },
                libraryResourceID.hashCode()+ResourceScopes.LIBRARY);

    }
    public final int getResourceScope() {
        return ResourceScopes.LIBRARY;
    }


}
