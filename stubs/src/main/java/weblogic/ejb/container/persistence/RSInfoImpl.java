/*
 * Stand-in for the application server's EJB container: where in a query's result a bean's row is.
 */
package weblogic.ejb.container.persistence;

import java.sql.ResultSet;

import weblogic.ejb.container.persistence.spi.RSInfo;

public class RSInfoImpl implements RSInfo
{
    private final ResultSet rs;
    private final int groupIndex;
    private final int offset;
    private final Object pk;

    public RSInfoImpl(ResultSet rs, int groupIndex, int offset, Object pk)
    {
        this.rs = rs;
        this.groupIndex = groupIndex;
        this.offset = offset;
        this.pk = pk;
    }

    public ResultSet getRS()
    {
        return rs;
    }

    public int getGroupIndex()
    {
        return groupIndex;
    }

    public int getOffset()
    {
        return offset;
    }

    public Object getPK()
    {
        return pk;
    }
}
