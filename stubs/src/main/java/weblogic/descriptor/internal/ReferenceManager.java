/*
 * Stand-in for the application server's registry of the beans of a descriptor tree and of the
 * references between them.
 */
package weblogic.descriptor.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReferenceManager implements java.io.Serializable
{
    private final Set beans = new HashSet();
    /** bean to the list of beans that refer to it */
    private final Map references = new HashMap();

    public void registerBean(AbstractDescriptorBean bean, boolean isReference)
    {
        beans.add(bean);
    }

    public void unregisterBean(AbstractDescriptorBean bean)
    {
        beans.remove(bean);
        references.remove(bean);
    }

    /** @return the beans that refer to the bean */
    public List getResolvedReferences(AbstractDescriptorBean bean)
    {
        List list = (List)references.get(bean);
        return list == null ? new ArrayList() : new ArrayList(list);
    }
}
