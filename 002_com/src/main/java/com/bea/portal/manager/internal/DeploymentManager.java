/*
 * Holds the portlet and portal persistence managers in static fields and hands them out through
 * static methods. There are two ways to fill them: initialize creates the managers and registers a
 * data repository for each with the master repository, while loadPortalsFromFile creates fresh
 * managers and loads them from XML files under the application-sync directories below a root. Each
 * path sets the shared initialized flag, and getPortal and getDeployedPortals throw
 * IllegalStateException until it is set. Most setup errors are printed and not rethrown, so
 * callers get no failure signal.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.manager.internal.persistence.PersistenceManager;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The deployment manager is responsible for deploying portals into
 * the system. This class acts as a placeholder to create some base level
 * portals.
 */
public abstract class DeploymentManager {

    private static Debug debug =
            Debug.getInstance(DeploymentManager.class);

    private static final PortalManagerExceptionTextFormatter textFormatter =
        new PortalManagerExceptionTextFormatter();

    /**
     * Shared by every caller; each setup path replaces these managers, and the portal manager is
     * always built from the current portlet manager.
     */
    private static PortalPersistenceManager _portalMgr = null;
    private static PortletPersistenceManager _portletMgr = null;
    /**
     * Set by initialize or by a completed loadPortalsFromFile, and never reset to false.
     */
    private static boolean initialized = false;

    public static Portal getPortal(PortalIdentifier portalId)
    throws PortalException {

        // Guards against use before either setup path has run, since _portalMgr would still be
        // null.
        if (!initialized) {
            throw new IllegalStateException(
                textFormatter.deploymentManagerNotYetInitialized());
        }
        return _portalMgr.getPortal(portalId);
    }

    protected static List getDeployedPortals() {
        if (!initialized) {
            throw new IllegalStateException(
                textFormatter.deploymentManagerNotYetInitialized());
        }
        return _portalMgr.getDeployedPortals();
    }

    public static PortletPersistenceManager getPortletPersistenceManager() {
        // Creates the portlet manager lazily if needed, but does not set initialized, so portal
        // lookups still require full setup.
        initializePortlet();
        return _portletMgr;
    }

    /**
     * Synchronized with the flag check, so concurrent callers run the setup at most once.
     */
    public static synchronized void initialize(PersistenceManager jdbcPersistenceManager) {
        if (!initialized) {
            if (debug.isOn()) {
                debug.out("\nInitializing DeploymentManager");
            }
            // Order matters: the portal manager takes the portlet manager in its constructor, so
            // the portlet manager must exist first, and only then can the two be linked back.
            initializePortlet();
            initializePortal(jdbcPersistenceManager);
            // Establish dependency
            _portletMgr.setPortalPersistenceManager(_portalMgr);
            // Reached even when a repository creation failed inside the helpers, because those
            // exceptions are only printed.
            initialized = true;
        }
    }

    private static void initializePortal(PersistenceManager
                                         jdbcPersistenceManager) {
            // Always builds a new portal manager, replacing any earlier one.
            _portalMgr = new PortalPersistenceManager(jdbcPersistenceManager,
                                                      _portletMgr);

            try {
                // Currently, we need to use the
                // SERVICE_DATA_REPOSITORY type manually create
                // the DataRepository with a persistent store
                HashMap env = new HashMap();
                env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
                Version ver = CommonFactory.createVersion();
                Metadata md = CommonFactory.createMetadata("Portal Application Data Repository", "Application Data Repository for Portals", "BEA Systems", ver);
                env.put("METADATA", md);
                // The portal manager itself is passed as the persistent store behind the new
                // repository.
                env.put("PERSISTENT_STORE_INSTANCE", _portalMgr);

                // To match schema namespace uri
                env.put("DATA_ITEM_FILTER", MessageFactory.createDataItemFilter(null, "http://www.bea.com/servers/portal/xsd/portal/.*"));

                // Checks the static ON field directly rather than calling isOn.
                if (debug.ON == true) debug.out("Creating data repository with ", env);
                DataRepository dr = DataRepositoryFactory.createDataRepository(env);
                // Registering with the master repository is what connects the new repository to
                // the rest of the data repository system.
                DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dr, true);
            } catch (Exception e) {
                // A failure here leaves _portalMgr created but without a registered repository.
                e.printStackTrace();
            }
    }

    private static void initializePortlet() {
        // Only the first call creates and registers the portlet manager; later calls return at
        // once.
        if (null == _portletMgr) {
            _portletMgr = new PortletPersistenceManager();
            try {
                // Currently, we need to use the
                // SERVICE_DATA_REPOSITORY type manually create
                // the DataRepository with a persistent store
                HashMap env = new HashMap();
                env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
                // Set WLPS ver 4.0
                Version ver = CommonFactory.createVersion("WLPS 4.0", 4, 0, 0);
                Metadata md =
                    CommonFactory.createMetadata("Portlet Application Data Repository",
                                                 "Application Data Repository for Portlets",
                                                 "BEA Systems", ver);
                env.put("METADATA", md);
                // As with the portal repository, the portlet manager acts as the store for its own
                // repository.
                env.put("PERSISTENT_STORE_INSTANCE", _portletMgr);
                // To match schema namespace uri
                env.put("DATA_ITEM_FILTER", MessageFactory.createDataItemFilter(null,
                        "http://www.bea.com/servers/portal/xsd/portlet/.*"));
                if (debug.ON == true) debug.out("Creating data repository with ", env);
                DataRepository dr =
                    DataRepositoryFactory.createDataRepository(env);
                DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dr,
                                                                                          true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

    // Loads portlet and portal definitions from the application-sync
    // directories below the given root.
    public static void loadPortalsFromFile(PersistenceManager
        jdbcPersistenceManager, String root) {
        // A null web application name means every portal directory is loaded.
        loadPortalsFromFile(jdbcPersistenceManager, root, null);
    }

    public static void loadPortalsFromFile(PersistenceManager
        jdbcPersistenceManager, String root, String webAppName) {

        if (debug.isOn()) {
            debug.out("Loading portal data from: " + root);
        }

        // Fresh managers replace the current ones, and no data repositories are registered on this
        // path.
        _portletMgr = new PortletPersistenceManager();
        _portalMgr = new PortalPersistenceManager(jdbcPersistenceManager,
                                                  _portletMgr);
        // Portlets load first, so they are already in the manager that the portal manager was
        // built with.
        loadPortletsFromFile(root);
        try {
            // Check to see if we have a portals subdirectory
            String relativeRoot =
                "applications" + File.separator + "portal-project" + File.separator
                + "application-sync" + File.separator + "webapps";
            StringBuffer rootDirBuf = new StringBuffer(root);
            // Paths are joined with the platform separator; an empty root throws
            // StringIndexOutOfBoundsException, which is not
            // caught.
            if (root.charAt(root.length()-1) != File.separatorChar ) {
                rootDirBuf.append(File.separatorChar);
            }
            // For example, root "/srv" with "/" as separator gives
            // "/srv/applications/portal-project/application-sync/webapps".
            rootDirBuf.append(relativeRoot);
            String rootDir = rootDirBuf.toString();
            File f = new File(rootDir);
            if ( !f.exists() ) {
                throw new Exception( textFormatter.fileNotFound(rootDir));
            }
            loadPortals(f, webAppName);


            // Only reached when the directory exists and loadPortals returns; otherwise the flag
            // keeps its old value.
            initialized = true;
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadPortletsFromFile(String root) {

        String portletURI =
            "http://www.bea.com/servers/portal/xsd/portlet/1.0.1";
        String relativeRoot = "applications" + File.separator + "portal-project" + File.separator
            + "application-sync" + File.separator + "portlets";
        try {
            // Check to see if we have a portlets subdirectory
            StringBuffer rootDirBuf = new StringBuffer(root);
            if (root.charAt(root.length()-1) != File.separatorChar ) {
                rootDirBuf.append(File.separatorChar);
            }
            rootDirBuf.append(relativeRoot);
            String rootDir = rootDirBuf.toString();
            File f = new File(rootDir);
            if ( !f.exists() ) {
                throw new Exception( textFormatter.fileNotFound(rootDir));
            }
            File[] files = f.listFiles();
            // The whole loop is inside one try, so an exception on one file skips all the files
            // after it.
            for (int i=0; i<files.length; i++) {
                Reader reader = new FileReader(files[i]);
                _portletMgr.loadPortlet(reader, portletURI);
            }
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load a specific portal defined in a webAppRoot.
     * @param webAppRoot the directory that contains portal resource
     * @param webAppName the name of the webapp
     */
    private static void loadPortals(File webAppRoot, String webAppName) {

        File[] files = webAppRoot.listFiles();
        for (int i=0; i<files.length; i++) {

            // With a null name no entry is skipped.
            if (webAppName == null) {
                // Process all portals
            } else {
                // Process just the required portal
                if (!files[i].getName().equalsIgnoreCase(webAppName)) {
                    continue;
                }
            }

            debug.out("Load File:" + files[i]);
            loadPortalData(files[i]);
        }
    }

    private static void loadPortalData(File dataDir) {

        String defaultParser =
            "weblogic.apache.xerces.parsers.SAXParser";
        String portalURI =
            "http://www.bea.com/servers/portal/xsd/portal/1.0.1";

        File[] files = dataDir.listFiles();
        File portal = null;
        int i;
        // find the file whose root element is in the portal namespace
        try {
            // A new builder is made for each file; the first file whose root element is in the
            // portal namespace wins.
            for (i=0; i<files.length; i++) {
                SAXBuilder builder = new SAXBuilder(defaultParser, false);
                // External entities are turned off so parsing a candidate file does not read
                // outside resources.
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                try {
                    Document doc = builder.build(files[i].toString());
                    Element root = doc.getRootElement();
                    if (root.getNamespaceURI().equals(portalURI)) {
                        portal = files[i];
                        break;
                    }
                } catch (JDOMException ex) {
                    debug.out(new StringBuffer("Unable to parser file: ").
                           append(files[i].toString()).toString());
                }
            }

            if (portal == null) {
                debug.out(new StringBuffer(
                    "Unable to locate a portal XML file in ").
                       append(dataDir.toString()).toString());
                return;
            }

            // Because the loop breaks on a match, i still indexes the chosen file here.
            debug.out(new StringBuffer(
                "Located a portal XML file in ").append(dataDir.toString()).
                  append(": ").append(files[i].toString()).toString());

            // get application-sync path
            String appSync = "application-sync\\";
            String file = portal.toString();
            int pos = file.indexOf(appSync);
            // The start index is one less than the end of the marker, so the backslash is kept:
            // for "C:\a\application-sync\webapps\p\x.portal" the uri is "\webapps\p\x.portal". If
            // the marker is absent, indexOf gives -1 and the substring starts at index 15.
            String uri = file.substring(pos+appSync.length() - 1);
            Reader reader = new FileReader(portal);
            // The file is read again here through a fresh reader, together with the namespace and
            // the derived uri.
            _portalMgr.loadPortal(reader, portalURI, uri);

        } catch ( Exception e) {
            e.printStackTrace();
        }

    }
}
