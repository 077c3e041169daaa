/*
 * Stand-in for the application server's base of DConfigBeans: a bean of the server's descriptor
 * tree bound to a node (DDBean) of the standard descriptor.
 */
package weblogic.deploy.api.spi.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import weblogic.descriptor.DescriptorBean;

public abstract class BasicDConfigBean implements weblogic.deploy.api.spi.WebLogicDConfigBean
{
    protected DDBean ddBean;
    protected DescriptorBean beanTree;
    protected BasicDConfigBean parent;
    protected String[] xpaths;
    private final List children = new ArrayList();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private boolean modified;

    protected BasicDConfigBean(DDBean ddBean)
    {
        this.ddBean = ddBean;
    }

    /** Create the DConfigBean of a child node, or null if the node has none. */
    public abstract DConfigBean createDConfigBean(DDBean ddBean, DConfigBean parent)
        throws ConfigurationException;

    public abstract String keyPropertyValue();

    public abstract void initKeyPropertyValue(String key);

    public abstract String getDCBProperties();

    public abstract void validate() throws ConfigurationException;

    public DDBean getDDBean()
    {
        return ddBean;
    }

    public String[] getXpaths()
    {
        return xpaths;
    }

    public DConfigBean getDConfigBean(DDBean bean) throws ConfigurationException
    {
        for (Iterator it = children.iterator(); it.hasNext(); )
        {
            DConfigBean child = (DConfigBean)it.next();
            if (child.getDDBean() == bean)
                return child;
        }
        DConfigBean child = createDConfigBean(bean, this);
        if (child != null)
            children.add(child);
        return child;
    }

    public void removeDConfigBean(DConfigBean bean) throws BeanNotFoundException
    {
        if (!children.remove(bean))
            throw new BeanNotFoundException("Not a child: " + bean);
    }

    public void notifyDDChange(XpathEvent event)
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changes.removePropertyChangeListener(listener);
    }

    protected void firePropertyChange(PropertyChangeEvent event)
    {
        changes.firePropertyChange(event);
    }

    public boolean isModified()
    {
        return modified;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
        if (modified && parent != null)
            parent.setModified(true);
    }

    public DescriptorBean getDescriptorBean()
    {
        return beanTree;
    }
}
