/*
 * Keeps policy reference documents for a resource as roles held through a role policy delegate,
 * one role per resource whose name is the clob extension and whose auxiliary data is the document.
 * Each method turns the application, web application and resource names into a
 * HierarchyRoleResource with an empty fourth argument and uses its string form as the role's
 * resource id. Each method also builds a fresh CallerContext from the context handler for its
 * delegate call. Create makes the role that update, get, delete and exists then address by the
 * same resource string and name.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefClobPersistence;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

/**
 * The ldap implementation of the EntitlementRefClob.
 */

public class LDAPEntitlementRefClobImpl implements EntitlementRefClobPersistence {

  private static Debug debug = Debug.getInstance(LDAPEntitlementRefClobImpl.class);
  /**
   * Role name under which every document is kept; the only constructor replaces this initial value
   * with the clob extension it is given, so the initializer never reaches a delegate call.
   */
  private String PR_NAME = "RP_REF";

  /**
   * One delegate per instance, shared by all five operations.
   */
  private RolePolicyDelegate rolePolicyDelegate = new RolePolicyDelegate();

  public LDAPEntitlementRefClobImpl(String clobExtension) {
    PR_NAME = clobExtension;
  }

  /**
   * Stores the reference document as the auxiliary data of a role named
   * by the clob extension on the resource.
   */

  public void create(String appName, String webAppName, String resourceName, String entRefDocument, P13nContextHandler aContextHandler)
  throws EntitlementRefException
  {
    // The role is created with a valid but unused predicate as its expression.
    String entExpr = PolicyExpressionHelper.getValidUnusedPredicate();
    // Every method passes the same empty fourth argument, so create, update, get, delete and
    // exists build the same resource string for the same three names.
    HierarchyRoleResource resource = new HierarchyRoleResource(appName, webAppName, resourceName, "");
    try {
      rolePolicyDelegate.createRole(resource.toString(), PR_NAME,
	              entExpr, entRefDocument, getCallerContext(aContextHandler));
    }
    catch (Exception e) {
      // A delegate failure is logged with the operation name and document, then rethrown as
      // EntitlementRefException with the original as its cause; the other wrapping methods follow
      // the same pattern.
      EntitlementsLogger.entitlementRefException("Create", resource.toString(),
						   entRefDocument,  e);
      throw new EntitlementRefException((new EntitlementsExceptionTextFormatter()).
					  policyRefException(resource.toString(),
						 entRefDocument), e);
    }
  }

  public void update(String appName, String webAppName, String resourceName, String entRefDocument,
                     P13nContextHandler aContextHandler)
  throws EntitlementRefException
  {
    HierarchyRoleResource resource = new HierarchyRoleResource(appName, webAppName, resourceName, "");
    // The full document is dumped only when debugging is on, so the concatenation is skipped
    // otherwise.
    if (debug.ON) {
      debug.out("update policy ref doc:\n id: " + resource.toString() +
		"\npolicy name: " + PR_NAME + "\npolicy: " + entRefDocument);
    }
    try {
      // No expression is passed here, so the delegate receives only the new auxiliary document for
      // the existing role.
      rolePolicyDelegate.setRoleAuxiliary(resource.toString(), PR_NAME,
		      	      entRefDocument, getCallerContext(aContextHandler));
    }
    catch (Exception e) {
      EntitlementsLogger.entitlementRefException("Update", resource.toString(),
						   entRefDocument,  e);
      throw new EntitlementRefException((new EntitlementsExceptionTextFormatter()).
					  policyRefException(resource.toString(),
						 entRefDocument), e);
    }
  }


  public String get(String appName, String webAppName, String resourceName, P13nContextHandler aContextHandler)
  throws EntitlementRefException
  {
    HierarchyRoleResource resource = new HierarchyRoleResource(appName, webAppName, resourceName, "");
    // The return value is whatever the delegate hands back, which may be null; a delegate failure
    // throws instead of returning.
    String policyRefDoc = null;
    try {
      policyRefDoc = rolePolicyDelegate.getRoleAuxiliary(resource.toString(), PR_NAME,
					 getCallerContext(aContextHandler));
    }
    catch (Exception e) {
      // A read has no document to report, so the log entry and message carry an empty string in
      // the document slot.
      EntitlementsLogger.entitlementRefException("Get", resource.toString(),
						   "",  e);
      throw new EntitlementRefException((new EntitlementsExceptionTextFormatter()).
					  policyRefException(resource.toString(),
						 ""), e);
    }
    return policyRefDoc;
  }

  public void delete(String appName, String webAppName, String resourceName, P13nContextHandler aContextHandler)
    throws EntitlementRefException
  {
    HierarchyRoleResource resource = new HierarchyRoleResource(appName, webAppName, resourceName, "");
    try {
      // Removes the role itself rather than only clearing its auxiliary document.
      rolePolicyDelegate.removeRole(resource.toString(), PR_NAME, getCallerContext(aContextHandler));
    }
    catch (Exception e) {
      EntitlementsLogger.entitlementRefException("Delete", resource.toString(),
						   "",  e);
      throw new EntitlementRefException((new EntitlementsExceptionTextFormatter()).
					  policyRefException(resource.toString(),
						 ""), e);
    }

  }

  /**
   * Unlike the other operations this one catches nothing and declares no checked exception, so a
   * runtime exception from the delegate reaches the caller unchanged and unlogged.
   */
  public boolean exists(String appName, String webAppName, String resourceName,
                        P13nContextHandler aContextHandler)
  {
    HierarchyRoleResource resource = new HierarchyRoleResource(appName, webAppName, resourceName, "");
    return (rolePolicyDelegate.roleExists(resource.toString(), PR_NAME, getCallerContext(aContextHandler)));
  }

  /**
   * A new CallerContext is made on each call, so nothing from one handler is kept between
   * operations.
   */
  private static CallerContext getCallerContext(P13nContextHandler aContextHandler) {
    return new CallerContext(aContextHandler);
  }

  public String toString() {
    return "LDAP Persistence Mgr";
  }
}
