package com.bea.p13n.content.document.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.document.Document;
import com.bea.p13n.content.document.DocumentManager;
import com.bea.p13n.content.expression.Search;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;

/**
 * The document manager bean, deployed from the EJB descriptor, reading the documents that the
 * program ships through its "default" document connection pool (the document JDBC driver over the
 * reference document provider, as META-INF/application-config.xml configures it).
 */
public class DocumentManagerTest
{
    /** Loaded by name (descriptor, driver URL); naming them here puts them in the test build. */
    static final Class[] BY_NAME = {
        SPIFastDocumentManagerImpl_lw366m_HomeImpl.class, SPIFastDocumentManagerImpl_lw366m_EOImpl.class,
        SPIFastDocumentManagerImpl_lw366m_Impl.class, com.bea.p13n.content.document.jdbc.Driver.class,
        com.bea.p13n.content.document.ref.RefDocumentProvider.class };

    @Test
    public void listsTheSchemasAndReadsAShippedDocument() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        ApplicationContextInternal previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                getClass().getClassLoader(), new File("src/main/webapp")));
        try {
            EJBDeployer.ensureDeployed();
            DocumentManager manager = (DocumentManager)
                ContentHelper.getContentManager("java:comp/env/ejb/DocumentManager");

            String[] names = manager.getPropertySetNames();
            Arrays.sort(names);
            assertArrayEquals(new String[] { "Ad", "News" }, names);

            // no expression: the metadata of every document
            Content[] all = ContentHelper.getContent("java:comp/env/ejb/DocumentManager", new Search());
            Document welcome = null;
            for (int i = 0; i < all.length; i++)
                if (all[i].getIdentifier().equals("news/welcome.html"))
                    welcome = (Document) all[i];
            assertEquals("Welcome", welcome.getPropertyAsString(null, "headline"));
            assertEquals("text/html", welcome.getMimeType());
            assertEquals(56, welcome.getSize());

            // no expression, sorted by a document column
            Search sorted = new Search();
            sorted.setSort("identifier");
            Content[] byId = ContentHelper.getContent("java:comp/env/ejb/DocumentManager", sorted);
            assertEquals("ads/sale.html", byId[0].getIdentifier());
            assertEquals("news/welcome.html", byId[byId.length - 1].getIdentifier());
        } finally {
            access.setCurrentApplicationContext(previous);
        }
    }
}
