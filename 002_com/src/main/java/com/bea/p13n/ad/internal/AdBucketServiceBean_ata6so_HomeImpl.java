/*
 * Acts as the home object for the ad bucket stateless bean: it resolves the bean and EOImpl
 * classes, creates AdBucketService objects and routes removal, each through StatelessEJBHome with
 * a MethodDescriptor. AdBucketServiceBean_ata6so_EOImpl reads the public descriptor fields on
 * every business call, so that class depends on them.
 */
package com.bea.p13n.ad.internal;

import java.lang.reflect.Method;

import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class AdBucketServiceBean_ata6so_HomeImpl
    extends StatelessEJBHome
    implements com.bea.p13n.ad.AdBucketServiceHome, PlatformConstants
{
    /**
     * Holds one descriptor per EOImpl business method, including one for each previewContent
     * overload.
     */
    public  MethodDescriptor md_eo_getGlobalQueries_S;
    public  MethodDescriptor md_eo_userClearAds_SSSS;
    public  MethodDescriptor md_eo_removeGlobalQueries_Sb;
    public  MethodDescriptor md_eo_userAddAd_com_bea_p13n_ad_AdInfob;
    public  MethodDescriptor md_eo_getAdEventInfo_l;
    public  MethodDescriptor md_eo_setGlobalQuery_SSi;
    public  MethodDescriptor md_eo_previewContent_SSb;
    public  MethodDescriptor md_eo_getContent_SbSScom_bea_p13n_http_Requestii;
    public  MethodDescriptor md_eo_previewContent_SSS;
    public  MethodDescriptor md_eo_cleanupAdBucket_S;
    public  MethodDescriptor md_ejbCreate;
    /**
     * Resolved once in the static initializer as the bean's public no-argument ejbCreate.
     */
    private static Method ejbCreateMethod;
    private static Method postEjbCreateMethod;
    public  MethodDescriptor md_eo_remove;
    public  MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public  MethodDescriptor md_ejbRemove_O;

    /**
     * Cached after first load: beanClass is set by the static initializer and eoImplClass by the
     * constructor.
     */
    static Class beanClass;
    static Class eoImplClass;

    static {
        // A missing ejbCreate becomes an AssertionError during class initialization, but a missing
        // bean class raises NoClassDefFoundError from loadClass, which the Exception catch does
        // not intercept.
        try {
            Class helpClass = (beanClass == null
                ? beanClass =loadClass("com.bea.p13n.ad.internal.AdBucketServiceBean")
                : beanClass);
            ejbCreateMethod = helpClass.getMethod(
                "ejbCreate", new Class[] {});
        }
        catch (Exception e) {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }

    }

    /**
     * Loads the EOImpl class on first construction and passes it to StatelessEJBHome.
     */
    public AdBucketServiceBean_ata6so_HomeImpl() {
        super((eoImplClass == null)
            ? eoImplClass = loadClass("com.bea.p13n.ad.internal.AdBucketServiceBean_ata6so_EOImpl")
            : eoImplClass);
    }

    /**
     * Casts the result of StatelessEJBHome.create; any exception other than RemoteException or
     * CreateException becomes a new CreateException that carries only e.toString() in its message.
     */
    public com.bea.p13n.ad.AdBucketService create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try {
            return (com.bea.p13n.ad.AdBucketService)super.create(md_ejbCreate);
        }
        catch(Exception e) {
            if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
            if (e instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)e;
            else throw new javax.ejb.CreateException("Error while creating bean: "+e.toString());
        }
    }

    /**
     * Both remove overloads hand their argument to StatelessEJBHome together with a descriptor of
     * their own.
     */
    public void remove(Object primKey)
        throws java.rmi.RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_O, primKey);
    }

    public void remove(Handle handle)
        throws java.rmi.RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle,handle);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so callers need
     * no catch clause.
     */
    static Class loadClass(String cname) {
        try {
            return Class.forName(cname);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
