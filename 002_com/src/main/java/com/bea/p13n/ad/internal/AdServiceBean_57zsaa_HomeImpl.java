/*
 * Serves as the AdService home: it creates bean objects through the stateless base class and
 * removes them by primary key or Handle. Each AdServiceBean_57zsaa_EOImpl method reads its public
 * MethodDescriptor field to identify the call. Classes are loaded by name on first use and cached
 * in static fields. The class initializer looks up the bean's no-argument ejbCreate up front, so a
 * mismatched bean class fails when this class is loaded.
 */
package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

public final class AdServiceBean_57zsaa_HomeImpl
	extends weblogic.ejb20.internal.StatelessEJBHome
	implements AdServiceHome, PlatformConstants
{
	public AdServiceBean_57zsaa_HomeImpl() {
		// The object class is loaded on the first construction and cached in the static field, so
		// later instances reuse it.
		super(adServiceBeanEOImplClass == null ? 
			   adServiceBeanEOImplClass = classForName("com.bea.p13n.ad.internal.AdServiceBean_57zsaa_EOImpl") : adServiceBeanEOImplClass);
	}
	public MethodDescriptor md_eo_getContentIds_S; 
	public MethodDescriptor md_eo_getAdCounts_java_util_CollectionS;
	public MethodDescriptor md_eo_recordDisplay_com_bea_p13n_content_ContentSSSScom_bea_p13n_http_Request;
	public MethodDescriptor md_eo_recordClickThru_SSSSScom_bea_p13n_http_Request;
	public MethodDescriptor md_eo_cleanupAdService_S;
	public MethodDescriptor md_eo_getContent_S;

	public MethodDescriptor md_ejbCreate;

	public AdService  create()
		throws CreateException, 
				RemoteException
	{
		try {
			// RemoteException and CreateException keep their type; any other Exception becomes a
			// CreateException that carries only t's toString text, not t as a cause.
			return (AdService) super.create(md_ejbCreate);
		} catch (java.lang.Exception t) {
			if (t instanceof RemoteException) {
				throw (RemoteException) t;
			}
			if (t instanceof CreateException) {
				throw (CreateException) t;
			}
			CreateException ce = new javax.ejb.CreateException("Error while creating bean: " + t.toString());
			throw ce;
		}
	}

	private static Method mth_ejbCreate;
	private static Method mth_postejbCreate;
	static Class adServiceBeanClass;
	static Class adServiceBeanEOImplClass;

	static {
		try {
			// A null parameter array makes getMethod look for the no-argument ejbCreate.
			mth_ejbCreate = (adServiceBeanClass == null ? adServiceBeanClass = classForName("com.bea.p13n.ad.internal.AdServiceBean") : adServiceBeanClass).getMethod("ejbCreate", null);
		} catch (Exception ex) {
			// Only Exceptions are caught here; a missing class surfaces from classForName as
			// NoClassDefFoundError, an Error that escapes this catch and fails class
			// initialization instead.
			throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}
	}
	public MethodDescriptor md_eo_remove;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public MethodDescriptor md_ejbRemove_O;
	
 	public void remove(Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException {
		super.remove(md_ejbRemove_O, primaryKey);
	}

	public void remove(Handle handle) 
		throws java.rmi.RemoteException, 
				javax.ejb.RemoveException
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, so field initializers and
	 * the constructor can call this without a throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError(e.getMessage());
			throw ncdfe;
		}
	}
}
