/*
 * Stand-in for the application server's base of generated descriptor beans: it keeps the bean's
 * place in the tree (parent and property index) and which properties were set.
 */
package weblogic.descriptor.internal;

import java.io.Serializable;
import java.util.BitSet;

import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

public abstract class AbstractDescriptorBean implements DescriptorBean, Serializable
{
    private DescriptorBean parent;
    private int parentPropertyIndex = -1;
    private Descriptor descriptor;
    private ReferenceManager referenceManager;
    private final BitSet setProperties = new BitSet();
    private boolean destroyed;
    private transient AbstractDescriptorBeanHelper helper;
    private final java.util.List updateListeners = new java.util.concurrent.CopyOnWriteArrayList();

    public AbstractDescriptorBean()
    {
    }

    public AbstractDescriptorBean(DescriptorBean parent, int propertyIndex)
    {
        this.parent = parent;
        this.parentPropertyIndex = propertyIndex;
    }

    public Descriptor getDescriptor()
    {
        if (parent != null)
            return parent.getDescriptor();
        if (descriptor == null)
            descriptor = new Descriptor();
        return descriptor;
    }

    public DescriptorBean getParentBean()
    {
        return parent;
    }

    /** Make this bean the root of the descriptor if it has no parent. */
    protected void _initializeRootBean(Descriptor descriptor)
    {
        if (parent == null && descriptor.getRootBean() == null)
            descriptor.setRootBean(this);
    }

    public AbstractDescriptorBeanHelper _getHelper()
    {
        if (helper == null)
            helper = _createHelper();
        return helper;
    }

    protected abstract AbstractDescriptorBeanHelper _createHelper();

    public abstract SchemaHelper _getSchemaHelper2();

    public Munger.SchemaHelper _getSchemaHelper()
    {
        return null;
    }

    public String _getElementName(int propertyIndex)
    {
        return _getSchemaHelper2().getElementName(propertyIndex);
    }

    protected String getTargetNamespace()
    {
        return null;
    }

    public boolean _isSet(int propertyIndex)
    {
        return setProperties.get(propertyIndex);
    }

    public void _markSet(int propertyIndex, boolean set)
    {
        setProperties.set(propertyIndex, set);
    }

    public boolean _isAnythingSet()
    {
        return !setProperties.isEmpty();
    }

    /** Record that a property was given a value. */
    protected void _postSet(int propertyIndex, Object oldValue, Object newValue)
    {
        _markSet(propertyIndex, true);
    }

    /** Give a property back its default value; here only its set flag is cleared. */
    protected void _unSet(int propertyIndex)
    {
        _markSet(propertyIndex, false);
    }

    public void _conditionalUnset(boolean unset, int propertyIndex)
    {
        if (unset)
            _unSet(propertyIndex);
    }

    /** @return whether this bean is the child of the parent under the property */
    public boolean isChildProperty(DescriptorBean parent, int propertyIndex)
    {
        return this.parent == parent && parentPropertyIndex == propertyIndex;
    }

    /**
     * Make the bean a child of the parent under the property.
     * @return false if it already was
     */
    protected boolean _setParent(AbstractDescriptorBean child, DescriptorBean parent,
                                 int propertyIndex)
    {
        if (child == null || child.isChildProperty(parent, propertyIndex))
            return false;
        child.parent = parent;
        child.parentPropertyIndex = propertyIndex;
        return true;
    }

    /** @return the reference manager of the tree, kept by the root bean */
    public ReferenceManager _getReferenceManager()
    {
        if (parent instanceof AbstractDescriptorBean)
            return ((AbstractDescriptorBean)parent)._getReferenceManager();
        if (referenceManager == null)
            referenceManager = new ReferenceManager();
        return referenceManager;
    }

    /** Called when a child bean has joined the tree. */
    protected void _postCreate(AbstractDescriptorBean child)
    {
    }

    /** Called before a child bean leaves the tree. */
    protected void _preDestroy(AbstractDescriptorBean child)
    {
    }

    protected void _markDestroyed(AbstractDescriptorBean child)
    {
        child.destroyed = true;
    }

    /**
     * @throws IllegalArgumentException if the object cannot be a child of this bean
     */
    protected void _checkIsPotentialChild(Object child, int propertyIndex)
    {
        if (!(child instanceof AbstractDescriptorBean))
            throw new IllegalArgumentException("Not a descriptor bean: " + child);
        AbstractDescriptorBean bean = (AbstractDescriptorBean)child;
        if (bean.destroyed || (bean.parent != null && bean.parent != this))
            throw new IllegalArgumentException("Not a child of " + this + ": " + child);
    }

    public Object _getKey()
    {
        return null;
    }

    public boolean _hasKey()
    {
        return false;
    }

    public boolean _isPropertyAKey(Munger.ReaderEventInfo info)
    {
        return false;
    }

    /** @return the path of the bean's element in the descriptor */
    public String _getXpath()
    {
        if (parent instanceof AbstractDescriptorBean)
        {
            AbstractDescriptorBean p = (AbstractDescriptorBean)parent;
            return p._getXpath() + "/" + p._getElementName(parentPropertyIndex);
        }
        return "/" + _getSchemaHelper2().getRootElementName();
    }

    /** @return the path of the element of one of the bean's properties */
    protected String _getPropertyXpath(String elementName)
    {
        return _getXpath() + "/" + elementName;
    }

    public void _validate() throws IllegalArgumentException
    {
    }

    public void addBeanUpdateListener(weblogic.descriptor.BeanUpdateListener listener)
    {
        updateListeners.add(listener);
    }

    public void removeBeanUpdateListener(weblogic.descriptor.BeanUpdateListener listener)
    {
        updateListeners.remove(listener);
    }

    /** @return the listeners to changes of this bean */
    public weblogic.descriptor.BeanUpdateListener[] _getBeanUpdateListeners()
    {
        return (weblogic.descriptor.BeanUpdateListener[])updateListeners.toArray(
            new weblogic.descriptor.BeanUpdateListener[0]);
    }
}
