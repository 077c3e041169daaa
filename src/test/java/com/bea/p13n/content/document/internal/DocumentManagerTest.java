package com.bea.p13n.content.document.internal;

import static org.junit.Assert.assertArrayEquals;

import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.ContentManager;
import com.bea.p13n.content.document.jdbc.Driver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.Scanner;

import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.jndi.WLInitialContextFactory;

/**
 * The document manager bean, deployed from the EJB descriptor, reading the document schemas of
 * the reference document provider through its document pool (the document JDBC driver).
 */
public class DocumentManagerTest
{
    /** Loaded by name (descriptor, driver URL); naming them here puts them in the test build. */
    static final Class[] BY_NAME = {
        SPIFastDocumentManagerImpl_lw366m_HomeImpl.class, SPIFastDocumentManagerImpl_lw366m_EOImpl.class,
        SPIFastDocumentManagerImpl_lw366m_Impl.class,
        com.bea.p13n.content.document.ref.RefDocumentProvider.class };

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsTheDocumentSchemasAsPropertySets() throws Exception
    {
        String url = "jdbc:derby:memory:h7docmgr";
        try (Connection con = DriverManager.getConnection(url + ";create=true"); Statement st = con.createStatement();
             InputStream in = getClass().getClassLoader().getResourceAsStream("ddl/p13n.sql")) {
            String ddl = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("--[^\n]*", "");
            for (String sql : ddl.split(";"))
                if (sql.trim().length() > 0)
                    st.execute(sql);
        }
        File schemas = tmp.newFile("schemas.xml");
        FileOutputStream out = new FileOutputStream(schemas);
        out.write(("<doc-schemas><doc-schema name=\"Ad\"><attribute name=\"adWeight\"/></doc-schema>" +
                   "<doc-schema name=\"Article\"><attribute name=\"headline\"/></doc-schema></doc-schemas>").getBytes());
        out.close();
        final Properties p = new Properties();
        p.setProperty("jdbc.url", url);
        p.setProperty("jdbc.driver", "org.apache.derby.jdbc.EmbeddedDriver");
        p.setProperty("docBase", tmp.newFolder("docs").getPath());
        p.setProperty("schemaXML", schemas.getPath());
        DataSource docPool = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { DataSource.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] a) throws Exception {
                    if (m.getName().equals("getConnection"))
                        return new Driver().connect(Driver.URL_PREFIX +
                            "com.bea.p13n.content.document.ref.RefDocumentProvider", p);
                    return null;
                }
            });
        WLInitialContextFactory.getRootContext().bindAll("java:comp/env/jdbc/docPool", docPool);
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
        try {
            EJBDeployer.ensureDeployed();

            ContentManager manager = ContentHelper.getContentManager("java:comp/env/ejb/DocumentManager");
            String[] names = manager.getPropertySetNames();
            Arrays.sort(names);
            assertArrayEquals(new String[] { "Ad", "Article" }, names);
        } finally {
            access.setCurrentApplicationContext(previous);
        }
    }
}
