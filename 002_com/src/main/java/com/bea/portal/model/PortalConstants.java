package com.bea.portal.model;

/**
 * Shared integer and string codes. Values 201 to 203 appear both as entity key codes and as Page
 * state codes, and 207 to 209 are reused as user search results. Never mix the groups.
 */
public interface PortalConstants {

   /**
    * Entity type codes run from 101 to 106, and personalization types from 107 to 109.
    */
   public static final int PORTAL_ENTITY = 101;
   public static final int PAGE_ENTITY = 102;
   public static final int PORTLET_ENTITY = 103;
   public static final int SKIN_ENTITY = 104;
   public static final int LAYOUT_ENTITY = 105;
   public static final int PLACEHOLDER_ENTITY = 106;
   public static final int PORTAL_P13N = 107;
   public static final int PAGE_P13N = 108;
   public static final int PORTLET_P13N = 109;
   /**
    * Each entity key code is its entity code plus 100; for example PAGE_ENTITY 102 maps to
    * PAGE_ENTITY_KEY 202.
    */
   public static final int PORTAL_ENTITY_KEY = 201;
   public static final int PAGE_ENTITY_KEY = 202;
   public static final int PORTLET_ENTITY_KEY = 203;
   public static final int SKIN_ENTITY_KEY = 204;
   public static final int LAYOUT_ENTITY_KEY = 205;
   public static final int PLACEHOLDER_ENTITY_KEY = 206;
  /**
   * State flag values.
   */
  public static final int STATE_AVAILABLE = 1;
  public static final int STATE_VISIBLE = 2;

  /**
   * Orientation codes from 10 to 12. They differ from Portal's NAVBAR_ORIENTATION_* values, which
   * run from 0 to 2.
   */
  public static final int ORIENTATION_UNSPECIFIED = 10;
  public static final int ORIENTATION_HORIZONTAL = 11;
  public static final int ORIENTATION_VERTICAL = 12;

  /**
   * Name of the PortalManager.
   */
  public static final String PORTAL_MANAGER="manager.ejb.PortalManager";

  /**
   * Used as the default limit on user searches when there isn't a specified
   * limit.
   */
  public static final int DEFAULT_USER_LIMIT = 100;

  /**
   * Used as one type of user search, done when the number of users returned
   * is less than the max allowed.
   */
  public static final int USER_SEARCH_OK = 207;

  /**
   * Used as a failure indicator for user searches.
   */
  public static final int USER_SEARCH_FAILED = 208;

  /**
   * Used when the number of users queried for is more than what the caller
   * indicated was its maximum allowable number.
   */
  public static final int USER_LIMIT_EXCEEDED = 209;

   /**
    * A String key name.
    */
   public static final String PORTAL_NAME = "PORTAL_NAME";

   /**
    * A String key name, used as given.
    */
   public static final String SERVICEMANAGER_SUCCESSOR="SERVICEMANAGER.SUCCESSOR";
  
  /**
   * Time to live for cached entity objects.
   */
  public static final String TTL = "TTL";

  /**
   * Maximum number of live objects in cache.
   */
  public static final String MAX = "MAX";

  /**
   * Cache region names, one pair for each entity and its key. Portal and portlet personalizations
   * have no names here.
   */
  public static final String C_PAGE_ENTITY = "Page_Entity";
  public static final String C_PAGE_ENTITY_KEY = "Page_Entity_Key";
  public static final String C_SKIN_ENTITY = "Skin_Entity";
  public static final String C_SKIN_ENTITY_KEY = "Skin_Entity_Key";
  public static final String C_PORTLET_ENTITY = "Portlet_Entity";
  public static final String C_PORTLET_ENTITY_KEY = "Portlet_Entity_Key";

  public static final String C_LAYOUT_ENTITY = "Layout_Entity";
  public static final String C_LAYOUT_ENTITY_KEY = "Layout_Entity_Key";
  public static final String C_PLACEHOLDER_ENTITY = "Placeholder_Entity";
  public static final String C_PLACEHOLDER_ENTITY_KEY = "Placeholder_Entity_Key";

}
