/*
 * Evaluates portal role expressions as a custom entitlement predicate. The public evaluate pulls
 * the EntitlementRequest and the expression text (the EAuxiliary value) from the ContextHandler.
 * When role-result caching is on and no request or session attribute has changed, it may answer
 * from an EvaluatedRoleMap. Otherwise the private evaluate parses the expression through a cache
 * keyed by scoped resource, binds the request's context objects by name, runs the expression, and
 * records the result in the map. The static expression cache is shared with an LDAP change
 * listener that is registered once.
 */
package com.bea.p13n.entitlements.rules.internal;

import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.common.ExpressionParserException;
import com.bea.p13n.entitlements.internal.EvaluatedRoleMap;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.http.HttpConfigurableEntity;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.entitlement.engine.EEngine;
import weblogic.entitlement.expression.EAuxiliary;
import weblogic.ldap.EmbeddedLDAP;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * This <code>Custom Predicate</code> accepts P13n expressions and evaluates
 * them for a given context.
 *
 * <p>The context passed as an
 * argument to methods of this class is assumed to contain a
 * {@link com.bea.p13n.entitlements.common.EntitlementRequest} encapsulating a
 * profile, a session, a request, a time instant context object.
 */

public final class PredicateEval implements PredicateEvalWrapper {

  private static Debug debug = Debug.getInstance(PredicateEval.class);
  private static boolean initCallback = false;
  /**
   * One static map for all instances; the same map is handed to LDAPChangeListener in
   * initLDAPCallbacks.
   */
  private static Map expressionMap = initExpressionCache();
  private static String applicationName= SecurityHelper.getApplicationName();
  private static final boolean useEvaluatedRoleMap =
      SecurityHelper.getEvaluatedRolesCacheMode();

  /**
   * The listener is registered at most once per class. If embedded LDAP is unavailable,
   * initCallback stays false and the next construction tries again.
   */
  public PredicateEval() {
       if (!initCallback)
	 initCallback = initLDAPCallbacks();
  }

  /**
   * Creates the Map cache for expressions
   */
  private static Map initExpressionCache() {
    return ExpressionCache.allocateCache();
  }

  /**
   * Initialize the LDAPNotification listener on the root node of the
   * role pool.
   */
  private static boolean initLDAPCallbacks() {

    // register the LDAP Listener
    EmbeddedLDAP ldap = EmbeddedLDAP.getEmbeddedLDAP();
    // Builds the role base DN from the realm DN, which in turn comes from the realm name and the
    // domain's DN.
    if (ldap != null) {
       String myRealm = LDAPHelper.getRealmName();
       String myDomain = ServerConfiguration.getDomainName();
       String realmDN = LDAPHelper.getRealmDN(myRealm,
         LDAPHelper.getDomainDN(myDomain));
       String roleBaseDN = LDAPHelper.getRoleBaseDN(realmDN);

       if (debug.ON)
	 debug.out("Init listener with roleBaseDN = ["+roleBaseDN+"]");

       LDAPChangeListener l = new LDAPChangeListener(EEngine.getInstance(), roleBaseDN,
         applicationName, expressionMap);
       ldap.registerChangeListener(roleBaseDN, l);
       return true;
    }
    return false;
  }

  /**
   * Evaluates the <code>expression</code> for context in an
   * {@link com.bea.p13n.entitlements.common.EntitlementRequest} instance.
   * If any of the attributes, like target expression, are <code>null</code>
   * the method returns false.
   */
  private boolean evaluate(EntitlementRequest entRequest,
    String expression, String expressionName) {

    if (debug.ON) {
      boolean eReq = (entRequest == null?false:true);
      boolean exp = (expression == null?false:true);
        debug.out("Non-null request: "+eReq+
          " non-null expression: "+exp+" exp Name: "+expressionName);
    }

    // Both inputs are required; with either one null the predicate is false without parsing
    // anything.
    if (entRequest != null && expression != null) {
      Expression expr = getExpression(entRequest.getWebappName(), expression,
                               expressionName);

      Executor executor = ExpressionFactory.createExecutor(null);
      UnificationList unificationList =
        ExpressionFactory.createUnificationList(null);
      ExpressionFactory.createUnifier(null, unificationList);
      Evaluator evaluator =
        ExpressionFactory.createEvaluator(null, unificationList);

      // The instanceof test passes only for a non-null ProfileWrapper, so an absent profile is
      // simply not bound.
      if(entRequest.getProfileWrapper() instanceof com.bea.p13n.usermgmt.profile.ProfileWrapper )
          unificationList.bind("userProfile", entRequest.getProfileWrapper());

      Object[] attributes = entRequest.getAttributes();
      for (int i =0; i < attributes.length; i++) {
	 if (debug.ON)
            debug.out("Predicate with attribute type:"+attributes[i]);
         // The else-if chain gives each attribute at most one binding name; attributes of other
         // types, such as an EvaluatedRoleMap, are skipped.
         if (attributes[i] instanceof com.bea.p13n.http.Request) {
             unificationList.bind("request", attributes[i]);
         }
         else if (attributes[i] instanceof com.bea.p13n.http.Session)
             unificationList.bind("session", attributes[i]);
	 else if (attributes[i] instanceof TimeInstant)
             unificationList.bind(
               "timeInstant",
               attributes[i]);
         else if (attributes[i] instanceof Date)
             unificationList.bind("date", attributes[i]);
	 else if (attributes[i] instanceof Time)
             unificationList.bind("time", attributes[i]);
      }

      Object returnObject = null;

      try {
        // Any ExpressionException during execution, such as an unbound variable, makes the
        // predicate false rather than propagating. The application:webapp:expressionName key is
        // built only for the debug message.
        returnObject = executor.execute(expr, null, null, evaluator);

      } catch(ExpressionException e) {
	// catch unbound var exception for failing predicate
        StringBuffer key = new StringBuffer(applicationName);
        key.append(":");
        key.append(entRequest.getWebappName());
        key.append(":");
        key.append(expressionName);
        if (debug.ON)
          debug.out("Unbound expression variable found while evaluating entitlement: "+key.toString());
        return false;
      }
      // The result is compared by its string form, so only a value whose toString is exactly
      // "TRUE" grants the role.
      return returnObject.toString().equals("TRUE");
    } else {
      return false;
    }
  }


  /**
   * Returns the Expression instance corresponding to the expression name.
   * It creates a new Expression instance if it is not present in the cache.
   */
  private Expression getExpression(String theWebAppName, String anExpression, String theExpressionName) {

    //
    // The scoped resource under which this expression is registered
    // is part of the cache key.
    //

    LeafRoleResource resource = getScopedResource(theWebAppName, theExpressionName);

    // The key combines the scoped resource string and the expression name. The same expression
    // name therefore caches separately per webapp when it belongs to the webapp-scoped role pool.
    String cacheKey =
       LDAPHelper.makeLDAPEntryKey(resource.toString(), theExpressionName, "");
    Object expression = ExpressionCache.get(expressionMap, cacheKey);
    if (expression != null) {
       return (Expression)expression;
    }

    Expression expr = null;
    try {
       // A parse failure is logged with the cache key and rethrown as ExpressionParserException;
       // nothing is cached for that key.
       expr = ExpressionFactory.createExpression(null, anExpression);
    }catch(ExpressionException e) {
	EntitlementsLogger.expressionParserException(cacheKey, e);
        throw new ExpressionParserException(
        (new EntitlementsExceptionTextFormatter()).expressionParserException(cacheKey), e);
    }

    if(debug.ON){
      debug.out("Storing object in cache with key ["+cacheKey+"]");
    }
    ExpressionCache.put(expressionMap, cacheKey, expr);
    return expr;
  }

  private static LeafRoleResource getScopedResource(String theWebAppName, String theExpressionName) {

    // The pool is chosen by substring of the expression name. For example, a name containing
    // com_bea_p13n_role_policy_pool with webapp "shop" yields a resource scoped to "shop". The
    // application role pool uses an empty webapp, and every other name falls back to the admin
    // pool.
    if (theExpressionName.indexOf("com_bea_p13n_role_policy_pool") > -1)
      return new LeafRoleResource(applicationName, theWebAppName, "com_bea_p13n_role_policy_pool", "");
    else
    if (theExpressionName.indexOf(
       "com_bea_p13n_appl_role_policy_pool") > -1)     
       return new LeafRoleResource(applicationName, "", "com_bea_p13n_appl_role_policy_pool", "");
    else
      return new LeafRoleResource(applicationName, "", "com_bea_p13n_admin_role_policy_pool", "");
  }

  public boolean evaluate(Subject subject, Resource resource,
                          ContextHandler context, String parmName) {

    if (debug.ON) {
        if (context == null)
          debug.out("Expression predicate called with null context!");
    }

    EvaluatedRoleMap evaluatedRoleMap = null;
    boolean evaluationDecision = false;
    if (context != null) {
      EntitlementRequest entRequest = (EntitlementRequest)context.getValue(
        "com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest");

      // Role caching is consulted only when the evaluated-roles cache mode is on and the context
      // carries an EntitlementRequest.
      if (useEvaluatedRoleMap && entRequest != null) {
        boolean requireEval=false;
        Object[] attributes = entRequest.getAttributes();
        // The loop does not stop early. resetAttributeChangeState is called on every
        // HttpConfigurableEntity, so all change flags are cleared even after one has already set
        // requireEval.
        for (int i=0; i < attributes.length; i++){
          if (attributes[i] instanceof com.bea.p13n.http.HttpConfigurableEntity) {
            HttpConfigurableEntity att =
               (com.bea.p13n.http.HttpConfigurableEntity)attributes[i];
            if (att.resetAttributeChangeState())
              requireEval = true;
          } else if (attributes[i] instanceof EvaluatedRoleMap) {
              evaluatedRoleMap = (EvaluatedRoleMap)attributes[i];
          }
        }

        // A cached answer is used only if no attribute changed and the role name is already in the
        // map; otherwise evaluation proceeds.
        if (!requireEval && evaluatedRoleMap != null) {
	  if (debug.ON)
                debug.out("\nCheck for cached role "+parmName+" in map "+evaluatedRoleMap.toString());
           if (evaluatedRoleMap.roleInRoleMap(parmName)) {
              if (debug.ON)
	         debug.out("Pred "+evaluatedRoleMap.hashCode());
              if(evaluatedRoleMap.userIsInRole(parmName))
                  return true;
              else return false;
           }
        }

      }

      // The expression text comes from the EAuxiliary stored in the context; without it the
      // decision stays false.
      EAuxiliary eAux = (EAuxiliary)context.getValue("weblogic.entitlement.expression.EAuxiliary.ID");
      if(debug.ON)
		debug.out("LDAP aux field: "+eAux);
		String p13nExpression = null;
      if (eAux != null) 
        p13nExpression = eAux.toString();

      if (debug.ON) {
         boolean reqNotNull = (entRequest != null);
         debug.out("Predicate with non-null ent request:"+ reqNotNull);
         debug.out("Predicate to eval expression:"+p13nExpression);
      }

      // Both the expression text and the EntitlementRequest must be present, or evaluationDecision
      // keeps its false default.
      if (p13nExpression != null && entRequest != null)
         evaluationDecision =
	      evaluate(entRequest, p13nExpression, parmName);
    }

    // The decision is recorded, including false from a null context or missing expression,
    // whenever an EvaluatedRoleMap was found in the request attributes. A cached early return
    // never reaches this line.
    if (useEvaluatedRoleMap && evaluatedRoleMap != null)
      evaluatedRoleMap.addRoleNameToMap(parmName, evaluationDecision);

    return evaluationDecision;
  }

}
