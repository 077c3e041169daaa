package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.query.GroupQueryType;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
* Builds a data structure that contains a hierarchical relationship of
 * groups.  The population of this tree can occur one of two ways: either
 * an internal process reads star users from every available atn provider
 * at the beginning of an app's life or, via internal management
 * tools, a set of changes to group hierarchy can be granularly applied.
 * <p/>
 * At runtime, this hierarchy is asked for membership information,
 * in particular, what it's parent or child groups are in relation
 * to a given group.
 */
public class AtnTree {

  /**
   * Debug output is only produced when debug.ON is set; build() checks that flag before dumping
   * every node.
   */
  private static final Debug debug = Debug.getInstance(AtnTree.class);

  /**
   * For fast node lookup (necessary when building the org from
   * parent|child relationships existing among multiple nodes.)
   */
  private Map<String, GroupNode> allNodes = new HashMap<String, GroupNode>();

  /**
   * For fast retrieval of the top level of a graph
   */
  private Set<GroupNode> topLevelNodes = new HashSet<GroupNode>();
  private AtnManagerProxy atnManagerProxy;
  private int maxSize;
  /**
   * Set by expire() or cleanUp(). Lookups fail only when the flag is set and allNodes is empty, so
   * an expired tree whose nodes are still present keeps answering.
   */
  private boolean isExpired;
  /**
   * Milliseconds, compared against the time since the last access. For example, ttl 600000 expires
   * a tree left unread for more than ten minutes.
   */
  private long ttl;
  private long lastAccessTime;


  // PACKAGE METHODS: Intended to be accessible only within the package.

  AtnTree(AtnManagerProxy proxy, int maxSize, long ttl, Locale locale) {
    this.atnManagerProxy = proxy;
    this.maxSize = maxSize;
    this.ttl = ttl;
    // Starts the ttl clock at construction, so the tree does not read as expired before build()
    // runs.
    setLastAccessTime();
  }

  //PUBLIC METHODS

  /**
   * Gets the child groups of a specified parent group.
   *
   * @param group parent group name
   * @return Set of child group names.
   */
  public synchronized Set<String> getChildren(String group) {
    // Throws GroupNotInTreeException for an unknown group, unlike getAllGroups(String), which
    // returns an empty set.
    GroupNode node = getGroupNode(group);
    Set<String> allChildren = new HashSet<String>();
    this.iterateChildren(allChildren, node);
    if (allChildren.isEmpty()) {
      // An empty result is immutable, but a non-empty result is a fresh mutable set. matchGroups
      // relies on this, because it removes from non-empty sets in place.
      return Collections.emptySet();
    } else {
      return allChildren;
    }
  }

  /**
   * Gets the child groups of a specified parent group, filtering with a
   * regexp.
   *
   * @param group parent group name
   * @param regex regexp to match
   * @return Set of child group names.
   */
  public Set<String> getChildren(String group, String regex) {
    Set<String> kids = this.getChildren(group);
    // matchGroups filters the returned set in place. This works because getChildren hands back its
    // own copy or an empty set.
    return this.matchGroups(kids, regex);
  }


  /**
   * Gets the parents of a specified group.
   *
   * @param name group name
   * @return Set of parent group names.
   */
  public synchronized Set<String> getParents(String name) {
    GroupNode node = getGroupNode(name);
    Set<String> allParents = new HashSet<String>();
    this.iterateParents(allParents, node);
    if (allParents.isEmpty()) {
      // Same contract as getChildren: immutable when empty, a private mutable copy otherwise.
      // addGroupToGroup calls removeAll on the result, which is safe only because an empty result
      // has nothing to remove.
      return Collections.emptySet();
    } else {
      return allParents;
    }
  }

  public Set<String> getGroups(String regex) {
    return this.matchGroups(this.getAllGroups(), regex);
  }

  public synchronized Set<String> getAllGroups() {
    checkInternalState();
    setLastAccessTime();
    // Returns a copy so callers, such as the UNRELATED_GROUPS query, can remove entries without
    // changing the tree.
    return new HashSet(allNodes.keySet());
  }

  private synchronized Set<GroupNode> getAllGroupNodes() {
    checkInternalState();
    setLastAccessTime();
    return new HashSet(allNodes.values());
  }

   /**
    * Returns the group plus all its descendants. Returns an empty set rather than throwing when
    * the group is unknown.
    */
   public synchronized Set<String> getAllGroups(String group) {
    checkInternalState();
    Set<String> set;
    if (!allNodes.containsKey(group)) {
      return Collections.emptySet();
    }
    // When the group has children, getChildren returns a mutable set, so adding self below is
    // allowed. A leaf gets a new set because getChildren would hand back the immutable empty set.
    if (hasChildren(group)) {
      set = getChildren(group);
    } else {
      set = new HashSet<String>();
    }
    set.add(group); // Add self
    return set;
  }

  public synchronized Set<String> getImmediateChildren(String group) {
    GroupNode node = getGroupNode(group);
    // Returns an immutable empty set for a leaf. For a non-leaf it returns a new mutable set, as
    // the other lookups do.
    if (node.isLeaf()) {
      return Collections.emptySet();
    }
    Set<String> children = new HashSet<String>();
    for (GroupNode child : node.getChildren()) {
      children.add(child.getName());
    }
    return children;
  }

  public synchronized Set<String> getImmediateParents(String group) {
    GroupNode node = getGroupNode(group);
    if (node.isRoot()) {
      return Collections.emptySet();
    }

    Set<String> parents = new HashSet<String>();
    for (GroupNode parent : node.getParents()) {
      parents.add(parent.getName());
    }
    return parents;
  }

  private Set<String> getImmediateParents(String group, String regex) {
    Set<String> immediateParents = getImmediateParents(group);
    return matchGroups(immediateParents, regex);
  }


  public boolean groupContainsChild(String group, String child) {
    // Includes descendants at any depth, not only direct children.
    Set allKids = this.getChildren(group);
    return allKids.contains(child);
  }

  /**
   * Returns the top level groups for this tree.
   *
   * @return Set
   */
  public synchronized Set<String> getTopLevelGroups() {
    // This may rebuild the top-level cache as a side effect.
    Set<GroupNode> groups = getTopLevelNodes();
    Set<String> set = new HashSet<String>(groups.size());
    for (GroupNode g : groups) {
      set.add(g.getName());
    }
    return set;
  }

  private Set<String> getTopLevelGroups(String regex) {
    return matchGroups(getTopLevelGroups(), regex);
  }

  /**
   * Test to determine whether group group has child(ren) groups.
   *
   * @param group group name
   * @return boolean
   */
  public synchronized boolean hasChildren(String group) {
    // Checked first because getGroupNode throws for an unknown name.
    if (!groupExists(group)) {
      return false;
    }
    GroupNode node = getGroupNode(group);
    return !node.isLeaf();
  }

  /**
   * Returns whether <code>subgroup</code> is a subgroup of <code>group</code>
   *
   * @param group
   * @param subgroup
   */
  public boolean hasSubGroup(String group, String subgroup) {
    // Returns false instead of throwing when either name is unknown.
    if (groupExists(group) && groupExists(subgroup)) {
      return this.groupContainsChild(group, subgroup);
    }
    return false;
  }


  /**
   * Returns all the possible hierarchies of the form:
   * <pre>
   *  X1\t...\tXn\t<code>group.getName()</code>
   * </pre>
   * where Xi is the name of an ancestor.
   *
   * @param group
   */
  private List<String> traceHierarchy(GroupNode group) {
    // Produces one path per distinct route to a root, so a group reachable by several ancestors
    // gets several lines. Each path is prefixed with "everyone". For example, with A the parent of
    // B, B gives "everyone\tA\tB". The recursion does not terminate if the parent links contain a
    // cycle.
    Set<GroupNode> parents = group.getParents();
    ArrayList<String> fullHierarchies = new ArrayList<String>(parents.size());
    for (GroupNode p : parents) {
      List<String> parentHierachies = traceHierarchy(p);
      for (String s : parentHierachies) {
        fullHierarchies.add(s + "\t" + group.getName());
      }
    }
    // A root has no parent paths, so the path starts from "everyone" instead.
    if (fullHierarchies.isEmpty()) {
      fullHierarchies.add("everyone" + "\t" + group.getName());
    }
    return fullHierarchies;
  }

  public synchronized List<String> getLineageAsResourceId(String group) {
    return traceHierarchy(getGroupNode(group));
  }

  public int size() {
    return allNodes.size();
  }

  public synchronized void expire() {
    isExpired = true;
  }

  public boolean isExpired() {
    if (isExpired) {
      return isExpired;
    }
    // Expiry is measured from the last access, not from the build, so a tree that keeps being read
    // never expires by time.
    long elapsedTime = System.currentTimeMillis() - lastAccessTime;
    if (elapsedTime > ttl) {
      expire();
    }
    return isExpired;
  }

  private void checkInternalState() {
    // Only an expired tree that has also been emptied is refused. An expired tree that still holds
    // nodes keeps serving lookups.
    if (isExpired && allNodes.isEmpty()) {
      throw new IllegalStateException("Tree expired, need manually rebuild, or simply get a fresh one from AtnTreeFactory");
    }
  }


  public void showTrees(String treeFilter) {
    Set trees;
    if (treeFilter != null) {
      trees = new HashSet();
      for (String root : getTopLevelGroups()) {
        // This is a prefix match on root names, not a regex.
        if (root.startsWith(treeFilter)) {
          trees.add(root);
        }
      }
    } else {
      trees = getTopLevelGroups();
    }

    // Iterate the top level trees
    for (Iterator titer = trees.iterator(); titer.hasNext();) {
      String root = (String)titer.next();

      Set nodes = new HashSet();
      nodes.add(root);
      nodes.addAll(this.getChildren(root));

      //Iterate the nodes under this root
      for (Iterator niter = nodes.iterator(); niter.hasNext();) {
        String child = (String)niter.next();
        GroupNode node = getGroupNode(child);
        // describe() returns a string that is discarded here, so nothing is printed. showAllNodes
        // is the method that writes output.
        node.describe();
      }
    }
  }

  public void showTrees() {
    this.showTrees(null);
  }

  synchronized void rebuild() throws TreeSizeExceededException {
    debug.out("Rebuilding AtnTree with max size of " + maxSize);
    // Clears every node first, so a rebuild starts from scratch and stale links from the previous
    // build cannot survive.
    cleanUp(true);
    try {
      // An unsupported operation leaves the tree empty and marked expired, so later lookups throw
      // IllegalStateException.
      build();
    } catch (OperationNotSupportedException ignore) {
    }
  }

  synchronized void rebuild(int maxSize, long ttl) throws TreeSizeExceededException {
    this.maxSize = maxSize;
    this.ttl = ttl;
    rebuild();
  }


  void showAllNodes(boolean verbose) {
    for (Iterator iter = allNodes.keySet().iterator(); iter.hasNext();) {
      String groupName = (String)iter.next();
      GroupNode node = allNodes.get(groupName);
      if (verbose) {
        System.err.println("Group name " + groupName + ": \t" +
            node.describe());
      } else {
        System.err.println("Group name " + groupName + ": \t" + node);
      }
    }
  }

  /**
   * Reuses nodes already in allNodes, so a group first created as someone's parent is the same
   * object when it is later processed itself.
   */
  synchronized void build() throws TreeSizeExceededException, OperationNotSupportedException {
    List<String> all = atnManagerProxy.getAllGroupNames();
    for (String name : all) {
      GroupNode node = allNodes.get(name);
      if (node == null) {
        node = new GroupNode(name);
      }
      List<String> parents = atnManagerProxy.getParentGroupNames(name);
      // The size check is approximate: it adds the existing node count to this group's parent
      // count. Exceeding it clears the whole tree before the exception is thrown, so a partial
      // tree is never kept.
      if ((allNodes.size() + parents.size()) > maxSize) {
        cleanUp(true);
        throw new TreeSizeExceededException("Maximum size of tree exceeded", maxSize);
      }
      // A group with no parents is registered through addTopLevelGroup. Otherwise addNode
      // registers it together with its parents.
      if (parents.size() == 0) { // If we've got no parents, it's a top level node
        addTopLevelGroup(node);
      }
      for (String parent : parents) {
        GroupNode parentNode = allNodes.get(parent);
        if (parentNode == null) {
          parentNode = new GroupNode(parent);
        }
        addNode(parentNode, node);
      }
    }
    setLastAccessTime();
    // Clears the flag that cleanUp() set, so a successful build makes the tree usable again.
    isExpired = false;
    if (debug.ON) {
      debug.here();
      showAllNodes(false);
    }

  }

  synchronized void addGroupToGroup(String parent, String child) {
    if (parent == null || child == null) {
      throw new UserManagementException("Neither parent nor child can be null");
    }
    // Looks at indirect ancestors only. A parent that is already an immediate parent is not
    // rejected here, and adding it again is a no-op because the links are stored in sets. Both
    // groups must already exist in the tree, or GroupNotInTreeException is thrown.
    Set<String> parents = getParents(child);
    parents.removeAll(getImmediateParents(child));
    if (parents.contains(parent)) {
      throw new UserManagementException(child + " already has parent " + parent);
    }
    if (parent.equals(child) || getChildren(child).contains(parent)) {
      throw new UserManagementException(parent + " cannot be a parent of its own ancestor " + child);
    }

    GroupNode parentNode = getGroupNode(parent);
    GroupNode childNode = getGroupNode(child);
    // The child now has a parent, so it must leave the top-level cache.
    topLevelNodes.remove(childNode);

    //Update the tree
    this.addNode(parentNode, childNode);
  }

  synchronized void createGroup(String name) {
    if (allNodes.containsKey(name)) {
      GroupNode existNode = allNodes.get(name);
      // A bare root leaf is treated as already created, which makes a repeated create of an
      // unattached group a no-op.
      if (existNode.isRoot() && existNode.isLeaf()) { // New group hasn't been added to tree (ANT or Profile)
        return;
      } else {
        throw new UserManagementException(name + " is already in group hierarchy");
      }
    } else {
      GroupNode groupNode = new GroupNode(name);
      addTopLevelGroup(groupNode);
    }
    setLastAccessTime();

  }

  synchronized void removeGroupFromGroup(String parent, String child) throws TreeSizeExceededException {
    GroupNode childNode = getGroupNode(child);
    GroupNode parentNode = getGroupNode(parent);
    parentNode.severChild(childNode);
    // A child that lost its last parent becomes top level again.
    if(childNode.isRoot()) {
      topLevelNodes.add(childNode);
    }
  }

  synchronized void removeGroup(String name) {
    GroupNode node = allNodes.remove(name);
    if (node != null) {
      // Only a root sits in the top-level cache, so only a root needs removing from it.
      if (node.isRoot()) {
        topLevelNodes.remove(node);
      }

      // kids become root node's
      Set<GroupNode> orphans = new HashSet<GroupNode>(node.getChildren());
      node.sever();
      for (GroupNode child : orphans) {
        if (child.isRoot()) {
          topLevelNodes.add(child);
        }
      }

      setLastAccessTime();
    }
  }

  /**
   * Releases some of the in memory tree context that this tree has cached. A
   * flag clearNodes can be passed in in case a child node no longer has its
   * parent in memory.
   *
   * @param clearNodes
   */
  synchronized void cleanUp(boolean clearNodes) {
    // Always marks the tree expired. Only when clearNodes is true do lookups then fail through
    // checkInternalState.
    isExpired = true;
    if (clearNodes) {
      topLevelNodes.clear();
      allNodes.clear();
    }
  }


  private void setLastAccessTime() {
    lastAccessTime = System.currentTimeMillis();
  }

  public boolean groupExists(String group) {
    return allNodes.containsKey(group);
  }

  public GroupNode getGroupNode(String group) {
    // The expiry check runs before the existence check, so a cleared tree reports
    // IllegalStateException rather than the group being missing.
    checkInternalState();
    if (!allNodes.containsKey(group)) {
      throw new GroupNotInTreeException("Expected " + group + " to be in tree already, but is not.");
    }
    setLastAccessTime();
    return allNodes.get(group);
  }

  /**
   * Mutates the given set in place and returns it. Passing an immutable non-empty set would throw.
   * An empty set or a null regex returns the input unchanged. String.matches requires the whole
   * name to match.
   */
  private Set<String> matchGroups(Set<String> set, String regex) {
    if (set.isEmpty() || regex == null) {
      return set;
    }
    debug.out("Matching '" + regex + "' on set " + set);
    for (Iterator<String> iter = set.iterator(); iter.hasNext(); ) {
      String group = iter.next();
      if (!group.matches(regex)) {
        iter.remove();
      }
    }
    return set;
  }

  private void addTopLevelGroup(GroupNode topNode) {
    topLevelNodes.add(topNode);
    allNodes.put(topNode.getName(), topNode);
  }

  private synchronized Set<GroupNode> getTopLevelNodes() {
    checkInternalState();
    // Rebuilds the cache from scan only when it is empty. A partly stale non-empty cache is
    // returned as is.
    if (topLevelNodes.isEmpty()) {
      for (Map.Entry<String, GroupNode> entry : allNodes.entrySet()) {
        GroupNode node = entry.getValue();
        if (node.isRoot()) {
          topLevelNodes.add(node); // Top level node
        }
      }
    }
    setLastAccessTime();
    // Returns the live internal set, not a copy.
    return topLevelNodes;
  }

  //Recursively move down the children.
  private Set<String> iterateChildren(Set<String> allKids, GroupNode node) {
    // If this group has children, look for them and their children.
    if (!node.isLeaf()) {
      for (GroupNode tn : node.getChildren()) {
        allKids.add(tn.getName());
        // Recursively walk down
        iterateChildren(allKids, tn);
      }
    }
    return allKids;
  }

  //Recursively move up the parents.
  private Set<String> iterateParents(Set<String> allParents, GroupNode node) {

    if ( !node.isRoot()) {
      for (GroupNode tn : node.getParents()) {
        allParents.add(tn.getName());
        // Recursively walk up
        iterateParents(allParents, tn);
      }
    }
    return allParents;
  }

  /**
   * Registers both ends, so parents that appear only as someone's parent still become lookupable.
   */
  private synchronized void addNode(GroupNode parentNode,
      GroupNode childNode) {
    parentNode.addChild(childNode);
    childNode.addParent(parentNode);
    allNodes.put(parentNode.getName(), parentNode);
    allNodes.put(childNode.getName(), childNode);
  }

  //for debugging
  private void describeNode(GroupNode node) {
    debug.out("Info for " + node);

    debug.out(node + " parents from node.getParents(): " + node.getParents());
    debug.out(node + " childrenfrom node.getChildren(): " + node.getChildren());
    debug.out("Is node now multi-parented? " + node.isMultiParented());

    debug.out(node + " parents from AtnTree.getParents(): " + this.getParents(node.getName()));
    debug.out(node + " children from AtnTree.getChildren(): " + this.getChildren(node.getName()));

    debug.out("End info for " + node );
  }

  /**
   * Trees are equal when their proxy names match, which is also the key used in AtnTreeFactory's
   * map.
   */
  public boolean equals(Object o2) {
    if (o2 instanceof AtnTree) {
      AtnTree atn = (AtnTree)o2;
      if (this.toString().equals(atn.toString())) {
        return true;
      }
    }
    return false;
  }

  public int hashCode() {
    return this.toString().hashCode();
  }

  public String toString() {
    return atnManagerProxy.getName();
  }

  /**
   * Method used to query the tree for Groups related to the given originateGroupName
   * The query returns a set of Group names per the parameters defined.  No merge is done by this
   * method. 
   *
   * @param originateGroupName - group name as a starting point in the query
   * @param queryType          - type of query to perform
   * @param filterRegex        - string representing a filter to be applied to the set
   * @return Set<String>        - set of names found by the query
   */
  public Set<String> groupQuery(String originateGroupName, GroupQueryType queryType, String filterRegex) {

    Set<String> groupSet=null;
    switch(queryType) {
      case ALL_GROUPS :
        groupSet = getGroups(filterRegex);
        break;

        case ALL_CHILD_GROUPS :
        // getChildren returns a private copy, so filtering it in place is allowed.
        groupSet = matchGroups(getChildren(originateGroupName),filterRegex);
        break;

        case IMMED_CHILD_GROUPS :
        groupSet = matchGroups(getImmediateChildren(originateGroupName),filterRegex);
        break;

        case ALL_PARENT_GROUPS :
        groupSet = matchGroups(getParents(originateGroupName),filterRegex);
        break;

        case IMMED_PARENT_GROUPS :
        groupSet = getImmediateParents(originateGroupName,filterRegex);
        break;

        case ALL_TOP_LEVEL_GROUPS :
        groupSet = getTopLevelGroups(filterRegex);
        break;

        case UNRELATED_GROUPS:
        groupSet = getGroups(filterRegex);
        // getGroups returns a copy, so these removals do not touch the tree. getParents and
        // getChildren throw when the group is unknown.
        groupSet.remove(originateGroupName);
        groupSet.removeAll(getParents(originateGroupName));
        groupSet.removeAll(getChildren(originateGroupName));
        break;

    }

    return groupSet;

  }
}
