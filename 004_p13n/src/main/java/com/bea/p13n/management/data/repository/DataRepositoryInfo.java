/*
 * Captures a snapshot of one data repository for XML transfer: its name, description, author,
 * version, item filter, its queried data items, and info sets for the repositories it notifies in
 * the GROUP-LOCAL and GROUP-REMOTE-PROXY groups. Building from a repository recurses, because
 * DataRepositoryInfoSet turns each notified repository into another DataRepositoryInfo.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

import java.util.List;

public class DataRepositoryInfo implements XmlMarshalable
{
    private String name;
    private String description;
    private String author;
    private Version version;
    private DataItemFilter filter;
    private DataItemResultSet dataItems;
    private DataRepositoryInfoSet locals;
    private DataRepositoryInfoSet proxies;

    /**
     * Leaves every field null, so an instance made this way must be filled by xmlUnmarshal or
     * initFromRepository before xmlMarshal, which dereferences dataItems, locals and proxies.
     */
    public DataRepositoryInfo()
    {
    }

    public DataRepositoryInfo(DataRepository dr)
            throws PersistenceException
    {
        initFromRepository(dr);
    }

    public void initFromRepository(DataRepository dr)
        throws PersistenceException
    {
        name = dr.getName();
        description = dr.getDescription();
        author = dr.getAuthor();

        com.bea.p13n.common.Version v = dr.getVersion();
        // A version already of this package's Version type is kept as is; any other implementation
        // is copied field by field into a new one, since xmlMarshal needs getXmlName from this
        // package's type.
        if (v instanceof Version)
        {
            version = (Version) v;
        }
        else if (v != null)
        {
            version = new Version();
            version.setBuildNumber(v.getBuildNumber());
            version.setDescription(v.getDescription());
            version.setMajorVersion(v.getMajor());
            version.setMinorVersion(v.getMinor());
        }
        else
        {
            version = null;
        }

        filter = dr.getDataItemFilter();

        // The query named queryAll is run through the repository's own persistence manager, and
        // its result set is stored whole in the snapshot.
        DataItemQuery queryAll = MessageFactory.createDataItemQuery(null, null, false);
        dataItems = dr.getPersistenceManager().query(dr, queryAll);
        List l = dr.getNotifiedDataRepositories("GROUP-LOCAL");
        locals = new DataRepositoryInfoSet("GROUP-LOCAL", l);
        List p = dr.getNotifiedDataRepositories("GROUP-REMOTE-PROXY");
        proxies = new DataRepositoryInfoSet("GROUP-REMOTE-PROXY", p);
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getAuthor()
    {
        return author;
    }

    public com.bea.p13n.common.Version getVersion()
    {
        return version;
    }

    public DataItemFilter getFilter()
    {
        return filter;
    }

    public DataItemResultSet getDataItemResultSet()
    {
        return dataItems;
    }

    /**
     * Returns the set's own list, so a caller's changes show in this info; throws
     * NullPointerException if locals was never set.
     */
    public List getLocalNotifiedDataRespositoryInfos()
    {
        return locals.getRepositoryInfos();
    }

    public List getProxyNotifiedDataRespositoryInfos()
    {
        return proxies.getRepositoryInfos();
    }

    /**
     * Marshal this Object as XML
     */
    public void xmlMarshal(XmlMarshallingContext ctx)
            throws XmlMarshalException
    {
        ctx.marshal("name", name);
        ctx.marshal("description", description);
        ctx.marshal("author", author);
        // Version and filter are optional and skipped when null, while the item set and both info
        // sets are always written, locals before proxies.
        if (version != null)
            ctx.marshal(version.getXmlName(), version);
        if (filter != null)
            ctx.marshal(filter.getXmlName(), filter);
        ctx.marshal(dataItems.getXmlName(), dataItems);
        ctx.marshal(locals.getXmlName(), locals);
        ctx.marshal(proxies.getXmlName(), proxies);
    }

    /**
     * Unmarshal this Object from XML
     */
    public void xmlUnmarshal(XmlUnmarshallingContext ctx)
            throws XmlMarshalException
    {
        name = ctx.unmarshalString("name");
        description = ctx.unmarshalString("description");
        author = ctx.unmarshalString("author");
        XmlMarshalable data;
        data = ctx.unmarshal("Version");
        if (data != null)
            version = (Version) data;
        data = ctx.unmarshal("DataItemFilter");
        if (data != null)
            filter = (DataItemFilter) data;
        data = ctx.unmarshal("DataItemResultSet");
        if (data != null)
            dataItems = (DataItemResultSet) data;
        // Both info sets are read under the same name, so the first one found becomes locals and
        // the second proxies, matching the write order in xmlMarshal; a missing element leaves the
        // field's previous value.
        data = ctx.unmarshal("DataRepositoryInfoSet");
        if (data != null)
            locals = (DataRepositoryInfoSet) data;
        data = ctx.unmarshal("DataRepositoryInfoSet");
        if (data != null)
            proxies = (DataRepositoryInfoSet) data;
    }

    public String getXmlName()
    {
        return getClassXmlName();
    }

    public static String getClassXmlName()
    {
        return "data-repository-info";
    }
}
