/*
 * Builds a tree of quiescence resources, each carrying a category name and a display name. Passing
 * a parent to the constructor or to setParent adds the node to that parent's child list. Children
 * can be read as a copy or searched by name prefix.
 */
package com.bea.p13n.management.quiescence;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A ManageableResource is a resource that represents the hierarchy of parent-child resources.
 *
 */
public class QuiescenceManageableResource
        extends QuiescenceResource
{


  protected QuiescenceManageableResource parent = null;
  /**
   * The LinkedList keeps children in the order they were attached.
   */
  protected Collection<QuiescenceManageableResource> children = new LinkedList<QuiescenceManageableResource>();
  protected String displayName = null;
  protected String categoryName = null;

  protected QuiescenceManageableResource(QuiescenceManageableResource parent,
                                                   String categoryName, String displayName,
                                                   String entAppName, String webAppName, String resourceID, String capability)
  {
    super(entAppName, webAppName, resourceID, capability);

    this.parent = parent;
    // The child registers itself with its parent, so constructing a node with a parent links it in
    // both directions.
    if(this.parent != null) this.parent.children.add(this);
    this.categoryName = categoryName;
    this.displayName = displayName;
  }

  /**
   * setParent does not remove this node from a previous parent's children, and calling it twice
   * with the same parent adds the node twice.
   */
  protected void setParent(QuiescenceManageableResource parent) {
    this.parent = parent;
    if (this.parent != null)
    {
      this.parent.children.add(this);
    }
  }

  public QuiescenceManageableResource getParent()
  {
    return parent;
  }

  public Collection<QuiescenceManageableResource> getChildResources() {
    // Returns a copy, so callers can change the returned collection without altering the tree.
    return new LinkedList<QuiescenceManageableResource>(children);
  }

  /**
   * Returns the first child whose resource name starts with the resourcePattern.
   */
  public QuiescenceManageableResource findChild(String resourcePattern)
  {
    Collection<QuiescenceManageableResource> theChildren = getChildResources();
    Iterator iter;
    iter = theChildren.iterator();
    while (iter.hasNext())
    {
      QuiescenceManageableResource child = (QuiescenceManageableResource) iter.next();
      String compareName = child.getResourceName();
      // Children are matched by prefix in attachment order, so with children abc and ab attached
      // in that order, the pattern ab returns abc; an empty pattern matches the first child.
      if (compareName.startsWith(resourcePattern)) return child;
    }
    return null;
  }

  /**
   * Get the displayName associated with this, if any.
   *
   * @return String
   */
  public String getDisplayName() {
    return displayName;
  }

  public String getCategoryName() {
    return categoryName;
  }
}
