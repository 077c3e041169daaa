package com.bea.p13n.management.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bea.p13n.common.CommonFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Data items sent from one repository to the repositories it notifies, in the synchronization
 * modes that the repositories ask SynchronizerFactory for.
 */
public class DataRepositorySyncTest
{
    private static DataRepository memoryRepository(String name) throws Exception
    {
        Map env = new HashMap();
        env.put(DataRepositoryFactory.DATA_REPOSITORY_TYPE, DataRepositoryFactory.CLIENT_DATA_REPOSITORY);
        env.put(DataRepositoryFactory.PERSISTENT_STORE, DataRepositoryFactory.IN_MEMORY_STORE);
        env.put(DataRepositoryFactory.METADATA,
            CommonFactory.createMetadata(name, name, "test", CommonFactory.createVersion()));
        return DataRepositoryFactory.createDataRepository(env);
    }

    private static DataItem item(DataRepository dr, String uri) throws Exception
    {
        DataItemResultSet rs = dr.getPersistenceManager().query(dr,
            MessageFactory.createDataItemQuery(uri, null, true));
        return rs.getDataItems().isEmpty() ? null : (DataItem) rs.getDataItems().get(0);
    }

    /** The client sends its data items one way to the repository it notifies. */
    @Test
    public void oneWayFromClientSendsDataItem() throws Exception
    {
        DataRepository client = memoryRepository("client");
        DataRepository server = memoryRepository("server");
        client.getPersistenceManager().createDataItem(client,
            MessageFactory.createDataItem("/sync/a.xml", "<a xmlns=\"urn:test:a\"/>"));
        client.addNotifiedDataRepository(server, false);

        client.refreshAll("one-way-from-client", false);

        DataItem sent = item(server, "/sync/a.xml");
        assertNotNull(sent);
        assertEquals("urn:test:a", sent.getSchemaUri());
    }

    /** Two-way sync sends each side's items to the other: the client's replies are "no-op" syncs. */
    @Test
    public void twoWayExchangesDataItems() throws Exception
    {
        DataRepository client = memoryRepository("client");
        DataRepository server = memoryRepository("server");
        client.getPersistenceManager().createDataItem(client,
            MessageFactory.createDataItem("/sync/a.xml", "<a xmlns=\"urn:test:a\"/>"));
        server.getPersistenceManager().createDataItem(server,
            MessageFactory.createDataItem("/sync/b.xml", "<b xmlns=\"urn:test:b\"/>"));
        client.addNotifiedDataRepository(server, false);

        client.refreshAll("two-way", false);

        assertNotNull(item(server, "/sync/a.xml"));
        assertNotNull(item(client, "/sync/b.xml"));
    }

    /** A clear with a filter removes only the items that the filter selects. */
    @Test
    public void filteredClearRemovesOnlyTheSelectedItems() throws Exception
    {
        DataRepository client = memoryRepository("client");
        DataRepository server = memoryRepository("server");
        server.getPersistenceManager().createDataItem(server,
            MessageFactory.createDataItem("/sync/a.xml", "<a xmlns=\"urn:test:a\"/>"));
        server.getPersistenceManager().createDataItem(server,
            MessageFactory.createDataItem("/other/b.xml", "<b xmlns=\"urn:test:b\"/>"));

        MessageFactory.getMessageDispatcher().sendMessage(server, MessageFactory.createClearRepositoryMessage(client,
            MessageFactory.createDataItemFilter("/sync/.*", null)));

        assertNull(item(server, "/sync/a.xml"));
        assertNotNull(item(server, "/other/b.xml"));
    }

    /** A mode no synchronizer serves is refused with the catalog's message. */
    @Test
    public void unknownModeIsRefused() throws Exception
    {
        try {
            SynchronizerFactory.createSynchronizer("sideways");
            fail();
        } catch (TypeUnsupportedException e) {
            assertEquals("Unknown synchronization mode: sideways", e.getMessage());
        }
    }
}
