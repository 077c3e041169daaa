/*
 * Stand-in for the application server's base of the helpers of generated descriptor beans: array
 * handling, copies, hashes and the differences between two versions of a bean.
 */
package weblogic.descriptor.internal;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import weblogic.descriptor.BeanUpdateEvent;

public abstract class AbstractDescriptorBeanHelper
{
    private final AbstractDescriptorBean descriptorBean;
    private BeanUpdateEvent diff;

    protected AbstractDescriptorBeanHelper(AbstractDescriptorBean bean)
    {
        this.descriptorBean = bean;
    }

    public void _ensureNonNull(Object value)
    {
        if (value == null)
            throw new IllegalArgumentException("Value may not be null");
    }

    /** @return a new array of the component type: the array followed by the element */
    public Object _extendArray(Object[] array, Class componentType, Object element)
    {
        int length = array == null ? 0 : array.length;
        Object[] result = (Object[])Array.newInstance(componentType, length + 1);
        if (length > 0)
            System.arraycopy(array, 0, result, 0, length);
        result[length] = element;
        return result;
    }

    /** @return a new array of the component type: the array without the element */
    public Object _removeElement(Object[] array, Class componentType, Object element)
    {
        List list = new ArrayList();
        for (int i = 0; array != null && i < array.length; i++)
            if (array[i] != element)
                list.add(array[i]);
        return list.toArray((Object[])Array.newInstance(componentType, list.size()));
    }

    public String getPropertyName(int propertyIndex)
    {
        return null;
    }

    public int getPropertyIndex(String propertyName)
    {
        return -1;
    }

    /** @return the child beans */
    public Iterator getChildren()
    {
        return new ArrayList().iterator();
    }

    protected long computeHashValue(CRC32 crc)
    {
        return 0L;
    }

    protected long computeChildHashValue(Object child)
    {
        if (!(child instanceof AbstractDescriptorBean))
            return 0L;
        return ((AbstractDescriptorBean)child)._getHelper().computeHashValue(new CRC32());
    }

    /** Start collecting the differences between this bean and the other version of it. */
    protected void computeDiff(AbstractDescriptorBean other)
    {
        diff = new BeanUpdateEvent(descriptorBean, other);
    }

    protected void computeDiff(String propertyName, Object value, Object otherValue,
                               boolean dynamic)
    {
        if (value == null ? otherValue != null : !value.equals(otherValue))
            diff.addUpdate(new BeanUpdateEvent.PropertyUpdate(propertyName,
                BeanUpdateEvent.PROPERTY_CHANGE, null, null, false, otherValue == null));
    }

    /** Children present in only one of the two arrays are added or removed. */
    protected void computeChildDiff(String propertyName, Object[] children,
                                    Object[] otherChildren, boolean dynamic)
    {
        for (int i = 0; otherChildren != null && i < otherChildren.length; i++)
            if (findByKey(children, otherChildren[i]) == null)
                diff.addUpdate(new BeanUpdateEvent.PropertyUpdate(propertyName,
                    BeanUpdateEvent.PROPERTY_ADD, otherChildren[i], null, false, false));
        for (int i = 0; children != null && i < children.length; i++)
            if (findByKey(otherChildren, children[i]) == null)
                diff.addUpdate(new BeanUpdateEvent.PropertyUpdate(propertyName,
                    BeanUpdateEvent.PROPERTY_REMOVE, null, children[i], false,
                    otherChildren == null || otherChildren.length == 0));
    }

    private static Object findByKey(Object[] children, Object child)
    {
        Object key = ((AbstractDescriptorBean)child)._getKey();
        for (int i = 0; children != null && i < children.length; i++)
        {
            Object other = key == null ? children[i] : ((AbstractDescriptorBean)children[i])._getKey();
            if (key == null ? other == child : key.equals(other))
                return children[i];
        }
        return null;
    }

    protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update)
    {
        throw new AssertionError("Unknown property: " + update.getPropertyName());
    }

    protected AbstractDescriptorBean createCopy(AbstractDescriptorBean bean)
    {
        return createCopy(bean, true);
    }

    /** @return a new bean of the same class holding the set properties of the bean */
    protected AbstractDescriptorBean createCopy(AbstractDescriptorBean bean, boolean deep)
    {
        if (bean == null)
            return null;
        try
        {
            AbstractDescriptorBean copy = (AbstractDescriptorBean)bean.getClass().newInstance();
            return bean._getHelper().finishCopy(copy, deep, null);
        }
        catch (InstantiationException e)
        {
            throw (Error)new AssertionError("Cannot copy " + bean).initCause(e);
        }
        catch (IllegalAccessException e)
        {
            throw (Error)new AssertionError("Cannot copy " + bean).initCause(e);
        }
    }

    protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean deep,
                                                List excludeProps)
    {
        return copy;
    }

    protected void inferSubTree(Class clazz, Object annotation)
    {
    }

    protected void inferSubTree(Object[] children, Class clazz, Object annotation)
    {
        for (int i = 0; children != null && i < children.length; i++)
            if (children[i] instanceof AbstractDescriptorBean)
                ((AbstractDescriptorBean)children[i])._getHelper().inferSubTree(clazz, annotation);
    }
}
