package com.bea.p13n.management.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.management.data.http.DataRepositoryQueryServlet;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;

/**
 * The master data repository, configured by datasync-default.properties, loads the data items of
 * the application's META-INF/data directory, and a query finds them.
 */
public class MasterDataRepositoryTest
{
    /** The parser that the document processor loads by name, named here so that it is compiled. */
    static final Class PARSER = weblogic.apache.xerces.parsers.SAXParser.class;

    @Test
    public void masterLoadsAndQueriesTheApplicationsData() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        boolean deployed = access.getCurrentApplicationContext() != null;
        // A context already set elsewhere is used and left in place. Otherwise one rooted at
        // src/main/webapp, relative to the working directory, is set here and removed in finally.
        if (!deployed)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
        try
        {
            MasterDataRepository master = DataRepositoryFactory.getMasterDataRepository();
            assertNotNull(master);
            // [.] matches a literal dot; main.wf is the one workflow file expected.
            DataItemResultSet rs = master.getPersistenceManager().query(master,
                MessageFactory.createDataItemQuery("/webapps/p13n/.*[.]wf", null, true));
            assertEquals(1, rs.getDataItems().size());
            assertEquals("/webapps/p13n/main.wf", ((DataItem) rs.getDataItems().get(0)).getUri());

            // the query of DataRepositoryQuery, as its servlet answers it
            rs = (DataItemResultSet) new DataRepositoryQueryServlet().querydataAction("/webapps/.*[.]wf", "true");
            assertEquals(1, rs.getDataItems().size());
            DataItem wf = (DataItem) rs.getDataItems().get(0);
            assertEquals("/webapps/p13n/main.wf", wf.getUri());
            assertTrue(wf.getData().toString().contains("<webflow"));
        }
        finally
        {
            if (!deployed)
                access.setCurrentApplicationContext(null);
        }
    }

    /**
     * A named profile overrides the defaults; keys prefixed for the server's kind (a development
     * admin server, else a managed server) override the plain ones.
     */
    @Test
    public void profileAndServerKindOverrideTheDefaults() throws Exception
    {
        File profile = File.createTempFile("datasync", ".properties");
        profile.deleteOnExit();
        FileWriter w = new FileWriter(profile);
        w.write("PERSISTENT_STORE=IN_MEMORY_STORE\nMANAGED.PERSISTENT_STORE=NO_OP_STORE\n");
        w.close();

        HashMap env = new HashMap();
        DataRepositoryFactory.loadProfileSettings(profile.getPath(), env);
        assertEquals("IN_MEMORY_STORE", env.get("PERSISTENT_STORE"));
        // Keys the profile does not set keep their defaults.
        assertEquals("META-INF/data", env.get("APPLICATION_FILE_PERSISTENCE_ROOT_DIR"));
        assertEquals("true", env.get("APPLICATION_FILE_PERSISTENCE_ALLOW_WRITES"));
        assertEquals("EJB_PROXY_DATA_REPOSITORY", env.get("PROXY_DATA_REPOSITORY"));

        // With an admin server URL set, this JVM counts as a managed server, so the
        // MANAGED.-prefixed keys apply.
        System.setProperty("weblogic.management.server", "http://localhost:7001");
        try
        {
            // Cleared so that this load's result is not mixed with the first one's.
            env.clear();
            DataRepositoryFactory.loadProfileSettings(profile.getPath(), env);
            assertEquals("NO_OP_STORE", env.get("PERSISTENT_STORE"));
            assertEquals("false", env.get("APPLICATION_FILE_PERSISTENCE_ALLOW_WRITES"));
            // A managed server gets no proxy repository and no writes to the application's files.
            assertNull(env.get("PROXY_DATA_REPOSITORY"));
        }
        finally
        {
            // Cleared so that later tests again run as the development admin server.
            System.clearProperty("weblogic.management.server");
        }
    }
}
