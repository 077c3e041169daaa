/*
 * Holds the root of a Model tree and passes change notifications from any node in that tree to
 * listeners registered on the document. Nodes report changes through the model* methods, which
 * forward them to a ChangeSupport created on first use; with no listener registered, events are
 * dropped.
 */
package com.bea.p13n.model;

/**
 * A default implementation of DocumentModel.
 */
public class DefaultDocumentModel implements DocumentModel
{
  private Model rootModel = null;
  private transient Model.ChangeSupport changeSupport = null;

  // Constructors

  /**
   * Create a new DefaultDocumentModel with the specified root
   * model.
   */
  public DefaultDocumentModel(Model rootModel)
  {
    setRootModel(rootModel);
  }

  /**
   * Create a new DefaultDocumentModel.
   */
  public DefaultDocumentModel()
  {
    this(null);
  }

  // Root model

  public Model getRootModel()
  {
    return rootModel;
  }

  public void setRootModel(Model newRoot)
  {
    // Setting an equal root, including null over null, returns before any document reassignment or
    // event.
    if (Model.equals(rootModel, newRoot))
      return;

    Model oldRoot = rootModel;
    rootModel = newRoot;
    // The new root is attached before the old one is detached, and setDocument pushes this
    // document down to every descendant; the event fires only after both nodes are updated.
    if (rootModel != null)
      rootModel.setDocument(this);
    if (oldRoot != null)
      oldRoot.setDocument(null);
    if (changeSupport != null)
      changeSupport.fireRootModelChange(oldRoot, newRoot);
  }

  // Change events

  public void addChangeListener(Model.ChangeListener l)
  {
    if (changeSupport == null) changeSupport = new Model.ChangeSupport(this);
    changeSupport.add(l);
  }

  public boolean removeChangeListener(Model.ChangeListener l)
  {
    if (changeSupport == null) return false;
    return changeSupport.remove(l);
  }

  public void modelPropertyChanged(Model m,
                                   String propName,
                                   Object oldVal,
                                   Object newVal)
  {
    if (changeSupport != null)
      changeSupport.firePropertyChange(m, propName, oldVal, newVal);
  }

  public void modelChildAdded(Model parent, Model child)
  {
    if (changeSupport != null)
      changeSupport.fireChildAdded(parent, child);
  }

  public void modelChildRemoved(Model parent, Model child)
  {
    if (changeSupport != null)
      changeSupport.fireChildRemoved(parent, child);
  }

}
