/*
 * Serves as the home for a stateless document manager bean: create() and both remove overloads
 * pass the matching method descriptor to the container base class, which does the actual work. The
 * public descriptor fields are read by the companion EJB object, which picks one per business
 * method before pre-invoke, and by remove() there through md_eo_remove. Class loading looks up the
 * bean's no-argument ejbCreate by reflection, and the constructor tells the base class which EJB
 * object class to hand out.
 */
package com.bea.p13n.content.document.internal;

import com.bea.p13n.content.document.DocumentManagerHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

/**
 * This class is generated
 */
public final class SPIFastDocumentManagerImpl_lw366m_HomeImpl extends weblogic.ejb20.internal.StatelessEJBHome implements DocumentManagerHome, PlatformConstants 
{

    // ============ MethodDescriptors ============
    public MethodDescriptor md_eo_getContentBlock_com_bea_p13n_content_document_DocumentPkll;
    public MethodDescriptor md_eo_getPropertySet_S;
    public MethodDescriptor md_eo_getContent_com_bea_p13n_content_expression_Search;
    public MethodDescriptor md_eo_getContentBlock_Sll;
    public MethodDescriptor md_eo_getPropertySets;
    public MethodDescriptor md_eo_getContentIds_com_bea_p13n_content_expression_Search;
    public MethodDescriptor md_eo_getPropertySetNames;
    public MethodDescriptor md_eo_getContent_com_bea_p13n_content_expression_Searchb;
    /**
     * Descriptor handed to super.create on each create() call; a null here reaches the base class
     * unchecked.
     */
    public MethodDescriptor md_ejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    
    // ============ handles to java.lang.reflect.Methods ============
    private static java.lang.reflect.Method mth_ejbCreate;
    private static java.lang.reflect.Method mth_postejbCreate;


    /**
     * Runs once when the class loads; a bean class without a public no-argument ejbCreate makes
     * this throw AssertionError, so the home cannot load at all instead of failing on a later
     * create().
     */
    static
    {
        try {
            mth_ejbCreate = ((
            SPIFastDocumentManagerImpl_lw366m_HomeImpl.class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl == null ? 
            (class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl = class$("com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl")) :
            SPIFastDocumentManagerImpl_lw366m_HomeImpl.class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl
            )).getMethod("ejbCreate", new Class[] {

            });
        } catch (Exception e) {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    public SPIFastDocumentManagerImpl_lw366m_HomeImpl()
    {
        // The EJB object class is looked up on first use and cached in the static field, so later
        // constructions skip the Class.forName call.
        super((class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl_lw366m_EOImpl == null ? (class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl_lw366m_EOImpl = class$("com.bea.p13n.content.document.internal.SPIFastDocumentManagerImpl_lw366m_EOImpl")) : class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl_lw366m_EOImpl));
    }

    public com.bea.p13n.content.document.DocumentManager create()
        throws CreateException, RemoteException
    {
        try {
            return (com.bea.p13n.content.document.DocumentManager)super.create(md_ejbCreate);
        } catch (Exception e) {
            // RemoteException and CreateException reach the caller unchanged; any other exception
            // becomes a CreateException whose message is only that exception's toString text.
            if (e instanceof RemoteException)
                throw (RemoteException)e;
            else if (e instanceof CreateException)
                throw (CreateException)e;
            else
                throw new CreateException("Error while creating bean: " + e.toString());
        }
    }


    public void remove(Object pk)
        throws RemoteException, RemoveException
    {
        // Both remove overloads differ only in which descriptor and argument they pass to the same
        // base method.
        super.remove(md_ejbRemove_O, pk);
    }

    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    // ============ utility methods ============
    static Class class$(String className) 
    {
        Class clz = null;
        try {
            // A missing class is reported as NoClassDefFoundError carrying the
            // ClassNotFoundException message.
            clz = Class.forName(className);
        } catch (ClassNotFoundException cfne) {
            throw new NoClassDefFoundError(cfne.getMessage());
        }
        return clz;
    }
  
    static Class class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl; 
    static Class class$com$bea$p13n$content$document$internal$SPIFastDocumentManagerImpl_lw366m_EOImpl; 

}
