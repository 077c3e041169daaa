package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.PortletPersonalizationIdentifier;
import com.bea.portal.model.SkinDefinition;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * CachingPersonalizationManager manages portal, page and portlet
 * personalization data, using cached personalization keys.
 */
public class CachingPersonalizationManager
{

  /**
   * Text formatter instance.
   */
  private static final PortalManagerPersistenceExceptionTextFormatter textFormatter = new PortalManagerPersistenceExceptionTextFormatter();

  /**
   * Debugger instance.
   */
  private static Debug debug = Debug.getInstance(CachingPersonalizationManager.class);
  /**
   * The underlying object via which actual
   * API calls are made by JDBC.
   */
  private JdbcPersonalizationManager jdbcP13nManager = null;

  /**
   * Entity manager.
   */
  private EntityManager entityManager = null;

  /**
   * Personalization key manager.
   */
  private CachingPersonalizationKeyManager personalizationKeyManager = null;

  /**
   * Constructor: sets up the entity manager, the personalization key
   * manager and the JDBC personalization manager.
   */
  public CachingPersonalizationManager(DataSource dataSource, ResourceBundle jdbcStatementBundle, EntityManager entityManager, CachingPersonalizationKeyManager personalizationKeyManager)
  {

    this.entityManager = entityManager;
    this.personalizationKeyManager = personalizationKeyManager;

    // The factory shares this data source, statement bundle and entity manager, so objects it
    // builds resolve keys the same way as this class.
    JdbcPersonalizationFactory personalizationFactory = new JdbcPersonalizationFactory(dataSource, jdbcStatementBundle, entityManager);

    jdbcP13nManager = new JdbcPersonalizationManager(dataSource, jdbcStatementBundle, personalizationFactory);

  }

  /**
   * Adds the specified portal personalization entry to
   * the database.
   * @param portalP13n The portal personalization object.
   */
  protected long createPortalP13nEntry(Connection connection, PortalPersonalization portalP13n)
    throws PersistenceException, PortalException
  {

    // Checked before any lookup so that no key resolution or database work happens for a null
    // personalization.
    if (portalP13n == null)
    {
      throw new IllegalArgumentException(textFormatter.nullPortalPersonalization());
    }

    // get the portal key
    long portalKey = entityManager.getEntityKey(connection, portalP13n.getPortalIdentifier());

    // resolve the attributes which are on the p13n object
    // into their keys

    long skinKey = entityManager.getEntityKey(connection, portalP13n.getSelectedSkin());
    // The skin and home page must already have entity keys. These calls look keys up and never
    // create them, so an unknown skin or page fails with EntityNotFoundException before any
    // insert.
    long homePageKey = entityManager.getEntityKey(connection, portalP13n.getHomePage());

    return jdbcP13nManager.createPortalP13nEntry(connection, portalP13n, portalKey, homePageKey, skinKey);

  }

  /**
   * @return The portal personalization entry identified by portalP13nId.
   * @param portalP13nId The portal personalization identifier for which to search.
   */
  public PortalPersonalizationImpl loadPortalP13nEntry(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    // Goes through the caching key manager. Repeated loads for the same identifier resolve the key
    // without a query after the first success.
    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    return jdbcP13nManager.loadPortalP13nEntry(connection, portalP13nId, portalP13nKey);

  }

  /**
   * @return A list containing the group personalization objects
   * belonging to the specified portal.
   */
  public List loadGroupPortalP13nEntries(Connection connection, PortalIdentifier portalId)
    throws PersistenceException, PortalException
  {

    // Group entries are keyed by the portal's own entity key, not by a personalization key.
    long portalKey = entityManager.getEntityKey(connection, portalId);

    return jdbcP13nManager.loadGroupPortalP13nEntries(connection, portalId, portalKey);

  }

  /**
   * Removes the portal personalization identified by portalP13nId.
   * @param portalP13nId The identifier for which to remove the personalization reference.
   */
  public void removePortalP13nEntry(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    // The key is read before the cache entry is flushed. Reading it afterwards would only
    // repopulate the cache with a key that is about to be deleted.
    long personalizationKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    // The cache is cleared before the row is deleted. A failure in the delete then costs only a
    // re-read, and a stale key is never kept for a removed row.
    personalizationKeyManager.removePersonalizationKey(connection, portalP13nId);

    // Deletes by key, so the identifier is no longer needed. The cache entry is already gone at
    // this point.
    jdbcP13nManager.removePortalP13nEntry(connection, personalizationKey);

  }

  /**
   * Creates and stores an entry in the database mapping the specified portal
   * and skin to a portal personalization entity.
   * @param portalP13nId The portal personalization identifier to map.
   * @param skin The skin definition to map.
   */
  protected void createPortalP13nSkinPoolEntry(Connection connection, PortalPersonalizationIdentifier portalP13nId, SkinDefinition skin)
    throws PersistenceException, PortalException
  {

    // The personalization must already exist. An unknown identifier throws before the skin is
    // resolved or anything is inserted.
    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    // get the key value of the skin and pass it along
    long skinKey = entityManager.getEntityKey(connection, skin.getIdentifier());

    jdbcP13nManager.createPortalP13nSkinPoolEntry(connection, skin, portalP13nKey, skinKey);

  }

  /**
   * @return List of the skin pool entries for the specified portal
   * personalization.
   * @param portalP13nId The portal personalization for which to retrieve a skins pool.
   */
  public List loadPortalP13nSkinPoolEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    // The portal identifier is passed along with the key, presumably so the loaded entries can be
    // tied back to their portal.
    return jdbcP13nManager.loadPortalP13nSkinPoolEntries(connection, portalP13nId.getPortalIdentifier(), portalP13nKey);

  }

  /**
   * Resets the list of available skins for the specified portal user.
   * @param portalP13nId The portal personalization whose skins pool to remove.
   */
  public void removePortalP13nSkinPoolEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    jdbcP13nManager.removePortalP13nSkinPoolEntries(connection, portalP13nKey);

  }

  /**
   * Creates and stores an entry in the database mapping the specified portal
   * and layout to a portal personalization entity.
   * @param portalP13nId The portal personalization identifier to map.
   * @param layout The layout definition to map.
   */
  protected void createPortalP13nLayoutPoolEntry(Connection connection, PortalPersonalizationIdentifier portalP13nId, LayoutDefinition layout)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    // get the key value of the layout and pass it along
    long layoutKey = entityManager.getEntityKey(connection, layout.getIdentifier());

    jdbcP13nManager.createPortalP13nLayoutPoolEntry(connection, layout, portalP13nKey, layoutKey);

  }

  /**
   * @return List of the layout pool entries for the specified portal
   * personalization.
   * @param portalP13nId The portal personalization for which to retrieve a layouts pool.
   */
  public List loadPortalP13nLayoutPoolEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    return jdbcP13nManager.loadPortalP13nLayoutPoolEntries(connection, portalP13nId.getPortalIdentifier(), portalP13nKey);

  }

  /**
   * Resets the list of available layouts for the specified portal user.
   * @param portalP13nId The portal personalization whose layouts pool to remove.
   */
  public void removePortalP13nLayoutPoolEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    jdbcP13nManager.removePortalP13nLayoutPoolEntries(connection, portalP13nKey);

  }

  /**
   * Adds the specified page personalization entry to
   * the database.
   * @param pageP13n The page personalization object.
   */
  protected long createPageP13nEntry(Connection connection, PagePersonalization pageP13n)
    throws PersistenceException, PortalException
  {

    // Rejected before dereferencing the identifier below, which would otherwise throw a
    // NullPointerException without the formatted message.
    if (pageP13n == null)
    {
      throw new IllegalArgumentException(textFormatter.nullPagePersonalization());
    }

    PagePersonalizationIdentifier pageP13nId = pageP13n.getIdentifier();

    PortalPersonalizationIdentifier portalP13nId = pageP13nId.getPortalPersonalizationIdentifier();

    // A page personalization hangs off its portal personalization, so the parent's key is resolved
    // first and a missing parent stops creation.
    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    long pageKey = entityManager.getEntityKey(connection, pageP13nId.getPageIdentifier());

    long layoutKey = entityManager.getEntityKey(connection, pageP13n.getLayout());

    return jdbcP13nManager.createPageP13nEntry(connection, pageP13n, portalP13nKey, pageKey, layoutKey);

  }

  /**
   * @return Map containing the page personalizations of the specified
   * portal personalization.
   * @param portalP13nId the portal personalization object for which
   * page personalizations will be retrieved
   */
  public HashMap loadPageP13nEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    return jdbcP13nManager.loadPageP13nEntries(connection, portalP13nId, portalP13nKey);

  }

  /**
   * Removes all page personalization entries for the specified portal entry.
   * @param portalP13nId The identifier for which to remove all references to pages.
   */
  public void removePageP13nEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    jdbcP13nManager.removePageP13nEntries(connection, portalP13nKey);

  }

  /**
   * Creates and stores an entry in the database mapping the specified portal
   * layout to a page personalization entity.
   * @param pageP13nId The page personalization identifier to map.
   * @param layoutId The layout identifier to map.
   */
  protected void createPageP13nLayoutPoolEntry(Connection connection, PagePersonalizationIdentifier pageP13nId, LayoutIdentifier layoutId)
    throws PersistenceException, PortalException
  {

    // Page keys are read from the store on every call, unlike portal keys, so each page-level
    // operation here costs a query.
    long pageP13nKey = personalizationKeyManager.getPersonalizationKey(connection, pageP13nId);

    long layoutKey = entityManager.getEntityKey(connection, layoutId);

    jdbcP13nManager.createPageP13nLayoutPoolEntry(connection, pageP13nKey, layoutKey);

  }

  /**
   * @return List of the layout pool entries for the specified page
   * personalization.
   * @param pageP13nId The page personalization for which to retrieve a layouts pool.
   */
  public List loadPageP13nLayoutPoolEntries(Connection connection, PagePersonalizationIdentifier pageP13nId)
    throws PersistenceException, PortalException
  {

    long pageP13nKey = personalizationKeyManager.getPersonalizationKey(connection, pageP13nId);

    return jdbcP13nManager.loadPageP13nLayoutPoolEntries(connection, pageP13nId.getPortalIdentifier(), pageP13nKey);

  }

  /**
   * Removes all layout personalization entries for the specified portal entry.
   * @param portalP13nId The identifier for which to remove all references to layouts.
   */
  public void removePageP13nLayoutPoolEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    // Takes a portal personalization identifier although it removes page layout pools. Entries are
    // removed for every page under that portal key at once.
    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    jdbcP13nManager.removePageP13nLayoutPoolEntries(connection, portalP13nKey);

  }

  /**
   * Adds the specified portlet personalization entry to
   * the database.
   * @param portletP13n The portlet personalization object.
   */
  protected long createPortletP13nEntry(Connection connection, PortletPersonalization portletP13n)
    throws PersistenceException, PortalException
  {

    // Rejected before dereferencing the identifier below.
    if (portletP13n == null)
    {
      throw new IllegalArgumentException(textFormatter.nullPortletPersonalization());
    }

    PortletPersonalizationIdentifier portletP13nId = portletP13n.getIdentifier();

    PagePersonalizationIdentifier pageP13nId = portletP13nId.getPagePersonalizationIdentifier();

    // The parent page personalization must exist. Its key is resolved before the portlet and
    // placeholder keys, so a missing parent fails first.
    long pageP13nKey = personalizationKeyManager.getPersonalizationKey(connection, pageP13nId);

    long portletKey = entityManager.getEntityKey(connection, portletP13nId.getPortletIdentifier());
    // The placeholder key is taken from the personalization object, not from its identifier. It
    // must already exist as an entity.
    long placeholderKey = entityManager.getEntityKey(connection, portletP13n.getPlaceholderIdentifier());

    return jdbcP13nManager.createPortletP13nEntry(connection, portletP13n, pageP13nKey, portletKey, placeholderKey);

  }

  /**
   * @return Map containing the portlet personalizations of the specified
   * page personalization.
   * @param pageP13nId the page personalization object for which
   * portlet personalizations will be retrieved
   */
  public HashMap loadPortletP13nEntries(Connection connection, PagePersonalizationIdentifier pageP13nId)
    throws PersistenceException, PortalException
  {

    long pageP13nKey = personalizationKeyManager.getPersonalizationKey(connection, pageP13nId);

    return jdbcP13nManager.loadPortletP13nEntries(connection, pageP13nId, pageP13nKey);

  }

  /**
   * Removes all portlet personalization entries for the specified portal entry.
   * @param portalP13nId The identifier for which to remove all references to portlets.
   */
  public void removePortletP13nEntries(Connection connection, PortalPersonalizationIdentifier portalP13nId)
    throws PersistenceException, PortalException
  {

    // Removes portlet entries for every page under the portal personalization key, not for a
    // single page.
    long portalP13nKey = personalizationKeyManager.getPersonalizationKey(connection, portalP13nId);

    jdbcP13nManager.removePortletP13nEntries(connection, portalP13nKey);

  }
}
