package com.bea.p13n.model;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 * A Model whose data is held in an XmlObject (the "root xml object").
 *
 * The model reads and writes its properties through the XmlObject, and
 * keeps an "isComplete" property telling whether the data is complete
 * enough to be used; subclasses say what complete means in
 * determineIsComplete().
 */
public abstract class XmlObjectModel extends Model
{
  /**
   * Stays null until a subclass binds an xml object; getCopyXmlObject returns null while it is
   * unbound.
   */
  private XmlObject rootXmlObject = null;
  private boolean isComplete = false;

  /**
   * Recomputes this model's completeness when the completeness of one of
   * its children changes.
   */
  private transient Model.ChangeListener childCompletenessListener = null;

  public XmlObjectModel()
  {}

  // Children

  private Model.ChangeListener getChildCompletenessListener()
  {
    // The listener is created lazily and shared by all children, so removeChangeListener gets the
    // same instance that addChangeListener registered. Being transient, the field is null after
    // deserialization and is rebuilt here.
    if (childCompletenessListener == null)
    {
      childCompletenessListener = new Model.ChangeListener()
        {
          public void modelChanged(Model.ChangeEvent evt)
          {
            // Only "isComplete" changes of a model whose parent is still this one count; events
            // from a model that has been moved elsewhere are ignored.
            if (Model.ChangeEvent.Type.PROPERTY_CHANGE.equals(evt.getType())
                && "isComplete".equals(evt.getPropertyName())
                && evt.getModel().getParent() == XmlObjectModel.this)
            {
              setIsComplete();
            }
          }
        };
    }
    return childCompletenessListener;
  }

  protected void addChild(Model child, int pos)
  {
    super.addChild(child, pos);
    if (child != null)
      child.addChangeListener(getChildCompletenessListener());
  }

  protected boolean removeChild(Model child)
  {
    // The listener is detached only when the superclass really removed the child.
    if (!super.removeChild(child))
      return false;
    child.removeChangeListener(getChildCompletenessListener());
    return true;
  }

  protected Model removeChild(int index)
  {
    Model child = super.removeChild(index);
    if (child != null)
      child.removeChangeListener(getChildCompletenessListener());
    return child;
  }

  /**
   * A new child may change the completeness of this model.
   */
  protected boolean childAdded(Model child)
  {
    boolean fired = super.childAdded(child);
    // Completeness is recomputed after the superclass has handled the added child.
    setIsComplete();
    return fired;
  }

  protected boolean childRemoved(Model child)
  {
    boolean fired = super.childRemoved(child);
    setIsComplete();
    return fired;
  }

  // Root xml object

  public XmlObject getRootXmlObject()
  {
    return rootXmlObject;
  }

  /**
   * Binds this model to the given XmlObject. No event is fired here;
   * callers fire "rootXmlObject" once the model is consistent again.
   */
  protected void setRootXmlObject(XmlObject root)
  {
    rootXmlObject = root;
  }

  /**
   * Re-binds this model to an XmlObject that holds the same data as the
   * current one (for example after the xml was copied into another
   * document). Children and cached data are left to the subclasses.
   */
  protected void resetRootXmlObject(XmlObject root)
  {
    rootXmlObject = root;
  }

  /**
   * Returns a detached copy of the root xml object, or null if there is none.
   */
  protected XmlObject getCopyXmlObject()
  {
    return (rootXmlObject != null) ? rootXmlObject.copy() : null;
  }

  /**
   * Drops any data cached from the root xml object; the next read goes
   * to the xml again.
   */
  public void clearCachedData()
  {}

  // Completeness

  public boolean isComplete()
  {
    return isComplete;
  }

  /**
   * Recomputes the "isComplete" property from the data.
   */
  public void setIsComplete()
  {
    setIsComplete(determineIsComplete());
  }

  protected void setIsComplete(boolean isComplete)
  {
    // The old value is read before the field is overwritten so the event carries both values.
    boolean old = this.isComplete;
    this.isComplete = isComplete;
    propertyChanged("isComplete", Boolean.valueOf(old), Boolean.valueOf(isComplete));
  }

  /**
   * @return true if the data of this model is complete
   */
  protected boolean determineIsComplete()
  {
    // By default a model is always complete.
    return true;
  }

  // Xml utilities

  /**
   * Returns the name of the element the given object is the content of,
   * or null if the object is a document (or null).
   */
  public static QName getQName(XmlObject o)
  {
    if (o == null) return null;
    XmlCursor c = o.newCursor();
    try
    {
      // Only an element's content sits at a START token; for a document the cursor is at STARTDOC
      // and null is returned.
      return c.isStart() ? c.getName() : null;
    }
    finally
    {
      // Cursors are disposed in finally so they are released even when a call throws.
      c.dispose();
    }
  }

  /**
   * Returns the local name of the element the given object is the
   * content of, or null.
   */
  public static String getLocalName(XmlObject o)
  {
    QName name = getQName(o);
    return (name != null) ? name.getLocalPart() : null;
  }

  /**
   * Returns the document the given object belongs to.
   */
  public static XmlObject getDocument(XmlObject o)
  {
    if (o == null) return null;
    XmlCursor c = o.newCursor();
    try
    {
      // Moving to STARTDOC makes getObject return the whole document, whatever element o is.
      c.toStartDoc();
      return c.getObject();
    }
    finally
    {
      c.dispose();
    }
  }

  /**
   * Gives the element of the given object the given name. A copy put into
   * the slot of a substitution group head (addNewOperator().set(child))
   * carries the head's name ("operator"); this restores the name of the
   * original ("multi-and"), and the element is typed by that name again.
   * The object passed in is stale afterwards: read the element again from
   * its parent.
   *
   * @param initIfNeeded when false, only an element with no name is named
   */
  public static void fixQName(XmlObject o, QName name, boolean initIfNeeded)
  {
    if (o == null || name == null) return;
    QName current = getQName(o);
    // Nothing happens when the element already has this name, or when it has another name and
    // initIfNeeded is false.
    if (name.equals(current) || (current != null && !initIfNeeded)) return;
    XmlCursor c = o.newCursor();
    try
    {
      if (c.isStart()) c.setName(name);
    }
    finally
    {
      c.dispose();
    }
  }

  /**
   * Checks that the given object is of the given class and, when local
   * names are given, that its element has one of them.
   *
   * @exception IllegalArgumentException if it is not
   */
  public static void checkElement(XmlObject o, Class<?> cl, String... localNames)
    throws IllegalArgumentException
  {
    // isInstance(null) is false, so a null object is rejected and the message says "got null".
    if (!cl.isInstance(o))
      throw new IllegalArgumentException("Invalid object class (expected "+cl.getName()+", got "
                                         +(o != null ? o.getClass().getName() : "null")+")");
    // With no local names, only the class is checked. A document has no local name, so it never
    // matches a given name.
    if (localNames.length > 0)
    {
      String name = getLocalName(o);
      for (String localName : localNames)
      {
        if (localName.equals(name))
          return;
      }
      throw new IllegalArgumentException("Invalid element <"+name+"> for "+cl.getName());
    }
  }

  /**
   * Removes the index-th child element of the given object.
   *
   * @return false if there is no such child
   */
  public static boolean removeChild(XmlObject parent, int index)
  {
    if (parent == null || index < 0) return false;
    XmlCursor c = parent.newCursor();
    try
    {
      // Index 0 is the first child element; index 2 takes two sibling moves. With too few
      // children, false is returned and nothing is removed.
      if (!c.toFirstChild()) return false;
      for (int i = 0; i < index; i++)
      {
        if (!c.toNextSibling()) return false;
      }
      return c.removeXml();
    }
    finally
    {
      c.dispose();
    }
  }

  /**
   * Removes all child elements of the given object; its attributes stay.
   */
  public static void removeAllChildren(XmlObject parent)
  {
    if (parent == null) return;
    boolean removed;
    // Each pass removes the current first child element with a new cursor. The loop ends once
    // toFirstChild fails, so a parent with no child elements is left as it is.
    do
    {
      XmlCursor c = parent.newCursor();
      try
      {
        removed = c.toFirstChild() && c.removeXml();
      }
      finally
      {
        c.dispose();
      }
    }
    while (removed);
  }
}
