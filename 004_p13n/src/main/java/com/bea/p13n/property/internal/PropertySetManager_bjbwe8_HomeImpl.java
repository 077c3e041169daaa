/*
 * Home object for a stateless PropertySetManager bean. The create, metadata, handle and remove
 * operations each forward to the StatelessEJBHome superclass, passing along a per-operation
 * MethodDescriptor field. The constructor gives the EOImpl class to the superclass, and a static
 * block resolves the bean's no-argument ejbCreate method when the class loads.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class PropertySetManager_bjbwe8_HomeImpl extends StatelessEJBHome implements PropertySetManagerHome, PlatformConstants {
	/**
	 * Descriptor fields are public and never assigned in this class; each operation passes its
	 * field to the superclass unchanged.
	 */
	public MethodDescriptor md_ejbCreate;
	private final static Method mth_ejbCreate;
	public MethodDescriptor md_eo_remove;
	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public MethodDescriptor md_ejbRemove_O;
	public MethodDescriptor md_getEJBMetaData;
	public MethodDescriptor md_getHomeHandle;
	static  {
		// A missing ejbCreate makes class loading fail with an AssertionError carrying the lookup
		// message, so no home instance can exist without it.
		try {
			Class cl = PropertySetManager_bjbwe8_Intf.class;
			mth_ejbCreate = cl.getMethod("ejbCreate", new Class[] { });
		}
		catch (Exception e) {
			throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
		}
	}
	
	public PropertySetManager_bjbwe8_HomeImpl() {
		super(PropertySetManager_bjbwe8_EOImpl.class);
	}
	public PropertySetManager create() throws CreateException, RemoteException  {
		try {
			return (PropertySetManager)super.create(this.md_ejbCreate);
		}
		catch (Exception e) {
			if (e instanceof RemoteException)
				throw (RemoteException)e;
			else if (e instanceof CreateException)
				throw (CreateException)e;
			else 
				throw new CreateException("Error while creating bean: "+e.toString());
		}
	}
	public EJBMetaData getEJBMetaData() throws RemoteException {
		return super.getEJBMetaData(this.md_getEJBMetaData);
	}
	public HomeHandle getHomeHandle() throws RemoteException {
		return super.getHomeHandle(this.md_getHomeHandle);
	}
	public void remove(Object pkey) throws RemoteException, RemoveException {
		super.remove(this.md_ejbRemove_O, pkey);
	}
	/**
	 * The overloads differ only by argument type: an Object key goes with the object descriptor, a
	 * Handle with the handle descriptor.
	 */
	public void remove(Handle handle) throws RemoteException, RemoveException {
		super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
	}
}
