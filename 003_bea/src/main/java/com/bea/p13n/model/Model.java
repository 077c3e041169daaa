package com.bea.p13n.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * A node in a tree model.
 *
 * Model nodes are mutable.  All changes to mutable methods should
 * be translated into "ChangeEvents", and fired to any attached
 * "ChangeListener"s.
 */
public abstract class Model implements Cloneable, Serializable
{
  // Constants
  private static final List<Model> EMPTY_CHILD_LIST =
    Collections.<Model>emptyList();

  // Fields

  private transient ChangeSupport changeSupport = null;
  /**
   * The owning document; kept equal for a node and all its descendants by setDocument and
   * addChild.
   */
  protected DocumentModel docModel;
  protected List<Model> childrenModels;
  /**
   * Lazily built read-only view over childrenModels; transient, so it is rebuilt after
   * deserialization.
   */
  protected transient List<Model> roChildrenModels;
  protected Model parentModel;

  /**
   * Create a new Model with the specified document.
   * @param docModel Document model.
   */
  public Model(DocumentModel docModel)
  {
    this.docModel = docModel;
    childrenModels = null;
    roChildrenModels = null;
    parentModel = null;
  }

  /**
   * Create a new Model with no document.
   */
  public Model()
  {
    this(null);
  }

  /**
   * Calls "copy" to create the copy.
   * @see #copy
   */
  public Object clone()
  {
    return copy();
  }

  /**
   * Create a copy of this node.
   * The copy is a deep copy.
   * @return Copy of the current node.
   */
  public abstract Model copy();

  public DocumentModel getDocument()
  {
    return docModel;
  }

  public void setDocument(DocumentModel docModel)
  {
    this.docModel = docModel;

    // update the children with the new doc
    if (childrenModels != null)
    {
      // Recurses so that the whole subtree points at the same document.
      for (Model m : childrenModels) m.setDocument(docModel);
    }

    // NOTE: Do NOT call propertyChange here, since we do NOT
    // NOTE: inform the old doc of the change in doc.
  }

  public Model getParent()
  {
    return parentModel;
  }

  protected void setParent(Model parent)
  {
    Model oldParent = parentModel;
    parentModel = parent;

    if (changeSupport != null)
      changeSupport.fireParentChange(this, oldParent, parentModel);
  }

  /**
   * Empty hook that subclasses may override; nothing here calls it.
   */
  public void preRemove() {}

  public List<Model> getChildren()
  {
    // The view is only cached once a child list exists; until then the shared empty list is
    // returned and nothing is cached.
    if (roChildrenModels == null)
    {
      if (childrenModels == null)
        return EMPTY_CHILD_LIST;
      roChildrenModels = Collections.unmodifiableList(childrenModels);
    }
    return roChildrenModels;
  }

  protected void addChild(Model child, int pos)
  {
    if (child == null)
      return;

    if (childrenModels == null)
      childrenModels = new LinkedList<Model>();
    // A negative position appends; any other position must lie in 0..size or the list throws
    // IndexOutOfBoundsException.
    if (pos < 0)
      childrenModels.add(child);
    else
      childrenModels.add(pos, child);

    // The parent is set before the document, so parent-change listeners fire while the child still
    // has its old document.
    child.setParent(this);
    child.setDocument(getDocument());
  }

  protected void addChild(Model child)
  {
    addChild(child, -1);
  }

  protected boolean removeChild(Model child)
  {
    // Removes only the first equal entry; the child keeps its document after removal, only its
    // parent is cleared.
    if (child == null || childrenModels == null ||
        !childrenModels.remove(child))
      return false;

    child.setParent(null);
    return true;
  }

  protected Model removeChild(int index)
  {
    if (childrenModels != null)
    {
      // Throws IndexOutOfBoundsException for a bad index; a null result means a null element was
      // stored there.
      Model child = childrenModels.remove(index);
      if (child != null)
      {
        child.setParent(null);
        return child;
      }
    }
    return null;
  }

  // Change events

  public void addChangeListener(ChangeListener cl)
  {
    if (changeSupport == null)
      changeSupport = new ChangeSupport(this);
    changeSupport.add(cl);
  }

  public boolean removeChangeListener(ChangeListener cl)
  {
    if (changeSupport == null)
      return false;
    return changeSupport.remove(cl);
  }

  protected boolean propertyChanged(String propName,
                                    Object oldVal,
                                    Object newVal)
  {
    // Unchanged values (both null, or equal) report false and fire nothing.
    if (equals(oldVal, newVal)) return false;

    if (changeSupport != null)
      changeSupport.firePropertyChange(this, propName, oldVal, newVal);

    // tell the doc model
    DocumentModel dm = getDocument();
    // instanceof is false for null, so this is only a null check on the document.
    if (dm instanceof DocumentModel)
    {
      dm.modelPropertyChanged(this, propName, oldVal, newVal);
    }
    return true;
  }

  protected boolean childAdded(Model child)
  {
    if (changeSupport != null)
      changeSupport.fireChildAdded(this, child);

    // tell the doc model
    DocumentModel dm = getDocument();
    if (dm instanceof DocumentModel)
    {
      dm.modelChildAdded(this, child);
    }
    return true;
  }

  protected boolean childRemoved(Model child)
  {
    if (changeSupport != null)
      changeSupport.fireChildRemoved(this, child);

    // tell the doc model
    DocumentModel dm = getDocument();
    if (dm instanceof DocumentModel)
    {
      dm.modelChildRemoved(this, child);
    }
    return true;
  }

  // Utils

  public static boolean equals(Object o1, Object o2)
  {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 == null) && (o2 != null)) return false;
    if ((o1 != null) && (o2 == null)) return false;

    return o1.equals(o2);
  }

  /**
   * Compares by longValue, so 2 and 2.9 are equal; use doubleEquals when fractions matter.
   */
  public static boolean longEquals(Number o1, Number o2)
  {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 == null) && (o2 != null)) return false;
    if ((o1 != null) && (o2 == null)) return false;

    return (o1.longValue() == o2.longValue());
  }

  public static boolean doubleEquals(Number o1, Number o2)
  {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 == null) && (o2 != null)) return false;
    if ((o1 != null) && (o2 == null)) return false;

    return (o1.doubleValue() == o2.doubleValue());
  }

  /**
   * Returns the same array if nothing was dropped, null if every entry was null or empty, and
   * otherwise a new shorter array; for example {"a", "", null, "b"} gives {"a", "b"}.
   */
  public static String[] removeEmpties(String[] strs)
  {
    if (strs == null)
      return null;

    List<String> l = new ArrayList<String>(strs.length);
    boolean removed = false;
    for (String str : strs)
    {
      if ((str == null) || (str.length() <= 0))
        removed = true;
      else
        l.add(str);
    }

    try
    {
      if (!removed)
        return strs;
      if (l.size() <= 0)
        return null;

      return l.toArray(new String[l.size()]);
    }
    finally
    {
      // Runs after the return value has been computed; the returned array is a separate copy and
      // is not affected by clearing the list.
      l.clear();
    }
  }

  public static class ChangeEvent extends EventObject
  {
    // Types
    public enum Type
    {
      PROPERTY_CHANGE,
      CHILD_CHANGE,
      ROOT_MODEL_CHANGE,
      PARENT_CHANGE
    }

    // Fields
    private Model model;
    private Type type;
    private String propName;
    private Object oldVal;
    private Object newVal;

    /**
     * Create a new ChangeEvent specifying a property change.
     * @param model (source) Model where change occurred.
     * @param propName Name of property changed.
     * @param oldVal Original value of property.
     * @param newVal New value of property.
     */
    public ChangeEvent(Object src,
                       Model model,
                       String propName,
                       Object oldVal,
                       Object newVal)
    {
      super(src);
      type = Type.PROPERTY_CHANGE;
      assert (model != null) : "Model cannot be null";
      this.model = model;
      assert (propName != null) : "Property name cannot be null";
      this.propName = propName;
      this.oldVal = oldVal;
      this.newVal = newVal;
    }

    public ChangeEvent(Object src,
                       Model model,
                       Model oldParent,
                       Model newParent)
    {
      super(src);
      type = Type.PARENT_CHANGE;
      assert (model != null) : "Model cannot be null";
      this.model = model;
      oldVal = oldParent;
      newVal = newParent;
    }

    /**
     * Create a new ChangeEvent specifying a change to the child
     * nodes of a node.
     * @param parent Node where a child was changed.
     * @param child Child that was changed.
     * @param added Whether or not the change was an add or a remove.
     */
    public ChangeEvent(Object src,
                       Model parent,
                       Model child,
                       boolean added)
    {
      super(src);
      type = Type.CHILD_CHANGE;
      assert (parent != null) : "Parent cannot be null";
      this.model = parent;
      propName = null;
      assert (child != null) : "Child cannot be null";
      oldVal = added ? null : child;
      newVal = added ? child : null;
    }

    /**
     * Create a new ChangeEvent specifying a change to the root
     * node of a model.
     * @param oldRoot Original root node.
     * @param newRoot New root node.
     */
    public ChangeEvent(Object src, Model oldRoot, Model newRoot)
    {
      super(src);
      type = Type.ROOT_MODEL_CHANGE;
      // For a root change the model is the new root, which is null when the root is cleared.
      this.model = newRoot;
      oldVal = oldRoot;
      newVal = newRoot;
      propName = null;
    }

    /**
     * Get the model where this change occurred.
     * Each of the different change types indicates this differently.
     */
    public Model getModel()
    {
      return model;
    }

    /**
     * Get the type of this change event.
     */
    public Type getType()
    {
      return type;
    }

    /**
     * Get the name of the property which changed.
     * This returns <code>null</code> if <code>getType().equals(CHILD_CHANGE)</code>.
     */
    public String getPropertyName()
    {
      return propName;
    }

    /**
     * Get the old value of the property.
     * If <code>getType().equals(CHILD_CHANGE)</code>, this is the old child.
     */
    public Object getOldValue()
    {
      return oldVal;
    }

    /**
     * Get the new value of the property.
     * If <code>getType().equals(CHILD_CHANGE)</code>, this is the new child.
     */
    public Object getNewValue()
    {
      return newVal;
    }

    public String toString()
    {
      final StringBuilder buf = new StringBuilder(super.toString());
      buf.append('[');
      buf.append("src=").append(getSource()).append(',');
      buf.append("type=").append(type).append(',');
      buf.append("model=").append(getModel()).append(',');
      Object s;
      if ((s = getPropertyName()) != null)
        buf.append("propName=").append(s).append(',');
      if ((s = getOldValue()) != null)
        buf.append("oldVal=").append(s).append(',');
      if ((s = getNewValue()) != null)
        buf.append("newVal=").append(s).append(',');

      return buf.append(']').toString();
    }
  }

  public interface ChangeListener
  {
    public void modelChanged(ChangeEvent evt);
  }

  public static class ChangeSupport
  {
    private Object source;
    private ChangeListener[] listenerList;

    /**
     * Create a new ChangeSupport with the specified source.
     * Events fired through this object carry this source.
     * @param source The definitive source object.
     */
    public ChangeSupport(Object source)
    {
      assert (source != null) :
        "ChangeSupport source cannot be null";
      this.source = source;
      listenerList = null;
    }

    /**
     * The listener array is copy-on-write: it is replaced, never changed in place, so arrays
     * already handed out stay stable while events are being fired.
     */
    public synchronized void add(ChangeListener l)
    {
      if (l == null)
        return;

      if (listenerList == null)
      {
        listenerList = new ChangeListener[1];
        listenerList[0] = l;
      }
      else
      {
        // Duplicates are ignored, so each listener is notified once per event. contains takes this
        // same lock again, which is allowed because Java locks are reentrant.
        if (!contains(l))
        {
          ChangeListener[] ls = new ChangeListener[listenerList.length+1];
          System.arraycopy(listenerList, 0, ls, 0, listenerList.length);
          ls[listenerList.length] = l;
          listenerList = ls;
        }
      }
    }

    public synchronized boolean remove(ChangeListener l)
    {
      if (listenerList == null)
        return false;

      for (int i=0; i<listenerList.length; i++)
      {
        // Matches by equals, and a listener may be passed as null here; the array never holds
        // nulls because add drops them.
        if (listenerList[i].equals(l))
        {
          if (listenerList.length == 1)
          {
            listenerList = null;
          }
          else
          {
            ChangeListener[] ls =
                new ChangeListener[listenerList.length-1];
            System.arraycopy(listenerList, 0, ls, 0, i);
            System.arraycopy(listenerList, i+1, ls, i,
                             listenerList.length - i - 1);
            listenerList = ls;
          }
          return true;
        }
      }
      return false;
    }

    public boolean contains(ChangeListener l)
    {
      ChangeListener[] ls = getChangeListeners();
      if (ls == null)
        return false;

      for (int i=0; i<ls.length; i++)
        if ((ls[i] != null) && ls[i].equals(l))
          return true;

      return false;
    }

    public synchronized ChangeListener[] getChangeListeners()
    {
      // An empty list is reported as null, and callers treat null as "no listeners".
      return ((listenerList == null) || (listenerList.length == 0))
          ? null
          : listenerList.clone();
    }

    public void firePropertyChange(Model model,
                                   String propName,
                                   Object oldVal,
                                   Object newVal)
    {
      if (Model.equals(oldVal, newVal))
        return;

      // Takes a snapshot, so listeners added or removed during firing do not affect this event.
      ChangeListener[] ls = getChangeListeners();
      if (ls == null)
        return;

      fire(new ChangeEvent(source, model, propName, oldVal, newVal), ls);
    }

    /**
     * Child changes are fired without an equality check, unlike property, root and parent changes.
     */
    public void fireChildChange(Model parent,
                                Model child,
                                boolean added)
    {
      ChangeListener[] ls = getChangeListeners();
      if (ls == null)
        return;

      fire(new ChangeEvent(source, parent, child, added), ls);
    }

    public void fireChildAdded(Model parent, Model child)
    {
      fireChildChange(parent, child, true);
    }

    public void fireChildRemoved(Model parent, Model child)
    {
      fireChildChange(parent, child, false);
    }

    public void fireRootModelChange(Model oldRoot, Model newRoot)
    {
      if (Model.equals(oldRoot, newRoot))
        return;

      ChangeListener[] ls = getChangeListeners();
      if (ls == null)
        return;

      fire(new ChangeEvent(source, oldRoot, newRoot), ls);
    }

    public void fireParentChange(Model model,
                                 Model oldParent,
                                 Model newParent)
    {
      if (Model.equals(oldParent, newParent))
        return;

      ChangeListener[] ls = getChangeListeners();
      if (ls == null)
        return;

      fire(new ChangeEvent(source, model, oldParent, newParent), ls);
    }

    private void fire(ChangeEvent evt, ChangeListener[] ls)
    {
      if (ls == null)
        return;

      for (int i = 0; i < ls.length; i++)
        ls[i].modelChanged(evt);
    }
  }

  ///////////////////
  // Debug support //
  ///////////////////

  /** Debug properties. */
  private static final Properties debugProps = new Properties();
  /**
   * The file is read first, then the "debug." system properties, so a system property overrides
   * the same key from the file. For example, -Ddebug.a.b=true sets the key "a.b".
   */
  static
  {
    // pull in all the debug config file values first
    final File f = new File(System.getProperty("debug.properties",
                                               "debug.properties"));
    if (f.exists() && f.canRead())
    {
      InputStream in = null;
      try
      {
        // A failed read is ignored and leaves whatever keys were already loaded; the stream is
        // still closed in finally.
        debugProps.load(in = new FileInputStream(f));
      }
      catch (final IOException ignore)
      {
      }
      finally
      {
        try
        {
          if (in != null) in.close();
        }
        catch (Exception ignore2)
        {
        }
      }
    }

    try
    {
      final Enumeration e = System.getProperties().propertyNames();
      while (e.hasMoreElements())
      {
        final String key = (String)e.nextElement();
        // Keys are cast to String; a non-String key throws ClassCastException, which the catch
        // below swallows and which stops the scan.
        if (key.startsWith("debug."))
        {
          debugProps.setProperty(key.substring("debug.".length()),
                                 System.getProperty(key));
        }
      }
    }
    catch (final Exception ignore)
    {
    }
  }

  private static final boolean isTrueProperty(final String val)
  {
    // Only the exact lowercase words count as true; "TRUE" and "1" do not.
    return (val != null) && ("true".equals(val) || "on".equals(val) || "yes".equals(val));
  }

  /** Whether or not any debug properties were found. */
  private static final boolean DEBUG_OFF = debugProps.size() == 0;
  private static final boolean DEBUG_USE_PACKAGE_NAMES =
    isTrueProperty(debugProps.getProperty("usePackageNames"));

  /** Output stream for debugging. */
  private static final PrintStream DEBUG_OUT = System.err;

  private static final String trimLast(final String name)
  {
    final int i = name.lastIndexOf(".");
    // Returns null when there is no dot, or when the only dot is at index 0, and that ends the
    // walk up the names.
    return (i > 0) ? name.substring(0, i) : null;
  }

  private static final boolean determineDebugOn(String name)
  {
    if (DEBUG_OFF)
      return false;

    final String val = debugProps.getProperty(name);
    // An explicit non-true value for this name turns debugging off and stops the walk, so a parent
    // name set to true does not apply.
    if (isTrueProperty(val))
    {
      return true;
    }
    else if (val != null)
    {
      return false;
    }
    else if (!DEBUG_USE_PACKAGE_NAMES)
    {
      return false;
    }

    // Walks up by dropping the last part; for example, "a.b.C" is looked up as "a.b" and then as
    // "a".
    name = trimLast(name);
    if (name == null)
      return false;

    return determineDebugOn(name);
  }

  /**
   * Debug tool which prints debug messages based on whether
   * debugging is turned on or off for this class level.
   */
  public static class Debug
  {
    // Fields
    public final boolean ON;

    /**
     * Generates a new debug object.
     */
    protected Debug(final boolean isOn)
    {
      ON = isOn;
    }
    /**
     * If debugging is turned on, then this will print the specified
     * debug message, using the <code>System.err</code> stream.
     * You can send this to your own stream or alter the class if
     * needed.  The stack level is 1, for this function.
     * @param mesg Message to print out.
     */
    public void out(final String mesg)
    {
      if (ON) _out(mesg, null, 1);
    }

    /**
     * If debugging is turned on, then this will print the specified
     * debug message, followed by the stack trace.
     * @param mesg Message to print out.
     * @param t Thrown exception.
     */
    public void out(final String mesg,
                    final Throwable t)
    {
      if (ON) _out(mesg, t, 1);
    }

    private void _out(final String message,
                      final Throwable t,
                      final int stackLevel)
    {
      // print the message, prefixed with the calling class, method and line
      try
      {
        final StackTraceElement ste =
          (new Throwable()).getStackTrace()[stackLevel + 1];
        final StringBuilder sb = new StringBuilder(255);
        sb.append("[");
        sb.append(ste.getClassName());
        sb.append(".").append(ste.getMethodName()).append("()");
        int ln;
        // A negative line number means none is known, and then the line suffix is left out.
        if ((ln = ste.getLineNumber()) >= 0)
          sb.append(":").append(ln);
        sb.append("] ");
        sb.append(message);
        DEBUG_OUT.println(sb.toString());
      }
      catch (final ArrayIndexOutOfBoundsException e)
      {
        // the stack is not deep enough; print the message without the caller
        DEBUG_OUT.println("[stack not " + stackLevel + " deep]: " + message);
      }

      // print stack trace, if necessary
      if (t != null)
        t.printStackTrace(DEBUG_OUT);
    }

    public String toString()
    {
      return super.toString() + "[" + ON + "]";
    }
  }

  /**
   * Every name that is off shares this instance, whose out methods do nothing; every name that is
   * on shares loudDebug.
   */
  private static final Debug silentDebug = new Debug(false)
  {
    public void out(final String mesg)
    {
    }
    public void out(final String mesg,
                    final Throwable t)
    {
    }
  };

  private static final Debug loudDebug = new Debug(true);

  /**
   * Gets Debug instance based on the specified class type.
   * @see #getDebug(String)
   */
  public static Debug getDebug(final Class cl)
  {
    return getDebug(cl.getName());
  }

  /**
   * Gets Debug instance based on the specified name.
   * The name is a fully-qualified path, like a class name.
   * <br><br>
   * Debugging is on if the debug properties map the name to
   * 'true', 'on', or 'yes'.  Any other value turns it off.
   * If the name has no entry and the 'usePackageNames' property
   * is turned on, the last part of the name is dropped and the
   * lookup is repeated with the enclosing name.
   * <br><br>
   * The debug properties are read from the file named by the
   * system property "debug.properties" (by default the file
   * 'debug.properties'), and from all system properties starting
   * with "debug.", with that prefix removed.  If no debug
   * properties are found, debugging is always off.
   *
   * @param name Name of the debug entity.
   *
   * @return A turned-on Debug object if either that
   *         object or the parent object had
   *         debugging turned on.
   */
  public static Debug getDebug(final String name)
  {
    final boolean on = determineDebugOn(name);
    return (!on) ? silentDebug : loudDebug;
  }
}
