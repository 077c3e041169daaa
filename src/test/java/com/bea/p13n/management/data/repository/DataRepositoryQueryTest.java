package com.bea.p13n.management.data.repository;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.management.data.repository.internal.XmlMarshalableInputStreamer;
import com.bea.p13n.management.data.repository.internal.XmlMarshalableOutputStreamer;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * Data items are loaded into a repository's persistence manager and queried by URI; the result
 * set travels as the query servlet streams it to DataRepositoryQuery.
 */
public class DataRepositoryQueryTest
{
    @Test
    public void loadQueryAndStreamDataItems() throws Exception
    {
        MemoryPersistenceManager store = new MemoryPersistenceManager();
        // The &amp; entity must come through the stream unchanged, as the last assertion checks.
        store.createDataItem(null, MessageFactory.createDataItem("/rules/a.rls",
            "<rules xmlns=\"urn:test:rules\"><rule>a &amp; b</rule></rules>"));
        store.createDataItem(null, MessageFactory.createDataItem("/other/b.xml",
            "<other xmlns=\"urn:test:other\"/>"));

        // The pattern /rules/.* selects a.rls only, not /other/b.xml.
        DataItemResultSet rs = store.query(null, MessageFactory.createDataItemQuery(
            MessageFactory.createDataItemFilter("/rules/.*", null), true));
        assertEquals(1, rs.getDataItems().size());

        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        new XmlMarshalableOutputStreamer(wire).write(rs);
        DataItemResultSet received = (DataItemResultSet)
            new XmlMarshalableInputStreamer(new ByteArrayInputStream(wire.toByteArray())).next();

        assertEquals(1, received.getDataItems().size());
        DataInfo item = (DataInfo) received.getDataItems().get(0);
        assertEquals("/rules/a.rls", item.getUri());
        // No schema URI is passed in; it matches the root element's xmlns.
        assertEquals("urn:test:rules", item.getSchemaUri());
        assertEquals("<rules xmlns=\"urn:test:rules\"><rule>a &amp; b</rule></rules>", item.getData());
    }

    @Test
    public void schemaUriFilterSelectsBySchema() throws Exception
    {
        MemoryPersistenceManager store = new MemoryPersistenceManager();
        store.createDataItem(null, MessageFactory.createDataItem("/x/a.xml", "<a xmlns=\"urn:a\"/>"));
        store.createDataItem(null, MessageFactory.createDataItem("/x/b.xml", "<b xmlns=\"urn:b\"/>"));
        // The URI pattern .* matches both items, so the schema URI alone picks b.xml.
        DataItemResultSet rs = store.query(null, MessageFactory.createDataItemQuery(
            MessageFactory.createDataItemFilter(".*", "urn:b"), false));
        assertEquals(1, rs.getDataItems().size());
        assertEquals("/x/b.xml", ((DataItem) rs.getDataItems().get(0)).getUri());
    }
}
