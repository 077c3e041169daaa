/*
 * Serializable description of an action, a type string plus a parameter map, that is turned into a
 * live Action by the ActionService EJB. createAction looks up the service home in JNDI, creates a
 * service instance, and hands it this definition. Remote and creation failures reach the caller
 * wrapped in ActionException, while an ActionException thrown by the service propagates unchanged.
 */
package com.bea.campaign.action;

import com.bea.p13n.util.JndiHelper;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * An ActionDef is used to create appropriate concrete subclasses of
 * Action through the ActionService.
 **/

public class ActionDef implements Serializable
{
    private Map actionParams = null;
    private String actionType = null;

    public Action createAction() throws ActionException
    {
        Action result = null;

        try
        {
            ActionService as = getActionService();
            // The service receives this whole definition, so the action type and parameters should
            // be set before the call.
            result = as.createAction(this);
        }
        catch (RemoteException re)
        {
            throw new ActionException(re, "Error occured while creating Action implementation");
        }
        catch (CreateException ce)
        {
            throw new ActionException(ce, "Error occured while creating Action implementation");
        }

        return result;
    }

    protected ActionService getActionService() throws CreateException, RemoteException
    {
        try
        {
            // The home interface class is loaded on first use and kept in a static field, so later
            // lookups skip Class.forName; the JNDI result is narrowed to that class before the
            // cast.
            ActionServiceHome home = (ActionServiceHome)JndiHelper.lookupNarrow("java:comp/env/ejb/ActionService",
										 actionServiceHomeClass == null
										 ? (actionServiceHomeClass =
										    loadClass("com.bea.campaign.action.ActionServiceHome"))
										 : actionServiceHomeClass);

            // Each call creates a fresh service instance; nothing here caches or removes it.
            return home.create();
        }
        catch(NamingException e)
        {
            // Naming failures are reported as CreateException, which createAction then wraps in
            // ActionException.
            throw new CreateException(e.toString());
        }
        catch (java.lang.ClassCastException cce)
        {
            // Raised when whatever is bound at that JNDI name cannot be cast to ActionServiceHome.
            throw new CreateException("Not an ActionService at java:comp/env/ejb/ActionService");
        }
    }

    public void setActionParams(Map x)
    {
        actionParams = x;
    }

    public Map getActionParams()
    {
        return actionParams;
    }

    public void setActionType(String x)
    {
        actionType = x;
    }

    public String getActionType()
    {
        return actionType;
    }
    // cached class reference, loaded on first use
    //
    private static Class actionServiceHomeClass;
    // load classes
    //
    private static Class loadClass(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    // A missing class becomes an Error, not a checked exception, so it passes through
	    // createAction unwrapped.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
