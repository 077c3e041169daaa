package com.bea.p13n.placeholder;

import com.bea.p13n.util.JndiHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Static helpers for the placeholder service.
 */
public class PlaceholderHelper
{
    /**
     * Only static helpers; no instances.
     */
    private PlaceholderHelper() {}

    /**
     * Looks up the PlaceholderService home bound under the given JNDI name
     * and creates a PlaceholderService from it.
     */
    public static PlaceholderService getPlaceholderService(String homeName)
        throws CreateException
    {
        try {
            PlaceholderServiceHome home = (PlaceholderServiceHome)
                JndiHelper.lookupNarrow(homeName, PlaceholderServiceHome.class);
            return home.create();
        }
        catch (NamingException ex) {
            throw new CreateException("Unable to find PlaceholderService at " + homeName + ": " + ex);
        }
        catch (ClassCastException ex) {
            // The object bound under homeName is not a PlaceholderServiceHome.
            throw new CreateException("Invalid PlaceholderServiceHome at " + homeName);
        }
        catch (RemoteException ex) {
            throw new CreateException("Unable to create PlaceholderService: " + ex);
        }
    }

    /**
     * Takes the namespaces out of an XML document: drops the xmlns
     * declarations and the prefixes of element names, so that a content
     * query reads the same whatever namespaces the tool that wrote it used.
     */
    public static String cleanupNamespaces(String xml)
    {
        if (xml == null)
            return null;
        // Drops each xmlns or xmlns:prefix attribute, its quoted value and the whitespace before
        // it. For example, <a xmlns:q="u"> becomes <a>.
        String s = xml.replaceAll("\\s+xmlns(:[A-Za-z_][\\w.\\-]*)?\\s*=\\s*(\"[^\"]*\"|'[^']*')", "");
        // Strips the prefix from start and end tags but keeps the slash, so </q:b> becomes </b>.
        // Prefixed attributes are left as they are.
        return s.replaceAll("<(/?)[A-Za-z_][\\w.\\-]*:", "<$1");
    }
}
