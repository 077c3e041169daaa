package com.bea.p13n.model;

import java.io.Serializable;

/**
 * The document that owns a tree of Models.
 *
 * Every model in the tree reports its changes to its document, so that
 * listeners on the document see changes anywhere in the tree.
 */
public interface DocumentModel extends Serializable
{
  // Root model

  public Model getRootModel();

  /**
   * The root is the top of the tree whose models report their changes to this document.
   */
  public void setRootModel(Model newRoot);

  // Change events

  public void addChangeListener(Model.ChangeListener l);

  /**
   * Removes a listener given to addChangeListener. The boolean result reports the outcome of the
   * removal.
   */
  public boolean removeChangeListener(Model.ChangeListener l);

  /**
   * Called by a model of this document after one of its properties changed.
   */
  public void modelPropertyChanged(Model m,
                                   String propName,
                                   Object oldVal,
                                   Object newVal);

  /**
   * Called by a model of this document after a child was added to it.
   */
  public void modelChildAdded(Model parent, Model child);

  /**
   * Called by a model of this document after a child was removed from it.
   */
  public void modelChildRemoved(Model parent, Model child);
}
