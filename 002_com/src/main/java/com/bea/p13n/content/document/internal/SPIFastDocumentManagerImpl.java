/*
 * Session bean that serves document searches, byte ranges of document content and property-set
 * schemas from a JDBC DataSource, turning the results of named callable statements into
 * FastDocumentImpl objects and PropertySet definitions. ejbCreate has to run before any other
 * call: it resolves the DataSource and reads caching, synchronization and property-case settings
 * from a DocumentManager MBean, from JNDI environment entries or from built-in defaults.
 * getContent and getContentBlock check shared caches named by those settings before calling
 * getContentFromDataSource and getContentBlockFromDataSource, and can serialize cache misses on
 * class-wide locks. Cache keys also carry the EJB module and bean name. Static state shared by
 * every instance holds the default property definitions added to each PropertySet, the MBeans
 * already looked up and an optional CSV timing log.
 */
package com.bea.p13n.content.document.internal;

import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.content.ContentPk;
import com.bea.p13n.content.document.DocumentManagerHome;
import com.bea.p13n.content.document.DocumentPk;
import com.bea.p13n.content.document.spi.DocumentDef;
import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentIterator;
import com.bea.p13n.content.document.spi.DocumentMetadataDef;
import com.bea.p13n.content.document.spi.DocumentSchemaDef;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.DocumentManagerMBean;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.InstanceNotFoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

import weblogic.ejb20.interfaces.BaseEJBHomeIntf;

/**
 * Implements the basic DocumentManagerHome/DocumentManager functionality
 * required for a JDBC implementation of the Document API.
 */
public class SPIFastDocumentManagerImpl implements SessionBean
{
  //***************************************************************************
  // Class members
  //***************************************************************************
  private static final Debug debug = Debug.getInstance(SPIFastDocumentManagerImpl.class);
  /**
   * Separate debug channel for timings; when it is on, methods measure their elapsed time and
   * report it here and, where present, to the CSV writer.
   */
  private static final Debug perfDebug = Debug.getInstance("perf." + SPIFastDocumentManagerImpl.class.getName());
  /**
   * Stays null unless perf debugging was on when the class loaded and the file opened, so every
   * CSV write first checks for null.
   */
  private static final PrintWriter perfDebugWriter;
  
  /**
   * Built-in document properties, keyed by name. getContentFromDataSource fills them from fixed
   * metadata getters, and toPropertySet appends them to every schema-derived PropertySet.
   */
  public static final Map defaultPropertyDefinitions;
  
  /**
   * DocumentManager MBeans already found, keyed by MBean name and shared by all bean instances, so
   * each name is looked up through ApplicationHelper only until one is found.
   */
  private static Map documentManagerMBeans;
  
  public static final String DEF_DOC_METADATA_CACHE_NAME = "documentMetadataCache";
  public static final String DEF_DOC_BYTES_CACHE_NAME = "documentContentCache";
  /**
   * Default upper limit on the length of a content block that setCachedBytes will store; a
   * configured value of zero or less lifts the limit.
   */
  public static final int DEF_MAX_CACHED_BYTES_SIZE = 32768;
  
  /**
   * Static, so when synchronized loading is on, cache misses from every instance of this class in
   * the class loader queue on the same monitor.
   */
  protected static Object docMetadataCacheLock;
  protected static Object docContentCacheLock;
  
  /**
   * Runs once at class load; the CSV file and its header line are created only if perf debugging
   * is already on at that moment.
   */
  static
  {
    PrintWriter w = null;
    
    try
    {
      if (perfDebug.ON)
      {
        w = new PrintWriter(new FileWriter("SPIFastDocumentManagerImpl.perf.csv"));
        w.println("Operation,Time(ms.),Size");
        w.flush();
      }
    }
    catch (IOException ex)
    {
      // An I/O failure is only logged; w stays null, so timing lines go to the debug channel
      // alone.
      debug.out("Failed to open performance output: " + ex.toString());
    }
    
    perfDebugWriter = w;
    
    Map map = new HashMap();
    
    // Each entry is built with createExplicitPropertyDefinition, so none of them is multi-valued
    // or restricted and none has possible values or a default.
    map.put("identifier", createExplicitPropertyDefinition("The unique identifier of the document", 3));
    map.put("name", createExplicitPropertyDefinition("The name/file name of the document", 3));
    map.put("size", createExplicitPropertyDefinition("The size of the document in bytes", 1));
    map.put("version", createExplicitPropertyDefinition("The version number of the document", 1));
    map.put("author", createExplicitPropertyDefinition("The creator of the document", 3));
    map.put("creationDate", createExplicitPropertyDefinition("When the document was created", 4));
    map.put("lockedBy", createExplicitPropertyDefinition("", 3));
    map.put("modifiedDate", createExplicitPropertyDefinition("", 4));
    map.put("modifiedBy", createExplicitPropertyDefinition("", 3));
    map.put("description", createExplicitPropertyDefinition("The description of the document", 3));
    map.put("comments", createExplicitPropertyDefinition("", 3));
    map.put("mimeType", createExplicitPropertyDefinition("The MIME type of the document", 3));
    
    // Wrapped as unmodifiable because the map is public and shared by all instances.
    defaultPropertyDefinitions = Collections.unmodifiableMap(map);
    
    documentManagerMBeans = new HashMap();
    
    docMetadataCacheLock = new Object();
    docContentCacheLock = new Object();
  }
  
  /**
   * Builds a built-in property definition from a description and a type code; the two false flags
   * and the two nulls leave out multi-valued and restricted settings, possible values and a
   * default value.
   */
  private static final PropertyDefinition createExplicitPropertyDefinition(
    String desc,
    int type
  )
  {
    return new SPIPropertyDefinitionImpl(desc, type, false, false, null, null);
  }
  
  //***************************************************************************
  // Instance members
  //***************************************************************************
  private SessionContext sessionContext = null;
  
  /**
   * Both flags are set together from one MBean setting in ejbCreate; when true, a cache miss is
   * loaded while holding the matching static lock, with a second cache check inside.
   */
  protected boolean synchronizeSearches = false;
  protected boolean synchronizeContentFetches = false;
  
  protected boolean cacheMetadata = true;
  /**
   * When false, getMetadataCacheKey removes the user id from the key, so users running the same
   * search share one cached result.
   */
  protected boolean userIdInCacheKey = true;
  protected boolean cacheContent = true;
  
  protected String docMetadataCacheName = DEF_DOC_METADATA_CACHE_NAME;
  protected String docContentCacheName = DEF_DOC_BYTES_CACHE_NAME;
  
  /**
   * Largest block that setCachedBytes stores; zero or less means any size is stored.
   */
  protected int maxCachedBytesSize = DEF_MAX_CACHED_BYTES_SIZE;
  
  /**
   * Set by ejbCreate, either from the docPool resource-ref or from a named document connection
   * pool; every query gets its connection from it.
   */
  protected DataSource dataSource = null;
  
  /**
   * Handed to each FastDocumentImpl that getContentFromDataSource creates; ejbCreate sets it to
   * lower or upper only when it finds a matching setting.
   */
  protected int propertyCase = FastContentImpl.PROPERTY_CASE_NONE;
  
  //***************************************************************************
  // Interface: SessionBean
  //***************************************************************************
  public SPIFastDocumentManagerImpl() throws CreateException
  {
  }

  /**
   * No per-instance resources are held, so the lifecycle callbacks have nothing to do.
   */
  public void ejbActivate() {}
  public void ejbRemove() {}
  public void ejbPassivate() {}

  /**
   * The context is used later for the caller principal, the EJB home and the module and bean names
   * stored in cache keys.
   */
  public void setSessionContext(SessionContext sessionContext)
  {
    this.sessionContext = sessionContext;
  }
  
  //***************************************************************************
  // Interface: DocumentManagerHome
  //***************************************************************************
  public void ejbCreate() throws CreateException
  {
    // The DataSource is resolved in order: the docPool resource-ref, then a pool name from the
    // MBean, then the DocumentConnectionPoolName env entry, then the pool named "default".
    try
    {
      this.dataSource = (DataSource)JndiHelper.lookupNarrow(
        "java:comp/env/jdbc/docPool", DataSource.class
      );
    }
    catch (NameNotFoundException ex)
    {
      // Not specifying a docPool resource-ref is OK
      this.dataSource = null;
    }
    catch (Exception ex)
    {
      throw new CreateException(ex.toString());
    }
    
    // Looked up before the DataSource branch because the MBean may supply both the pool name and
    // the cache settings read further down.
    DocumentManagerMBean mbean = this.getDocumentManagerMBean();
    
    if (this.dataSource == null)
    {
      String poolName = mbean != null 
        ? mbean.getDocumentConnectionPoolName()
        : null;
      
      // A missing or empty MBean value falls through to the environment entry; a
      // NameNotFoundException there is ignored, but any other lookup error fails creation.
      if ((poolName == null) || (poolName.length() <= 0))
      {
        if (debug.ON) debug.out("Getting DocumentConnectionPoolName from env");
        
        try
        {
          Object o = JndiHelper.getContext().lookup(
            "java:comp/env/DocumentConnectionPoolName"
          );
          
          if (o != null) poolName = o.toString();
        }
        catch (NameNotFoundException ignore) {}
        catch (Exception ex)
        {
          throw new CreateException(ex.toString());
        }
      }
      
      if ((poolName == null) || (poolName.length() <= 0))
      {
        if (debug.ON) debug.out("Using default DocumentConnectionPoolName");
        
        poolName = "default";
      }
      
      try
      {
        // Any failure to obtain the pool turns into a CreateException, so the bean is never
        // created without a DataSource.
        this.dataSource = this.getPoolDataSource(poolName);
      }
      catch (SQLException ex)
      {
        throw new CreateException(
          "Unable to use DocumentConnectionPool '" + poolName + "': " + ex.toString()
        );
      }
      catch (InstanceNotFoundException ex)
      {
        throw new CreateException(
          "Unable to find DocumentConnectionPool '" + poolName + "' configuration MBean"
        );
      }
    }
    
    // The property case comes from the MBean first and then from the PropertyCase env entry, and
    // any lookup failure is ignored. "lower" or "upper", in any letter case, select a mode; any
    // other value leaves PROPERTY_CASE_NONE in place.
    String str = mbean != null 
      ? mbean.getPropertyCase() 
      : null;
    
    if ((str == null) || (str.length() <= 0))
    {
      try
      {
        str = (String)JndiHelper.getContext().lookup(
          "java:comp/env/PropertyCase"
        );
      }
      catch (Exception ignore) {}
    }
    
    if (str != null)
    {
      if ("lower".equalsIgnoreCase(str))
      {
        this.propertyCase = FastContentImpl.PROPERTY_CASE_LOWER;
      }
      else if ("upper".equalsIgnoreCase(str))
      {
        this.propertyCase = FastContentImpl.PROPERTY_CASE_UPPER;
      }
    }
    
    // With an MBean, every cache and synchronization setting comes from it. Without one, metadata
    // and content caching are on, the user id is part of the key, the default cache names and size
    // limit apply, and nothing is synchronized.
    if (mbean != null)
    {
      this.cacheMetadata = mbean.isMetadataCaching();
      this.userIdInCacheKey = mbean.isUserIdInCacheKey();
      this.docMetadataCacheName = mbean != null 
        ? mbean.getMetadataCacheName() 
        : DEF_DOC_METADATA_CACHE_NAME;
      this.cacheContent = mbean.isContentCaching();
      this.docContentCacheName = mbean != null 
        ? mbean.getContentCacheName() 
        : DEF_DOC_BYTES_CACHE_NAME;
      this.maxCachedBytesSize = mbean != null 
        ? mbean.getMaxCachedContentSize() 
        : DEF_MAX_CACHED_BYTES_SIZE;
      // One MBean flag drives both search and content-fetch synchronization.
      this.synchronizeSearches = mbean.getSynchronizedAccess();
      this.synchronizeContentFetches = mbean.getSynchronizedAccess();
    }
    else
    {
      this.cacheMetadata = true;
      this.userIdInCacheKey = true;
      this.cacheContent = true;
      
      this.docMetadataCacheName = DEF_DOC_METADATA_CACHE_NAME;
      this.docContentCacheName = DEF_DOC_BYTES_CACHE_NAME;
      
      this.maxCachedBytesSize = DEF_MAX_CACHED_BYTES_SIZE;
      
      this.synchronizeSearches = false;
      this.synchronizeContentFetches = false;
    }
  }
  
  /**
   * Finds the MBean name in the DocumentManagerMBeanName env entry and uses "default" if the
   * lookup fails. The name "none", in any letter case, returns null, which makes ejbCreate use its
   * defaults.
   */
  protected DocumentManagerMBean getDocumentManagerMBean()
  {
    String name = "default";
      
    try
    {
      name = (String)JndiHelper.getContext().lookup(
        "java:comp/env/DocumentManagerMBeanName"
      );
    }
    catch (Exception ignore) {}
    
    DocumentManagerMBean mbean = null;
      
    if (!"none".equalsIgnoreCase(name))
    {
      // Checks the static map first; only a non-null MBean is stored, so a name that could not be
      // found is looked up again on later calls.
      mbean = (DocumentManagerMBean)documentManagerMBeans.get(name);
      
      if (mbean == null)
      {
        try
        {
          if (debug.ON) debug.out("Looking up '" + name + "' DocumentManager MBean");
          
          mbean = (DocumentManagerMBean)ApplicationHelper.getServiceConfigurationMBean(
            "DocumentManager",
            name
          );
           
          if (mbean != null) documentManagerMBeans.put(name, mbean);
        }
        catch (InstanceNotFoundException ex)
        {
          // A missing MBean is logged and not thrown, so the bean still starts and runs on default
          // configuration.
          debug.out(
            "Unable to find '" + name + "' DocumentManager " +
            "MBean..will use default configuration"
          );
        }
      }
    }
    
    return mbean;
  }
  
  protected DataSource getPoolDataSource(
    String poolName
  )
  throws
    SQLException,
    InstanceNotFoundException
  {
    // start runs only when initialize returns true; getDataSource is called in either case.
    if (DocumentConnectionPoolFactory.initialize(poolName))
    {
      DocumentConnectionPoolFactory.start(poolName);
    }
    
    return DocumentConnectionPoolFactory.getDataSource(poolName);
  }
  
  protected Connection getConnection() throws SQLException
  {
    return JdbcHelper.getConnection(this.dataSource, -1, -1L);
  }
  
  //***************************************************************************
  // Document metadata caching methods
  //***************************************************************************
  protected Object getMetadataCacheKey(Search params)
  {
    // A content-id search counts as needing normalization only if maxReturn is not 1 or a sort is
    // set. For example, an id lookup with maxReturn 10 and sort "name" gets the same key as one
    // with maxReturn 1 and no sort, so both share one cache entry.
    boolean isContentIdSearch = (ExpressionHelper.getContentId(params.getExpression()) != null) && 
      ((params.getMaxReturn() != 1L) || (params.getSort() != null));
    
    if (isContentIdSearch || (!this.userIdInCacheKey && (params.getUserId() != null)))
    {
      // The changes go to the object returned by clone, not to the Search the caller passed in,
      // which still goes to the data source with its own maxReturn, sort and user id.
      params = (Search)params.clone();

      if (isContentIdSearch)
      {
        params.setMaxReturn(1L);
        params.setSort(null);
      }
      if (!this.userIdInCacheKey && (params.getUserId() != null))
      {
        params.setUserId(null);
      }
    }
    
    // The key also records the EJB module and bean name from the session context, so other beans
    // do not share these entries.
    return new MetadataKey(params, this.sessionContext);
  }
  
  protected Collection getCachedMetadata(
    String cacheName,
    Object key
  )
  {
    // Returns null both when caching is off and when the cache or the entry is missing, so callers
    // handle every case as a miss.
    if (!this.cacheMetadata) return null;
    
    Collection cached = null;
    Cache cache = CacheFactory.getCache(cacheName);
    
    if (cache != null)
    {
      cached = (Collection)cache.get(key);
    }
    
    return cached;
  }
  
  protected void setCachedMetadata(
    String cacheName,
    Object key,
    Collection value
  )
  {
    // Does nothing when metadata caching is off or the named cache does not exist; a null value is
    // passed on to cache.put.
    if (!this.cacheMetadata) return;
    
    Cache cache = CacheFactory.getCache(cacheName);
    
    if (cache != null)
    {
      cache.put(key, value);
    }
  }
  
  //***************************************************************************
  // Interface: DocumentManager
  //***************************************************************************
  public Enumeration getContent(Search params, boolean readOnly) throws RemoteException
  {
    // readOnly is not used
    return this.getContent(params);
  }
  
  /**
   * The result comes from the metadata cache when possible and otherwise from
   * getContentFromDataSource, and is returned as a SerializableEnumeration over the collection.
   */
  public Enumeration getContent(Search params) throws RemoteException
  {
    long startTime = perfDebug.ON ? System.currentTimeMillis() : 0L;
    
    // The caller principal's name is filled in before the cache key is built, so with
    // userIdInCacheKey on, each user gets separate cache entries. The context parameter
    // p13n.noUserId leaves the user id unset.
    if ((params.getUserId() == null) && 
        (params.getContextParam("p13n.noUserId") == null))
    {
      params.setUserId(((EJBContext)this.sessionContext).getCallerPrincipal().getName());
    }
    
    // An empty sort string becomes null so that a search with sort "" and one with no sort build
    // equal cache keys.
    if ("".equals(params.getSort()))
    {
      params.setSort(null);
    }
    
    Collection docs = null;
    
    try
    {
      Enumeration metadataDocs = null;
      
      // Setting the context parameter p13n.noCache skips the cache for this call, both for reading
      // and for writing.
      if (this.cacheMetadata && (params.getContextParam("p13n.noCache") == null))
      {
        Object key = this.getMetadataCacheKey(params);
        docs = this.getCachedMetadata(this.docMetadataCacheName, key);
        
        if (docs == null)
        {
          // Under synchronization the cache is checked again after taking the lock, so threads
          // that were waiting reuse the result of the first thread instead of querying again.
          if (this.synchronizeSearches)
          {
            debug.out("Synchronizing on metadata cache lock for ", key);
            
            synchronized (docMetadataCacheLock)
            {
              docs = this.getCachedMetadata(this.docMetadataCacheName, key);
              
              if (docs == null)
              {
                docs = this.getContentFromDataSource(params);
                
                this.setCachedMetadata(this.docMetadataCacheName, key, docs);
              }
              else if (debug.ON)
              {
                debug.out("Using cached documents for " + params);
              }
            }
          }
          else
          {
            docs = this.getContentFromDataSource(params);
            
            this.setCachedMetadata(this.docMetadataCacheName, key, docs);
          }
        }
        else if (debug.ON)
        {
          debug.out("Using cached documents for " + params);
        }
        
        // When caching is on, the collection that came from or went into the cache is what gets
        // wrapped.
        metadataDocs = new SerializableEnumeration(docs);
      }
      else
      {
        docs = this.getContentFromDataSource(params);
        metadataDocs = new SerializableEnumeration(docs);
      }
      
      return metadataDocs;
    }
    finally
    { 
      // Timing is recorded in finally so failed calls are logged too; num is -1 when no collection
      // was obtained.
      if (perfDebug.ON)
      {
        long time = System.currentTimeMillis() - startTime;
        long num = (docs != null) ? docs.size() : -1L;
        
        synchronized (perfDebug)
        {
          perfDebug.out(String.valueOf(time) + "ms. for " + num + " Content");
        
          if (perfDebugWriter != null)
          {
            perfDebugWriter.println(
              "getContent()," + String.valueOf(time) + "," + num
            );
            perfDebugWriter.flush();
          }
        }
      }
    }
  }
  
  /**
   * Runs the search against the data source with no caching and builds one FastDocumentImpl per
   * returned metadata record.
   */
  public Collection getContentFromDataSource(Search params) throws RemoteException
  {
    long startTime = perfDebug.ON ? System.currentTimeMillis() : 0L;
    
    Connection con = null;
    CallableStatement stmt = null;
    DocumentIterator documentIterator = null;
    
    // Repeats the user id and sort cleanup from getContent because this public method can also be
    // called directly.
    if ((params.getUserId() == null) && 
        (params.getContextParam("p13n.noUserId") == null))
    {
      params.setUserId(((EJBContext)this.sessionContext).getCallerPrincipal().getName());
    }
    
    if ("".equals(params.getSort()))
    {
      params.setSort(null);
    }
    
    if (debug.ON) debug.out("Searching for:", params);
    
    Collection docs = null;
    
    try
    { 
      con = this.getConnection();

      // The Search object goes in as parameter 1, and the result is a DocumentIterator read back
      // from the same parameter after execute.
      stmt = con.prepareCall("findDocumentMetadata");

      stmt.setObject(1, params);

      stmt.execute();
      
      documentIterator = (DocumentIterator)stmt.getObject(1);
      
      docs = new Vector();
      
      DocumentMetadataDef md = null;
      FastDocumentImpl doc = null;
      // Each document is given the EJB home and its JNDI name. The name stays null unless the home
      // implements BaseEJBHomeIntf.
      DocumentManagerHome home = (DocumentManagerHome)((EJBContext)this.sessionContext).getEJBHome();
      
      String homeName = null;
      
      if (home instanceof BaseEJBHomeIntf)
      {
        homeName = ((BaseEJBHomeIntf)home).getJNDINameAsString();
      }
      
      for (; documentIterator.hasNext(); )
      {
        md = (DocumentMetadataDef)documentIterator.next();
        doc = new FastDocumentImpl(this.propertyCase);
        
        doc.setDocumentManagerHome(home, homeName);
        
        Iterator names = md.getAttributeNames().iterator();
        String name = null;
        
        for (; names.hasNext(); )
        {
          name = (String)names.next();
          // Attributes whose names match a built-in property are skipped here; those names are
          // filled from the metadata getters just below.
          if (defaultPropertyDefinitions.containsKey(name)) continue;
          setProperty(doc, name, md.getAttribute(name));
        }
        // The built-in properties are set after the custom attributes. Size and version are boxed
        // as Long.
        setProperty(doc, "identifier", md.getID());
        setProperty(doc, "name", md.getName());
        setProperty(doc, "size", new Long(md.getSize()));
        setProperty(doc, "version", new Long(md.getVersion()));
        setProperty(doc, "author", md.getAuthor());
        setProperty(doc, "creationDate", md.getCreationDate());
        setProperty(doc, "lockedBy", md.getLockedBy());
        setProperty(doc, "modifiedDate", md.getLastModifiedDate());
        setProperty(doc, "modifiedBy", md.getLastModifiedBy());
        setProperty(doc, "description", md.getDescription());
        setProperty(doc, "comments", md.getComments());
        setProperty(doc, "mimeType", md.getMimeType());
        
        docs.add(doc);
      }
    }
    catch (Exception ex)
    { 
      if (debug.ON) debug.out("Error", ex);
      
      // Every failure, including SQL and iterator errors, reaches the caller as a RemoteException
      // carrying only the exception's text.
      throw new RemoteException(ex.toString());
    }
    finally
    {
      // The iterator is closed before the statement and the connection; each close runs even when
      // the body threw.
      close(documentIterator);
      JdbcHelper.close(null, stmt, con);
      
      if (perfDebug.ON)
      {
        long time = System.currentTimeMillis() - startTime;
        long num = (docs != null) ? docs.size() : -1L;
        
        synchronized (perfDebug)
        {
          perfDebug.out(String.valueOf(time) + "ms. for " + num + " Content");
        }
      }
    }
    
    return docs;
  }
  
  /**
   * Returns the matching ids as strings, with no caching; errors become a RemoteException and
   * timing is logged either way.
   */
  public Collection getContentIds(Search params) throws RemoteException
  {
    Connection con = null;
    CallableStatement stmt = null;
    DocumentIterator idIterator = null;
    
    long startTime = perfDebug.ON ? System.currentTimeMillis() : 0L;
    List l = null;
    
    try
    {
      con = this.getConnection();
      
      stmt = con.prepareCall("findDocumentIds");

      stmt.setObject(1, params);

      stmt.execute();
      
      idIterator = (DocumentIterator)stmt.getObject(1);
      
      l = new LinkedList();

      for (; idIterator.hasNext(); )
      {
        // toString is applied to whatever object the iterator yields for each id.
        l.add(idIterator.next().toString());
      }
    }
    catch (Exception ex)
    { 
      if (debug.ON) debug.out("Error", ex);

      throw new RemoteException(ex.toString());
    }
    finally
    {
      close(idIterator);
      JdbcHelper.close(null, stmt, con);

      if (perfDebug.ON)
      {
        long time = System.currentTimeMillis() - startTime;
        int num = (l != null) ? l.size() : -1;

        synchronized (perfDebug)
        {
          perfDebug.out(String.valueOf(time) + "ms. for " + num + " Content ids");
          
          if (perfDebugWriter != null)
          {
            perfDebugWriter.println(
              "getContentIds()," + String.valueOf(time) + "," + num
            );
            perfDebugWriter.flush();
          }
        }
      }
    }

    return l;
  }
  
  //***************************************************************************
  // Document content caching methods
  //***************************************************************************
  protected Object getBytesCacheKey(
    String key,
    long start,
    long length
  )
  {
    // The key combines document id, start and length with the EJB names, so each distinct range is
    // a separate entry. Start -5 and start 0 give different keys even though both read from offset
    // 0.
    return new BytesKey(this.sessionContext, key, start, length);
  }
  
  /**
   * Returns null when content caching is off, when the cache does not exist or when the key is
   * absent; callers treat all of these as a miss.
   */
  protected byte[] getCachedBytes(
    String cacheName,
    Object key
  )
  {
    if (!this.cacheContent) return null;

    byte[] cached = null;
    Cache cache = CacheFactory.getCache(cacheName);
    
    if (cache != null)
    {
      cached = (byte[])cache.get(key);
    }
    
    return cached;
  }
  
  protected void setCachedBytes(
    String cacheName,
    Object key,
    byte[] value
  )
  {
    if (!this.cacheContent) return;
    
    // Only a non-null block within the size limit is stored. With the default 32768, a 40000-byte
    // block is not cached; with a limit of 0, it is.
    if ((value != null) && 
        ((this.maxCachedBytesSize <= 0) ||
         (value.length <= this.maxCachedBytesSize)))
    {
      Cache cache = CacheFactory.getCache(cacheName);

      if (cache != null)
      {
        cache.put(key, value);
      }

      return;
    }
  }
  
  //***************************************************************************
  // Interface: Document
  //***************************************************************************
  public byte[] getContentBlock(String id, long start, long length) throws RemoteException
  {
    // Same cache pattern as getContent, on the content cache and its own static lock. There is no
    // per-call cache bypass here.
    long startTime = perfDebug.ON ? System.currentTimeMillis() : 0L;
    
    byte[] block = null;
    
    try
    {
      if (this.cacheContent)
      {
        Object key = this.getBytesCacheKey(id, start, length);
        block = this.getCachedBytes(this.docContentCacheName, key);

        if (block == null)
        {
          if (this.synchronizeContentFetches)
          {
            debug.out("Synchronizing on content cache lock for ", key);

            synchronized (docContentCacheLock)
            {
              // Checked again under the lock so a block loaded by a thread that held the lock
              // earlier is reused.
              block = this.getCachedBytes(this.docContentCacheName, key);

              if (block == null)
              {
                block = this.getContentBlockFromDataSource(id, start, length);

                this.setCachedBytes(this.docContentCacheName, key, block);
              }
              else if (debug.ON)
              {
                debug.out("Using cached document bytes for " + id);
              }
            }
          }
          else
          {
            block = this.getContentBlockFromDataSource(id, start, length);
            
            this.setCachedBytes(this.docContentCacheName, key, block);
          }
        }
        else if (debug.ON)
        {
          debug.out("Using cached document bytes for " + id);
        }

        return block;
      }
      else
      {
        block = this.getContentBlockFromDataSource(id, start, length);
        
        return block;
      }
    }
    finally
    {
      // size is -1 when no block was obtained, for example after an exception.
      if (perfDebug.ON)
      {
        long time = System.currentTimeMillis() - startTime;
        int size = (block != null) ? block.length : -1;

        synchronized (perfDebug)
        {
          perfDebug.out(String.valueOf(time) + "ms. for " + size + " bytes");
          
          if (perfDebugWriter != null)
          {
            perfDebugWriter.println(
              "getContentBlock()," + String.valueOf(time) + "," + size
            );
            perfDebugWriter.flush();
          }
        }
      }
    }
  }
  
  /**
   * Looks the document up by id through the getDocument call and reads up to length bytes starting
   * at offset start. A negative start is treated as 0, and a negative length reads to the end of
   * the stream.
   */
  public byte[] getContentBlockFromDataSource(String key, long start, long length) throws RemoteException
  {
    Connection con = null;
    CallableStatement stmt = null;
    InputStream in = null;
    
    if (debug.ON) debug.out("Getting bytes[" + start + ":" + length + "] for " + key);
    
    ByteArrayOutputStream out = null;
    
    try
    { 
      con = this.getConnection();

      stmt = con.prepareCall("getDocument");
      
      stmt.setObject(1, key);

      stmt.execute();
      
      DocumentDef doc = (DocumentDef)stmt.getObject(1);
      
      // Thrown inside the try but passed through unchanged by the RemoteException catch below, so
      // the caller sees this message.
      if (doc == null)
      {
        throw new RemoteException("Unable to find Document (" + key + ")");
      }
      
      // A zero length returns an empty array before any stream is opened.
      if (length == 0L)
      {
        return new byte[0];
      }
      
      int iLength = 0;
      
      // Lengths above Integer.MAX_VALUE are capped because the result is a single byte array.
      if (length > Integer.MAX_VALUE)
      {
        iLength = Integer.MAX_VALUE;
      }
      else
      {
        iLength = (int)length;
      }
      
      if (start < 0L)
      {
        start = 0L;
      }
      
      in = doc.openStream();
      
      // Skipping is repeated until start bytes have been passed or the stream ends.
      if (start > 0L)
      {
        long remaining = start;
        
        while (remaining > 0L)
        {
          long skipped = in.skip(remaining);
          
          // skip may return 0 without being at the end of the stream; reading one byte tells the
          // two cases apart. If that read shows the end, the loop stops and the remaining reads
          // return nothing.
          if (skipped <= 0L)
          {
            if (in.read() < 0) break;
            
            skipped = 1L;
          }
          
          remaining -= skipped;
        }
      }
      
      // Data is copied in chunks of 16 KB.
      byte[] buf = new byte[16384];
      
      out = new ByteArrayOutputStream();
      
      // Any negative length reaches this branch, for example -1, and the whole rest of the stream
      // is returned.
      if (iLength <= -1)
      {
        int len = -1;

        for (; (len = in.read(buf)) >= 0; )
        {
          out.write(buf, 0, len);
        }

        return out.toByteArray();
      }
      else
      {
        int total = 0;
        int len = -1;
        // Each read asks for the smaller of the bytes still wanted and the buffer size. With
        // length 20000, the first read asks for up to 16384 and the next for the remainder; the
        // loop ends at 20000 bytes or at the end of the stream.
        int toRead = Math.min(iLength - total, buf.length);
        
        for (
          ;
          (total < iLength) && ((len = in.read(buf, 0, toRead)) >= 0);
          total += len, toRead = Math.min(iLength - total, buf.length)
        )
        {
          out.write(buf, 0, len);
        }
        
        return out.toByteArray();
      }
    }
    catch (RemoteException ex)
    {
      // Rethrown as is so it is not wrapped again by the general catch below.
      throw ex;
    }
    catch (IOException ex)
    {
      throw new RemoteException(
        "Error reading document (" + key + "): " + ex.toString()
      );
    }
    catch (Exception ex)
    {
      throw new RemoteException(ex.toString());
    }
    finally
    {
      close(in);
      JdbcHelper.close(null, stmt, con);
    }
  }
  
  public byte[] getContentBlock(
    DocumentPk key,
    long start,
    long length
  )
  throws RemoteException
  {
    // The key is cast to ContentPk and its identifier field is used, so cache entries are the same
    // as for the String overload.
    return (this.getContentBlock(((ContentPk)key).identifier, start, length));
  }
  
  //***************************************************************************
  // Utility methods
  //***************************************************************************
  public static void setProperty(FastContentImpl c, String name, Object val)
  {
    // Shared helper that stores one property on a document through putProperty.
    c.putProperty(name, val);
  }
  
  //***************************************************************************
  // Interface: PropertySetManager
  //***************************************************************************
  public PropertySet getPropertySet(String name) throws RemoteException
  {
    // Returns null when the getSchema call finds no schema. SQL errors and schema conversion
    // errors each become a RemoteException with their own message.
    Connection con = null;
    CallableStatement stmt = null;
    DocumentSchemaDef schema = null;
    
    try
    {
      con = this.getConnection();

      stmt = con.prepareCall("getSchema");

      stmt.setObject(1, name);

      stmt.execute();

      schema = (DocumentSchemaDef)stmt.getObject(1);
    }
    catch (SQLException ex)
    {
      throw new RemoteException(
        "Error getting property set '" + name + "': " + ex.getMessage()
      );
    }
    finally
    {
      JdbcHelper.close(null, stmt, con);
    }
    
    // Checked after the connection is closed, so the conversion runs without holding a database
    // connection.
    if (schema == null) return null;
    
    try
    {
      return toPropertySet(schema);
    }
    catch (DocumentException ex)
    {
      throw new RemoteException(
        "Unable to get PropertySet data: " + ex.getMessage()
      );
    }
  }
  
  /**
   * Converts every schema from the getSchemas call into a PropertySet under the same key. One
   * failed conversion aborts the whole call and returns no partial map.
   */
  public Map getPropertySets() throws RemoteException
  {
    Connection con = null;
    CallableStatement stmt = null;
    Map schemas = null;
    
    try
    {
      con = this.getConnection();

      stmt = con.prepareCall("getSchemas");

      stmt.execute();

      schemas = (Map)stmt.getObject(1);
    }
    catch (SQLException ex)
    {
      throw new RemoteException("Error getting property sets: " + ex.getMessage());
    }
    finally
    {
      JdbcHelper.close(null, stmt, con);
    }
    
    // A null result becomes the shared immutable empty map and is never null.
    if (schemas == null) return Collections.EMPTY_MAP;
    
    Map sets = new HashMap(schemas.size());
    Iterator entries = schemas.entrySet().iterator();
    Map.Entry entry = null;
    
    while (entries.hasNext())
    {
      entry = (Map.Entry)entries.next();
      
      try
      {
        sets.put((String)entry.getKey(), toPropertySet((DocumentSchemaDef)entry.getValue()));
      }
      catch (DocumentException ex)
      {
        throw new RemoteException(
          "Unable to get PropertySet data: " + ex.getMessage()
        );
      }
    }
    
    return sets;
  }
  
  /**
   * Returns an empty array when the call yields no iterator; the iterator is closed in finally
   * even after an early return.
   */
  public String[] getPropertySetNames() throws RemoteException
  {
    Connection con = null;
    CallableStatement stmt = null;
    DocumentIterator names = null;
    
    try
    {
      con = this.getConnection();
      stmt = con.prepareCall("getSchemaNames");
      stmt.execute();
      names = (DocumentIterator)stmt.getObject(1);
      
      if (names == null) return new String[0];
      
      List l = new LinkedList();

      for (; names.hasNext(); )
      {
        l.add((String)names.next());
      }
      
      return (String[])l.toArray(new String[l.size()]);
    }
    catch (SQLException ex)
    {
      throw new RemoteException(
        "Error getting property set names: " + ex.getMessage()
      );
    }
    finally
    {
      close(names);
      JdbcHelper.close(null, stmt, con);
    }
  }
  
  /**
   * Builds a PropertySet of type "Document" from the schema's own attribute definitions and then
   * appends every built-in definition from defaultPropertyDefinitions.
   */
  protected static PropertySet toPropertySet(DocumentSchemaDef schema) throws DocumentException
  {
    SPIPropertySetImpl ps = new SPIPropertySetImpl("Document", schema.getName(), schema.getDescription());
    Iterator attrNames = schema.getAttributeNames().iterator();
    String name = null;
    SPIPropertyDefinitionImpl pd = null;
      
    for (; attrNames.hasNext(); )
    {
      name = (String)attrNames.next();
      
      // An attribute counts as restricted whenever the schema returns a possible-values list, even
      // an empty one.
      List values = schema.getAttributePossibleValues(name);
      
      pd = new SPIPropertyDefinitionImpl(
        schema.getAttributeDescription(name),
        getPropertyDefinitionType(schema.getAttributeType(name)),
        schema.isAttributeMultiValued(name),
        values != null,
        schema.getAttributePossibleValues(name),
        schema.getAttributeDefaultValue(name)
      );
      
      ps.addPropertyDefinition(name, pd);
    }
    
    // The built-ins are added after the schema attributes, so every PropertySet produced here
    // carries them.
    attrNames = defaultPropertyDefinitions.entrySet().iterator();
    
    Map.Entry entry = null;
      
    for (; attrNames.hasNext(); )
    {
      entry = (Map.Entry)attrNames.next();
      
      ps.addPropertyDefinition(
        (String)entry.getKey(),
        (PropertyDefinition)entry.getValue()
      );
    }
    
    return ps;
  }

  protected static int getPropertyDefinitionType(int type)
  {
    // Types 0 to 4 map directly; anything else is unknown
    int newType = 5;
    
    // For example, type 2 stays 2, while -1 or 9 become 5.
    switch (type)
    {
      case 0: newType = 0; break;
      case 1: newType = 1; break;
      case 2: newType = 2; break;
      case 3: newType = 3; break;
      case 4: newType = 4; break;
    }
    
    return newType;
  }
  
  /**
   * Null-safe close that ignores any IOException so finally blocks do not hide the original error.
   */
  public static final void close(InputStream in)
  {
    try { if (in != null) in.close(); }
    catch (IOException ignore) {}
  }
  
  /**
   * Null-safe close that ignores any DocumentException for the same reason.
   */
  public static final void close(DocumentIterator iterator)
  {
    try { if (iterator != null) iterator.close(); }
    catch (DocumentException ignore) {}
  }

  //***************************************************************************
  // Inner class: MetadataKey
  //***************************************************************************
  private static class MetadataKey extends Key
  {
    /**
     * The search as normalized by getMetadataCacheKey; equality and hash depend on Search's own
     * equals and hashCode.
     */
    private Search params;
    
    private MetadataKey(Search params, EJBContext ctx)
    {
      super(ctx);
      
      this.params = params;
    }
    
    /**
     * Two keys are equal when their params are equal or both null and the inherited EJB module and
     * bean names also match.
     */
    public boolean equals(Object o)
    {
      if (o == null) return false;
      
      if (o instanceof MetadataKey)
      {
        MetadataKey k = (MetadataKey)o;
        
        if ((this.params != null) && (k.params != null) &&
            !this.params.equals(k.params))
        {
          return false;
        }
        else if (((this.params == null) && (k.params != null)) ||
                 ((this.params != null) && (k.params == null)))
        {
          return false;
        }
        
        return super.equals(o);
      }
      
      return false;
    }
    
    /**
     * Uses 17 in place of a null params hash so that equal keys always hash the same.
     */
    public int hashCode()
    {
      return (this.params != null)
        ? this.params.hashCode() + super.hashCode()
        : 17 + super.hashCode();
    }
    
    public String toString()
    {
      return "DocumentMetadataKey[params=" + this.params +
        ",ejbModule=" + this.ejbModuleName +
        ",ejb=" + this.ejbName + "]";
    }
  }

  //***************************************************************************
  // Inner class: BytesKey
  //***************************************************************************
  private static class BytesKey extends Key
  {
    /**
     * Document id, start and length together select one cached byte range.
     */
    private String id;
    private long start;
    private long length;
    
    private BytesKey(EJBContext ctx, String id, long start, long length)
    {
      super(ctx);

      this.id = id;
      this.start = start;
      this.length = length;
    }
    
    /**
     * start and length are compared first; the id is then compared with null handled on both
     * sides, and the EJB names last.
     */
    public boolean equals(Object o)
    {
      if (o == null) return false;
      
      if (o instanceof BytesKey)
      {
        BytesKey k = (BytesKey)o;
        
        if ((this.start != k.start) || (this.length != k.length))
        {
          return false;
        }
        
        if ((this.id != null) && (k.id != null) &&
            !this.id.equals(k.id))
        {
          return false;
        }
        else if (((this.id == null) && (k.id != null)) ||
                 ((this.id != null) && (k.id == null)))
        {
          return false;
        }
        
        return super.equals(o);
      }
      
      return false;
    }
    
    /**
     * Adds the fields as longs and casts the sum to int. For example, id "abc", start 0 and length
     * 100 give 103 plus the base hash, or 29 in place of the id length when the id is null.
     */
    public int hashCode()
    {
      return (int)(
        this.start + 
        this.length +
        ((this.id != null) 
          ? (long)this.id.length() 
          : 29L
        ) + 
        (long)super.hashCode()
      );
    }
    
    public String toString()
    {
      return "DocumentBytesKey[id=" + this.id +
        ",start=" + this.start +
        ",length=" + this.length +
        ",ejbModule=" + this.ejbModuleName +
        ",ejb=" + this.ejbName + "]";
    }
  }
  
  //***************************************************************************
  // Inner class: Key
  //***************************************************************************
  private abstract static class Key implements Serializable
  {
    /**
     * Both names come from the EJB context and stay null if the helper throws a RuntimeException.
     */
    protected String ejbModuleName;
    protected String ejbName;
    
    /**
     * Catching the failures keeps key creation from failing; keys whose names could not be found
     * compare equal on these fields.
     */
    Key(EJBContext ctx)
    {
      try
      {
        this.ejbModuleName = ApplicationHelper.getEJBModuleName(ctx);
      }
      catch (RuntimeException ex)
      {
        this.ejbModuleName = null;
      }
      
      try
      {
        this.ejbName = ApplicationHelper.getEJBBeanName(ctx);
      }
      catch (RuntimeException ex)
      {
        this.ejbName = null;
      }
    }
    
    /**
     * Each name is equal when both are null or both are non-null and equal.
     */
    public boolean equals(Object o)
    {
      if (o == null) return false;
      
      if (o instanceof Key)
      {
        Key k = (Key)o;
        
        if ((this.ejbModuleName != null) && (k.ejbModuleName != null) &&
            !this.ejbModuleName.equals(k.ejbModuleName))
        {
          return false;
        }
        else if (((this.ejbModuleName == null) && (k.ejbModuleName != null)) ||
                 ((this.ejbModuleName != null) && (k.ejbModuleName == null)))
        {
          return false;
        }
        
        if ((this.ejbName != null) && (k.ejbName != null) &&
            !this.ejbName.equals(k.ejbName))
        {
          return false;
        }
        else if (((this.ejbName == null) && (k.ejbName != null)) ||
                 ((this.ejbName != null) && (k.ejbName == null)))
        {
          return false;
        }
        
        return true;
      }
      
      return false;
    }
	
	/**
	 * Uses 23 and 29 in place of null names so that the hash agrees with equals.
	 */
	public int hashCode()
	{
	  return ((this.ejbModuleName != null) ? this.ejbModuleName.hashCode() : 23) + 
	         ((this.ejbName != null) ? this.ejbName.hashCode() : 29);
	}
	
	public String toString()
    {
      return "Key[ejbModule=" + this.ejbModuleName + ",ejb=" + this.ejbName + "]";
    }
  }
  
  //***************************************************************************
  // Public inner class: WebLogicHomeHandle
  //**************************************************************************
  public static class WebLogicHomeHandle implements HomeHandle
  {
    /**
     * The handle is tried first, and jndiHomeName serves as a fallback when the handle fails or
     * returns no home.
     */
    protected HomeHandle homeHandle;
    protected String jndiHomeName;
    
    /**
     * Holding both a handle and a JNDI name lets getEJBHome retry by name.
     */
    public WebLogicHomeHandle(
      HomeHandle homeHandle,
      String homeName
    )
    {
      this.homeHandle = homeHandle;
      this.jndiHomeName = homeName;
    }
    
    /**
     * This form keeps only the handle, so getEJBHome has no JNDI fallback.
     */
    public WebLogicHomeHandle(EJBHome home) throws RemoteException
    {
      this.homeHandle = home.getHomeHandle();
      this.jndiHomeName = null;
    }
    
    /**
     * Tries the wrapped handle and falls back to a JNDI lookup by name. Without a name, the
     * exception recorded from the handle is thrown.
     */
    public EJBHome getEJBHome() throws RemoteException
    {
      EJBHome home = null;
      RemoteException actualEx = null;
      
      if (this.homeHandle != null)
      {
        try
        {
          home = this.homeHandle.getEJBHome();
          
          // A null home from the handle is recorded as an error so it leads to the fallback or is
          // reported.
          if (home == null)
          {
            actualEx = new RemoteException(
              "Got null from HomeHandle.getEJBHome()"
            );
          }
        }
        catch (RemoteException ex)
        {
          actualEx = ex;
        }
      }
      
      if (home != null) return home;
      
      if (this.jndiHomeName == null) throw actualEx;
      
      // A JNDI object of the wrong type or a naming failure becomes a RemoteException.
      try
      {
        return (EJBHome)JndiHelper.lookupNarrow(
          this.jndiHomeName, EJBHome.class
        );
      }
      catch (ClassCastException ex)
      {
        throw new RemoteException(
          "Invalid EJBHome found at '" + this.jndiHomeName + "': " + ex.toString()
        );
      }
      catch (NamingException ex)
      {
        throw new RemoteException(ex.toString());
      }
    }
  }
}
