package com.bea.p13n.management.data;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DirectoryDataSync, run as a command of its own, syncs a data directory over HTTP, through the
 * running program's DataSyncServlet, into its master data repository: the items, then a changed one
 * and a removed one.
 */
public class DirectoryDataSyncTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The master keeps its items in memory here, not in the application's own data directory. */
    @BeforeClass
    public static void masterInMemory() throws Exception
    {
        File profile = File.createTempFile("datasync", ".properties");
        // The file lasts until the JVM exits, since the property points at it for the whole class.
        profile.deleteOnExit();
        write(profile, "PERSISTENT_STORE=IN_MEMORY_STORE\n");
        System.setProperty("data.sync.profile", profile.getPath());
    }

    private static void write(File file, String text) throws Exception
    {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** The tool in a JVM of its own, as its user runs it; its output goes to this test's. */
    private static int run(File root, String url) throws Exception
    {
        // The exit status is the result under test, so the tool runs in a process of its own. It
        // shares this JVM's class path.
        Process tool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), DirectoryDataSync.class.getName(),
            "-root", root.getPath(), "-url", url,
            "-mode", "one-way-from-client").inheritIO().start();
        // Blocks until the tool exits, with no timeout.
        return tool.waitFor();
    }

    private static void sync(File root) throws Exception
    {
        // 0 is the tool's success status.
        assertEquals(0, run(root, RunningWebApp.url("/datasync/DataSyncServlet")));
    }

    private static String items() throws Exception
    {
        MasterDataRepository master = DataRepositoryFactory.getMasterDataRepository();
        // The TreeSet sorts the lines, so the expected text does not depend on the order in which
        // the repository returns items.
        TreeSet items = new TreeSet();
        for (Iterator i = master.getPersistenceManager().query(master,
                 MessageFactory.createDataItemQuery("/rules/.*", null, true)).getDataItems().iterator(); i.hasNext();) {
            DataItem item = (DataItem) i.next();
            items.add(item.getUri() + " " + item.getData() + "\n");
        }
        return String.join("", items);
    }

    @Test
    public void syncsADirectoryIntoTheMaster() throws Exception
    {
        File root = tmp.newFolder("data");
        new File(root, "rules").mkdir();
        write(new File(root, "rules/a.rls"), "<rules xmlns=\"urn:test:rules\"><rule>a</rule></rules>");
        write(new File(root, "rules/b.rls"), "<rules xmlns=\"urn:test:rules\"><rule>b</rule></rules>");

        sync(root);
        assertEquals("/rules/a.rls <rules xmlns=\"urn:test:rules\"><rule>a</rule></rules>\n"
            + "/rules/b.rls <rules xmlns=\"urn:test:rules\"><rule>b</rule></rules>\n", items());

        write(new File(root, "rules/a.rls"), "<rules xmlns=\"urn:test:rules\"><rule>a2</rule></rules>");
        new File(root, "rules/b.rls").delete();
        sync(root);
        assertEquals("/rules/a.rls <rules xmlns=\"urn:test:rules\"><rule>a2</rule></rules>\n", items());
    }

    /** A sync that fails, here because no server answers at the URL, ends the tool with a failure status. */
    @Test
    public void aFailedSyncEndsTheToolWithAFailureStatus() throws Exception
    {
        File root = tmp.newFolder("data");
        new File(root, "rules").mkdir();
        write(new File(root, "rules/a.rls"), "<rules xmlns=\"urn:test:rules\"><rule>a</rule></rules>");

        // 1 is the tool's status for a failed sync.
        assertEquals(1, run(root, "http://localhost:1/datasync/DataSyncServlet"));
    }
}
