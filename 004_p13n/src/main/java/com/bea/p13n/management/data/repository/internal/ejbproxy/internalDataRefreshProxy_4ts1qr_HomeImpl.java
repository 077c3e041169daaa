package com.bea.p13n.management.data.repository.internal.ejbproxy;

/**
 * This <code>internalDataRefreshProxy_4ts1qr_HomeImpl</code> class implements the Home
 *  interface for the internalDataRefreshProxy Ejb.
 *
 */
public final class internalDataRefreshProxy_4ts1qr_HomeImpl
    extends weblogic.ejb.container.internal.StatelessEJBHome
    implements com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome, weblogic.utils.PlatformConstants
{

    /**
     * This is resolved once when the class loads. If the lookup fails, class initialization fails,
     * and later uses of the class then fail with NoClassDefFoundError.
     */
    private static final java.lang.reflect.Method mth_ejbCreate;

static
{
    try{
                // The empty parameter array matches only a no-argument ejbCreate.
                mth_ejbCreate = com.bea.p13n.management.data.repository.internal.ejbproxy.internalDataRefreshProxy_4ts1qr_Intf.class.getMethod("ejbCreate", new Class[] {});
    }
    catch(Exception e)
    {
        throw new java.lang.AssertionError("Unable to find expected methods.  Please check your " +
                "classpath for stale versions of your ejb classes and re-run weblogic.ejbc." +
                "\nIf this is a java.io.FilePermission exception and you are running under JACC " +
                "security, then check your security policy file." +
                "\n  Exception: '"+e.getMessage()+"'");
    }
}

    /**
     * Each home method hands its matching descriptor straight to the superclass, so these must be
     * set before the home is used.
     */
    public weblogic.ejb.container.internal.MethodDescriptor md_ejbCreate;
    public weblogic.ejb.container.internal.MethodDescriptor md_getEJBMetaData;
    public weblogic.ejb.container.internal.MethodDescriptor md_getHomeHandle;
    public weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_O;
    public weblogic.ejb.container.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public weblogic.ejb.container.internal.MethodDescriptor md_eo_remove;

   /**
     * Constructs an <code>internalDataRefreshProxy_4ts1qr_HomeImpl</code> with the
     * bean's EJBObject implementation class.
     */
    public internalDataRefreshProxy_4ts1qr_HomeImpl()
    {
        // The superclass is given this EJBObject implementation class, which it uses for the
        // objects it hands out.
        super(
        com.bea.p13n.management.data.repository.internal.ejbproxy.internalDataRefreshProxy_4ts1qr_EOImpl.class
        ) 
        ;
    }

    /**
     * Creates a bean and returns the correct remote interface
     * for the client. This is the method that the client uses to call
     * EJBHome.create() for the bean.
     *
     */
    public com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy create() throws
        javax.ejb.CreateException, java.rmi.RemoteException {
        // RemoteException and CreateException pass through unchanged. Any other Exception,
        // including a failing cast below, becomes a CreateException that keeps only its toString
        // text. Errors are not caught.
        try{
                return (com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy)super.create( md_ejbCreate);
        }
        catch(Exception e){
            if(e instanceof java.rmi.RemoteException)
                throw(java.rmi.RemoteException)e;
            if(e instanceof javax.ejb.CreateException)
                throw(javax.ejb.CreateException)e;
            throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
        }
    }

    /**
     * Returns the EJBMetaData consistent with the enterprise bean.
     *
     */
    public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    /**
     * Returns the HomeHandle for the Home interface.
     *
     */
    public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException{
        return super.getHomeHandle(md_getHomeHandle);
    }

    /**
     * Removes the EJBObject whose primary key is primaryKey.
     */
    public void remove(Object primaryKey) throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        // Each remove overload passes its own descriptor, so removal by key and removal by handle
        // stay distinct.
        super.remove( md_ejbRemove_O, primaryKey);
    
    }

    /**
     * Removes the EJBObject whose handle is h.
     */
    public void remove(javax.ejb.Handle h) throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove( md_ejbRemove_javax_ejb_Handle, h);
    
    }
}
