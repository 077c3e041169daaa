package com.bea.p13n.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy;
import com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxyHome;
import com.bea.p13n.management.data.repository.internal.ejbproxy.internalDataRefreshProxy_4ts1qr_EOImpl;
import com.bea.p13n.management.data.repository.internal.ejbproxy.internalDataRefreshProxy_4ts1qr_HomeImpl;
import com.bea.p13n.management.data.repository.internal.ejbproxy.internalDataRefreshProxy_4ts1qr_Impl;
import com.bea.p13n.management.data.repository.persistence.ApplicationFilePersistenceManager;
import com.bea.p13n.management.internal.WlsPollerFactory;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.naming.InitialContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.SSLMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * Job: in an application deployed from a directory to a development server, the master data
 * repository loads META-INF/data (editors' backups left out) and its application file poller
 * reloads it when a file there changes or is added; the RefreshProxy bean, which the other
 * servers of a cluster call through its home, reloads it at once, and a refresh is passed on to the
 * application's other servers through the data sync work manager.
 */
public class ApplicationFilePollerTest
{
    /** Loaded by name: the bean's generated glue, the master's store and the data's parser. */
    static final Class[] BY_NAME = {internalDataRefreshProxy_4ts1qr_HomeImpl.class,
        internalDataRefreshProxy_4ts1qr_EOImpl.class, internalDataRefreshProxy_4ts1qr_Impl.class,
        ApplicationFilePersistenceManager.class, weblogic.apache.xerces.parsers.SAXParser.class};

    @Rule
    public TemporaryFolder app = new TemporaryFolder();

    /**
     * Starts a minute back, and each write adds 10 s (-50 s, -40 s, ...). Successive writes get
     * distinct, increasing modification times even within one clock second.
     */
    private long stamp = System.currentTimeMillis() - 60000;

    private File write(File file, String data) throws Exception
    {
        FileWriter w = new FileWriter(file);
        w.write(data);
        w.close();
        file.setLastModified(stamp += 10000);
        return file;
    }

    private static String data(MasterDataRepository master, String uri) throws Exception
    {
        DataItemResultSet rs = master.getPersistenceManager().query(master,
            MessageFactory.createDataItemQuery(uri, null, true));
        // Returns null when no item has the URI; otherwise the first item's data as text.
        return rs.getDataItems().isEmpty() ? null : ((DataItem) rs.getDataItems().get(0)).getData().toString();
    }

    @Test
    public void changedFilesReachTheMasterDataRepository() throws Exception
    {
        File rules = app.newFolder("META-INF", "data", "rules");
        File a = write(new File(rules, "a.xml"), "<a xmlns=\"urn:test:a\">1</a>");
        write(new File(rules, "a.xml~"), "<a xmlns=\"urn:test:a\">0</a>"); // an editor's backup
        // deployed to this server and to a managed server that is not running
        ServerSocket closed = new ServerSocket(0);
        // The port was free a moment ago and is now closed, so nothing listens at managed1's
        // address and a notification to it fails.
        closed.close();
        final ServerMBean managed = new ServerMBean() {
            public String getName() { return "managed1"; }
            public String getListenAddress() { return "localhost"; }
            public int getListenPort() { return closed.getLocalPort(); }
            public SSLMBean getSSL() { return null; }
        };
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(
            new ApplicationContextImpl("p13n", getClass().getClassLoader(), app.getRoot()) {
                public AppDeploymentMBean getAppDeploymentMBean()
                {
                    final AppDeploymentMBean deployment = super.getAppDeploymentMBean();
                    return new AppDeploymentMBean() {
                        public String getName() { return deployment.getName(); }
                        // Targets are the deployment's own first target plus the unreachable
                        // managed1. The application then spans two servers, and a refresh has
                        // another server to pass to.
                        public TargetMBean[] getTargets() { return new TargetMBean[] {deployment.getTargets()[0], managed}; }
                    };
                }
            });
        final List<String> logged = new CopyOnWriteArrayList<String>(); // added to by the work manager's thread
        // Captures the data sync log, where the work manager's thread reports how notifying
        // managed1 went.
        Logger.getLogger("com.bea.p13n.i18n.DataSync").addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        });

        MasterDataRepository master = DataRepositoryFactory.getMasterDataRepository();
        assertEquals("<a xmlns=\"urn:test:a\">1</a>", data(master, "/rules/a.xml"));
        // The editor's backup is left out of the load.
        assertNull(data(master, "/rules/a.xml~"));

        // the refresh that another server of the cluster asks for
        RefreshProxy proxy = ((RefreshProxyHome) new InitialContext().lookup(
            "p13n.BEA_personalization.internalDataRefreshProxy")).create();
        write(a, "<a xmlns=\"urn:test:a\">2</a>");
        // Reloads at once, so the assertion below needs no wait for the poller.
        proxy.sendRefresh();
        assertEquals("<a xmlns=\"urn:test:a\">2</a>", data(master, "/rules/a.xml"));

        // the poller's next scans find a changed file and an added one
        String a3 = "<a xmlns=\"urn:test:a\">3</a>";
        write(a, a3);
        write(new File(rules, "b.xml"), "<b xmlns=\"urn:test:b\"/>");
        // Waits up to four poll intervals, checking every 100 ms, for both the change and the
        // addition. The asserts after it report whichever did not arrive.
        long end = System.currentTimeMillis() + 4 * WlsPollerFactory.POLL_INTERVAL_MILLIS;
        while ((data(master, "/rules/b.xml") == null || !a3.equals(data(master, "/rules/a.xml")))
               && System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertEquals(a3, data(master, "/rules/a.xml"));
        assertEquals("<b xmlns=\"urn:test:b\"/>", data(master, "/rules/b.xml"));

        // the poller's refresh is passed on to the other server through the data sync work manager
        end = System.currentTimeMillis() + 10000;
        // Allows 10 s for the work manager's thread to try managed1 and log the result.
        while (!logged.toString().contains("<407030>") && System.currentTimeMillis() < end)
            Thread.sleep(100);
        // 407030 is the logged failure to notify managed1. The next line requires that 407029
        // never appears.
        assertTrue(logged.toString(), logged.toString().contains("<407030> Unable to notify remote data sync server"));
        assertFalse(logged.toString(), logged.toString().contains("<407029>"));
    }
}
