/*
 * Stand-in for the application server's EJB container: the persistence of an entity bean with
 * container-managed persistence in a relational database. The generated CMP class runs its own
 * SQL; this hands it connections of the bean's data source (bound in the naming tree under the
 * name of the bean's resource-ref), binds NULL parameters, closes what it used and makes
 * the beans and bean objects its finders return. Each call on a bean is its own unit of work:
 * connections commit on their own, and the modified beans are written at the end of the call.
 */
package weblogic.ejb.container.cmp.rdbms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EntityBean;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import weblogic.ejb.container.internal.EntityEJBHome;
import weblogic.ejb.container.persistence.spi.PersistenceManager;
import weblogic.ejb.container.persistence.spi.RSInfo;

public class RDBMSPersistenceManager implements PersistenceManager
{
    /** Rows are read with a plain SELECT, without locking them. */
    public static final int LOCK_NONE = 4;

    private final EntityEJBHome home;
    private final String dataSourceName;
    private final Set<Object> modifiedBeans = Collections.synchronizedSet(new HashSet<Object>());

    public RDBMSPersistenceManager(EntityEJBHome home, String dataSourceName)
    {
        this.home = home;
        this.dataSourceName = dataSourceName;
    }

    public ClassLoader getClassLoader()
    {
        return home.getBeanClass().getClassLoader();
    }

    /**
     * @return the manager of the bean's instances: its home
     */
    public Object getBeanManager()
    {
        return home;
    }

    public String getDataSourceName()
    {
        return dataSourceName;
    }

    public Connection getConnection() throws Exception
    {
        DataSource ds = (DataSource) new InitialContext().lookup(dataSourceName);
        return ds.getConnection();
    }

    public int getUpdateLockType()
    {
        return LOCK_NONE;
    }

    /**
     * Binds SQL NULL to the parameter when the value is null.
     *
     * @return whether the value was null
     */
    public boolean setParamNull(PreparedStatement ps, int index, Object value, String fieldName) throws SQLException
    {
        if (value != null)
            return false;
        int type;
        try {
            type = ps.getParameterMetaData().getParameterType(index);
        } catch (SQLException e) {
            type = Types.VARCHAR;
        }
        ps.setNull(index, type);
        return true;
    }

    public void releaseResultSet(ResultSet rs)
    {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException ignored) {
                // closing is all that is left to do
            }
        }
    }

    public void releaseResources(Connection conn, Statement stmt, ResultSet rs)
    {
        releaseArrayResources(conn, new Statement[] {stmt}, rs);
    }

    public void releaseArrayResources(Connection conn, Statement[] stmts, ResultSet rs)
    {
        releaseResultSet(rs);
        if (stmts != null) {
            for (Statement stmt : stmts) {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException ignored) {
                        // closing is all that is left to do
                    }
                }
            }
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException ignored) {
                // closing is all that is left to do
            }
        }
    }

    /** Notes that the bean's fields changed and are to be written at the end of the call. */
    public void registerModifiedBean(Object pk)
    {
        modifiedBeans.add(pk);
    }

    /** Notes that the bean's changes are written. */
    public void unregisterModifiedBean(Object pk)
    {
        modifiedBeans.remove(pk);
    }

    public boolean isModified(Object pk)
    {
        return modifiedBeans.contains(pk);
    }

    /**
     * Database operations run as the beans ask for them, not reordered at the end of a
     * transaction.
     */
    public boolean getOrderDatabaseOperations()
    {
        return false;
    }

    public void disableTransactionStatusCheck()
    {
    }

    public void enableTransactionStatusCheck()
    {
    }

    /**
     * @return a bean with the key, loaded from the row of a finder's result
     */
    public EntityBean getBeanFromRS(Object pk, RSInfo rsInfo) throws Exception
    {
        return home.loadBean(pk, rsInfo);
    }

    /**
     * @return what a finder returns for the bean with the key: its bean object
     */
    public Object finderGetEoFromBeanOrPk(Object bean, Object pk, boolean isLocal)
    {
        return home.ejbObjectFor(pk);
    }
}
