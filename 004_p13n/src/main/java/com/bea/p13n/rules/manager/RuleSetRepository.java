package com.bea.p13n.rules.manager;

import com.bea.p13n.exceptions.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * This is a simple Remote interface for use by non-EJB remote clients.
 *
 */
public interface RuleSetRepository
{
    /**
     * A ruleset is available in a String (XML) format.
     */
    public static final int STRING_FORMAT = 0;

    /**
     * A ruleset is available in a serialized object format
     * (Note: the ruleset object should be casted to
     * <CODE>com.bea.p13n.rules.internal.RuleSet</CODE>)
     */
    public static final int BINARY_FORMAT = 1;

    /**
     * Adds or replaces a RuleSetArchive
     *
     * @param ruleSetArchive
     * @throws ApplicationException
     */
    void setRuleSet(RuleSetArchive ruleSetArchive)
            throws ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException;

    /**
    * Returns the ruleset associated with a uri depending on the format requested
    * @param ruleSetUri
    * @param format
    * @throws RuleSetNotFoundException
    * @throws ApplicationException
    * @throws IllegalArgumentException
    */
    Object getRuleSet(String ruleSetUri, int format)
            throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException;

    /**
     * Returns all the ruleset uris.
     *
     * @return a Collection of String uris
     * @exception ApplicationException
     */
    Collection getRuleSets()
            throws ApplicationException, RemoteException;

    /**
    * Removes the ruleset associated with a uri
    * @param ruleSetUri
    * @throws RuleSetNotFoundException
    * @throws ApplicationException
    * @throws IllegalArgumentException
    * @throws UnsupportedOperationException
    */
    void removeRuleSet(String ruleSetUri)
            throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, UnsupportedOperationException, RemoteException;
}
