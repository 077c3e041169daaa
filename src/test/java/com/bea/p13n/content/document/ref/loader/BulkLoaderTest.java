package com.bea.p13n.content.document.ref.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bea.p13n.content.document.ref.RefDocumentProvider;
import com.bea.p13n.content.document.spi.DocumentSchemaDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads documents with their metadata (a properties file beside each, and the image size that
 * ImageLoaderFilter reads) into the reference document tables, and reads them back through
 * RefDocumentProvider with the document schemas that RefSchemaGenerator reads.
 */
public class BulkLoaderTest
{
    private static final String URL = "jdbc:derby:memory:h7bulkloader";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, byte[] bytes) throws Exception
    {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
    }

    private static String query(Connection con, String sql) throws Exception
    {
        Statement st = con.createStatement();
        ResultSet rs = st.executeQuery(sql);
        StringBuilder sb = new StringBuilder();
        while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                sb.append(i > 1 ? "|" : "").append(rs.getString(i));
            sb.append(";");
        }
        st.close();
        return sb.toString();
    }

    @Test
    public void loadsDocumentsWithMetadata() throws Exception
    {
        Connection con = DriverManager.getConnection(URL + ";create=true");
        try (Statement st = con.createStatement();
             InputStream in = getClass().getClassLoader().getResourceAsStream("ddl/p13n.sql")) {
            String ddl = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("--[^\n]*", "");
            for (String sql : ddl.split(";"))
                if (sql.trim().length() > 0)
                    st.execute(sql);
        }
        File base = tmp.newFolder("docs");
        write(new File(base, "ads/sale.gif"), new byte[] { 'G', 'I', 'F', '8', '9', 'a', 0x40, 0x01, 0x3c, 0x00, 0 });
        write(new File(base, "ads/sale.gif.md.properties"),
              "author=jo\ndescription=Spring sale\nadTargetUrl=http://example.com/sale\nadWeight=5\n".getBytes());
        write(new File(base, "ads/broken.gif"), "GIF12".getBytes());
        write(new File(base, "notes/readme.txt"), "hello".getBytes());

        BulkLoader loader = new BulkLoader();
        loader.setConnection(con);
        loader.setDocBase(base);
        loader.addFilter(new ImageLoaderFilter());
        assertEquals(3, loader.load(base));
        assertEquals(1, loader.getErrorCount());

        assertEquals("/ads/broken.gif|image/gif|null;/ads/sale.gif|image/gif|jo;/notes/readme.txt|text/plain|null;",
                     query(con, "SELECT ID, MIME_TYPE, AUTHOR FROM DOCUMENT WHERE ID LIKE '/%' ORDER BY ID"));
        assertEquals("adTargetUrl|http://example.com/sale;adWeight|5;height|60;width|320;",
                     query(con, "SELECT NAME, VALUE FROM DOCUMENT_METADATA WHERE ID = '/ads/sale.gif' ORDER BY NAME"));

        write(new File(base, "ads/sale.gif.md.properties"), "author=ann\n".getBytes());
        loader.load(new File(base, "ads/sale.gif"));
        assertEquals("ann", query(con, "SELECT AUTHOR FROM DOCUMENT WHERE ID = '/ads/sale.gif'").replace(";", ""));
        assertEquals("height|60;width|320;",
                     query(con, "SELECT NAME, VALUE FROM DOCUMENT_METADATA WHERE ID = '/ads/sale.gif' ORDER BY NAME"));

        File schemas = new File(tmp.getRoot(), "schemas.xml");
        write(schemas, ("<doc-schemas><doc-schema name=\"Ad\"><description>Ads</description>" +
                        "<attribute name=\"adWeight\" default=\"3\"><description>weight</description></attribute>" +
                        "<attribute name=\"adTargetUrl\"/></doc-schema></doc-schemas>").getBytes());
        Properties p = new Properties();
        p.setProperty("jdbc.url", URL);
        p.setProperty("jdbc.driver", "org.apache.derby.jdbc.EmbeddedDriver");
        p.setProperty("docBase", base.getPath());
        p.setProperty("schemaXML", schemas.getPath());
        RefDocumentProvider provider = new RefDocumentProvider();
        provider.init(p);
        DocumentSchemaDef ad = provider.getSchema("Ad");
        assertEquals("Ads", ad.getDescription());
        assertEquals("3", ad.getAttributeDefaultValue("adWeight"));
        assertEquals(2, ad.getAttributeNames().size());
        assertNotNull(provider.getDocumentModifiedDate("/ads/sale.gif"));
        assertNull(provider.getDocumentModifiedDate("/ads/none.gif"));
        con.close();
    }
}
