/*
 * Keeps deployed portal models in memory, keyed by portal id, and keeps their stored
 * personalizations in step with each model. The repository callbacks run the inherited in-memory
 * behaviour first. On success they check that the portal definition is complete and pass it to
 * updatePortalModel, which records the web-app-to-URI binding, parses and stores the portal, and
 * writes the model and its personalizations through the JDBC PersistenceManager inside a JTA
 * UserTransaction. Two sync routines bring personalizations in line with the model:
 * updateDefaultGroupPortalP13n for the everyone-group default, and updateAllPortalP13n for every
 * stored personalization, returning only the changed ones. clear snapshots the live map into
 * _portalsBeforeClear so that a later create of the same portal is treated as an update.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.i18n.PortalManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.internal.persistence.PersistenceManager;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.transaction.UserTransaction;

/**
 *
 * The In-memory persistence manager for portal objects. This manager handles
 * persistence of portal objects in memory. It also provides persistence methods
 * for personalization objects in the database.
 */
public class PortalPersistenceManager extends MemoryPersistenceManager
{
	/** static debugging context.*/
	private static final Debug debug = Debug.getInstance(PortalPersistenceManager.class);

  /** Logger for reporting */
	private static final PortalManagerLogger logger = new PortalManagerLogger();

	/**
	 * Builds the localized message text used by the exceptions thrown throughout this class.
	 */
	private static final PortalManagerExceptionTextFormatter textFormatter =
	    new PortalManagerExceptionTextFormatter();

	/** Mapping of ID to a Portal object */
	private HashMap _portals;

	/**
	 * Backup copy of _portals, used to retrieve the old portal during update to
	 * handle updates of _portals during clears
	 */
	private HashMap _portalsBeforeClear;

	/** Mapping of WebApp name to a Portal URI */
	private HashMap _webToUri;

  /** Manager for the Portlet objects */
	private PortletPersistenceManager _portletMgr;

  /** Manager for JDBC access */
	private PersistenceManager _persistenceMgr;

	/** Portlet deployment filename */
   private static final String deploymentPortletFilename = "portlets.xml";

   /** Transaction timeout */
   private static final int TRANSACTION_TIMEOUT_SECS = 300;

   /**
    * Constant switches that turn steps of the two sync methods on or off; being compile-time
    * constants, each guarded branch is fixed when the class is compiled.
    */
   private static final boolean ADD_LAYOUTS_TO_POOL = true;
   private static final boolean ADD_LAYOUTS_TO_PAGE = true;
   private static final boolean DELETE_LAYOUTS_FROM_POOL = true;
   private static final boolean DELETE_LAYOUTS_FROM_PAGE = true;
   private static final boolean CHECK_DEFAULT_LAYOUT = true;

   private static final boolean ADD_SKINS_TO_POOL = false;
   private static final boolean DELETE_SKINS_FROM_POOL = true;
   private static final boolean CHECK_DEFAULT_SKIN = true;

   private static final boolean ADD_PAGES = true;
   private static final boolean DELETE_PAGES = true;

   private static final boolean ADD_PORTLETS = false;
   private static final boolean DELETE_PORTLETS = true;

	/**
	 * The constructor
	 *
	 * @param jdbcPersistenceManager The JDBC persistence manager
	 * @param portletMgr  The Portlet persistence manager
	 */
	public PortalPersistenceManager (PersistenceManager jdbcPersistenceManager,
	    PortletPersistenceManager portletMgr)
	{
		// Both collaborators are required. The portlet manager is checked first, so when both are
		// null the message names the missing portlet manager.
		if (portletMgr == null)
		    throw new IllegalArgumentException(textFormatter.noPortletPersistenceManager());

    if (jdbcPersistenceManager == null)
			  throw new IllegalArgumentException(textFormatter.noJdbcPersistenceManager());

		// Each instance starts with empty maps; portals appear only as definitions are created,
		// updated or loaded.
		_portletMgr = portletMgr;
		_persistenceMgr = jdbcPersistenceManager;
		_portals = new HashMap();
		_portalsBeforeClear = new HashMap();
		_webToUri = new HashMap();
	}

	/**
	 * Returns the portal object for the given id.
	 *
	 * @param portalId The portal id to search for
	 * @return PortalImpl the portal object corresponding to the given id
	 */
	public Portal getPortal (PortalIdentifier portalId)
	{
		// The lookup uses the identifier's getId() string, the same key that updatePortalModel and
		// loadPortal store under. A missing portal is logged and reported as null rather than as
		// an exception.
		PortalImpl portal = (PortalImpl)_portals.get(portalId.getId());
    if (portal == null)
    {
    	PortalManagerLogger.portalNotFound(portalId.toString());
      return null;
    }
    return portal;
	}

	/**
	 * Returns all deployed portals.
	 *
	 * @return A List of PortalIdentifier objects
	 */
	public List getDeployedPortals()
	{
		// Builds a new list of identifiers from the live map in HashMap iteration order. After
		// clear() it is empty until definitions are created again.
		Collection c = _portals.values();
		Iterator it = c.iterator();
		ArrayList list = new ArrayList();
		while (it.hasNext())
		{
			Portal p = (Portal)it.next();
			list.add(p.getIdentifier());
		}
		return list;
	}

  /**
   * Create a DataItem in the given <code>DataRepository</code> and
   * update the portal model.
   */
  public Result createDataItem(DataRepository repository, DataItem item)
      throws PersistenceException, DuplicateDataItemException
  {
    // The inherited in-memory store is updated first. The portal model is touched only when that
    // returns Result.OK, and any other result is passed back unchanged.
    Result result = super.createDataItem(repository, item);
    if (result == Result.OK)
    {
      //update the portal model with the new URI
      Reader reader = new StringReader(item.getData().toString());

      // isComplete consumes this reader, and updatePortalModel builds its own reader from the same
      // data for parsing.
      if (ParserBase.isComplete(reader, item.getSchemaUri()))
      {
        String appName = ApplicationHelper.getApplicationName();
        String webAppName = getWebAppName(item.getUri());
        PortalIdentifier portalIdentifier =
          InternalFactory.createPortalIdentifier(appName, webAppName);
        // The snapshot is consulted rather than _portals, because after clear() has emptied
        // _portals the snapshot still holds the earlier portals. A hit means this portal existed
        // before and is re-processed as an update.
        Portal portal = (Portal) _portalsBeforeClear.get(portalIdentifier.getId());
        if (portal == null)
        {
          // portal does not already exists in model
          debug.out("Creating portal "+appName+'/'+webAppName);
          updatePortalModel(item, false);
        }
        else
        {
          // portal already exists in model
          debug.out("Updating portal (during refresh) "+appName+'/'+webAppName);
          updatePortalModel(item, true);
        }
      }
      else
      {
        //do nothing for incomplete DD
        String webAppName = getWebAppName(item.getUri());
        // Incomplete definitions are only logged: the item stays stored in the repository, but no
        // portal is built or replaced.
        PortalManagerLogger.incompleteDefinitionForPortal(webAppName);
      }

      // The reader is closed once the completeness check is done; an IOException on close is
      // ignored.
      if (reader != null)
        try { reader.close(); } catch (IOException ignore) {}
    }
    return result;
  }

  /**
   * Parses a complete portal definition, binds it to its web application, stores it, and persists
   * the model with its personalizations in one transaction, then returns the parsed portal.
   * isUpdate selects whether stored personalizations are synced after or before the model is
   * written.
   */
  private Portal updatePortalModel(DataItem item, boolean isUpdate)
     throws PersistenceException
  {
    debug.out("********* updatePortalModel");

    String itemUri = item.getUri();
    String webAppName = getWebAppName(itemUri);
    //check for portal definition from another web application with the
    //same name, throw exception
    String portalUri = (String) _webToUri.get(webAppName);
    // One web application may supply only one definition URI. The first URI seen for a web app is
    // recorded, and the same URI may be processed again. A different URI for that name is logged
    // and rejected before anything is parsed; for example, with "shop" bound to
    // "/webapps/shop/a.portal", a later "/webapps/shop/b.portal" throws PersistenceException.
    if (portalUri != null)
    {
      if (!portalUri.equals(itemUri))
      {
        PortalManagerLogger.duplicatePortalDefinition(webAppName, itemUri);
        throw new PersistenceException(textFormatter.duplicatePortalDefinition(webAppName, itemUri));
      }
    }
    else
    {
      _webToUri.put(webAppName, itemUri);
    }
    //parse data
    Reader reader = new StringReader(item.getData().toString());
    PortalParser pp = new PortalParser(_portletMgr);
    // The application name comes from ApplicationHelper here, while loadPortal passes the fixed
    // name "portal".
    PortalImpl p = pp.parse(reader, item.getSchemaUri(), webAppName, ApplicationHelper.getApplicationName());
    PortalIdentifier portalId = p.getIdentifier();

    // The default configuration belongs to the everyone user group. The sync methods and
    // loadPortal build this same identity again.
    ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, UserManagerConstants.EVERYONE_USERGROUP_NAME);
    p.setDefaultIdentity(identity);

    //add to the web application/portal map.
    _portals.put(p.getIdentifier().getId(), p);
    // The portal is stored in both maps before the transaction starts, so getPortal returns it
    // even if persisting fails below.
    _portalsBeforeClear.put(p.getIdentifier().getId(), p);
    debug.out("Adding portal to deployed portals list:  " + p.getIdentifier().getId());

    // start transaction and persist portal model and portal personalizations
    UserTransaction utx = null;
    try
    {
      utx = (UserTransaction)
        JndiHelper.lookupNarrow("java:comp/UserTransaction",
                                UserTransaction.class);
      // JTA applies the timeout only to transactions begun afterwards, so it is set before
      // begin(). The 300 seconds covers the sync and writes of every stored personalization.
      utx.setTransactionTimeout(TRANSACTION_TIMEOUT_SECS);
      utx.begin();


      // An existing default personalization for the everyone group is reused so its customizations
      // survive; otherwise PortalFactory makes a fresh one.
      MutablePortalPersonalization portalP13n =
      _persistenceMgr.portalPersonalizationExists(identity, portalId);
      if (portalP13n == null)
      {
      //create default portal personalization
      portalP13n = (MutablePortalPersonalization)
        PortalFactory.createPortalPersonalization(identity, portalId);
      }
      p.setDefaultConfiguration(portalP13n);
      // The default personalization is synced in memory here and written only after the model and
      // the other personalizations are handled below.
      updateDefaultGroupPortalP13n(p,portalP13n);
      // For a new portal, the model is written first and the stored personalizations are synced
      // afterwards. For an update, the stored personalizations are synced first and the model is
      // written afterwards.
      List updatedPortalP13nList = null;

      // write the portal model and sync the existing personalizations with it
      if (!isUpdate)
      {
        _persistenceMgr.updatePortal(p);
        updatedPortalP13nList =
          updateAllPortalP13n(p);
      }
      else
      {
        updatedPortalP13nList =
          updateAllPortalP13n(p);
    	  _persistenceMgr.updatePortal(p);
      }

      //now persist the default portal personalization
      _persistenceMgr.addPortalPersonalization(portalP13n);
      // After the default, each personalization that updateAllPortalP13n reported as changed is
      // written; unchanged ones are not rewritten.
      for (int i=0; i<updatedPortalP13nList.size(); i++)
      {
        _persistenceMgr.addPortalPersonalization(
          (PortalPersonalization)updatedPortalP13nList.get(i));
      }
      utx.commit();


      return p;
    }
    catch (Exception ex)
    {
      // Any failure, including the JNDI lookup, rolls the transaction back when one was obtained.
      // A rollback error only goes to debug output. The caller sees a generic
      // PersistenceException, and the cause is printed to standard error.
      if (utx != null)
      {
        try
        {
          utx.rollback();
        }
        catch (Exception e)
        {
          debug.out("Unable to rollback UserTransaction");
        }
      }
      ex.printStackTrace();
      throw new PersistenceException(textFormatter.unableToPersistDefaultConfig());
    }
  }

	/**
	 * Loads a portal from an open reader with no web-app URI check, using the fixed application
	 * name "portal". Only the read of the existing default personalization runs inside the
	 * transaction. Creating a default, syncing and writing all happen outside it, and a
	 * PortalException from the writes is discarded.
	 */
	void loadPortal (Reader reader, String schemaUri, String uri)
	{
		PortalParser pp = new PortalParser(_portletMgr);
		String webAppName = getWebAppName(uri);
		PortalImpl p = pp.parse(reader, schemaUri, webAppName, "portal");
		_portals.put(p.getIdentifier().getId(), p);
		_portalsBeforeClear.put(p.getIdentifier().getId(), p);
		debug.out("Adding portal to deployed portals list:  " + p.getIdentifier().getId());

		PortalIdentifier portalId = p.getIdentifier();
		ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, UserManagerConstants.EVERYONE_USERGROUP_NAME);
    p.setDefaultIdentity(identity);

		UserTransaction utx = null;
		MutablePortalPersonalization portalP13n = null;
		try
		{
	    utx = (UserTransaction)
	        JndiHelper.lookupNarrow("java:comp/UserTransaction",
	                                UserTransaction.class);
	    utx.setTransactionTimeout(TRANSACTION_TIMEOUT_SECS);
	    utx.begin();

		  //read personalization from DB
		  portalP13n =
			  _persistenceMgr.portalPersonalizationExists(identity, portalId);
      // The commit comes before the null check, so a fallback default created below is never part
      // of this transaction.
      utx.commit();
		  if (portalP13n == null)
		  {
        debug.out("Creating default portal personalization");
        debug.out("identity:  " + identity.getGroupname());
        debug.out("portalId:  " + portalId);
		    portalP13n = (MutablePortalPersonalization)
				  PortalFactory.createPortalPersonalization(identity, portalId);
		  }
		}
		catch (Exception ex)
		{
      if (utx != null)
      {
        try
        {
          utx.rollback();
        }
        catch (Exception e)
        {
          debug.out("Unable to rollback UserTransaction");
        }
      }
      ex.printStackTrace();
			// A failure here surfaces as an unchecked RuntimeException, since loadPortal declares
			// no checked exceptions.
			throw new RuntimeException(textFormatter.unableToPersistDefaultConfig());
		}
		p.setDefaultConfiguration(portalP13n);

		//sync the default portal personalization with the portal model
		updateDefaultGroupPortalP13n(p,portalP13n);

		try
		{
		  // Writes the model, then the default personalization. Other stored personalizations are
		  // not synced on this path, unlike in updatePortalModel.
		  _persistenceMgr.updatePortal(p);
		  _persistenceMgr.addPortalPersonalization(portalP13n);
		}
		catch (PortalException ex)
		{
		}
	}

	/**
	 * Every successful update of a complete definition goes through updatePortalModel as an
	 * update, so stored personalizations are synced before the new model is written. Incomplete
	 * definitions are only logged, and the previously built portal stays in place.
	 */
	public Result updateDataItem (DataRepository repository, DataItem item)
      throws PersistenceException, DataItemNotFoundException
  {
      debug.out("********* updateDataItem");

      Result result = super.updateDataItem(repository, item);

      if (result == Result.OK)
      {  //check portal name and URI
        Reader reader = new StringReader(item.getData().toString());

        if (ParserBase.isComplete(reader, item.getSchemaUri()))
        {
          updatePortalModel(item, true);
        }
        else
        {
          //portal DD incomplete, only log it
          String webAppName = getWebAppName(item.getUri());
          PortalManagerLogger.incompleteDefinitionForPortal(webAppName);
        }
        if (reader != null)
          try { reader.close(); } catch (IOException ignore) {}
      }
      return result;
  }

  public Result removeDataItem (DataRepository repository, DataItem item)
      throws PersistenceException, DataItemNotFoundException
  {
    debug.out("********* removeDataItem");

    // The repository removal must succeed first; a failure result is returned without touching the
    // web-app map.
    Result result = super.removeDataItem(repository, item);
    if (result != Result.OK) return result;

    //remove entry from web app to URI map, if applicable
    String itemUri = item.getUri();
    String webAppName = getWebAppName(itemUri);
    String loadedUri = (String) _webToUri.get(webAppName);
    // The binding is released only when it points at this item's URI or is already absent, so
    // removing a rejected duplicate leaves the accepted definition's binding intact. The portal
    // itself stays in _portals and is still returned by getPortal.
    if (loadedUri != null && !loadedUri.equals(itemUri))
    {
      return Result.OK;
    }
    _webToUri.remove(webAppName);
    return Result.OK;
  }

  public Result clear (DataRepository repository) throws PersistenceException
  {
    debug.out("********* clear");
    // Nothing is changed locally unless the inherited clear returns Result.OK.
    Result result = super.clear(repository);

    if (result != Result.OK) return result;

    // keep the cleared portals so a following create can detect an update
    _portalsBeforeClear = new HashMap(_portals);
    // Until definitions are created again, getPortal and getDeployedPortals see no portals, while
    // createDataItem still finds them in the snapshot.
    _portals.clear();

    return Result.OK;
  }

  /**
   * Extracts the web application name from a given URI
   */
  static String getWebAppName(String uri)
  {
    // Two forms are accepted: a repository URI starting with "/webapps/", and a file path
    // containing a backslash-delimited "webapps" segment. Any other shape throws
    // IllegalArgumentException.
    String webAppPrefix = "/webapps/";
    String fileWebPrefix = "\\webapps\\";

    String webAppName = null;
    // Repository form: "/webapps/shop/main.portal" leaves "shop/main.portal", the first '/' is at
    // index 4, and the result is "shop". When no '/' follows, the first backslash is used instead,
    // so "/webapps/shop\main.portal" also gives "shop". A bare "/webapps/shop" has neither and
    // throws.
    if (uri.startsWith(webAppPrefix))
    {
      // webapp URI
      webAppName = uri.substring(webAppPrefix.length());
      int pos = webAppName.indexOf('/');
      if (pos == -1)
      {
        pos = webAppName.indexOf('\\');
        if (pos == -1)
        {
          throw new IllegalArgumentException(textFormatter.incompleteUri("/", webAppName));
        }
      }
      webAppName = webAppName.substring(0, pos);
    }
    else
    {
      // file system URI
      int prefixPos = uri.indexOf(fileWebPrefix);
      // File form: the name is the text between the "webapps" segment and the next backslash. For
      // example, "D:\srv\webapps\shop\main.portal" gives "shop". A path lacking the segment, or
      // lacking a backslash after the name, throws IllegalArgumentException.
      if (prefixPos == -1)
      {
        throw new
          IllegalArgumentException(textFormatter.incompleteUri(fileWebPrefix, webAppName));
      }
      int startPos = prefixPos + fileWebPrefix.length();
      int endPos = uri.indexOf('\\', startPos);
      if (endPos == -1)
      {
        throw new IllegalArgumentException(textFormatter.incompleteUri("//", webAppName));
      }
      webAppName = uri.substring(startPos, endPos);
    }
    return webAppName;
  }

	/**
	 * Updates a portlet in the portal model
	 * @param portlet The new portlet to update
	 */
	protected void updatePortlet(PortletImpl portlet)
		throws PersistenceException
	{
		// Collects the ids of portals that contain the portlet; each id is its own key, so each
		// portal's caches are cleared once.
		Map portalsToClear = new HashMap();
		List portals = getDeployedPortals();
		int portalCnt = portals.size();

		for (int i=0; i<portalCnt; i++)
		{
			PortalIdentifier portId  = (PortalIdentifier)portals.get(i);
			PortalImpl pi = (PortalImpl)getPortal(portId);
      if (pi == null)
      {
        PortalManagerLogger.portalNotFound(pi.toString());
      }
      else
      {
  			// Portlets are matched by display name: an identifier is built from this portal's id
  			// and the portlet's display name, then looked up in the portal's portlet map.
  			String name = portlet.getDisplayName();

  			HashMap portlets = pi.getPortletMap();
  			PortletIdentifier portletId =
  				InternalFactory.createPortletIdentifier(portId, name);
  			Portlet pl = (Portlet)portlets.get(portletId);

  			if (pl != null)
  			{
  				portalsToClear.put(portId, portId);
  				// The instance is fetched again from the portlet manager for this portal, rather
  				// than taken from the argument, before it is swapped into the portal model.
  				pl = _portletMgr.getPortlet(name, portId);
  				pi.updatePortlet(pl);
  			}
      }
		}

		// Caches are cleared only after every portal has been updated in memory. The first
		// PortalException stops the loop and is rethrown as PersistenceException, so the caches of
		// later portals are left uncleared.
		try
		{
			Iterator iter = portalsToClear.values().iterator();
			while (iter.hasNext())
			{
				PortalIdentifier portalId = (PortalIdentifier)iter.next();
				_persistenceMgr.clearCachesForPortal(portalId);
			}
		}
		catch (PortalException ex)
		{
			((ApplicationException)ex).printStackTrace();
			throw new PersistenceException(textFormatter.errorClearingPortalCaches());
		}
	}


// SYNC METHODS: used to sync up objects from deployable descriptor with user id descriptor
	/**
	 * This method is to edit the given portal personalization and add/delete any global
   * pool objects (layouts, skins, pages, portlets) that exist at the top level of the portal.
   *
	 * @param portal - portalImpl object to pull pool info from
	 * @param portalP13n - the portal personalization to update
	 */
	public void updateDefaultGroupPortalP13n(Portal portal, MutablePortalPersonalization portalP13n)
	{
		// Mutates portalP13n in place and writes nothing; updatePortalModel and loadPortal persist
		// it afterwards. Page and portlet personalizations created here always belong to the
		// everyone group.
		PortalIdentifier portalId = portal.getIdentifier();
		ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, UserManagerConstants.EVERYONE_USERGROUP_NAME);

		//try to add all needed layouts to this global level pool.
		List globalLayoutIdList;
		List globalSkinPool;
		List pagelist;
		List globalPagePool;
		List pageLayoutList = null;
		List globalLayoutDefList = null;
		// ADD_LAYOUTS_TO_POOL is true, so this whole block always runs whatever the other flags
		// say.
		if (ADD_LAYOUTS_TO_POOL || ADD_PORTLETS || ADD_PAGES || ADD_SKINS_TO_POOL)
    {
      globalSkinPool = portal.getSkins();
      globalLayoutIdList = portal.getLayouts();
      ListIterator iter = globalLayoutIdList.listIterator();
      globalLayoutDefList = null;
      globalLayoutDefList = new ArrayList(globalLayoutIdList.size());

      // The layout pool is rebuilt in the portal's layout order. A layout keeps its existing
      // definition when the personalization has one with an equal identifier; otherwise a new
      // definition named after the id is made. Because setLayouts replaces the list, layouts the
      // portal dropped disappear. Example: portal [L1,L2] with personalization [L2,L9] gives [new
      // L1, existing L2].
      List existingPortalP13nLayoutDefList = portalP13n.getLayouts();
      LayoutIdentifier layoutId = null;
      LayoutDefinition layoutDef = null;
      while (iter.hasNext()) {
        layoutId = (LayoutIdentifier) iter.next();
        layoutDef = null;
        if ( existingPortalP13nLayoutDefList != null)
        {
          ListIterator iter2 = existingPortalP13nLayoutDefList.listIterator();
          while (iter2.hasNext())
          {
            layoutDef = (LayoutDefinition)iter2.next();
            if ( layoutDef.getIdentifier().equals(layoutId))
            {
              //found it, it is still there. keep
              break;
            }
            layoutDef = null;
          }
        }
        if ( layoutDef == null )
        {
          layoutDef = PortalFactory.createLayoutDefinition(layoutId);
          layoutDef.setDisplayName( layoutId.getName());
        }
        globalLayoutDefList.add(layoutDef);
      }

      portalP13n.setLayouts( globalLayoutDefList );

			// Removes, through the key-set iterator, skins the portal no longer lists. If a
			// removed skin was selected, the selection is cleared here and reassigned below.
			Iterator skinIdIterator = portalP13n.getSkinMap().keySet().iterator();
			while (skinIdIterator.hasNext())
			{
				SkinIdentifier skinId = (SkinIdentifier)skinIdIterator.next();


        if ( !portal.getSkins().contains(skinId))
        {
          skinIdIterator.remove();
          if(skinId.equals(portalP13n.getSelectedSkin()))
            { portalP13n.setSelectedSkin(null);  }
          debug.out("--- Skin"+skinId+" removed from "+portalP13n.getIdentifier());
        }
      }

      //now check skin
      SkinIdentifier skinId = (SkinIdentifier)globalSkinPool.get(0);
      // The portal's first skin is the default, so the portal must list at least one skin, or
      // get(0) throws IndexOutOfBoundsException. The default alone seeds an empty pool and
      // replaces a selection that is null or not among the portal's skins.
      SkinDefinition skinDef = PortalFactory.createSkinDefinition(skinId);
      skinDef.setDisplayName( skinId.getName());

      // check if this particular Portal Personalization has no skins in their pool
      if( portalP13n.getSkins().isEmpty())
      {
        //No skins associated with this portal, always add first one
        List newSkinPool = new ArrayList();
        newSkinPool.add( skinDef );
        portalP13n.setSkins(newSkinPool);
      }

      // is the current skin value bogus
      if (CHECK_DEFAULT_SKIN && ( portalP13n.getSelectedSkin() == null ||
         !globalSkinPool.contains(portalP13n.getSelectedSkin())) )
        { portalP13n.setSelectedSkin( skinId ); }

      // Zero counts as unset and becomes orientation 1; a missing display name becomes "default".
      if ( portalP13n.getNavBarOrientation() == 0 )
      {
        portalP13n.setNavBarOrientation(1);
      }
      if ( portalP13n.getDisplayName()== null)
      {
        portalP13n.setDisplayName("default");
      }

      // now do the pages
      globalPagePool = portal.getPages();
      pagelist = portal.getPortlets();
			// The portal must have at least one page for get(0) to succeed. page and pageId are
			// reassigned for every page in the loop below.
			Page page = (Page)globalPagePool.get(0);
			PageIdentifier pageId = page.getIdentifier();

			int pagelen= globalPagePool.size();

			Portlet portlet = null;
			PortletIdentifier portletId = null;
			MutablePagePersonalization pageP13n = null;
			PagePersonalizationImpl pageP13nImpl = null;
			Iterator pageIterator = portalP13n.getPagePersonalizations();
			// Drops page personalizations whose page the portal no longer has, detected by getPage
			// throwing IllegalArgumentException. If the dropped page was the home page, the
			// portal's first page becomes home.
			while (pageIterator.hasNext())
			{
				pageP13nImpl = (PagePersonalizationImpl) pageIterator.next();
			  try {
    		  portal.getPage( pageP13nImpl.getPageIdentifier());
        }
        catch ( IllegalArgumentException iae )
        {
          pageIterator.remove();
          debug.out("--- Page "+pageP13nImpl.getPageIdentifier()+" removed from "+portalP13n.getIdentifier());
          if ( portalP13n.getHomePage().equals( pageP13nImpl.getPageIdentifier() ))
          {
            // home page doesn't exist.  Set the new page
            Page newHomepage = (Page) portal.getPages().get(0);
            portalP13n.setHomePage(newHomepage.getIdentifier());
          }
        }
      }

      // Copies the surviving page personalizations, used both for matching below and for appending
      // after the new ones at the end.
      Iterator existingPageP13nListIter = portalP13n.getPagePersonalizations();
      ArrayList existingPageP13nList = new ArrayList();
      while( existingPageP13nListIter.hasNext())
      {
        existingPageP13nList.add((PagePersonalization) existingPageP13nListIter.next());
      }
      List pageP13nList = new ArrayList(pagelen);

			// Walks the portal's pages in order, matching each to an existing personalization by
			// page identifier or creating one. Only a page created while no home page is set
			// becomes home and starts available and visible; all other new pages start hidden,
			// with index set to their position i. Example: pages [A,B,C] with an existing home B
			// yield hidden A (index 0) and C (index 2), and the final list [A, C, B].
			for (int i=0; i<pagelen; i++)
			{
				page = (Page)globalPagePool.get(i);
				pageId = page.getIdentifier();
				iter = existingPageP13nList.listIterator();
        pageP13n = null;
  			while (iter.hasNext())
  			{
  				pageP13n = (MutablePagePersonalization)iter.next();
  				if (pageP13n.getPageIdentifier().equals(pageId))
  				{
  					//found it.
  					break;
  				}
  				pageP13n = null;
  			}
        if ( pageP13n == null )
        {
          pageP13n =
					  InternalFactory.createPagePersonalization(identity, portalId, pageId);
					if ( portalP13n.getHomePage() == null )
					{
					  portalP13n.setHomePage(pageId);
					  pageP13n.setAvailable(Boolean.TRUE);
			      pageP13n.setVisible(Boolean.TRUE);
					}
					else
					{
  				  pageP13n.setAvailable(Boolean.FALSE);
  				  pageP13n.setVisible(Boolean.FALSE);
  				}
					pageP13n.setMandatory(Boolean.FALSE);

  				pageP13n.setDisplayName(pageId.getName());
  				pageP13n.setDisplayType("Image");
			    pageP13n.setDisplayMutable(Boolean.FALSE);
			    pageP13n.setIndex(i); //Set the index as the order of the portal's page list

          pageP13nList.add(pageP13n);
        }

				//Now check the page Layout
				pageLayoutList = page.getLayouts();
				// Each page must declare at least one layout, and the first is the default. The
				// selected layout falls back to it when unset or not among the page's layouts, and
				// an empty pool is seeded with it alone. Existing personalizations are changed in
				// place here.
				layoutId = (LayoutIdentifier) pageLayoutList.get(0);

        if ( CHECK_DEFAULT_LAYOUT &&
          ( pageP13n.getLayout() == null || !pageLayoutList.contains(pageP13n.getLayout())) )
        {
          pageP13n.setLayout( layoutId );
        }
        if ( pageP13n.getLayouts().isEmpty())
        {
          List newLayoutPool = new ArrayList(1);
          newLayoutPool.add( layoutId );
          pageP13n.setLayouts(newLayoutPool);
        }

				// check the portlets contained within the Page Personalization
				// need to associate each portletP13n with the pages in portalP13n
				List pagePortletList = page.getPortlets();
				// Portlet personalizations are matched by portlet identifier. New ones are hidden,
				// unavailable and not removable, and copy their movable, minimizable, maximizable,
				// floatable, mandatory and minimized settings from the portlet definition.
				int portletlen = pagePortletList.size();
				ArrayList portletP13nNotInPageLayout = new ArrayList(portletlen);
        List portletP13nList = new ArrayList(portletlen);
        Iterator existingPortletP13nListIter = pageP13n.getPortletPersonalizations();
        ArrayList existingPortletP13nList = new ArrayList();
        while( existingPortletP13nListIter.hasNext())
        {
          existingPortletP13nList.add( (PortletPersonalization)existingPortletP13nListIter.next());
        }

        MutablePortletPersonalization portletP13n = null;
        for ( int j = 0; j < portletlen; j++ )
        {
          portlet = (Portlet)pagePortletList.get(j);
          portletId = portlet.getIdentifier();

          iter = existingPortletP13nList.listIterator();
          portletP13n = null;
  			  while (iter.hasNext())
  			  {
  				  portletP13n = (MutablePortletPersonalization)iter.next();
  				  if (portletP13n.getPortletIdentifier().equals(portletId))
  				  {
  					  //found it.
  					  break;
  				  }
  				  portletP13n = null;
  				}
          if ( portletP13n == null )
          {
            portletP13n = InternalFactory.createPortletPersonalization(identity, portalId, pageId, portletId);
          // now update metadata
						portletP13n.setDisplayName(portletId.getName());
            portletP13n.setMinimized(portlet.isDefaultStateMinimized());
				   	portletP13n.setAvailable(Boolean.FALSE);
            portletP13n.setVisible(Boolean.FALSE);
						portletP13n.setMandatory(portlet.isMandatory());
						portletP13n.setMovable( portlet.isMovable() );
						portletP13n.setMinimizable( portlet.isMinimizable() );
						portletP13n.setMaximizable( portlet.isMaximizable() );
						portletP13n.setFloatable( portlet.isFloatable() );
            portletP13n.setDefaultStateMinimized( portlet.isDefaultStateMinimized() );
						portletP13n.setRemovable(Boolean.FALSE);
            portletP13nList.add(portletP13n);
          }
				} // end of for portletlist
				// New personalizations come first, then all existing ones. The pass below then
				// drops any whose portlet is not in the page's portlet map.
				portletP13nList.addAll(existingPortletP13nList);

        // now validate the portlets in this list
        Iterator currentPortletP13nIterator = portletP13nList.iterator();
        while ( currentPortletP13nIterator.hasNext())
        {
          PortletPersonalization currentPortletP13n = ((PortletPersonalization)currentPortletP13nIterator.next());
          HashMap portletMap = page.getPortletMap();
          if ( !portletMap.containsKey( currentPortletP13n.getPortletIdentifier() ) )
          {
            currentPortletP13nIterator.remove();
            debug.out("*** Deleting portlet: "+currentPortletP13n);
          }
        }

        pageP13n.setPortletPersonalizations(portletP13nList);
			}
      // The final order is new page personalizations first, then the surviving existing ones,
      // which were already updated in place above.
      pageP13nList.addAll(existingPageP13nList);
			portalP13n.setPagePersonalizations(pageP13nList);
		}
  }


	/**
	 * Loads every stored personalization of the portal and brings each into line with the model in
	 * memory: missing layouts and pages are added, and layouts, skins, pages and portlets the
	 * portal no longer has are removed. Returns only the personalizations that changed, for the
	 * caller to persist; nothing is written here. Existing pages keep their selected layout unless
	 * a layout is removed from them.
	 */
	public List updateAllPortalP13n(Portal portal)
	  throws PortalException
	{
		PortalIdentifier portalId = portal.getIdentifier();
		Iterator portalP13nIterator =
			_persistenceMgr.getPortalPersonalizations(portalId).iterator();
		Map globalPageMap = ((PortalImpl)portal).getPageMap();
		Iterator globalPageIdIterator = globalPageMap.keySet().iterator();
		List globalLayoutIdList = portal.getLayouts();
		List globalSkinIdList = portal.getSkins();
		SkinDefinition skinDef = null;
		PortalPersonalizationImpl portalP13n = null;
		boolean isPortalP13nModified = false;
		LayoutIdentifier layoutId = null;
		PageIdentifier pageId = null;
		PagePersonalizationImpl pageP13n = null;
		Iterator layoutIdIterator = null;
		ListIterator globalLayoutIdIterator = null;
		List portalLayouts = null;
		int index = 0;
    List updatedPortalP13nList = new ArrayList(0);

		while (portalP13nIterator.hasNext())
		{
			portalP13n = (PortalPersonalizationImpl)portalP13nIterator.next();
			// The flag is reset for each personalization and only ever moves to true; any
			// addition, removal or default fill below sets it.
			isPortalP13nModified = false;

			ProfileIdentity identity = portalP13n.getIdentifier().
				getProfileIdentity();

			globalLayoutIdIterator = globalLayoutIdList.listIterator();
			LayoutIdentifier globalLayoutId = null;
			LayoutDefinition layoutDef = null;
			while (globalLayoutIdIterator.hasNext())
			{
				globalLayoutId = (LayoutIdentifier)globalLayoutIdIterator.next();
        try
        {
          // getLayout signals a missing layout by throwing IllegalArgumentException, which
          // triggers adding a definition named after the global layout id.
          layoutDef = portalP13n.getLayout(globalLayoutId);
        }
        catch ( IllegalArgumentException iae)
        {
          layoutDef = InternalFactory.createLayoutDefinition(globalLayoutId);
          layoutDef.setDisplayName(globalLayoutId.getName());
          portalP13n.setLayout(layoutDef);
          debug.out("+++ Layout "+globalLayoutId+" added to "+portalP13n.getIdentifier());
          if ( !isPortalP13nModified )
          {
            isPortalP13nModified = true;
          }
        }
			}

      if ( DELETE_LAYOUTS_FROM_POOL )
      {
        layoutIdIterator = portalP13n.getLayoutMap().keySet().iterator();
        while (layoutIdIterator.hasNext())
        {
          layoutId = (LayoutIdentifier)layoutIdIterator.next();
          if (!portal.getLayouts().contains(layoutId))
          {
            layoutIdIterator.remove();
            debug.out("--- Layout"+layoutId+" removed from "+portalP13n.getIdentifier());
            if ( !isPortalP13nModified )
            {
              isPortalP13nModified = true;
            }
          }
        }
      }

			// Skins the portal no longer lists are removed the same way as in the default sync; a
			// removed selected skin leaves the selection null, which is filled below.
			Iterator skinIdIterator = portalP13n.getSkinMap().keySet().iterator();
			while (skinIdIterator.hasNext())
			{
				SkinIdentifier skinId = (SkinIdentifier)skinIdIterator.next();
        if ( !portal.getSkins().contains(skinId))
        {
          skinIdIterator.remove();
          if(skinId.equals(portalP13n.getSelectedSkin()))
            { portalP13n.setSelectedSkin(null);  }
          debug.out("--- Skin"+skinId+" removed from "+portalP13n.getIdentifier());
          if ( !isPortalP13nModified )
          {
            isPortalP13nModified = true;
          }
        }
      }


/******
* ALL SKIN MANIPULATION CODE
*/
      SkinIdentifier skinId = (SkinIdentifier)globalSkinIdList.get(0);
      // The first portal skin seeds an empty skin pool and fills a null selection. Here only a
      // null selection is replaced, so the portal must list at least one skin.
      skinDef = PortalFactory.createSkinDefinition(skinId);
      skinDef.setDisplayName( skinId.getName());

			if ( portalP13n.getSkins().isEmpty())
			{
				//No skins associated with this portal, always add first one
				List newSkinPool = new ArrayList();
				newSkinPool.add( skinDef );
				portalP13n.setSkins(newSkinPool);

        if ( !isPortalP13nModified )
        {
          isPortalP13nModified = true;
        }
      }

			if (CHECK_DEFAULT_SKIN && portalP13n.getSelectedSkin() == null)
			{
			  portalP13n.setSelectedSkin( skinId );
			  if ( !isPortalP13nModified )
        {
          isPortalP13nModified = true;
        }
			}

			if ( portalP13n.getNavBarOrientation() == 0 )
      {
        portalP13n.setNavBarOrientation(1);
        if ( !isPortalP13nModified )
        {
          isPortalP13nModified = true;
        }
      }
      if ( portalP13n.getDisplayName()== null)
      {
        portalP13n.setDisplayName("default");
        if ( !isPortalP13nModified )
        {
          isPortalP13nModified = true;
        }
      }

      // index counts pages in the page map's key order, giving each new page personalization its
      // position in that order. Only missing pages are created, and the home-page rule matches the
      // default sync.
      globalPageIdIterator = globalPageMap.keySet().iterator();
			pageId = null;
			index = 0;
			while (globalPageIdIterator.hasNext())
			{
				pageId = (PageIdentifier)globalPageIdIterator.next();
				pageP13n = (PagePersonalizationImpl)portalP13n.getPagePersonalization(pageId);
				if (pageP13n == null)
				{
					pageP13n =
						InternalFactory.createPagePersonalization(identity, portalId, pageId);
          if ( portalP13n.getHomePage() == null )
          {
            portalP13n.setHomePage(pageId);
            pageP13n.setAvailable(Boolean.TRUE);
            pageP13n.setVisible(Boolean.TRUE);
          }
          else
          {
            pageP13n.setAvailable(Boolean.FALSE);
            pageP13n.setVisible(Boolean.FALSE);
          }
					pageP13n.setMandatory(Boolean.FALSE);
					pageP13n.setDisplayName(pageId.getName());
					pageP13n.setDisplayType("Image");
			    pageP13n.setIndex(index);
					portalP13n.setPagePersonalization(pageP13n);
					debug.out("+++ Page "+pageId+" added to "+portalP13n.getIdentifier());
					if ( !isPortalP13nModified )
					{
					  isPortalP13nModified = true;
					}
				}
				index++;
			}

      // Runs before the portlet and layout pass below, which looks each remaining page up in
      // globalPageMap and uses the result directly.
      Iterator pageIterator = portalP13n.getPagePersonalizations();
			while (pageIterator.hasNext())
			{
				pageP13n = (PagePersonalizationImpl) pageIterator.next();
				try {
    		  portal.getPage( pageP13n.getPageIdentifier());
        }
        catch ( IllegalArgumentException iae )
        {
          pageIterator.remove();
          debug.out("--- Page "+pageP13n.getPageIdentifier()+" removed from "+portalP13n.getIdentifier());
				  if ( !isPortalP13nModified )
					{
					  isPortalP13nModified = true;
					}
          if ( portalP13n.getHomePage().equals( pageP13n.getPageIdentifier() ))
          {
            // home page doesn't exist.  Set the new page
            Page newHomepage = (Page) portal.getPages().get(0);
            portalP13n.setHomePage(newHomepage.getIdentifier());
          }
        }
      }

      Iterator pageP13nIterator = portalP13n.getPagePersonalizations();
			while (pageP13nIterator.hasNext())
			{
				pageP13n = (PagePersonalizationImpl)pageP13nIterator.next();
				Page portalPage = (Page)globalPageMap.get(pageP13n.getPageIdentifier());
        Iterator currentPortletP13nIterator = pageP13n.getPortletPersonalizations();
	      HashMap portletMap = portalPage.getPortletMap();
				PortletPersonalization currentPortletP13n = null;
				while ( currentPortletP13nIterator.hasNext())
        {
          currentPortletP13n =
            ((PortletPersonalization)currentPortletP13nIterator.next());
          if ( !portletMap.containsKey( currentPortletP13n.getPortletIdentifier()))
          {
            currentPortletP13nIterator.remove();
            debug.out("--- Portlet "+currentPortletP13n.getPortletIdentifier()+" removed from "+pageP13n.getIdentifier());

            if ( !isPortalP13nModified )
            {
              isPortalP13nModified = true;
            }
          }
        }

        if ( DELETE_LAYOUTS_FROM_PAGE )
        {
          // Removing a layout the page no longer offers also resets the selected layout to the
          // page's first layout, whether or not the removed layout was selected.
          layoutIdIterator = pageP13n.getLayouts().iterator();
          portalLayouts = portalPage.getLayouts();
          while (layoutIdIterator.hasNext())
          {
            layoutId = (LayoutIdentifier) layoutIdIterator.next();
            if (!portalLayouts.contains(layoutId))
            {
              layoutIdIterator.remove();
              debug.out("--- Layout "+layoutId+" removed from "+pageP13n.getIdentifier());
              pageP13n.setLayout((LayoutIdentifier) portalPage.getLayouts().get(0));
              if ( !isPortalP13nModified )
              {
                isPortalP13nModified = true;
              }
            }
          }
        }

        if ( ADD_LAYOUTS_TO_PAGE )
        {
          portalLayouts = portalPage.getLayouts();
          // An empty layout pool is refilled with the page's first layout only.
          if (pageP13n.getLayouts().isEmpty())
          {
            List newLayoutPool = new ArrayList(1);
            layoutId = (LayoutIdentifier) portalLayouts.get(0);
            newLayoutPool.add( layoutId );
            pageP13n.setLayouts(newLayoutPool);

            if ( !isPortalP13nModified )
            {
              isPortalP13nModified = true;
            }
          }
        }
      }

      // Only changed personalizations are collected; each is the same object that was mutated
      // above.
      if (isPortalP13nModified)
      {
		    updatedPortalP13nList.add(portalP13n);
			}
		}
    return updatedPortalP13nList;
	}

}
