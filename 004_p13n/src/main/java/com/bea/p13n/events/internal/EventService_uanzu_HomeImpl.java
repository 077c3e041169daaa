/*
 * Home object for the stateless event service bean: create, getEJBMetaData, getHomeHandle and both
 * remove overloads each hand one MethodDescriptor field to the matching StatelessEJBHome method.
 * Those fields are public, and each method uses whatever descriptor its field holds at call time.
 * The static block resolves ejbCreate on EventService_uanzu_Intf when the class loads, and it
 * fails the load with an AssertionError if it cannot.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;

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

public final class EventService_uanzu_HomeImpl extends StatelessEJBHome implements EventServiceHome, PlatformConstants {

    public MethodDescriptor md_ejbCreate;
    /**
     * Resolved once in the static block, so a lookup failure surfaces as soon as the class loads
     * rather than on the first create.
     */
    private static final Method mth_ejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;

    static {
        try {
            // getMethod finds only a public ejbCreate with no parameters; any failure, including a
            // security exception, becomes an AssertionError that carries the exception's message.
            mth_ejbCreate = EventService_uanzu_Intf.class.getMethod("ejbCreate");
        } catch (Exception e) {
            throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: \'" + e.getMessage() + "\'");
        }
    }

    public EventService_uanzu_HomeImpl() {
        // Passes the bean object implementation class to StatelessEJBHome.
        super(EventService_uanzu_EOImpl.class);
    }

    @Override
    public EventService create() throws CreateException, RemoteException {
        try {
            return (EventService) super.create(this.md_ejbCreate);
        } catch (Exception e) {
            // The two declared checked types are rethrown as they are; any other exception becomes
            // a CreateException whose message holds only its toString text.
            if (e instanceof RemoteException) {
                throw (RemoteException) e;
            } else if (e instanceof CreateException) {
                throw (CreateException) e;
            } else {
                throw new CreateException("Error while creating bean: " + e.toString());
            }
        }
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        return super.getEJBMetaData(this.md_getEJBMetaData);
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        return super.getHomeHandle(this.md_getHomeHandle);
    }

    public void remove(Object key) throws RemoteException, RemoveException {
        super.remove(this.md_ejbRemove_O, key);
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
    }
}
