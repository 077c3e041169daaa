/*
 * Holds one group in a graph where a node may have several parents and several children, with each
 * link recorded in both nodes. The parent-taking constructors, the sever methods, and callers that
 * pair addChild with addParent keep the two sides matched. Equality and hashing use only the name,
 * so sets of nodes treat same-named nodes as one.
 */
package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a node in a group's hierarchy.
 */
public class GroupNode implements Serializable {

  private static final Debug debug = Debug.getInstance(GroupNode.class);

  private String name;
  private Set<GroupNode> parents = new HashSet<GroupNode>();
  private Set<GroupNode> children = new HashSet<GroupNode>();

  GroupNode(String name) {
    this.name = name;
  }

  GroupNode(GroupNode parent,
            String name) {
    this.name = name;
    parent.addChild(this);
    this.addParent(parent);
    debug.out("Create node <" + name + "> with parent <" + parent + ">");
  }


  GroupNode(GroupNode[] parents,
            String name) {
    this.name = name;
    for (GroupNode parent : parents) {
      parent.addChild(this);
      this.addParent(parent);
      debug.out("Create node <" + name + "> with parent <" + parent + ">");
    }
  }

  private GroupNode() {
    // default
  }

  /**
   * Compares names only; a null name, as left by the no-argument constructor, throws
   * NullPointerException here and in hashCode.
   */
  public boolean equals(Object o2) {
    if (o2 instanceof GroupNode) {
      GroupNode tn = (GroupNode)o2;
      if (name.equals(tn.getName())) {
        return true;
      }
    }
    return false;
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }

  /**
   * A node with no parents counts as top-level, and one with no children is a leaf.
   */
  boolean isRoot() {
    return parents.isEmpty();
  }

  boolean isLeaf() {
    return children.isEmpty();
  }

  String getName() {
    return name;
  }

  String describe(){
    return "Node: " + name +
        "\n Parents: " + parents +
        "\n children: " + children;
  }

  boolean isMultiParented() {
    return (parents.size() > 1);
  }

  /**
   * Returns the live set, not a copy, so a caller's changes alter this node's links.
   */
  Set<GroupNode> getParents() {
    return parents;
  }

  Set<GroupNode> getChildren() {
    return children;
  }

  void sever() {
    this.severChildren();
    this.severParents();
  }

  /**
   * Each kid drops its back-link while this node's children set is only read; the set is cleared
   * after the loop, so the iteration is not disturbed.
   */
  void severChildren() {
    for (GroupNode kid : children) {
      kid.removeParent(this);
    }
    children.clear();
  }

  /**
   * Breaks one link on both sides; if the child was not linked, nothing changes.
   */
  void severChild(GroupNode child) {
    child.removeParent(this);
    removeChild(child);
  }

  void severParents() {
    for (GroupNode parent : parents) {
      parent.removeChild(this);
    }
    parents.clear();
  }

  /**
   * Adds one side of a link only; pair it with addParent on the other node.
   */
  void addChild(GroupNode child) {
    children.add(child);
  }

  void addParent(GroupNode parent) {
    parents.add(parent);
  }

  void removeChild(GroupNode child) {
    children.remove(child);
  }

  void removeParent(GroupNode parent) {
    parents.remove(parent);
  }


}
