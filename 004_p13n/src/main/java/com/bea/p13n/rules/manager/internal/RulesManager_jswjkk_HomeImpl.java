/*
 * Acts as the home object for a stateless rules manager bean. Create, metadata, home handle and
 * both remove forms forward to the StatelessEJBHome superclass, each passing its own
 * MethodDescriptor field. The constructor gives the superclass the RulesManager_jswjkk_EOImpl
 * class. A static block looks up the no-argument ejbCreate method on RulesManager_jswjkk_Intf when
 * the class loads.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;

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

public final class RulesManager_jswjkk_HomeImpl
    extends StatelessEJBHome
    implements RulesManagerHome, PlatformConstants
{

    public RulesManager_jswjkk_HomeImpl()
    {
        super(RulesManager_jswjkk_EOImpl.class);
        
    }

    public RulesManager create()
        throws CreateException, RemoteException
    {
        try
        {
            // Delegates to the superclass with the create descriptor and casts the result to
            // RulesManager.
            return (RulesManager)super.create(md_ejbCreate);
        }
        catch(Exception exception)
        {
            // RemoteException and CreateException pass through as they are. Any other exception
            // becomes a CreateException that keeps only the original's toString text in its
            // message.
            if(exception instanceof RemoteException)
                throw (RemoteException)exception;
            if(exception instanceof CreateException)
                throw (CreateException)exception;
            else
                throw new CreateException((new StringBuilder()).append("Error while creating bean: ").append(exception.toString()).toString());
        }
    }

    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        return super.getHomeHandle(md_getHomeHandle);
    }

    public void remove(Object obj)
        throws RemoteException, RemoveException
    {
        // The Object form removes by key, and the overload below removes by Handle. Each passes
        // its own descriptor.
        super.remove(md_ejbRemove_O, obj);
    }

    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }



    
    /**
     * Public descriptor fields that the forwarding methods pass to the superclass calls.
     */
    public MethodDescriptor md_ejbCreate;
    /**
     * Being static final, this field must be assigned in the static block or the class will not
     * compile, which is why the catch block there throws instead of continuing.
     */
    private static final Method mth_ejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;
    static 
    {        
		try {
			mth_ejbCreate = RulesManager_jswjkk_Intf.class.getMethod(
					"ejbCreate", new Class[] { });
		} catch (Exception e) {
			// Throwing from the static block fails class initialization, so the first use of this
			// class gets ExceptionInInitializerError with the lookup message inside.
			throw new AssertionError(
					"Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n"
					+ "If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n"
					+"  Exception: '"
                    +e.getMessage()+"'");
        }
    }

}
