package com.bea.p13n.content;

import com.bea.p13n.content.expression.Search;
import com.bea.p13n.property.PropertySet;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Finds content that matches a search, and describes the property sets
 * that the content's metadata follows.
 */
public interface ContentManager extends EJBObject
{
    /**
     * Finds the content that matches the search.
     * @return an Enumeration of Content
     */
    public Enumeration getContent(Search params) throws RemoteException;

    /**
     * Finds the content that matches the search; readOnly asks for content
     * that the caller will not change.
     * @return an Enumeration of Content
     */
    public Enumeration getContent(Search params, boolean readOnly) throws RemoteException;

    /**
     * Finds the identifiers of the content that matches the search.
     * @return a Collection of String identifiers
     */
    public Collection getContentIds(Search params) throws RemoteException;

    /**
     * Gets the property set of the given name, or null.
     */
    public PropertySet getPropertySet(String name) throws RemoteException;

    /**
     * Gets all property sets, keyed by name.
     */
    public Map getPropertySets() throws RemoteException;

    /**
     * Gets the names of all property sets.
     */
    public String[] getPropertySetNames() throws RemoteException;
}
