package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdConflictResolverHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

/**
 *  Home implementation for the AdConflictResolver stateless bean.
 *  DO NOT EDIT.
 */
public final  class AdConflictResolverBean_stlvmj_HomeImpl extends StatelessEJBHome implements AdConflictResolverHome, PlatformConstants
{
	public weblogic.ejb20.internal.MethodDescriptor	md_eo_pickAd_Acom_bea_p13n_ad_AdInfo;
	public weblogic.ejb20.internal.MethodDescriptor	md_ejbCreate;
	public weblogic.ejb20.internal.MethodDescriptor	md_eo_remove;
	public weblogic.ejb20.internal.MethodDescriptor	md_ejbRemove_javax_ejb_Handle;
	public weblogic.ejb20.internal.MethodDescriptor	md_ejbRemove_O;


	public AdConflictResolverBean_stlvmj_HomeImpl() 
	{
		super(cachedAdConflictResolverBeanEOImplClass == null ? cachedAdConflictResolverBeanEOImplClass = loadClass("com.bea.p13n.ad.internal.AdConflictResolverBean_stlvmj_EOImpl") : cachedAdConflictResolverBeanEOImplClass);
	}

	public AdConflictResolver create() 
		throws CreateException, RemoteException
	{
		try {
			return (AdConflictResolver) super.create(md_ejbCreate);
		}
		catch (Exception e) {
			if (e instanceof RemoteException) throw (RemoteException) e;
			if (e instanceof CreateException) throw (CreateException) e;
			throw new CreateException("Error while creating bean: " + e.toString());
		}
	}

	public void remove(java.lang.Object __WL_prim)
		throws RemoteException, RemoveException
	{
		super.remove(md_ejbRemove_O, __WL_prim);
	}

	public void remove(Handle handle)
		throws RemoteException, RemoveException
	{
		super.remove(md_ejbRemove_javax_ejb_Handle, handle);
	}

	private static Method mth_ejbCreate;
	private static Method mth_postejbCreate;
	static Class cachedAdConflictResolverBeanClass;
	static Class cachedAdConflictResolverBeanEOImplClass;
	static 
	{
		Method temp_mth = null;
		try {
			temp_mth = (cachedAdConflictResolverBeanClass == null ? cachedAdConflictResolverBeanClass = loadClass("com.bea.p13n.ad.internal.AdConflictResolverBean") : cachedAdConflictResolverBeanClass).getMethod("ejbCreate", new Class[] { 
			});
			mth_ejbCreate = temp_mth;
		}
		catch (Exception e) {
			throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
		}
	}

	static Class loadClass(String name)
	{
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
