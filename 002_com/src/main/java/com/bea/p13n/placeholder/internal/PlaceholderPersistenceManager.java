package com.bea.p13n.placeholder.internal;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the placeholder documents that data sync deploys, and the
 * PlaceholderInfo read from each, in memory.
 */
public class PlaceholderPersistenceManager extends MemoryPersistenceManager
{
    private static final Debug debug = Debug.getInstance(PlaceholderPersistenceManager.class);

    private final PlaceholderParser parser;
    private final Map bucketMap;
    /**
     * Single get, put and remove calls are atomic. Iterating must hold the map's lock, as
     * getPlaceholderInfos does.
     */
    private final Map infos = Collections.synchronizedMap(new HashMap());

    /**
     * @param parser reads the placeholder documents
     * @param bucketMap the content bucket types, by name
     */
    public PlaceholderPersistenceManager(PlaceholderParser parser, Map bucketMap)
    {
        super();
        this.parser = parser;
        this.bucketMap = bucketMap;
    }

    /**
     * Gets the info of the placeholder deployed under the URI, or null.
     */
    public PlaceholderInfo getPlaceholderInfo(String uri)
    {
        return (PlaceholderInfo)infos.get(uri);
    }

    /**
     * Gets the infos of all deployed placeholders, by URI.
     */
    public Map getPlaceholderInfos()
    {
        synchronized (infos) {
            // The copy is taken under the lock, so callers can iterate it without the lock and
            // without seeing later changes.
            return new HashMap(infos);
        }
    }

    public Result createDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DuplicateDataItemException
    {
        Result result = super.createDataItem(repository, item);
        // infos changes only after the superclass has stored the item. A failed store leaves the
        // bucket queries as they were.
        if (result == Result.OK)
            result = updateInfo(repository, item);
        return result;
    }

    public Result updateDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DataItemNotFoundException
    {
        Result result = super.updateDataItem(repository, item);
        if (result == Result.OK)
            result = updateInfo(repository, item);
        return result;
    }

    public Result removeDataItem(DataRepository repository, DataItem item)
        throws PersistenceException, DataItemNotFoundException
    {
        Result result = super.removeDataItem(repository, item);
        if (result == Result.OK)
            setGlobalQueries(item.getUri(), (PlaceholderInfo)infos.remove(item.getUri()), null);
        return result;
    }

    public Result clear(DataRepository repository) throws PersistenceException
    {
        Result result = super.clear(repository);
        if (result == Result.OK) {
            // The snapshot is taken before emptying infos, so each cleared placeholder's queries
            // can still be removed from its bucket.
            Map cleared = getPlaceholderInfos();
            infos.clear();
            for (Iterator i = cleared.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry e = (Map.Entry)i.next();
                setGlobalQueries((String)e.getKey(), (PlaceholderInfo)e.getValue(), null);
            }
        }
        return result;
    }

    private Result updateInfo(DataRepository repository, DataItem item)
        throws PersistenceException
    {
        try {
            PlaceholderInfo info = parser.parse(item.getUri(), String.valueOf(item.getData()));
            // An unknown type is only logged. The info is still kept, but no bucket gets its
            // queries.
            if (info.type != null && bucketMap != null && !bucketMap.containsKey(info.type))
                debug.out("Placeholder " + item.getUri() + " has unknown type " + info.type);
            // put gives the previous info, so an update first removes the old queries from the old
            // type's bucket, even when the type changed.
            setGlobalQueries(item.getUri(), (PlaceholderInfo)infos.put(item.getUri(), info), info);
            return Result.OK;
        }
        catch (Exception ex) {
            // A document that fails to parse is taken out of the repository again, and the error
            // is returned as the result.
            super.removeDataItem(repository, item);
            return MessageFactory.createResultError("placeholder.parse.error",
                "corrective.action.check.document", ex);
        }
    }

    /**
     * Hands the queries of a placeholder to the content bucket of its type as
     * the placeholder's global queries, in place of those it had before.
     * @param before the placeholder as it was, or null
     * @param after the placeholder as it is now, or null if removed
     */
    private void setGlobalQueries(String uri, PlaceholderInfo before, PlaceholderInfo after)
    {
        try {
            ContentBucket bucket;
            // Removal comes first, so a bucket of an unchanged type ends up holding only the new
            // queries.
            if (before != null && bucketMap != null && (bucket = (ContentBucket)bucketMap.get(before.type)) != null)
                bucket.removeGlobalQueries(uri, false);
            if (after != null && bucketMap != null && (bucket = (ContentBucket)bucketMap.get(after.type)) != null) {
                for (int i = 0; i < after.queries.length; i++)
                    bucket.setGlobalQuery(uri, after.queries[i], after.weights[i]);
            }
        }
        catch (Exception ex) {
            debug.out("Unable to set the global queries of " + uri + ":", ex);
        }
    }
}
