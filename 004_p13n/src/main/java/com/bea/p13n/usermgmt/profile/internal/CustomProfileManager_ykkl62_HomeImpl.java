/*
 * Acts as the stateless EJB home for a ProfileManager bean. Each method hands its matching
 * MethodDescriptor field to the StatelessEJBHome superclass, which does the actual work. The
 * constructor registers CustomProfileManager_ykkl62_EOImpl with the superclass, and create casts
 * what the superclass returns to ProfileManager.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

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

public final class CustomProfileManager_ykkl62_HomeImpl
		extends StatelessEJBHome
		implements ProfileManagerHome, PlatformConstants
{
    public MethodDescriptor md_ejbCreate;
    private final static Method mth_ejbCreate;

    public MethodDescriptor md_eo_remove;

	public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
	public MethodDescriptor md_ejbRemove_O;


	public MethodDescriptor md_getEJBMetaData;
	public MethodDescriptor md_getHomeHandle;


	static {
		try {
      // Resolved once when the class loads. If the no-argument ejbCreate method can't be found,
      // the AssertionError fails class initialization, so the home can't be used at all.
      mth_ejbCreate = CustomProfileManager_ykkl62_Intf.class.getMethod ("ejbCreate", new Class[] {});


		} catch (Exception e) {
			throw new java.lang.AssertionError ("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
		}
	}

	public CustomProfileManager_ykkl62_HomeImpl() {
		super(CustomProfileManager_ykkl62_EOImpl.class);
	}

	// Business methods from home interface
    public ProfileManager create()
        throws CreateException, RemoteException
    {
        try {
			// RemoteException and CreateException pass through unchanged. Any other exception
			// becomes a CreateException carrying only its toString text, not the exception itself
			// as cause.
			return (ProfileManager) super.create(md_ejbCreate);
        } catch (Exception e) {
            if (e instanceof RemoteException) {
                throw (RemoteException)e;
            } else if (e instanceof CreateException) {
                throw (CreateException)e;
            } else {
                throw new CreateException("Error while creating bean: " + e.toString());
            }
        }
    }

	public EJBMetaData getEJBMetaData()
		throws RemoteException
	{
		return (EJBMetaData) super.getEJBMetaData(md_getEJBMetaData);
	}
	public HomeHandle getHomeHandle()
		throws RemoteException
	{
		return (HomeHandle) super.getHomeHandle(md_getHomeHandle);
	}

   /**
    * The two remove overloads differ only in the descriptor and argument they pass to the
    * superclass: a primary key here, a Handle below.
    */
   public void remove(Object primaryKey)
            throws RemoteException, RemoveException
   {
         super.remove(md_ejbRemove_O, primaryKey);
   }

   public void remove(Handle h)
            throws RemoteException, RemoveException
   {
         super.remove(md_ejbRemove_javax_ejb_Handle, h);
   }

}
