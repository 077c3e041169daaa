package com.bea.campaign.action.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.util.JndiHelper;

import javax.naming.Context;
import javax.naming.NamingException;

public class ActionFactory {

    private static final String ACTION_NAME_CACHE = "actionNameCache";

    private static final String ACTION_BRANCH = "actionTypes";

    /**
     *  gets a class for action type from naming factory
     * @param actionName the name of the action type
     * @return the action impl class for the given name
     * @exception NamingException if no action impl class can be found
     */
    public static Class getActionClass(String actionName) throws NamingException,
            ClassNotFoundException {
        // Action classes are cached by action type name, so the JNDI lookup and class loading
        // happen only on the first request for each name.
        Cache cache = CacheFactory.getCache(ACTION_NAME_CACHE);
        Class actionClass = (Class)cache.get(actionName);
        // On a miss the class name is read from the java:comp/env/actionTypes branch; a name
        // missing there raises NamingException.
        if (actionClass == null) {
            Context envCtx = (Context)JndiHelper.getContext().lookup("java:comp/env/" + ACTION_BRANCH);
            String actionClassName = (String)envCtx.lookup(actionName);
            //load the class out of the name fetched from JNDI
            actionClass = Class.forName(actionClassName);
            // Two threads can both miss and both load; the second put stores the same class again.
            cache.put(actionName, actionClass);
        }
        return actionClass;
    }

}
