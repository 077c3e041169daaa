package com.bea.commerce.ebusiness.discount.association.internal;

import com.bea.p13n.util.JndiHelper;
import com.soldarex.commerce.ebusiness.customer.CustomerPk;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The DiscountAssociationMgr bean: stores each association of a customer with a discount in the
 * DISCOUNT_ASSOCIATION table of java:comp/env/jdbc/commercePool.
 */
public class DiscountAssociationMgrImpl implements SessionBean
{
    /**
     * The lifecycle methods do nothing because the bean holds no state; add looks up its
     * DataSource on every call.
     */
    public void ejbCreate()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
    {
    }

    public void setSessionContext(SessionContext ctx)
    {
    }

    /**
     * One association is keyed by user name, discount set name and discount name. Calling again
     * with the same key replaces only the description.
     */
    public void add(CustomerPk customer, String discountSetName, String discountName, String description)
    {
        try
        {
            DataSource src = (DataSource)JndiHelper.lookupNarrow("java:comp/env/jdbc/commercePool", DataSource.class);
            // The finally block below closes the connection whether the statements succeed or
            // throw.
            Connection con = src.getConnection();
            try
            {
                // an association that is already stored takes the new description
                PreparedStatement stmt = con.prepareStatement("UPDATE DISCOUNT_ASSOCIATION SET DESCRIPTION = ? "
                    + "WHERE USER_NAME = ? AND DISCOUNT_SET_NAME = ? AND DISCOUNT_NAME = ?");
                stmt.setString(1, description);
                stmt.setString(2, customer.getUserName());
                stmt.setString(3, discountSetName);
                stmt.setString(4, discountName);
                int updated = stmt.executeUpdate();
                stmt.close();
                // An insert happens only when the update matched no row, so a stored key is never
                // inserted twice by this call.
                if (updated == 0)
                {
                    stmt = con.prepareStatement("INSERT INTO DISCOUNT_ASSOCIATION "
                        + "(USER_NAME, DISCOUNT_SET_NAME, DISCOUNT_NAME, DESCRIPTION) VALUES (?, ?, ?, ?)");
                    stmt.setString(1, customer.getUserName());
                    stmt.setString(2, discountSetName);
                    stmt.setString(3, discountName);
                    stmt.setString(4, description);
                    stmt.executeUpdate();
                    stmt.close();
                }
            }
            finally
            {
                con.close();
            }
        }
        catch (NamingException ex)
        {
            // Lookup and SQL failures are rethrown as EJBException, a system exception to the
            // container.
            throw new EJBException("Failed to get DataSource jdbc/commercePool: " + ex.toString());
        }
        catch (SQLException ex)
        {
            throw new EJBException(ex);
        }
    }
}
