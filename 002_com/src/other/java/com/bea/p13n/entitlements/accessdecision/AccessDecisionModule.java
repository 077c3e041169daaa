package com.bea.p13n.entitlements.accessdecision;

import com.bea.p13n.entitlements.accessdecision.internal.AccessDecisionRuleManipulator;
import com.bea.p13n.entitlements.accessdecision.internal.JDBCRuleSetRepository;
import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.entitlements.common.RuleSetURIUtil;
import com.bea.p13n.entitlements.resource.EntitlementResource;
import com.bea.p13n.entitlements.resource.EntitlementResourceService;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.rules.advislets.RuleResultClassFilter;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.internal.ContextPool;
import com.bea.p13n.rules.manager.internal.ContextPoolFactory;
import com.bea.p13n.rules.manager.internal.RuleSetArchiveImpl;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.security.auth.Subject;

public class AccessDecisionModule {
    private static ContextPoolFactory contextPoolFactory;
    private static RuleSetRepository ruleSetRepository;
    private static final Debug DEBUG = Debug.getInstance( AccessDecisionModule.class );
    private static RuleResultClassFilter capabilityFilter;
    private static String MY_PROP_FILE = "entitlements-access-decision";
    private static final int DEFAULT_CAPACITY = 16;
    private static int capacity;

    static {
        contextPoolFactory = null;
        ruleSetRepository = null;
        // First, see if the user config the capacity property.  If absent -
        // use the default value.
        try{
          ResourceBundle resourceBundle = ResourceBundle.getBundle(MY_PROP_FILE);
          // The value is trimmed before parsing, so surrounding spaces are accepted; any failure,
          // whether a missing bundle, a missing key or a non-numeric value, falls back to 16.
          capacity = Integer.parseInt(resourceBundle.getString("capacity").trim());
        }catch(Exception e){
          capacity = DEFAULT_CAPACITY;
        }
        // Next, load the relevant JDBC adapted RuleSetRepository.
        try {
           ruleSetRepository = new JDBCRuleSetRepository();
        } catch (EntitlementsException ee) {
           // the repository stays null when this fails
        }
        // Finally, make the object that should actually be used.
        contextPoolFactory =
            new ContextPoolFactory(ruleSetRepository, capacity);

        // construct a filter so that only Capability results of a rule are
        // picked up.
        capabilityFilter = new RuleResultClassFilter(null, 
						   Capability.class);
    }

    /**
     * Returns whether or not an access is allowed according to the definitions
     * requested.
     *
     * @param subject a valid Subject.  This should have already been
     * authenticated by the application.
     * @param applicationName the application name
     * @param resourceName the name of the Portal resource
     * @param partitionKey the partition key for the Portal Resource Hierarchy
     * @param resourceType identifies a valid Portal resource.  @see
     * EntitlementResource
     * @param capabilityName the name of one of the supported capabilities
     * of the Portal resource
     * @param cb a CallbackHandler; not used
     *
     * @return "DENY", "GRANT", "ABSTAIN" or the resource's default permission
     * @exception ApplicationException if thrown by the BRE or if the
     * capability name is invalid
     */
    public String isAccessAllowed(Subject subject, 
				  String applicationName, 
				  String resourceName, 
				  String partitionKey, 
				  String resourceType, 
				  String capabilityName, 
				  CallbackHandler cb) 
	throws ApplicationException, RemoteException 
    {
	EntitlementResource er = null;
	boolean somebodySaidGrant = false, 
	        deny = false, abstain = false, 
	        ruleFound = true;  
	Context context = null;

	// An empty principal set is refused before any resource or rule lookup, so this returns "DENY"
	// even for an unknown resource type or an invalid capability name.
	if (subject.getPrincipals().isEmpty()) {
	    if (DEBUG.ON) {
		DEBUG.out ("No principals in Subject; return DENY.");
	    }
	    return "DENY";
	}

	er = EntitlementResourceService.getInstance()
	    .getResourceGroup(resourceType);
	    
	    // An invalid capability name is rejected before the rule set is looked up, so a bad name
	    // fails even when no rule set exists.
	    if (!er.isCapabilityName(capabilityName)) {
		if (DEBUG.ON) {
		    DEBUG.out("Capability: " 
			      + capabilityName + " name passed is invalid.");  
		}
		throw new EntitlementsException(new EntitlementsExceptionTextFormatter()
		    .invalidCapability(capabilityName, resourceType));
	    } else {
		if (DEBUG.ON) {
		    DEBUG.out("Capability: " 
			      + capabilityName + " name passed is valid.");  
		}
	    }
	    // Else check rule
	    try {					
		    // The pool is looked up by application name and an AD rule set URI built from
		    // application, partition key and resource type; a RuleSetNotFoundException from either
		    // call is treated as "no rule", not as an error.
		    ContextPool contextPool = contextPoolFactory.getContextPool(applicationName, com.bea.p13n.entitlements.common.RuleSetURIUtil.encodeAD
						    (applicationName, partitionKey, resourceType));
		    context = contextPool.reserveContext();
		    
	    } catch (RuleSetNotFoundException rsnfe) {
		    ruleFound = false;
		    if (DEBUG.ON) {
		        DEBUG.out("Rule not found");
		    }
	    } 

	// When the rule set is missing, no context was reserved and no rules run, so the flags stay
	// false and the result is the resource default permission.
	try {
	if (ruleFound) {
	    if (DEBUG.ON) {
		DEBUG.out("Rule found");
	    }

	    // load the Subject w/roles. 
	    Iterator rolesIterator = 
		subject.getPrincipals(Role.class).iterator();

	    while (rolesIterator.hasNext()) {
		context.addObject(rolesIterator.next());
	    }
	    
	    // load the context with the resource name to test
	    context.addObject(resourceName);
		
	    // run the rule
	    context.run();
	    
	    // get only the objects whose class matches our filter.
	    Iterator resultsIterator = context.getObjects(getCapabilityFilter());
	    
	    // get Result Capability
	    while (resultsIterator.hasNext()) {
		Capability nextCapability = (Capability) resultsIterator.next();
		// Matching is an exact, case-sensitive string comparison of capability names; results for
		// other capabilities are skipped.
		if (capabilityName.compareTo(nextCapability.getName()) == 0) {
		    String permission = nextCapability.getValue();
		    
		    // GRANT wins over everything: once any matching Capability grants, the loop stops, so
		    // a DENY seen earlier or later never overrides it.
		    if (permission.compareTo("GRANT") == 0) {
			// there is no point in looking further.
			// Just end the loop and return Grant from this method
			if (DEBUG.ON) {
			    DEBUG.out("SomebodyGrant = True");
			}
			somebodySaidGrant = true;
			break;
		    } else if (permission.compareTo("DENY") == 0) {
			// this is not a GRANT: however, if a later role:permission
			// combination grants a permission, then it can't be denied!
			// so set this value and keep going past the first hit
			deny = true;
			if (DEBUG.ON) {
			    DEBUG.out("deny = True");
			}
		    } else if (permission.compareTo("ABSTAIN") == 0) {
			// same as !deny and !somebodySaidGrant
			if (DEBUG.ON) {
			    DEBUG.out("abstain = True");
			}
			abstain = true;
		    }
		}
	    }
	}

	} finally {
	// Release context
	if (context != null) {
		if(DEBUG.ON){
		  DEBUG.out("releasing context");
		}
	    	context.release();
	}
	}

	// If nothing granted or denied, return the resource's default setting
	// and we're done.
	if (!somebodySaidGrant && !deny) {
	    String defaultCapability = er.getDefaultPermission();
	    if (DEBUG.ON) {
		DEBUG.out("Default capability: " + defaultCapability);
	    }
	    return defaultCapability;
	} else if(somebodySaidGrant){
	    return "GRANT";
	} else if(deny){
	    return "DENY";
	} else if(abstain){
	    return "ABSTAIN";
	}
	return "ABSTAIN";       
    }

    private RuleResultClassFilter getCapabilityFilter() {
	return capabilityFilter;
    }

    private String ruleSetLoad(String appName, String ruleSetURI) 
	throws RuleSetNotFoundException, EntitlementsException, 
	ApplicationException, IllegalArgumentException, RemoteException {
	String retValue=null;
		
	// The version argument 0 is passed through unchanged; the cast assumes the repository returns
	// the rule set as a String of XML.
	retValue = (String) ruleSetRepository.getRuleSet(ruleSetURI, 0/*dont care about version*/);
	return retValue;
    }
    
    private void ruleSetRemove(String appName, String ruleSetURI) 
	throws EntitlementsException, ApplicationException, 
	IllegalArgumentException, UnsupportedOperationException, RemoteException {
	try{
	    ruleSetRepository.removeRuleSet(ruleSetURI);
	}
	catch(RuleSetNotFoundException rsnfe){
	    throw new EntitlementsException(new EntitlementsExceptionTextFormatter()
						     .ruleSetNotFound(ruleSetURI,
									       getClass().getName()));
	}
    }
    
    private void ruleSetStore(String appName,RuleSetArchive archive)
	throws ApplicationException, IllegalArgumentException,
	UnsupportedOperationException, RemoteException {	
	ruleSetRepository.setRuleSet(archive);
    }

    /**
     * Given a partition key, resource type and resource name, return a list
     * of <code>EntitlementDefinition</code> objects that represent the
     * definitions for that entitlement resource.
     *
     * @param newResourceName the resource name to represent that you want to
     * get.
     * @param newPartitionKey the partition key you want to get the data for
     * @param newResourceType the resource type of the resource name you want to
     * retrieve the information for
     * @param newApplicationName the application name
     * @exception RemoteException thrown on remote failure
     * @return a list of <code>EntitlementDefinition</code> objects
     * @exception ApplicationException is thrown if the BRE repositories fail
     */
    public List getEntitlementDefinition(String newResourceName, 
                                         String newPartitionKey, 
                                         String newResourceType, 
                                         String newApplicationName ) 
	   throws ApplicationException, RemoteException {

        List eds = new ArrayList();
        EntitlementResource er = null;
        String ruleSetXml = null;
        EntitlementDefinition defaultEntDef = null;
        boolean rulePresent = true;

        // A missing rule set is not an error here: the result then holds only the default EVERYONE
        // definition.
        try{ 
	    ruleSetXml = ruleSetLoad(newApplicationName, 
				     RuleSetURIUtil.encodeAD(newApplicationName, 
								     newPartitionKey, 
								     newResourceType));
        } catch(RuleSetNotFoundException re){
           rulePresent = false;
        }
        er = EntitlementResourceService.getInstance().getResourceGroup(newResourceType);
        String permission = er.getDefaultPermission();
        List capList = new ArrayList();
        Iterator cit = er.getResourceCapabilitySet().iterator();
        while (cit.hasNext()) {
            String capName = (String) cit.next();
            capList.add(new Capability(capName, permission) );
        }

        // default definition: every capability with the default permission
        // for the EVERYONE role
        defaultEntDef = new EntitlementDefinition(newResourceName, 
			     new Role("EVERYONE"), 
			     capList);
       	try {
       	    if (rulePresent) {
                InputStream xmlStream = new ByteArrayInputStream(ruleSetXml.getBytes("UTF-8"));
                AccessDecisionRuleManipulator adrm = new AccessDecisionRuleManipulator();
                eds = AccessDecisionRuleManipulator.getEntitlementDefinition(xmlStream, newResourceName);
                // The default EVERYONE definition is appended only when the stored rules do not
                // already define that role, so an explicit EVERYONE entry takes precedence.
                if (defaultEntDef != null && isEveryoneRolePresent(eds)==false) {
                    eds.add(defaultEntDef);
                }
            } else if (defaultEntDef != null) {
                eds.add(defaultEntDef);
            }
	} catch(UnsupportedEncodingException uee){
	    // UTF-8 is always supported by the Java platform, so this branch cannot be reached in
	    // practice.
	    throw new IllegalStateException();
	}

        return eds;
    }

    /**
     * Removes the entitlements from the BRE RuleSet repository.  All
     * <code>EntitlementDefinition</code> objects within this partition
     * key, resource type and application name space will be checked against the
     * supplied list and removed (if present).
     *
     * @param newEntitlementDefinitions a List of EntitlementDefinitions to be
     * removed.
     * @param newPartitionKey the partition key for the EntitlementDefinitions
     * to be removed
     * @param newResourceType the resource type for the EntitlementDefinitions
     * to be removed
     * @param newApplicationName the application name
     * @exception RemoteException is thrown by RMI
     * @exception ApplicationException is thrown by the BRE repositories
     * @return the size of the supplied list, or 0 if there is no rule set
     */
    public int removeEntitlementDefinition(List newEntitlementDefinitions, 
					   String newPartitionKey, 
					   String newResourceType, 
					   String newApplicationName)
	throws ApplicationException, RemoteException
    {
        String updatedRuleSetXml = null;
	AccessDecisionRuleManipulator adrm = new AccessDecisionRuleManipulator ();
	// get rule set xml
	String ruleSetURI = com.bea.p13n.entitlements.common.RuleSetURIUtil.encodeAD
                                                                  (newApplicationName, 
								   newPartitionKey, 
								   newResourceType);
	try{
	    String ruleSetXml = ruleSetLoad(newApplicationName, ruleSetURI);
	    // write to a stream  
	    InputStream xmlStream = new ByteArrayInputStream(ruleSetXml.getBytes("UTF-8"));
	    
	    // get content
	    updatedRuleSetXml = AccessDecisionRuleManipulator
		.removeEntitlementDefinition(xmlStream, newEntitlementDefinitions);
	    
	}
	catch(RuleSetNotFoundException re){
	    // With no rule set there is nothing to remove; 0 is returned regardless of the list size.
	    return 0;  // no rule to remove... it just "isnt"
	}
	catch(UnsupportedEncodingException uee){
	    throw new IllegalStateException();
	}
	
	// A null result from the manipulator means the rule set would be empty, so the whole rule set
	// is deleted instead of storing an empty one.
	if(updatedRuleSetXml == null){
	    // nothing left in the rule set, so remove it
	    ruleSetRemove(newApplicationName, ruleSetURI);
	}
	else{
	    // store the updated rule set
	    ruleSetStore (newApplicationName,
			  new RuleSetArchiveImpl(RuleSetURIUtil.encodeAD
						 (newApplicationName, 
						  newPartitionKey, 
						  newResourceType),
						 updatedRuleSetXml));
			  
	}
	// The count is the size of the supplied list, not the number of definitions actually found and
	// removed.
	return newEntitlementDefinitions.size();
    }
        
    /**
     * Given a List of EntitlementDefinition objects, update or add them to
     * the rule set repository.
     *
     * @param newEntitlementDefinitions a List of EntitlementDefinitions to be
     * added or updated.
     * @param newPartitionKey the partition key for the EntitlementDefinitions
     * to be added or updated.
     * @param newResourceType the resource type for the EntitlementDefinitions
     * to be added or updated.
     * @param newApplicationName the application name
     * @exception RemoteException is thrown by RMI
     * @exception ApplicationException is thrown by the BRE repositories or if
     * a capability name is invalid
     * @return the size of the supplied list, or -1 if no rule set was produced
     */
    public int setEntitlementDefinition(List newEntitlementDefinitions, 
		  String newPartitionKey, 
		  String newResourceType, 
		  String newApplicationName)
	throws ApplicationException, RemoteException
    {
        String updatedRuleSetXml = null;
	AccessDecisionRuleManipulator adrm = new AccessDecisionRuleManipulator ();
        EntitlementResource er = null;
		
        er = EntitlementResourceService.getInstance()
            .getResourceGroup(newResourceType);  
        // Every capability of every definition is validated before anything is loaded or stored,
        // so one invalid name aborts the whole update with nothing written.
        for(ListIterator it = newEntitlementDefinitions.listIterator();
            it.hasNext(); ){
            EntitlementDefinition ed = (EntitlementDefinition) it.next();
            for(Iterator cit = ed.getCapabilities().iterator();
                cit.hasNext(); ){
                Capability cap = (Capability) cit.next();
                String capName = cap.getName();
                if(!er.isCapabilityName(capName)){
                    throw new EntitlementsException(new EntitlementsExceptionTextFormatter()
						    .invalidCapability(capName, 
								       newResourceType));
                }
            }
        }
	// get rule set xml       
	try{
	    String ruleSetXml = ruleSetLoad(newApplicationName, 
				     com.bea.p13n.entitlements.common.RuleSetURIUtil.encodeAD
				     (newApplicationName, 
				      newPartitionKey, 
				      newResourceType));
	    // This only logs; a null rule set would then fail with a NullPointerException on getBytes
	    // below.
	    if(ruleSetXml == null && DEBUG.ON) {
		DEBUG.out ("AccessDEcisionModule:: setEntitlementDefinition: ruleSetLoad returned a "+ ruleSetXml);
	    }
	    // write to a stream  
	    InputStream xmlStream = new ByteArrayInputStream(ruleSetXml.getBytes("UTF-8"));
	    // get content
	    updatedRuleSetXml = adrm.setEntitlementDefinition(xmlStream, 
							      newEntitlementDefinitions);	    	
	}
	catch(RuleSetNotFoundException re){
	    // no rule set yet; build a new one from a null rule set.
	    updatedRuleSetXml = adrm.setEntitlementDefinition((InputStream) null,
							       newEntitlementDefinitions);	    
	}
	catch(UnsupportedEncodingException uee){
	    throw new IllegalStateException();
	}
	
	// this shouldn't really happen unless the method (above) returns something
	// bogus
	if(updatedRuleSetXml == null) return -1;

	// store the updated rule set
	if(DEBUG.ON) {
	    DEBUG.out("Rule String: \n" + updatedRuleSetXml);
	}
	// The whole rule set is replaced by the updated XML under the same URI used to load it.
	ruleSetStore (newApplicationName,
		      new RuleSetArchiveImpl(RuleSetURIUtil.encodeAD
						 (newApplicationName, 
						  newPartitionKey, 
						  newResourceType),
						 updatedRuleSetXml));
    
	// The count is the size of the supplied list, whether each definition was added or updated.
	return newEntitlementDefinitions.size();
    }

    /**
     * Roles are compared by equals against a fresh EVERYONE role; a definition with a null role
     * would throw here.
     */
    private boolean isEveryoneRolePresent(List newList) { 
        boolean flag = false;
    	
        for (Iterator it = newList.iterator(); it.hasNext(); ) {
            EntitlementDefinition ed = (EntitlementDefinition) it.next();
            Role r = ed.getRole();
            if (r.equals(new Role ("EVERYONE"))) {
                flag = true;
                break;
            }
        }
    	
        if (DEBUG.ON) {
            DEBUG.out ("isEveryoneRolePresent: " + flag);
        }
    	    		    		
        return flag;
    }
}
