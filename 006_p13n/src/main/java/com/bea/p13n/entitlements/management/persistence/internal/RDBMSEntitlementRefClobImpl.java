/*
 * Stores, reads, tests for and removes an entitlement reference document in a relational store,
 * keyed by an integer application id. Each public operation first resolves that id from the
 * enterprise app name, web app name and resource id through RDBMSEntitlementRef.getAppID, then
 * passes it to the shared delegate together with a CallerContext built from the supplied context
 * handler. Only create passes true as the last getAppID argument; update, get, delete and exists
 * pass false. Every SQLException is logged under the operation's name and rethrown as an
 * EntitlementRefException that keeps the SQL error as its cause.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RDBMSEntitlementRefClobDelegate;
import com.bea.p13n.entitlements.management.persistence.EntitlementRefClobPersistence;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

import java.sql.SQLException;

public class RDBMSEntitlementRefClobImpl implements EntitlementRefClobPersistence {

	/**
	 * Static, so one debug channel serves every instance; only update writes to it.
	 */
	private static Debug debug = Debug.getInstance(RDBMSEntitlementRefClobImpl.class);
	/**
	 * One delegate per instance, shared by all five operations; the id and caller context are
	 * passed on each call instead of being held here.
	 */
	private final RDBMSEntitlementRefClobDelegate refDelegate = new RDBMSEntitlementRefClobDelegate();
	
	public void create(String entAppName, String webAppName, String resourceId, String entRefDocument, P13nContextHandler aP13nContextHandler) throws EntitlementRefException{

		try {
			// The id must be resolved before the delegate call, because the delegate works only on
			// the numeric id and never sees the three names.
			int appId = RDBMSEntitlementRef.getAppID(entAppName, webAppName, resourceId, true);
			refDelegate.create(appId, entRefDocument, getCallerContext(aP13nContextHandler));

		} catch (SQLException e) {
			// Logging happens before the wrap, so the failure is recorded even if the caller
			// swallows the EntitlementRefException.
			EntitlementsLogger.entitlementRefException("Create", resourceId, entRefDocument, e);
			throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(resourceId, entRefDocument), e);
		}
	}
	
	public void update(String entAppName, String webAppName, String resourceId, String entRefDocument, P13nContextHandler aP13nContextHandler) throws EntitlementRefException{

		// The check keeps the string concatenation, which includes the whole document, from
		// running when debugging is off.
		if(debug.ON)
			debug.out("update policy ref doc:\n id: " + resourceId + "\npolicy: " + entRefDocument);
		
		try {
			int appId = RDBMSEntitlementRef.getAppID(entAppName, webAppName, resourceId, false);
			refDelegate.update(appId, entRefDocument, getCallerContext(aP13nContextHandler));
			
		} catch (SQLException e) {
			EntitlementsLogger.entitlementRefException("Update", resourceId, entRefDocument, e);
			throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(resourceId, entRefDocument), e);

		} 
	}
	
	public String get(String entAppName, String webAppName, String resourceId, P13nContextHandler aP13nContextHandler) throws EntitlementRefException{

		// Whatever the delegate returns is passed back unchanged.
		String policyRefDoc = null;

		try {
			int appId = RDBMSEntitlementRef.getAppID(entAppName, webAppName, resourceId, false);
			policyRefDoc = refDelegate.get(appId, getCallerContext(aP13nContextHandler));
			
		} catch (SQLException e) {
			// There is no document on a read, so an empty string fills the document slot in both
			// the log entry and the exception text.
			EntitlementsLogger.entitlementRefException("Get", resourceId, "", e);
			throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(resourceId, ""), e);
		} 
		
		return policyRefDoc;

	}
	
	public void delete(String entAppName, String webAppName, String resourceId, P13nContextHandler aP13nContextHandler) throws EntitlementRefException{

		try {
			int appId = RDBMSEntitlementRef.getAppID(entAppName, webAppName, resourceId, false);
			refDelegate.remove(appId, getCallerContext(aP13nContextHandler));

		} catch (SQLException e) {
			EntitlementsLogger.entitlementRefException("Delete", resourceId, "", e);
			throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(resourceId, ""), e);
		} 
	}
	
	public boolean exists(String entAppName, String webAppName, String resourceId, P13nContextHandler aP13nContextHandler) throws EntitlementRefException{
		
		try {
			int appId = RDBMSEntitlementRef.getAppID(entAppName, webAppName, resourceId, false);
			// The delegate's answer is returned directly; a SQL failure becomes an exception
			// rather than false.
			return refDelegate.exists(appId, getCallerContext(aP13nContextHandler));
		} catch (SQLException e) {
			EntitlementsLogger.entitlementRefException("exists", resourceId, "", e);
			throw new EntitlementRefException(new EntitlementsExceptionTextFormatter().policyRefException(resourceId, ""), e);
		}
	}
	
	/**
	 * A new CallerContext is built on every call, so handler state is read fresh for each
	 * operation.
	 */
	private static CallerContext getCallerContext(P13nContextHandler aContextHandler) {
		return new CallerContext(aContextHandler);
	}
	
	public String toString(){
		return "RDBMS Persistence Mgr";
	}

}
