/*
 * Stateless session bean that serves property sets from a persistence manager held in a static
 * field and shared by all instances. The first ejbCreate, under a class-wide lock, builds that
 * manager from two name-to-string maps read from the bean's JNDI environment. It then wraps the
 * manager in a data repository and registers that repository with the master repository; later
 * ejbCreate calls find the manager set and skip all of this. getPropertySetXml reuses
 * getPropertySet and hands the result to PropertySetXmlHelper. The other lifecycle callbacks do
 * nothing.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.common.Version;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class PropertySetManagerImpl implements SessionBean {
    /**
     * If checkLicense throws, the flag stays false and the next construction checks again.
     */
    private static boolean checkedLicense = false;

    /**
     * Static, so every instance shares the one manager; it is null until an ejbCreate succeeds,
     * and the business methods need it set.
     */
    private static PropertySetPersistenceManager persistenceManager = null;
    private static DataRepository dataRepository = null;

    /**
     * JNDI branches whose child names and string values become the repository and extension maps.
     */
    public final static String EXTENSION_BRANCH  = "java:comp/env/extension";
    public final static String REPOSITORY_BRANCH = "java:comp/env/repository";

    private static final Debug debug = Debug.getInstance(PropertySetManagerImpl.class);

    public PropertySetManagerImpl() {
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public PropertySet getPropertySet(String BIName, String pSetName) {
        return persistenceManager.getPropertySet(BIName, pSetName);
    }

    public Map getPropertySets(String BIName) {
        return persistenceManager.getPropertySets(BIName);
    }

    public String getPropertySetXml(String BIName, String pSetName) {
        // Goes through getPropertySet, so the XML is built from the same persistence-manager
        // lookup.
        PropertySet ps = getPropertySet(BIName, pSetName);

        return PropertySetXmlHelper.getXmlFromPropertySet(ps);
    }

    public void ejbActivate() {
    }

    public void ejbRemove() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbCreate() throws CreateException {
        debug.here();

        // The class lock makes the null check and the assignment one step, so concurrent ejbCreate
        // calls build at most one manager and one repository.
        synchronized (PropertySetManagerImpl.class) {
            try {
                if (persistenceManager == null) {
                    debug.out("Creating Data Repository for PropertySetManager.");

                    Context ctx = new InitialContext();

                    persistenceManager = new PropertySetPersistenceManager(getRepositoryMap(ctx),
                                                                           getExtensionMap(ctx));

                    // Settings for DataRepositoryFactory: a service-type repository whose store is
                    // the persistence manager, labelled by the metadata and limited to schema URIs
                    // matching the filter pattern.
                    Map env = new Hashtable();

                    env.put("DATA_REPOSITORY_TYPE",
                            "SERVICE_DATA_REPOSITORY");

                    Version version = CommonFactory.createVersion();

                    Metadata metadata = CommonFactory.createMetadata("Property Set Data Repository",
                                                                     "Non-persistent Data Repository for Property Sets",
                                                                     "BEA Systems",
                                                                     version);
                    env.put("METADATA", metadata);

                    env.put("PERSISTENT_STORE_INSTANCE", persistenceManager);

                    env.put("SCHEMA_URI_FILTER",
                            "http://www.bea.com/servers/p13n/xsd/property-set/.*");

                    dataRepository = DataRepositoryFactory.createDataRepository(env);
                    DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dataRepository, true);
                }
            } catch (Exception e) {
                // Any failure becomes a CreateException with the cause's toString in the message,
                // including a NamingException from new InitialContext() or a ClassCastException
                // from a map helper.
                throw new CreateException("Unable to create the DataRepository for PropertySetManager: " + e);
            }
        }
    }

    private Map getRepositoryMap(Context ctx) {
        Map repositoryMap = new HashMap();

        try {
            // Any NamingException, such as a missing branch, ends the loop and returns the entries
            // gathered so far: empty if the branch is absent, partial if a later lookup fails.
            NamingEnumeration enumeration = ctx.list(REPOSITORY_BRANCH);
            Context repositoryContext = (Context)ctx.lookup(REPOSITORY_BRANCH);

            while (enumeration.hasMore()) {
                NameClassPair nc = (NameClassPair)enumeration.next();
                String nodeName = nc.getName();
                // Each bound value must be a String; anything else throws ClassCastException,
                // which is not caught here and reaches ejbCreate.
                String xmlString = (String)repositoryContext.lookup(nodeName);

                if (debug.ON) {
                    debug.out("Adding repository mapping (" + nodeName + ", " + xmlString + ")");
                }

                repositoryMap.put(nodeName, xmlString);
            }
        } catch (NamingException ne) {
            // If there are no repositories defined, return an empty map
        }

        return repositoryMap;
    }

    private Map getExtensionMap(Context ctx) {
        Map extensionMap = new HashMap();

        try {
            NamingEnumeration enumeration = ctx.list(EXTENSION_BRANCH);
            Context extensionContext = (Context)ctx.lookup(EXTENSION_BRANCH);

            // Same walk as getRepositoryMap, over the extension branch, with the same empty or
            // partial result when a NamingException occurs.
            while (enumeration.hasMore()) {
                NameClassPair nc = (NameClassPair)enumeration.next();
                String nodeName = nc.getName();
                String xmlString = (String)extensionContext.lookup(nodeName);

                if (debug.ON) {
                    debug.out("Adding extension mapping (" + nodeName + ", " + xmlString + ")");
                }

                extensionMap.put(nodeName, xmlString);
            }
        } catch (NamingException ne) {
            // If there are no extensions defined, return an empty map
        }

        return extensionMap;
    }
}
