package com.bea.p13n.security.management.rolemapper.internal;

import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.WebappRoleResource;
import com.bea.p13n.security.management.rolemapper.RoleManagerProxy;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

public class RoleProviderUtilities {

  /**
   * Debug flag
   */
  private static final Debug debug = Debug.getInstance(RoleProviderUtilities.class);

  public static final String GLOBAL_ROLE_ID = "Global Roles";

  public static final String PORTAL_ROLE_ID = "Portal Roles";

  private void RoleProviderUtilities() {
  }

  /**
   * Stops at the first provider that reports the role; providers without a role reader are
   * skipped.
   */
  public static boolean roleExistsAnyProvider(String resourceId, String roleName)
  {
     RoleManagerProxy roleManagerProxy;
     RoleProviderDescription roleProviderDescription;
     List roleProviderDescriptionList;
     ListIterator roleListIterator;

     roleProviderDescriptionList = RoleSecurityMgmtHelper.getProviders();
     roleListIterator = roleProviderDescriptionList.listIterator();
     while(roleListIterator.hasNext())
     {
        roleProviderDescription = (RoleProviderDescription) roleListIterator.next();
        if(roleProviderDescription.isRoleReaderImplemented())
        {
          roleManagerProxy = new RoleManagerProxy(roleProviderDescription);
          if(roleManagerProxy.roleExists(resourceId, roleName))
             return true;
        }
     }
     return false;
  }

  public static List listRolesForResourceAllProviders(String resourceId)
  {
     ArrayList returnArrayList;
     RoleManagerProxy roleManagerProxy;
     RoleProviderDescription roleProviderDescription;
     List roleProviderDescriptionList;
     ListIterator roleListIterator;
     boolean isGlobal;

     returnArrayList = new ArrayList();
     roleProviderDescriptionList = RoleSecurityMgmtHelper.getProviders();
     roleListIterator = roleProviderDescriptionList.listIterator();

     // this flag will be 'true' when calling this method with a null or empty resource ID
     isGlobal = (resourceId == null || resourceId.length() == 0);

     while(roleListIterator.hasNext())
     {
        roleProviderDescription = (RoleProviderDescription) roleListIterator.next();
        if(roleProviderDescription.isRoleReaderImplemented())
        {
          roleManagerProxy = new RoleManagerProxy(roleProviderDescription);
          // Builds a fresh proxy per provider on each call, so MBeans are never shared across
          // calls.
          String[] roleArray = roleManagerProxy.listRolesForResource(resourceId);
          boolean isWLP = roleProviderDescription.isDefaultRoleProvider();
          returnArrayList.add(new RoleDescription(roleProviderDescription.getDescription(), roleArray, isGlobal, isWLP));
        }
     }

     return returnArrayList;
  }

  /**
   * Returns a sorted Map of the Visitor Role Resource, the Global Resource and
   * the WebApp Resource.
   * @param aRequest used to obtain a locale for sorting
   * @param entAppName String the name of the EAR containing this web app
   * @param webAppName String the name of this web app
   * @return a Map of the Visitor Role Resource, the Global Resource and the WebApp Resource
   */
  public static SortedMap getFederatedRoleMap(HttpServletRequest aRequest,
                                              String entAppName,
                                              String webAppName)
  {
    RoleDescription roleDescription;

    //set up the web role names
    List visitorRoles = RoleProviderUtilities.listRolesForResourceAllProviders(RoleProviderUtilities.getVisitorPoolResourceID(entAppName,
                                                                                                                              webAppName));

    //Sort the keys with a collator for the request's locale if there is a request,
    //otherwise use the natural order.
    SortedMap sortedMap;
    // Without a request, keys sort by String natural order, which is case-sensitive.
    if(aRequest != null)
       sortedMap = new TreeMap(Collator.getInstance(aRequest.getLocale()));
    else
       sortedMap = new TreeMap();

    ListIterator listIt;
    listIt = visitorRoles.listIterator();
    while(listIt.hasNext())
    {
      roleDescription = (RoleDescription) listIt.next();
      // Non-WLP roles are keyed by provider name, and WLP roles under PORTAL_ROLE_ID.
      if(!roleDescription.isWLPRole())
        sortedMap.put(roleDescription.getProviderName(), RoleProviderUtilities.arrayToList(roleDescription.getRoleNames()));
      else
        sortedMap.put(RoleProviderUtilities.PORTAL_ROLE_ID, RoleProviderUtilities.arrayToList(roleDescription.getRoleNames()));
    }

    List globalRoles = RoleProviderUtilities.listRolesForResourceAllProviders(RoleProviderUtilities.getGloballResourceID());
    ListIterator listItGlobal = globalRoles.listIterator();
    while(listItGlobal.hasNext())
    {
      roleDescription = (RoleDescription) listItGlobal.next();
      if(!roleDescription.isWLPRole())
      {
               //if this provider was already added, then let's add the rd.getRoles elements.  But, do NOT add
               //duplicate Roles
               String providerName = roleDescription.getProviderName();
               // Merge without duplicates; contains on a list makes this quadratic in the number
               // of roles.
               if(!sortedMap.containsKey(providerName))
                 sortedMap.put(roleDescription.getProviderName(), RoleProviderUtilities.arrayToList(roleDescription.getRoleNames()));
               else
               {
                 //Get the list
                 List roleList = (List) sortedMap.get(providerName);

                 //Add the new roles without duplicating
                 String[] roleArray = roleDescription.getRoleNames();
                 for(int i = 0; i < roleArray.length; i++)
                 {
                   if(!roleList.contains(roleArray[i]))
                     roleList.add(roleArray[i]);
                 }
               }
      }
      else
        sortedMap.put(RoleProviderUtilities.GLOBAL_ROLE_ID, RoleProviderUtilities.arrayToList(roleDescription.getRoleNames()));
    }

    List webAppRoles = RoleProviderUtilities.listRolesForResourceAllProviders(RoleProviderUtilities.getWebAppScopeResourceID(entAppName, webAppName));
    ListIterator webAppIt = webAppRoles.listIterator();
    while(webAppIt.hasNext())
    {
      roleDescription = (RoleDescription) webAppIt.next();
      if(!roleDescription.isWLPRole())
      {
               //if this provider was already added, then let's add the rd.getRoles elements.  But, do NOT add
               //duplicate Roles
               String providerName = roleDescription.getProviderName();
               if(!sortedMap.containsKey(providerName))
                 sortedMap.put(roleDescription.getProviderName(), RoleProviderUtilities.arrayToList(roleDescription.getRoleNames()));
               else
               {
                 //Get the list
                 List roleList = (List) sortedMap.get(providerName);

                 //Add the new roles without duplicating
                 String[] roleArray = roleDescription.getRoleNames();
                 for(int i = 0; i < roleArray.length; i++)
                 {
                   if(!roleList.contains(roleArray[i]))
                     roleList.add(roleArray[i]);
                 }
               }
      }
      else
      {
          // Web-app WLP roles are keyed by provider name, not by a fixed ID, and merge like
          // non-WLP roles.
          String providerName = roleDescription.getProviderName();
          if(!sortedMap.containsKey(providerName))
              sortedMap.put(roleDescription.getProviderName(), RoleProviderUtilities.arrayToList(roleDescription.getRoleNames()));
          else
          {
            //Get the list
            List roleList = (List) sortedMap.get(providerName);

            //Add the new roles without duplicating
            String[] roleArray = roleDescription.getRoleNames();
            for(int i = 0; i < roleArray.length; i++)
            {
              if(!roleList.contains(roleArray[i]))
                roleList.add(roleArray[i]);
            }
          }
       }
    }
    return sortedMap;
  }

  /**
   * The result is a mutable ArrayList, so the merge loops can add to it later.
   */
  private static List arrayToList(String[] aStringArray)
  {
    ArrayList arrayList = new ArrayList();
    for(int i = 0; i< aStringArray.length; i++)
    {
    arrayList.add(aStringArray[i]);
    }
    return arrayList;
  }

  private static String getVisitorPoolResourceID(String entAppName, String webAppName)
  {
    // An empty last segment addresses the pool as a whole.
    HierarchyRoleResource resource = new HierarchyRoleResource(entAppName,
                                                              webAppName,
                                                              "com_bea_p13n_role_policy_pool",
                                                              "");
    return resource.toString();
  }

  private static String getWebAppScopeResourceID(String entAppName, String webAppName)
  {
    WebappRoleResource resource = new WebappRoleResource(entAppName, webAppName, "", "");
    return resource.toString();
  }

  private static String getGloballResourceID()
  {
    GlobalRoleResource resource = new GlobalRoleResource("", "", "", "");
    return resource.toString();
  }

}
