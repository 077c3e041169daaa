/*
 * Repository persistence for pipeline configuration documents that keeps a parsed cache in step
 * with the in-memory store. Create and update first store the item through the base class, then
 * parse its XML text and put the result in the cache under the item's URI. Remove and clear drop
 * the matching cache entries after the base call succeeds. Parse and cache failures come back as
 * error Result objects, not exceptions. The cache manager and parser are static and are reassigned
 * by every constructor call, so all instances share the last ones obtained.
 */
package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.common.internal.CacheManager;
import com.bea.p13n.appflow.common.internal.configuration.ConfigParser;
import com.bea.p13n.appflow.pipeline.internal.configuration.PipelineConfigParser;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.util.debug.Debug;

import org.jdom.JDOMException;

public class PipelinePersistenceManager extends MemoryPersistenceManager
{
  private static Debug debug = Debug.getInstance(PipelinePersistenceManager.class);
  public static final PipelineExceptionTextFormatter exFmt = new PipelineExceptionTextFormatter();
  
   
  /**
   * Null until the first instance is constructed, so the methods below depend on a constructor
   * having run.
   */
  private static ConfigParser configParser = null;
  private static CacheManager cacheManager = null;
  
  public PipelinePersistenceManager() 
  {
    super();
    cacheManager = PipelineCacheImpl.getCacheManager();
    configParser = PipelineConfigParser.getConfigParser();
  }

  public Result createDataItem(DataRepository repository, DataItem item)
      throws PersistenceException, DuplicateDataItemException
  {
    Result result = super.createDataItem(repository, item);

    // Compared by reference with the shared OK constant. Any other result, including an error
    // object, skips the cache step and is returned as is.
    if (result == Result.OK)
    {
      if (debug.ON)
          debug.out("Creating Item : "+item.getUri());

      result = updateCache(repository, item);
    }

    return result;
  }

  public Result updateDataItem(DataRepository repository, DataItem item)
      throws PersistenceException, DataItemNotFoundException
  {
    try
    {
      // On a parse error the method returns before the base update, leaving the stored item
      // unchanged. A valid document is parsed a second time inside updateCache.
      parseDataItem(item);
    }
    catch (JDOMException jde)
    {
      return DataRepositoryFactory.createResultError("pipeline.config.parse.error",
          "corrective.action.check.document", jde);
    }
    Result result = super.updateDataItem(repository, item);

    if (result == Result.OK)
    {
      if (debug.ON)
        debug.out("Updating Item : "+item.getUri());

      result = updateCache(repository, item);
    }
    return result;
  }

  public Result removeDataItem(DataRepository repository, DataItem item)
      throws PersistenceException, DataItemNotFoundException
  {
    Result result = super.removeDataItem(repository, item);

    if (result == Result.OK)
    {
      try
      {
        if (debug.ON)
            debug.out("Removing Item : "+item.getUri());

        // The repository entry is already gone at this point. A cache failure is reported as an
        // error result asking for a refresh, while the item stays removed.
        cacheManager.removeConfig(item.getUri());
      }
      catch (Exception ex)
      {
        return DataRepositoryFactory.createResultError("pipeline.config.remove.error",
            "corrective.action.refresh.sync", ex);
      }
    }

    return result;
  }

  public Result clear(DataRepository repository) throws PersistenceException
  {
    Result result = super.clear(repository);

    if (result == Result.OK)
    {
      try
      {
        if (debug.ON)
            debug.out("Clearing Cache :");

        cacheManager.clearConfig();
      }
      catch (Exception ex)
      {
        return DataRepositoryFactory.createResultError("pipeline.config.clear.error",
            "corrective.action.refresh.sync", ex);
      }
    }

    return result;
  }

  
  /* Utility methods */
  private synchronized Result updateCache(DataRepository repository, DataItem item) 
      throws PersistenceException
  {
    Result result = Result.OK;
    try
    {
      cacheManager.putConfig(item.getUri(), parseDataItem(item));
      
      if (debug.ON)
        debug.out("Updated Cache for : "+item.getUri());
      
    }
    catch (JDOMException jde) {
      // This rollback undoes a create whose document fails to parse; an update is parsed before
      // the repository is changed.
      super.removeDataItem(repository, item);
      return DataRepositoryFactory.createResultError("pipeline.config.parse.error",
          "corrective.action.check.document", jde);
    }    
    
    return result ;
  }

  private Object parseDataItem(DataItem item) throws JDOMException
  {
    // The item's data must be a String. Any other type raises ClassCastException, which neither
    // this method nor its callers catch.
    String xmlDocument = ( java.lang.String) ( item.getData() );

    Object data = configParser.parse( xmlDocument, true );

    return data;
  }
}
