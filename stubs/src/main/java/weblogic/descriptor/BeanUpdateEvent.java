/*
 * Stand-in for the application server's event that carries the changes between a descriptor bean
 * tree (the source) and a proposed new version of it.
 */
package weblogic.descriptor;

import java.util.ArrayList;
import java.util.List;

public class BeanUpdateEvent
{
    public static final int PROPERTY_CHANGE = 1;
    public static final int PROPERTY_ADD = 2;
    public static final int PROPERTY_REMOVE = 3;

    private final DescriptorBean sourceBean;
    private final DescriptorBean proposedBean;
    private final List updates = new ArrayList();

    public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean)
    {
        this.sourceBean = sourceBean;
        this.proposedBean = proposedBean;
    }

    public DescriptorBean getSourceBean()
    {
        return sourceBean;
    }

    public DescriptorBean getProposedBean()
    {
        return proposedBean;
    }

    public void addUpdate(PropertyUpdate update)
    {
        updates.add(update);
    }

    public PropertyUpdate[] getUpdateList()
    {
        return (PropertyUpdate[])updates.toArray(new PropertyUpdate[updates.size()]);
    }

    /**
     * One changed property: a changed value, or an object added to or removed from an array.
     */
    public static class PropertyUpdate
    {
        private final String propertyName;
        private final int updateType;
        private Object addedObject;
        private final Object removedObject;
        private final boolean derived;
        private final boolean unset;

        public PropertyUpdate(String propertyName, int updateType, Object addedObject,
                              Object removedObject, boolean derived, boolean unset)
        {
            this.propertyName = propertyName;
            this.updateType = updateType;
            this.addedObject = addedObject;
            this.removedObject = removedObject;
            this.derived = derived;
            this.unset = unset;
        }

        public String getPropertyName()
        {
            return propertyName;
        }

        /** @return PROPERTY_CHANGE, PROPERTY_ADD or PROPERTY_REMOVE */
        public int getUpdateType()
        {
            return updateType;
        }

        public Object getAddedObject()
        {
            return addedObject;
        }

        public void resetAddedObject(Object addedObject)
        {
            this.addedObject = addedObject;
        }

        public Object getRemovedObject()
        {
            return removedObject;
        }

        /** @return whether the update follows from another update and needs no applying */
        public boolean isDerivedUpdate()
        {
            return derived;
        }

        /** @return whether the property is unset in the proposed bean */
        public boolean isUnsetUpdate()
        {
            return unset;
        }
    }
}
