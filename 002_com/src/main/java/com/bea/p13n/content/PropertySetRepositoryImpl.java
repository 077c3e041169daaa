/*
 * Aggregates ContentManager EJBs into one read-only PropertySetRepository. The constructor gathers
 * managers in order, first from homes bound under the ContentManagers naming context, then from
 * JNDI names held by DocumentManager configuration MBeans. Failures in either stage are logged and
 * skipped, so the repository may end up empty. Name lookups walk a reversed copy so later managers
 * win naming conflicts. getPropertySets iterates forward with putAll, which gives later managers
 * the same precedence. Mutators throw.
 */
package com.bea.p13n.content;

import com.bea.p13n.content.expression.Variables;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.DocumentManagerMBean;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class PropertySetRepositoryImpl implements PropertySetRepository {
    private static final Debug debug = Debug.getInstance(PropertySetRepositoryImpl.class);


    /**
     * Managers in registration order: naming-context bindings first, MBean entries after; filled
     * only by the constructor.
     */
    private List contentMgrs = new LinkedList();
    /**
     * Reversed snapshot of contentMgrs taken once at the end of the constructor; neither list
     * changes afterwards.
     */
    private List reverseContentMgrs;

    /**
     * Locates the ContentManager instances used as PropertySet
     * repositories.
     */
    public PropertySetRepositoryImpl() {
        /**
         * Lookup ContentManager EJB's bound under the environment
         * entry java:comp/env/ejb/ContentManagers
         */
        try {
            Object obj;
            Context ctx = JndiHelper.getContext();
            debug.out("Getting 'java:comp/env/ejb/ContentManagers");
            obj = ctx.lookup("java:comp/env/ejb/ContentManagers");
            // If the entry is bound to anything other than a Context, this first source
            // contributes no managers.
            if (obj instanceof Context) {
                ctx = (Context)obj;
                debug.out("Listing bindings");
                NamingEnumeration enumeration = ctx.listBindings("");
                Binding binding = null;
                while (enumeration.hasMoreElements()) {
                    binding = (Binding)enumeration.nextElement();
                    obj = binding.getObject();
                    if (obj instanceof EJBHome) {
                        try {
                        debug.out("Getting ContentManager");
                            // A failure for one binding is logged and only that binding is
                            // skipped; the loop carries on with the rest.
                            ContentManager cm = ContentHelper.getContentManager(
                                "java:comp/env/ejb/ContentManagers/*", (EJBHome)obj);
                            contentMgrs.add(cm);
                        } catch (Exception ex) {
                            debug.out("Error getting ContentManager:", ex.toString());
                        }
                    }
                    else {
                        // Bindings that are not EJB homes are logged and ignored.
                        debug.out("Found non-EJBHome:", obj);
                    }
                }
            }
            else {
                debug.out("'java:comp/env/ejb/ContentManagers' is not a Context");
            }
        }
        catch(NoSuchElementException e) {
        }
        catch(NamingException ex) {
            debug.out("Problem getting ContentManager homes:", ex.toString());
        }

        /**
         * Initialize ContentManager instances that were registered
         * via the DocumentManager mbean
         */
        try {

            // This stage has its own try block, so it still runs when the naming lookup above
            // failed.
            Set mbeans = ApplicationHelper.queryServiceConfigurationMBeans("DocumentManager");
            DocumentManagerMBean mbean = null;
            Iterator it = mbeans.iterator();
            String jndiName = null;
            while (it.hasNext()) {
                mbean = (DocumentManagerMBean)it.next();
                jndiName = mbean.getJNDIName();
                // MBeans with a null or empty JNDI name are skipped.
                if (jndiName != null && jndiName.length() > 0) {
                    jndiName = Variables.fixAppName(jndiName);
                    ContentManager mgr = null;
                    try {
                        debug.out("Looking up " + jndiName);
                        mgr = ContentHelper.getContentManager(jndiName);
                        // A null result is not added, so the lists hold only managers that were
                        // actually obtained.
                        if (mgr != null) contentMgrs.add(mgr);
                    }
                    catch(Exception ex) {
                        debug.out("Failed to lookup ContentManager at '" +
                            jndiName + "':", ex.toString());
                    }
                }
            }
        }
        catch(Exception ex) {
            debug.out("Unable to get set of DocumentManager MBeans:", ex.toString());
        }

        /**
         * Set up reverse order of content managers so that property sets
         * are looked up in reverse order of definition
         */
        reverseContentMgrs = new ArrayList(contentMgrs);
        // For example, contentMgrs [A, B, C] becomes [C, B, A], so getPropertySet asks C first.
        Collections.reverse(reverseContentMgrs);
    }

    /**
     * Returns the PropertySet with the specified name.  The
     * names are searched for in the reverse order they were added
     * to the list (so that the last repository added gets first
     * dibs on returning a PropertySet in the event of naming
     * conflicts).
     */
    public PropertySet getPropertySet(String name) {
        Iterator i = reverseContentMgrs.iterator();
        ContentManager cm = null;
        PropertySet ps = null;
        while (i.hasNext()) {
            cm = (ContentManager)i.next();
            try {
                ps = cm.getPropertySet(name);
                // The first non-null answer wins; a remote error from one manager is logged and
                // the search moves on, and null comes back when no manager has the name.
                if (ps != null) return ps;
            } catch (RemoteException ex) {
                debug.out("Error trying to get PropertySet '" + name + "':",
                     ex.toString());
            }
        }
        return null;
    }

    /**
     * Get all the PropertySets from the configured repositories
     */
    public Map getPropertySets() {
        Iterator i = contentMgrs.iterator();
        ContentManager cm = null;
        // HashMap keyed by set name: putAll in forward order lets a later manager overwrite an
        // earlier entry with the same name, matching getPropertySet's precedence; the result is
        // empty if there are no managers.
        Map psMap = new HashMap();
        Map propertySets = null;
        while (i.hasNext()) {
            cm = (ContentManager)i.next();
            try {
                propertySets = cm.getPropertySets();
                if (propertySets != null)
                    psMap.putAll(propertySets);
            } catch (RemoteException ex) {
                debug.out("Error getting PropertySets from ContentManager:",
                     ex.toString());
            }
        }
        return psMap;
    }

    /**
     * Retrieve a list of all the PropertySet names contained in
     * this repository.
     */
    public String[] getPropertySetNames() {
        Iterator i = contentMgrs.iterator();
        ContentManager cm = null;
        // A HashSet drops names reported by several managers, so the returned array has no
        // duplicates and no defined order.
        Collection nameList = new HashSet();
        String[] names = null;

        while (i.hasNext()) {
            cm = (ContentManager)i.next();
            try {
                names = cm.getPropertySetNames();
                if (names != null) {
                    for (int index = 0; index < names.length; index++) {
                        nameList.add(names[index]);
                    }
                }
            } catch (RemoteException ex) {
                debug.out("Error getting PropertySets from ContentManager:",
                     ex.toString());
            }
        }
        // Returns an empty array when no manager reports any names.
        return (String[])nameList.toArray(new String[nameList.size()]);
    }


    /**
     * Since we're really just an aggregation of existing content
     * managers, we won't allow additions, removals or clears.
     */
    public boolean addPropertySet(String name, PropertySet ps) throws UnsupportedOperationException {
        // The repository only reflects what the underlying managers hold, so it rejects additions.
        throw new UnsupportedOperationException();
    }
    public void removePropertySet(String name) throws UnsupportedOperationException {
        // Removal is rejected for the same reason.
        throw new UnsupportedOperationException();
    }
    public void clear() throws UnsupportedOperationException {
        // Clearing is rejected for the same reason.
        throw new UnsupportedOperationException();
    }

}
