/*
 * Holds a named group of repository snapshots: the constructor turns a list of repositories into
 * DataRepositoryInfo objects, and the XML methods write the group name followed by each snapshot,
 * then read them back in that order.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataRepositoryInfoSet implements XmlMarshalable
{
    private String group;
    private final List repositories = new ArrayList();

    public DataRepositoryInfoSet()
    {
    }

    public DataRepositoryInfoSet(String groupName, List drList)
            throws PersistenceException
    {
        this.group = groupName;
        Iterator iter = drList.iterator();
        while (iter.hasNext())
        {
            Object o = iter.next();
            // Entries already converted are kept, repositories are snapshotted (which can throw
            // PersistenceException), and any other object type is silently dropped.
            if (o instanceof DataRepositoryInfo)
            {
                repositories.add(o);
            }
            else if (o instanceof DataRepository)
            {
                repositories.add(new DataRepositoryInfo((DataRepository) o));
            }
        }
    }

    public String getGroupName()
    {
        return group;
    }

    public List getRepositoryInfos()
    {
        // Returns the internal list itself, not a copy.
        return repositories;
    }

    /**
     * Marshal this Object as XML
     */
    public void xmlMarshal(XmlMarshallingContext ctx)
            throws XmlMarshalException
    {
        ctx.marshal("group-name", group);
        Iterator iter = repositories.iterator();
        while (iter.hasNext())
        {
            // Each entry must be a DataRepositoryInfo; entries added through getRepositoryInfos
            // are cast here too.
            DataRepositoryInfo dri = (DataRepositoryInfo) iter.next();
            ctx.marshal(dri.getXmlName(), dri);
        }
    }

    /**
     * Unmarshal this Object from XML
     */
    public void xmlUnmarshal(XmlUnmarshallingContext ctx)
            throws XmlMarshalException
    {
        group = ctx.unmarshalString("group-name");
        // Snapshots are read until none remains and are appended to the existing list, so
        // unmarshalling twice into one object accumulates entries.
        XmlMarshalable data = ctx.unmarshal("DataRepositoryInfo");
        while (data != null)
        {
            repositories.add(data);
            data = ctx.unmarshal("DataRepositoryInfo");
        }
    }

    public String getXmlName()
    {
        return getClassXmlName();
    }

    public static String getClassXmlName()
    {
        return "data-repository-info-set";
    }
}
