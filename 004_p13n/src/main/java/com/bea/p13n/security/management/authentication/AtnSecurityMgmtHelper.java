/*
 * Lists the realm's authentication providers as AtnProviderDescription objects and checks whether
 * the current caller may administer users and groups. Every provider lookup starts from
 * RealmHelper.getAllProviders() and drops identity asserters and SAML authenticators unless they
 * are realm adapters; the paged getProviders further narrows that list by admin role or
 * delegated-admin policies. Name lookups by display name go through providerCache, while
 * unique-name lookups rebuild the list each time. The validate*CallerRole methods try roles in a
 * fixed order (privileged caller, DA and global roles, application-scoped roles, then "Self") and
 * throw SecurityException only when all of them fail. The reserved, protected and deletable checks
 * compare names against per-provider lists from AtnProviderProperties, ignoring case.
 */
package com.bea.p13n.security.management.authentication;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.internal.RoleAuthorization;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.SortableListPagedResult;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.internal.AtnProviderProperties;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.security.auth.Subject;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.security.WLSPrincipals;
import weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBean;
import weblogic.security.providers.saml.SAMLAuthenticatorMBean;
import weblogic.security.service.ContextHandler;
import weblogic.utils.collections.ConcurrentHashMap;

public class AtnSecurityMgmtHelper {

    
    /**
     * Public key name; the same text is the final part of RESOURCEID_ROOT.
     */
    public static final String ATN_PROVIDER_ID = "atnProviderId";
    
    /**
     * Root of the delegated-admin resource ids for authentication providers, with a tab between
     * the two parts; a policy on exactly this id grants every provider in getProviders(int,
     * P13nContextHandler).
     */
    private static final String RESOURCEID_ROOT = "providers\tatnProviderId";    
    
    private static Debug debug = Debug.getInstance(AtnSecurityMgmtHelper.class);
    private static final UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();
    /**
     * Display name to description; filled only by findProviderByName, and nothing here removes
     * entries, so a cached description stays until a lookup with getCachedMBean false replaces it.
     */
    private static Map<String, AtnProviderDescription> providerCache = new ConcurrentHashMap(4);
    
    /**
     * Builds a new list on each call, so callers may modify it without affecting other calls; the
     * order follows the array from RealmHelper.
     */
    public static List<AtnProviderDescription> getProviders() throws ProviderMgmtException{
        ArrayList<AtnProviderDescription>  atnProviderList =  new ArrayList<AtnProviderDescription>();
        AuthenticationProviderMBean atnMBeans[] = RealmHelper.getAllProviders();
       
        for (int i = 0; i < atnMBeans.length; i++){
            // remove identity asserters                      
            if (atnMBeans[i] instanceof IdentityAsserterMBean
                || atnMBeans[i] instanceof SAMLAuthenticatorMBean){
                // keep only ras providers, i.e., they shouldn't be filtered out   
                if (! (atnMBeans[i] instanceof RealmAdapterAuthenticatorMBean)){
                   // filter out itn as well
                  continue;                
                }                
            }
            AtnProviderDescription atnProviderDescription = new AtnProviderDescription(atnMBeans[i]);
            atnProviderList.add(atnProviderDescription);
        }                
        return atnProviderList;
    }
    
    /**
     * call with enforced security for admin role filterout
     * @param pageSize page size of the result
     * @param ctxHdl context handler used to look up DA policies
     * @return the providers the caller is allowed to administer
     * @throws ProviderMgmtException
     */
    public static SortablePagedResult<AtnProviderDescription> getProviders(int pageSize, P13nContextHandler ctxHdl) throws ProviderMgmtException{    
        // A fresh list, so the remove calls below shrink only this local copy.
        List<AtnProviderDescription> allAtnProviders = getProviders();

        List<AtnProviderDescription> returnList;
        try {
            // Reaching the next line means the check threw nothing; a PolicyMgmtAccessException
            // sends control to the delegated-admin filtering instead.
            SecurityHelper.isAdminRole(null); // pass null to get a plain call
            // this is success, means we're in the admin role -> return everything
            returnList = allAtnProviders;    
        }catch(PolicyMgmtAccessException ignore){    // no admin role
            try{
               // filter through DA roles
               List capableProviders = 
                       DelegationService.getAdminPoliciesOnResourceRoot(RESOURCEID_ROOT, DelegationService.getPolicyRefList(ctxHdl), ctxHdl);           
               if ( capableProviders != null ){
                   returnList = new ArrayList<AtnProviderDescription>();                       
                   for (int i = 0; i < capableProviders.size(); i++){
                       // Each entry is expected to be a String resource id; surrounding whitespace
                       // is trimmed before comparing.
                       String rcId = ((String)capableProviders.get(i)).trim();
                       // A policy on the root itself grants everything; addAll then adds only the
                       // providers not matched yet, because earlier matches were removed, so no
                       // provider appears twice.
                       if (rcId.equals(RESOURCEID_ROOT)){
                          // add all providers
                          returnList.addAll(allAtnProviders);
                          break;
                       }
                       // figure out which atn provider is authorized
                       for(int j = 0; j < allAtnProviders.size(); j++){       
                          // resource ids end with the provider's display name and version
                          if (rcId.endsWith(allAtnProviders.get(j).getDisplayName() + allAtnProviders.get(j).getVersion())){
                             // Removing the match also stops a second policy on the same provider
                             // from adding it again; it is safe inside the loop only because of
                             // the break right after.
                             returnList.add(allAtnProviders.remove(j)); //remove found one for the optimization
                             break;
                          }    
                       }                             
                   }
               } else {
                   // No policies at all means the caller sees an empty page rather than an error.
                   returnList = Collections.emptyList();
               }
            }catch(PolicyRefException e){
                throw new ProviderMgmtException("error getting DA policies on atn providers", e);
            }         
        }
        // Wraps whichever list was chosen into pages of pageSize for sorting by
        // AtnProviderDescription properties.
        return new SortableListPagedResult<AtnProviderDescription>(AtnProviderDescription.class, returnList, pageSize);
    }
    
    
    /**
     * Describes the single provider RealmHelper.getProviderMBean() returns, without the asserter
     * filtering that getProviders applies.
     */
    public  static AtnProviderDescription getDefaultProvider() throws ProviderMgmtException{
       AuthenticationProviderMBean authenticationProviderMBean = RealmHelper.getProviderMBean(); 
                
       AtnProviderDescription atnProviderDescription = new AtnProviderDescription(authenticationProviderMBean);           
       
       return atnProviderDescription;      
    }
    
    /**
     * Defaults to using the cache.
     */
    public static AtnProviderDescription findProviderByName(String aDisplayName) throws ProviderMgmtException {
        return findProviderByName(aDisplayName, true);
    }
    /**
     * With getCachedMBean false the cache is skipped for reading but still updated on a hit; a
     * name that matches no provider returns null and is not cached, so every later lookup for it
     * rescans the realm.
     */
    public  static AtnProviderDescription findProviderByName(String aDisplayName, boolean getCachedMBean) throws ProviderMgmtException{
    	if(getCachedMBean) {
    		if(providerCache.containsKey(aDisplayName)) {
    			return providerCache.get(aDisplayName);
    		}    		
    	}
    	
        List<AtnProviderDescription> atns = getProviders();        
                
        for (AtnProviderDescription desc: atns){
            if( desc.getDisplayName().equals(aDisplayName)){
            	providerCache.put(aDisplayName, desc);
                return desc;
            }
        } 
        return null;
    }
    
    /**
     * Repeats the filter of getProviders but returns the raw MBean, comparing the MBean name with
     * aDisplayName case-sensitively; the first match wins and null means none.
     */
    static AuthenticationProviderMBean findProviderMBeanByName(String aDisplayName) throws ProviderMgmtException {        
        AuthenticationProviderMBean atnMBeans[] = RealmHelper.getAllProviders();
       
        for (int i = 0; i < atnMBeans.length; i++){
            // remove identity asserters
            if (atnMBeans[i] instanceof IdentityAsserterMBean
                || atnMBeans[i] instanceof SAMLAuthenticatorMBean){
                // keep only ras providers, i.e., they shouldn't be filtered out
                if (! (atnMBeans[i] instanceof RealmAdapterAuthenticatorMBean)){
                   // filter out itn as well
                  continue;                
                }                
            }
            if (atnMBeans[i].getName().equals(aDisplayName)){
               return atnMBeans[i];
            }
        } 
        return null;        
    }
    
    /**
     * Recomputes each provider's unique name with getProviderUniqueName and returns the first
     * equal one, or null; no cache is used.
     */
    public static AtnProviderDescription findProviderByUniqueName(String aUniqueId) throws ProviderMgmtException{
        List<AtnProviderDescription> atns = getProviders();  
        
        // sequential matching on display name + version
        for (AtnProviderDescription desc: atns){
            String uniqueId = getProviderUniqueName(desc.getDisplayName(), desc.getVersion());
            if(uniqueId.equals(aUniqueId)){
                return desc;
            }
        } 
        return null;
    }
    
    /**
     * Plain concatenation with no separator, e.g. "SQLAuthenticator" and "2.0" give
     * "SQLAuthenticator2.0"; String.concat throws NullPointerException if aVersion is null.
     */
    public static String getProviderUniqueName(String aDisplayName, String aVersion){
        return aDisplayName.concat(aVersion);
    } 
    
    public static String getDisallowedUserPattern() {
        return regExDisallowedChars();
    }
    
    /**
     * WLS special user names are reserved for every provider; beyond those, a provider's own list
     * is matched ignoring case, and a provider with no list reserves nothing else.
     */
    public static boolean isReservedUserName(String aProviderDescription, String userName) {
        if (userName == null) throw new IllegalArgumentException("null username is not allowed");
        
        // unconditionally check the WLS special user names
        if (WLSPrincipals.isSpecialUsername(userName)){ /* includes <anonymous> */
            return true;
        }
        
        List providerReservedUserNames = AtnProviderProperties.getReservedUserNames(aProviderDescription);
        if (providerReservedUserNames != null) {
            Iterator reservedNamesIter = providerReservedUserNames.iterator();
            String reservedName = null;
            while(reservedNamesIter.hasNext()){
                reservedName = (String)reservedNamesIter.next();
                if (userName.equalsIgnoreCase(reservedName)){
                    return true;
                }
            }
        } // in all other cases it's not reserved
        return false;
    }
    
    /**
     * Unlike the user check, no WLS special group names are consulted here, only the provider's
     * list, compared ignoring case.
     */
    public static boolean isReservedGroupName(String aProviderDescription, String groupName) {
        if (groupName == null) throw new IllegalArgumentException("null groupName is not allowed");
        
        List providerReservedGroupNames = AtnProviderProperties.getReservedGroupNames(aProviderDescription);
        if (providerReservedGroupNames != null) {
            Iterator reservedNamesIter = providerReservedGroupNames.iterator();
            String reservedName = null;
            while(reservedNamesIter.hasNext()){
                reservedName = (String)reservedNamesIter.next();
                if (groupName.equalsIgnoreCase(reservedName)){
                    return true;
                }
            }
        } // in all other cases it's not reserved
        return false;
    }
    
    /**
     * A null list means the provider protects no user names; matching ignores case.
     */
    public static boolean isProtectedUserName(String aProviderDescription, String userName){
        
        List providerProtectedUserNames = AtnProviderProperties.getProtectedUserNames(aProviderDescription);
        if (providerProtectedUserNames != null) {
            Iterator protectedNamesIter = providerProtectedUserNames.iterator();
            String protectedName = null;
            while(protectedNamesIter.hasNext()){
                protectedName = (String)protectedNamesIter.next();
                if (userName.equalsIgnoreCase(protectedName)){
                    return true;
                }
            }
        } // in all other cases it's not protected
        return false;
    }
    
    /**
     * Same rule as isProtectedUserName, applied to the provider's protected group list;
     * isDeletableGroup relies on it.
     */
    public static boolean isProtectedGroupName(String aProviderDescription, String groupName){
        List providerProtectedGroupNames = AtnProviderProperties.getProtectedGroupNames(aProviderDescription);
        if (providerProtectedGroupNames != null) {
            Iterator protectedNamesIter = providerProtectedGroupNames.iterator();
            String protectedName = null;
            while(protectedNamesIter.hasNext()){
                protectedName = (String)protectedNamesIter.next();
                if (groupName.equalsIgnoreCase(protectedName)){
                    return true;
                }
            }
        } // in all other cases it's not protected
        return false;
    }
    
    /**
     * A group cannot be deleted if it is a WLS special group, the administrators group (exact
     * match) or one of the provider's protected groups; anything else is deletable.
     */
    public static boolean isDeletableGroup(String aProviderDescription, String groupName){        
        boolean result = true; // default
        if (WLSPrincipals.isSpecialGroupname(groupName) //includes <anonymous>,Everyone,<no group>
            || WLSPrincipals.getAdministratorsGroupname().equals(groupName) ||
                 isProtectedGroupName(aProviderDescription, groupName)){
           result = false;
        }
        return result;
    }
    
    /**
     * build regular expression for the illegal characters.
     */
    private static String regExDisallowedChars(){
        // Comma-separated list of single characters to forbid in names.
        String DEFAULT_ILLEGAL_CHARS = "*,%";
        String illegalChars = DEFAULT_ILLEGAL_CHARS;

        StringTokenizer tokenizer = new StringTokenizer(illegalChars,",");

        StringBuffer buf = new StringBuffer();
        while (tokenizer.hasMoreTokens()) {
            try {
                String token = tokenizer.nextToken().trim();
                //escape "*".
                if (token.indexOf('*') != -1) {
                    // A bare * would be a regex quantifier, so it is replaced by its escaped form;
                    // other characters are used as written.
                    token = "\\*";
                }
                // Each token becomes one alternative followed by an OR bar, e.g. "*" becomes
                // "(\*)|" and "%" becomes "(%)|".
                String entry = new StringBuffer("(").append(token).toString().concat(")|");
                buf.append(entry);
            }
            catch (NoSuchElementException ignore) {
            }
        }

        // With the defaults the buffer holds "(\*)|(%)|", and dropping the last character leaves
        // the pattern "(\*)|(%)".
        String pattern = buf.toString();

        //trim off the last OR
        return pattern.substring(0, pattern.length () - 1);
    }
    
    /**
     * True only when more than one provider remains after getProviders drops asserters and SAML
     * authenticators.
     */
    public static boolean isMultiAtnProviderMode(){
        List providerList = getProviders();
        return providerList.size() > 1;
    }
    
    /**
     * verify if current caller is authorized to perform an administrative operation over user(s) (user entity type)
     * @param operationType operation type
     * @param targetUserName the target user for this operation
     */
    public static void validateUserCallerRole(String operationType, String targetUserName) {
    	// Passes a null ContextHandler on to the three-argument form.
    	validateUserCallerRole(operationType, targetUserName, null);
    }
    /**
     * verify if current caller is authorized to perform an administrative operation over user(s) (user entity type)
     * @param operationType operation type
     * @param targetUserName the target user for this operation
     * @param contextHandler context handler used for role evaluation, may be null
     */
    public static void validateUserCallerRole(String operationType, String targetUserName, ContextHandler contextHandler) {
        // Privileged callers skip every role check.
        if ( SecurityHelper.isPrivilegedCaller() ){
            // early exit            
            return;
        }
        // The roles allowed for this operation; the literal "Self" among them lets a user act on
        // their own account.
        List allowedRolesList = AtnProviderProperties.getUserMgmtRoles(operationType);
        if(debug.ON) {
            debug.out("\nAllowed DA roles["+allowedRolesList.toString()+"]");
        }
        Map callerRolesMap = getDaAndGlobalRoles(contextHandler);
        boolean autorized = validateCallerRole(allowedRolesList, callerRolesMap);
        if(autorized) {
            return;
        }
        // Tried only when the DA and global roles fail; the exception below reports these
        // application-scoped roles, not the first set.
        callerRolesMap = getAppScopedRoles(contextHandler);
        autorized = validateCallerRole(allowedRolesList, callerRolesMap);
        if(autorized) {
            return;
        }
        // "Self" passes only when targetUserName equals the current user's principal name exactly,
        // case included.
        if(allowedRolesList.contains("Self")) {
        	if(authorizeUserModification(targetUserName)) {
        		return;
        	}
        }
        // failed to authorize
        throw new SecurityException(textFormatter.notAuthorizedForUserOperation(allowedRolesList.toString(), callerRolesMap.toString()));
    }
    
    /**
     * Succeeds on the first allowed role RoleAuthorization finds in the caller's role map; a null
     * allowed list never authorizes.
     */
    private static boolean validateCallerRole(List allowedRolesList, Map callerRolesMap) {
        if(debug.ON) {
            Iterator roleIterator = callerRolesMap.values().iterator();
            List roleList = new java.util.ArrayList();
            while(roleIterator.hasNext()) {
                roleList.add(roleIterator.next());
            }
            debug.out("\nCurrent user roles["+roleList.toString()+"]");
        }        
        if(allowedRolesList != null) {
            ListIterator allowedRolesListIterator = allowedRolesList.listIterator();
            while(allowedRolesListIterator.hasNext()) {
                if(RoleAuthorization.isUserInRole((String)allowedRolesListIterator.next(), callerRolesMap)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * verify if current caller is authorized to perform an administrative operation over group(s) (group entity type)
     * @param operationType operation type
     * @param targetUserName the target user for this operation
     */
    public static void validateGroupCallerRole(String operationType, String targetUserName) {
    	// Passes a null ContextHandler on to the three-argument form.
    	validateGroupCallerRole(operationType, targetUserName, null);
    }
    /**
     * verify if current caller is authorized to perform an administrative operation over group(s) (group entity type)
     * @param operationType operation type
     * @param targetUserName the target user for this operation
     * @param contextHandler context handler used for role evaluation, may be null
     */
    public static void validateGroupCallerRole(String operationType, String targetUserName, ContextHandler contextHandler) {
        if ( SecurityHelper.isPrivilegedCaller() ){
            // early exit            
            return;
        }        
        List allowedRolesList = AtnProviderProperties.getGroupMgmtRoles(operationType);
        if(debug.ON) {
            debug.out("\nAllowed DA roles["+allowedRolesList.toString()+"]");
        }
        Map callerRolesMap = getDaAndGlobalRoles(contextHandler);
        boolean autorized = validateCallerRole(allowedRolesList, callerRolesMap);
        if(autorized) {
            return;
        }
        callerRolesMap = getAppScopedRoles(contextHandler);
        autorized = validateCallerRole(allowedRolesList, callerRolesMap);
        if(autorized) {
            return;
        }
        if(allowedRolesList.contains("Self")) {
        	if(authorizeUserModification(targetUserName)) {
        		return;
        	}
        }
        // failed to authorize
        throw new SecurityException(textFormatter.notAuthorizedForGroupOperation(allowedRolesList.toString(), callerRolesMap.toString()));
    }    
    /**
     * Evaluates the caller's roles on the admin role policy pool of the current enterprise
     * application; the second and fourth resource arguments are empty strings.
     */
    private static Map getDaAndGlobalRoles(ContextHandler contextHandler) {        
        String entAppName = SecurityHelper.getApplicationName();        
        HierarchyRoleResource resource = new HierarchyRoleResource(entAppName,"", "com_bea_p13n_admin_role_policy_pool","");
        Map daMap = RoleAuthorization.getRoles(resource, contextHandler);
        return daMap;
    }
    /**
     * Look only at the roles assigned to the application role policy pool
     * @param contextHandler ContextHandler
     * @return Map 
     */
    private static Map getAppScopedRoles(ContextHandler contextHandler) {        
        String entAppName = SecurityHelper.getApplicationName();        
        P13nResource resource = new HierarchyRoleResource(entAppName,null, "com_bea_p13n_appl_role_policy_pool","");
        Map appMap = RoleAuthorization.getRoles(resource,contextHandler);
        return appMap;
    }
	/**
	 * False whenever either name is null, so a caller without a user principal never passes the
	 * "Self" check.
	 */
	private static boolean authorizeUserModification(String targetUserName) {
		return (getCurrentUserName() != null && targetUserName != null)?
				getCurrentUserName().equals(targetUserName):false;
	}
	/**
	 * Null when no subject is bound to the current thread or it has no user principal.
	 */
	private static String getCurrentUserName() {
		String currentUser = null;
		Subject subject = Authentication.getCurrentSubject();
		if(subject != null) {
			Principal principal = Authentication.getUserPrincipal(subject);
			currentUser = (principal != null)? principal.getName(): null;
		}
		return currentUser;
	}
}
