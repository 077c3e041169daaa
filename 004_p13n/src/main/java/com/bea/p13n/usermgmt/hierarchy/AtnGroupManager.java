package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.query.GroupQuerySpecification;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.UserQuerySpecification;
import com.bea.p13n.usermgmt.query.UserView;
import com.bea.p13n.usermgmt.query.internal.GroupPagedResult;
import com.bea.p13n.usermgmt.query.internal.UserPagedResult;
import com.bea.p13n.util.debug.Debug;

/**
 * Singleton for use by User and Group Manager operations. Keeps the cached Atn group
 * hierarchy trees in step with changes made through the AtnManager proxies.
 */
public class AtnGroupManager {

  /**
   * Name of the root group of every hierarchy tree; the spelling of the field name is kept as it
   * stands.
   */
  public static final String HierachyRoot = "everyone";
  private static final Debug debug = Debug.getInstance(AtnGroupManager.class);
  private AtnMasterTree masterTree;
  /**
   * When false the proxy is still updated but masterTree is left untouched, and the tree accessors
   * throw IllegalStateException.
   */
  private boolean cacheEnabled = true;

  /**
   * The instance of this class. Always available since it is created during class initialization.
   */
  private static AtnGroupManager instance = new AtnGroupManager();

  /**
   * singleton access method.
   * @return the reference to the single AtnGroupManager instance
   */
  public static AtnGroupManager getInstance() {
    return instance;
  }

  // ---------------------------------------------------------------------------
  // Group Management Operations
  // --------------------------

  /**
   * Creates a group.
   * @param proxy the proxy
   * @param groupToCreate The name of the group to create
   * @throws OperationNotSupportedException If the proxy is non-admin, this required operation is not
   * supported.
   * @throws InvalidGroupnameException if the groupname is invalid (eg: a null or empty string or consists
   * only of spaces).
   * @throws GroupAlreadyExistsException If a group with the supplied groupname already exists.
   * @throws TreeNotBuiltException if the Atn tree has not been built
   */
  public synchronized void createGroup(AtnManagerProxy proxy, String groupToCreate)
      throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException,
             TreeNotBuiltException {
    // The provider is changed first, so if it throws, the cached tree is never touched and stays
    // in step.
    proxy.createGroup(groupToCreate);
    if (this.cacheEnabled) {
      this.masterTree.createGroup(proxy, groupToCreate);
    }
  }

  /**
   * Add a group to another group.
   * @param proxy The proxy to access the AtnManager
   * @throws OperationNotSupportedException If the proxy is non-admin, this required
   * operation is not supported.
   * @param parentgroup The name of the parent group
   * @param childgroup The name of the child group
   * @throws TreeNotBuiltException if the Atn tree has not been built
   */
  public synchronized void addGroupToGroup(AtnManagerProxy proxy,
                                           String parentgroup, String childgroup)
      throws OperationNotSupportedException, TreeNotBuiltException {

    proxy.addGroupToGroup(parentgroup, childgroup);
    if (this.cacheEnabled) {
      this.masterTree.addGroupToGroup(proxy, parentgroup, childgroup);
    }
  }

  /**
   * Remove a group from the Security Provider
   * @param proxy The proxy to the AtnManager
   * @throws OperationNotSupportedException If the proxy is non-admin, this required
   * operation is not supported..
   * @param group The name of the group to remove
   * @throws InvalidGroupnameException if the groupname is invalid (eg: a null or empty string or consists
   * only of spaces).
   * @throws TreeNotBuiltException if the Atn tree has not been built, or the cached tree
   * could not be updated
   */
  public synchronized void removeGroup(AtnManagerProxy proxy, String group)
      throws InvalidGroupnameException, OperationNotSupportedException, TreeNotBuiltException{

    // If the provider call fails the cache is left alone; if only the cache update fails, the
    // provider change has already happened.
    proxy.removeGroup(group);
    if (this.cacheEnabled) {
      try {
        // A size overflow here means the cache no longer matches the provider, so the build state
        // is marked FAILED_TSE with the provider name, and callers get TreeNotBuiltException
        // instead.
        this.masterTree.removeGroup(proxy, group);
      } catch (TreeSizeExceededException e) {
        this.masterTree.getTreeBuildInfo().setState(TreeState.FAILED_TSE);
        this.masterTree.getTreeBuildInfo().setFailedProvider(proxy.getName());
        throw new TreeNotBuiltException(proxy.getName(),
                                        "Tree was likely resized and not rebuilt",
                                        this.masterTree.getTreeBuildInfo());
      }
    }
  }

  /**
   * Remove a group from a group in the Security Provider
   * @param proxy The proxy to access the AtnManager
   * @throws OperationNotSupportedException If the proxy is non-admin, this required
   * operation is not supported.
   * @param parentgroup The name of the parent group
   * @param childgroup The name of the child group
   * @throws TreeNotBuiltException if the Atn tree has not been built, or the cached tree
   * could not be updated
   */
  public synchronized void removeGroupFromGroup(AtnManagerProxy proxy,
                                                String parentgroup,
                                                String childgroup)
      throws OperationNotSupportedException, TreeNotBuiltException {

    proxy.removeGroupFromGroup(parentgroup, childgroup);
    if (this.cacheEnabled) {
      try {
        // Same handling as removeGroup: the provider is already changed, so a tree size overflow
        // marks the build as failed rather than leaving a stale tree looking valid.
        this.masterTree.removeGroupFromGroup(proxy,parentgroup, childgroup);
      } catch (TreeSizeExceededException e) {
        this.masterTree.getTreeBuildInfo().setState(TreeState.FAILED_TSE);
        this.masterTree.getTreeBuildInfo().setFailedProvider(proxy.getName());
        throw new TreeNotBuiltException(proxy.getName(),
                                        "Tree was likely resized and not rebuilt",
                                        this.masterTree.getTreeBuildInfo());
      }
    }
  }

  /*********************************************************************
   * Rebuild and diagnostics methods *
   ********************************************************************/
  /**
   * build the AtnTrees for all AtnManagers that are accessible and admin (admin system
   * roles are present and viewable).
   */
  public synchronized void buildAtnProviders() throws TreeSizeExceededException {
    if (cacheEnabled) {
      // "PROXY" selects building from the AtnManager proxies, as opposed to "NODES" used by
      // rebuildFromNodes.
      this.masterTree.buildAtnProviders("PROXY");
    }
  }

  /**
   * tree of all groups and their memberships.
   * @param proxy The proxy to the AtnManager.
   * @return the AtnTree.
   * @throws TreeNotBuiltException The tree is still being constructed, or the tree
   * has build failure.
   * @throws IllegalStateException if the cache has been disabled
   */
  public synchronized AtnTree getAtnTree(AtnManagerProxy proxy)  throws TreeNotBuiltException{
    if (cacheEnabled) {
      return this.masterTree.getAtnTree(proxy);
    } else {
      throw new IllegalStateException("Cache has been disabled for AtnGroupManager");
    }
  }

  /**
   * Not synchronized and does not consult cacheEnabled; paging is left to the result object.
   */
  public SortablePagedResult<GroupView> queryGroup (AtnManagerProxy provider,
                                                    GroupQuerySpecification querySpec, int pageSize,
                                                    P13nContextHandler handler) throws TreeNotBuiltException,
      OperationNotSupportedException {
    return new GroupPagedResult(provider, pageSize, querySpec, handler);
  }

  public SortablePagedResult<UserView> queryUser (AtnManagerProxy provider, UserQuerySpecification querySpec,
                                                  int pageSize, P13nContextHandler handler)
      throws OperationNotSupportedException {
    return new UserPagedResult(provider, pageSize, querySpec, handler);
  }


  /**
   * Not synchronized, so it may read masterTree while disableCache is clearing it.
   */
  public TreeBuildInfo getBuildInfo() {
    if (cacheEnabled) {
      return this.masterTree.getTreeBuildInfo();
    } else {
      throw new IllegalStateException("Cache has been disabled for AtnGroupManager");
    }
  }

  /**
   * Does not check cacheEnabled, so a NullPointerException follows if the trees were discarded.
   */
  public synchronized void rebuild() throws TreeSizeExceededException {
    this.masterTree.rebuild("PROXY");
  }

  public synchronized void rebuildFromNodes() throws TreeSizeExceededException {
    this.masterTree.rebuild("NODES");
  }

  public synchronized void rebuild (AtnManagerProxy proxy) throws TreeSizeExceededException,
      TreeNotBuiltException {
    // Goes through getAtnTree, so this throws IllegalStateException when the cache is disabled.
    getAtnTree(proxy).rebuild();
  }

  /*############# HELPERS #################*/

  /*
  * set the state of the Atn tree to that specified.
  * @param state.
  */
  void setState(TreeState state){
    if (cacheEnabled) {
      this.masterTree.getTreeBuildInfo().setState(state);
    } else {
      throw new IllegalStateException("Cache has been disabled for AtnGroupManager");
    }
  }


  public void cleanTree() {
    debug.out("AtnGroupManager cleanTree called.");
    if (this.cacheEnabled) {
      // Passing true also finalizes and drops masterTree; enableCache will then build a fresh
      // AtnMasterTree.
      disableCache(true);
    }
  }

  // ###### INSTANTIATION ######//
  /**
   * Creates a new instance of AtnGroupManager, private singleton ctor
   */
  private AtnGroupManager() {
    // Always true at this point since the field initializer has run; any failure is rethrown
    // unchecked because it happens during static initialization.
    if (this.cacheEnabled) {
      try {
        this.masterTree = new AtnMasterTree();
      } catch (Throwable t) {
        if (debug.ON) t.printStackTrace();
        throw new RuntimeException("Cannot instantiate AtnMasterTree " + t.toString());
      }
    }
  }


  /**
   * Not synchronized on this manager; it locks only the tree being finalized. With whackTrees
   * false the tree is kept and reused on enableCache.
   */
  public void disableCache(boolean whackTrees) {
    this.cacheEnabled = false;
    if (whackTrees) {
      if (this.masterTree != null) {
        synchronized (this.masterTree) {
          this.masterTree.finalize();
        }
        this.masterTree = null;
      }
    }
  }

  public synchronized void enableCache() {
    this.cacheEnabled = true;
    // Reuses an existing tree so enabling twice does not discard cached data.
    if (this.masterTree == null) {
      this.masterTree = new AtnMasterTree();
    }
  }

  public boolean cacheEnabled() {
    return this.cacheEnabled;
  }


}
