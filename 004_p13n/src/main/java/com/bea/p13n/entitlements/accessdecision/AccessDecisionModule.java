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
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.internal.ContextPool;
import com.bea.p13n.rules.manager.internal.ContextPoolFactory;
import com.bea.p13n.rules.manager.internal.RuleSetArchiveImpl;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.security.auth.Subject;

/**
 * This modeule is responsible for resolving access decisions associated with the 
 * entitlement service.
 * 
 */
public class AccessDecisionModule 
{
  private static ContextPoolFactory contextPoolFactory = null;

  private static RuleSetRepository ruleSetRepository = null;

  private static final Debug DEBUG = Debug.getInstance(AccessDecisionModule.class);

  // Construct a capability filter, used to filter the results of rules evaluation.
  private static RuleResultClassFilter capabilityFilter;
	
  //Property file read in capacity of the contextPooltoservice
  private static String MY_PROP_FILE = "entitlements-access-decision";

  //Default value for the contextPool capacity
  private static final int DEFAULT_CAPACITY = 16;

  //Capacity of the context pool to service
  private static int capacity;
	
  /**
   * Static constructor.
   */
  static {
    // determine the capacity of contextPool to service
    try {
      // Loaded once per class loader; a missing bundle, missing key or non-numeric value all fall
      // back to 16.
      ResourceBundle resourceBundle = ResourceBundle.getBundle(MY_PROP_FILE);
      capacity = Integer.parseInt(resourceBundle.getString("capacity").trim());
    }
    catch (Exception e) {
      //  Ignore and set default
      capacity = DEFAULT_CAPACITY;
    }
	
    // One repository and one pool factory are shared by every instance of this class.
    ruleSetRepository = new JDBCRuleSetRepository();
    contextPoolFactory = new ContextPoolFactory(ruleSetRepository, capacity);
    // Filters rule results down to Capability objects only.
    capabilityFilter = new RuleResultClassFilter(null, Capability.class);
  }

  /**
   * This method is called by the calling application to determine
   * access decisions.
   * 
   * @param subject the subject whose Role principals are evaluated
   * @param applicationName name of the application
   * @param resourceName name of the resource
   * @param partitionKey partition key of the rule set
   * @param resourceType type of the resource
   * @param capabilityName name of the capability for which the access decision
   * is being asked.
   * @param cb callback handler
   *
   * @return the access decision, made on the basis of the rule set, or the
   * resource default if the rule set grants or denies nothing.
   */
  public String isAccessAllowed(Subject subject, String applicationName,
                                 String resourceName, String partitionKey,
                                 String resourceType, String capabilityName,
                                 CallbackHandler cb)
     throws ApplicationException, RemoteException {

    // Initialize the working values:
    EntitlementResource er = null;
    boolean somebodySaidGrant = false;
    boolean deny = false;
    boolean abstain = false;
    boolean ruleFound = true;
    Context context = null;

    // If the subject is empty (not auth'd) return a DENY:
    if (subject.getPrincipals().isEmpty()) {
      if (DEBUG.ON)
        DEBUG.out("No principals in Subject; return DENY.");
      return "DENY";
    }

    // Validate that the capability is one recognized by the resource type:
    er = EntitlementResourceService.getInstance().getResourceGroup(resourceType);
    // An unknown capability name throws rather than being denied, so the caller can tell a bad
    // request from a refusal.
    if (!er.isCapabilityName(capabilityName)) {
      if (DEBUG.ON)
        DEBUG.out("Capability: " +capabilityName+ " name passed is invalid.");
      throw new EntitlementsException(new EntitlementsExceptionTextFormatter().invalidCapability(capabilityName, resourceType));
    }
    if (DEBUG.ON)
      DEBUG.out("Capability: " +capabilityName+ " name passed is valid.");

    // A missing rule set is not an error; the decision then falls through to the resource default.
    try {
      // Fetch the ContextPool for the given application and resource:
      ContextPool contextPool = contextPoolFactory.getContextPool(applicationName,
         RuleSetURIUtil.encodeAD(applicationName, partitionKey, resourceType));

      // Reserve a context from the contextPool:
      context = contextPool.reserveContext();
    }
    catch (RuleSetNotFoundException rsnfe) {
      // context stays null on this path, which the release step below relies on.
      ruleFound = false;
      if (DEBUG.ON)
        DEBUG.out("Rule not found");
    }

    try {
    if (ruleFound) {
      if (DEBUG.ON)
        DEBUG.out("Rule found");

      // Add the Role principals to the working memory of the rules engine:
      Iterator rolesIterator = (subject.getPrincipals(Role.class)).iterator();
      // Only Role principals are placed in working memory; any other principal type is ignored by
      // the rules.
      while (rolesIterator.hasNext()) {
        context.addObject(rolesIterator.next());
      }

      // Add the resource name to the rules engine working set:
      context.addObject(resourceName);

      // Execute all the rules:
      context.run();

      // Get the filtered list of capabilities from the rules engine:
      Iterator resultsIterator = context.getObjects(getCapabilityFilter());

      while (resultsIterator.hasNext()) {
        Capability nextCapability = (Capability) resultsIterator.next();

        // Found a matching capability:
        if (capabilityName.compareTo(nextCapability.getName()) == 0) {

          // Get the permission value for the capability from the rule results:
          String permission = nextCapability.getValue();

          // GRANT wins at once and ends the scan, so a later DENY for the same capability does not
          // count.
          if (permission.compareTo("GRANT") == 0) {
            if (DEBUG.ON)
              DEBUG.out("SomebodyGrant = True");
            somebodySaidGrant = true;
            break;
          }
          else if (permission.compareTo("DENY") == 0) {
            // No break here: the scan continues in case a later result grants.
            deny = true;
            if (DEBUG.ON)
              DEBUG.out("deny = True");
          }
          else if (permission.compareTo("ABSTAIN") == 0) {
            if (DEBUG.ON)
              DEBUG.out("abstain = True");
            abstain = true;
          }
        }
      }//while
    }//if(ruleFound)
    }
    finally {

    // 'context' is null when no rule set was found, so there is nothing to
    // release in that case.
    if (context != null) {
      if (DEBUG.ON)
        DEBUG.out("releasing context");
      context.release();
    }
    }

    // If no valid capability was found in the rule, use the resource default
    if (! somebodySaidGrant && ! deny) {

      String defaultCapability = er.getDefaultPermission();

      if (DEBUG.ON)
        DEBUG.out("Default capability: " +defaultCapability);

      return defaultCapability;
    }

    // If something was found in the rule, make the decision:
    return (somebodySaidGrant) ? "GRANT" :
      (deny) ? "DENY" :
      (abstain) ? "ABSTAIN" :
      "ABSTAIN";
  } //end of isAccessAllowed()	

  /**
   * Get the capability Filter for Filtering result object
   * from the rule execution.
   */
  private RuleResultClassFilter getCapabilityFilter() {
    return capabilityFilter;
  }

  /**
   * A method to load the rule corresponding to the application
   * and resource type passed as arguments
   *
   * @param appName	Name	of	the	application
   * @param ruleSetURI RuleSet name corresponding to resource type.
   *
   * @return String rule file for the given application and resource type.
   */
  private String ruleSetLoad(String appName, String ruleSetURI)
     throws RuleSetNotFoundException, EntitlementsException, 
        ApplicationException, IllegalArgumentException, 
        RemoteException {
    // The 0 passed with the URI goes unchanged to the repository.
    return (String)ruleSetRepository.getRuleSet(ruleSetURI, RuleSetRepository.STRING_FORMAT);
  }

  /**
   * A method to delete the rule file corresponding to given application
   * and resourcetype arguments.
   *
   * @param appName Name	of	the	application
   * @param ruleSetURI      RuleSet name corresponding to resource type.
   */
  private void ruleSetRemove(String appName, String ruleSetURI)
     throws EntitlementsException, ApplicationException,
        IllegalArgumentException, UnsupportedOperationException,
        RemoteException {
    try {
      ruleSetRepository.removeRuleSet(ruleSetURI);
    }
    catch (RuleSetNotFoundException rsnfe) {
      throw new EntitlementsException(new EntitlementsExceptionTextFormatter().ruleSetNotFound(ruleSetURI, this.getClass().getName()));
    }
  }

  /**
   * A method to	store	the	rules	onto	the	repository.
   *
   * @param appName Name	of	the	application
   * @param archive			    RuleSet archive to be stored.
   */
  private void ruleSetStore(String appName, RuleSetArchive archive)
     throws ApplicationException, IllegalArgumentException,
        UnsupportedOperationException, RemoteException {
   ruleSetRepository.setRuleSet(archive);
  }

  /**
   * This method gets the EntitlementDefinition List.
   *
   * @param newResourceName Name of the resource for which an list of entitlement 
   *                          definition		is	sought.
   *
   * @return List List of EntitlementDefinition for the given resource.
   */
  public List getEntitlementDefinition(String newResourceName,
                                        String newPartitionKey,
                                        String newResourceType,
                                        String newApplicationName)
     throws ApplicationException, RemoteException {

    List eds = new ArrayList();
    EntitlementResource er = null;
    String str = null;
    EntitlementDefinition defaultEntDef = null;
    boolean rulePresent = true;

    try {
      // A missing rule set just means that only the default definition is returned.
      str = ruleSetLoad(newApplicationName,
         RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType));
    } catch (RuleSetNotFoundException re) {
      rulePresent = false;
    }

    // Construct the default entitlement definition:
    er = EntitlementResourceService.getInstance().getResourceGroup(newResourceType);
    String permission = er.getDefaultPermission();
    List capList = new ArrayList();
    Iterator cit = er.getResourceCapabilitySet().iterator();

    while (cit.hasNext()) {
      String capName = (String) cit.next();
      capList.add(new Capability(capName, permission));
    }
    // The default entitlement gives the EVERYONE role every capability of the resource type at its
    // default permission.
    defaultEntDef = new EntitlementDefinition(newResourceName,
       new Role("EVERYONE"),
       capList);

    // Process the entitlements:
    try {
      if (rulePresent) {

        // Get the list of entitlement definitions from the rule, and add
        // the default if it was not specifically defined in the rule file:
        InputStream xmlStream = new ByteArrayInputStream (str.getBytes("UTF-8"));
        new AccessDecisionRuleManipulator();
        eds = AccessDecisionRuleManipulator.getEntitlementDefinition(xmlStream, newResourceName);
        if (defaultEntDef != null) {
          // The default is added only when the rule set has no EVERYONE entry of its own, so an
          // explicit EVERYONE rule overrides it.
          if (! isEveryoneRolePresent(eds)) {
            eds.add(defaultEntDef);
          }
        }
      }
      else {

        // If no rule was found, return with the default (if there is one)
        if (defaultEntDef != null) {
          eds.add(defaultEntDef);
        }
      }

      return eds;
    }
    catch (java.io.UnsupportedEncodingException uee) {
      /*
       * We should never get here because UTF-8 should *always* be supported.
       * If we do get here, there's nothing we can do. Throw an 
       * IllegalStateException.
       */
      throw new IllegalStateException();
    }
  }
	
  /**
   * This method removes the EntitlementDefinition.
   *
   * @param newEntitlementDefinitions EntitlementDefinitions that are sought to be removed.
   *
   * @return int Number of definitions passed in, or 0 if there was
   *             no rule set to remove them from. <br>
   * Note: Certain errors may result in an ApplicationException
   *       being thrown. Please reference the documentation
   *       package for error descriptions.
   */
  public int removeEntitlementDefinition(List newEntitlementDefinitions,
                                         String newPartitionKey,
                                         String newResourceType,
                                         String newApplicationName)
     throws ApplicationException, RemoteException {

    String s = null;
    new AccessDecisionRuleManipulator();
    String ruleSetURI = RuleSetURIUtil.encodeAD(newApplicationName, 
      newPartitionKey, newResourceType);
    try {
      // Get the current set of entitlement definitions from the XML file:
      String str = ruleSetLoad(newApplicationName, ruleSetURI);
      InputStream xmlStream = 
        new ByteArrayInputStream(str.getBytes("UTF-8"));
      // A null result means no definitions remain, and the whole rule set is deleted below instead
      // of being stored empty.
      s = AccessDecisionRuleManipulator.
        removeEntitlementDefinition(xmlStream, newEntitlementDefinitions);
    }
    catch (RuleSetNotFoundException re) {
      // Nothing to remove from, so 0 is reported and the repository is left untouched.
      return 0;
    }
    catch(java.io.UnsupportedEncodingException uee) {
      /* 
       * We should never get here because UTF-8 should *always* be supported.
       * If we do get here, there's nothing we can do. Throw an IllegalStateException.
       */
      throw new IllegalStateException();
    }

    if (s == null) {
      ruleSetRemove(newApplicationName, ruleSetURI);
    }
    else {
      ruleSetStore(newApplicationName,
        new RuleSetArchiveImpl(RuleSetURIUtil.encodeAD(newApplicationName, 
           newPartitionKey, newResourceType), s));
    }
    // Returns the count requested, not the count actually found and removed.
    return newEntitlementDefinitions.size();
  }

  /**
   * This method is used to add one/a set of entitlementDefinition.
   *
   * @param newEntitlementDefinitions EntitlementDefinitions that are sought to be added.
   *
   * @return int Number	of	definitions passed in, or -1 if no rule
   *             could be built from them.
   *             <br>	Note:	Certain errors may result in an ApplicationException being thrown.
   *                Please reference the documentation package for error descriptions.
   */
  public int setEntitlementDefinition(List newEntitlementDefinitions,
                                       String newPartitionKey,
                                       String newResourceType,
                                       String newApplicationName)
     throws ApplicationException, RemoteException {

    String s = null;
    EntitlementResource er = null;
    AccessDecisionRuleManipulator adRuleManipulator = new AccessDecisionRuleManipulator();

    // Validate the capabilities:
    er = EntitlementResourceService.getInstance().getResourceGroup(newResourceType);
    // All capabilities are checked before anything is written, so one invalid name leaves the
    // stored rule set unchanged.
    Iterator it = newEntitlementDefinitions.listIterator();
    while (it.hasNext()) {
      EntitlementDefinition ed = (EntitlementDefinition) it.next();
      Iterator cit = ed.getCapabilities().iterator();
      while (cit.hasNext()) {
        String capName = ((Capability) cit.next()).getName();
        if (!er.isCapabilityName(capName)) {
          throw new EntitlementsException(new EntitlementsExceptionTextFormatter().invalidCapability(capName, newResourceType));
        }
      }
    }

    try {
      //get the current set of entitlement definitions from the rule file
      String str = ruleSetLoad(newApplicationName, RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType));
      if(str == null && DEBUG.ON) {
        DEBUG.out("AccessDEcisionModule:: setEntitlementDefinition: ruleSetLoad returned a "+str);        
      }
      // A null rule set string from the repository would throw NullPointerException here; only the
      // debug line above reports it.
      InputStream xmlStream =
         new ByteArrayInputStream(str.getBytes("UTF-8"));
      s = adRuleManipulator.setEntitlementDefinition(xmlStream,
                                                     newEntitlementDefinitions);
    }
    catch (RuleSetNotFoundException re) {
      // With no existing rule set, the new rules are built from the supplied definitions alone.
      s = adRuleManipulator.setEntitlementDefinition(null,
                                                     newEntitlementDefinitions);
    } // end	of	catch
    catch(java.io.UnsupportedEncodingException uee) {
      /* 
       * We should never get here because UTF-8 should *always* be supported.
       * If we do get here, there's nothing we can do. Throw an IllegalStateException.
       */
      throw new IllegalStateException();
    }

    if (s == null) {
      // -1 signals that no rule could be built, and nothing is stored.
      return -1;
    }
    if (DEBUG.ON)
      DEBUG.out("Rule String: \n" + s);

    // store the update set back into the rule file
    ruleSetStore(newApplicationName, new RuleSetArchiveImpl(RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType), s));
    return newEntitlementDefinitions.size();
  }
	
    /**
     * A method to check whether the EVERYONE role is present in the
     * given list of EntitlementDefinition objects.
     *
     * @param newList List of entitlement definition
     * @return boolean true if the rule exists else false
     */
    private boolean isEveryoneRolePresent(List newList){
        boolean flag = false;
        Iterator it = newList.iterator();
        while(it.hasNext()){
            Role r =((EntitlementDefinition)it.next()).getRole();
            // Matches using Role.equals against a fresh EVERYONE role, so it depends on how Role
            // defines equality.
            if(r.equals(new Role("EVERYONE"))){
                flag = true;
                break;
            }
        }
        if(DEBUG.ON)
            DEBUG.out("isEveryoneRolePresent: "+flag);
        return flag;
    }
        
        
} //end of AccessDecisionModule.java
