package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.common.internal.configuration.ConfigParser;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigParser;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;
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

/**
 * Webflow Extension persistence manager.
 */
public class WebflowExtensionPersistenceManager extends MemoryPersistenceManager
{

  //
  // Private Members :
  //

  private static Debug                   debug         = Debug.getInstance(WebflowExtensionPersistenceManager.class);
  public static final WebflowExceptionTextFormatter exFmt = new WebflowExceptionTextFormatter();
  private static ConfigParser            configParser  = null;                 // Parser
  private static WebflowExtensionCache       cacheManager  = null;                 // Cache Manager

  //
  // Constructor :
  //
  public WebflowExtensionPersistenceManager()
  {
    // Every construction overwrites the shared static cache and parser, so all instances use
    // whichever were fetched last.
    cacheManager = WebflowExtensionCache.getInstance();
    configParser = WebflowConfigParser.getConfigParser();
  }


  /**
   * Creates a data item
   * @param dataRepository The data repository to persist in
   * @param dataItem The DataItem to persist
   * @exception PersistenceException if there was a problem persisting the item
   * @exception DuplicateDataItemException if the data was
   * already persisted in the repository
   * @return Result.OK for success, else a subclass of Result
   */
  public Result createDataItem(DataRepository dataRepository, DataItem dataItem)
      throws PersistenceException, DuplicateDataItemException
  {
    // The cache is touched only after the in-memory store accepted the item; any other Result is
    // passed back unchanged.
    Result result = super.createDataItem(dataRepository, dataItem);
    if(result == Result.OK)
    {
      if(debug.ON) debug.out("Creating Item : "+dataItem.getUri());  
      // A parse failure inside updateCache also takes the item back out of the store, so a created
      // item may not remain.
      result = updateCache(dataRepository,dataItem);
    }  
      
    return result;
  }


  /**
   * Updates an existing data item
   * @param dataRepository The data repository to persist in
   * @param dataItem The DataItem to persist
   * @exception PersistenceException if there was a problem persisting the item
   * @exception DataItemNotFoundException if the data could not be found in the
   * repository
   * @return Result.OK for success, else a subclass of Result
   */
  public Result updateDataItem(DataRepository dataRepository, DataItem dataItem)
      throws PersistenceException, DataItemNotFoundException
  {
    // As with create, the cache is refreshed only when the stored update returned Result.OK.
    try
    {
      parseDataItem(dataItem);
    }
    catch(JDOMException jde)
    {
      return DataRepositoryFactory.createResultError("webflowx.config.parse.error",
                                                     "corrective.action.check.document",
                                                     jde);
    }
    Result result = super.updateDataItem(dataRepository, dataItem);
    if(result == Result.OK)
    {
      if(debug.ON) debug.out("Updating Item : "+dataItem.getUri());      
      // The new document is parsed before the store is touched, so a document that fails to parse
      // leaves the item at its old content.
      result = updateCache(dataRepository,dataItem);
    }
      
    return result;
  }


  /**
   * Removes an existing data item
   * @param dataRepository The data repository to remove from
   * @param dataItem The DataItem to remove
   * @exception PersistenceException if there was a problem removing the item
   * @exception DataItemNotFoundException if the data could not be found in the
   * repository
   * @return Result.OK for success, else a subclass of Result
   */
  public Result removeDataItem(DataRepository dataRepository, DataItem dataItem)
      throws PersistenceException, DataItemNotFoundException
  {
    // The store removal happens first; a cache failure afterwards is reported as an error Result,
    // not thrown, and the store removal stays done.
    Result result = super.removeDataItem(dataRepository, dataItem);
    if(result == Result.OK)
    {
      try{
       if(debug.ON) debug.out("Removing Item : "+dataItem.getUri());
       cacheManager.removeConfig(dataItem.getUri());
      }
      catch(Exception ex)
      {
       result = DataRepositoryFactory.createResultError("webflowx.config.remove.error",
                                                        "corrective.action.refresh.sync",
                                                        ex);      
      }
    } 
    
    return result;

  }
  
  
  /**
   * Clears all items from the given repository
   * @param dataRepository The data repository to clear
   * @exception PersistenceException if there was a problem clearing the data
   * @return Result.OK for success, else a subclass of Result
   */
  public Result clear(DataRepository dataRepository)
      throws PersistenceException
  {
    // Only a successful clear of the store empties the extension cache; a cache failure becomes an
    // error Result.
    Result result = super.clear(dataRepository);
    if(result == Result.OK)
    {
      try {
        if(debug.ON) debug.out("Clearing Cache :");
       	cacheManager.clearConfig();
      }
      catch(Exception ex)
      {
        result = DataRepositoryFactory.createResultError("webflowx.config.clear.error",
                                                         "corrective.action.refresh.sync",
                                                         ex);
      }
    }
    
    return result;
    
  }

  //
  // Private Methods :
  //


  /**
   *  Updates the Webflow Extension Runtime Configuration data in cache
   */
  private synchronized Result updateCache(DataRepository dataRepository,
                                          DataItem dataItem)
      throws PersistenceException
  {
    // Stays OK unless parsing throws JDOMException; other exceptions from putConfig propagate to
    // the caller.
    Result result = Result.OK;

    try
    {
	  String uri = dataItem.getUri();
      // Parsing runs before putConfig, so a bad document never replaces the cached entry for this
      // uri.
      cacheManager.putConfig(uri, parseDataItem(dataItem));      	
      if(debug.ON) debug.out("Updated Cache for : "+dataItem.getUri());
    }
    catch(JDOMException jde)
    {
      // Rolls back the store so it and the cache agree; removeDataItem also drops any cached
      // config for this uri.
      removeDataItem(dataRepository, dataItem);
      result = DataRepositoryFactory.createResultError("webflowx.config.parse.error",
                                                       "corrective.action.check.document",
                                                       jde);
    }
    
    return result;
  }


 /**
  * Gets the corresponding DataItem's Data and parses it as an XML file.
  * This function uses the WebflowConfigParser
  */
 private Object parseDataItem(DataItem dataItem) throws JDOMException
 {
    
   // Item data must be a String; any other type throws ClassCastException, which updateCache does
   // not catch.
   String xmlDocument = (String) dataItem.getData();
   return configParser.parse(xmlDocument,true);
 }
  
}
