package com.bea.p13n.delegation.common;

/**
*
* This class contains simple constants used by the Delegated Administration system.
*/
public class DelegatedAdminConstants {

  /**
   * XML Tags used in the DelegationHierarchy document
   */
  public static final String DELEGATION_NODE_TAG_NAME = "node";
  /**
   * Attribute of a node element that holds its name; ParserHelper reads and writes node names
   * through it.
   */
  public static final String DELEGATION_NODE_ID = "name";

  /**
   * Name of Capabilities used in the setup of Portal Delegated Administration.
   * Read & Edit determine if someone can "see" the delegation
   * tree and/or make changes to it.
   */
  public static final String READ_DELEGATION_POLICY = "read";
  public static final String EDIT_DELEGATION_POLICY = "edit";

  /**
   * Capability name that controls whether a role may delegate to other roles.
   */
  public static final String DELEGATE_TO_OTHER_ROLES_CAPABILITY_NAME =
	    "delegate_further_manage";

  /**
   * Delegated Admin Role Hierarchy Namespace
   */
  public static final String DELEGATED_ADMIN_ROLE_HIERARCHY_NAMESPACE =
       "com_bea_da_role_hierarchy_";

  /**
   * Delegated Admin Global role
   */
  public static final String DELEGATED_ADMIN_GLOBAL_ROLE_NAME =
			                  "PortalSystemAdministrator";

  /**
   * Bootstrap stuff (key names, resourcebundle)
   */
  public static final String BOOTSTRAP_DA_HIERARCHY_KEY_NAME = "da.hierarchy";
  public static final String BOOTSTRAP_DA_ROOT_KEY_NAME = "da.root";
  /**
   * Prefix for the namespace of the flag that lets a parent inherit child privileges; the matching
   * bootstrap key follows.
   */
  public static final String PARENT_INHERIT_CHILD_PRIV_NAMESPACE = "com_bea_da_parent_inherit_priv_flag_";
  public static final String BOOTSTRAP_PARENT_INHERIT_CHILD_PRIV_KEY_NAME = "da.parent.inherit.child.priv.flag";
  public static final String BOOTSTRAP_RESOURCE_BUNDLE = "delegation-bootstrap";
  /**
   * Various types of delete modes used when a node is deleted.
   */
  public static final int DELETE_WITH_PURGE_REFS = 0;
  public static final int DELETE_WITH_DANGLING_REFS = 1;
  public static final int DELETE_WITH_CHECK_REFS = 2;
  


}
