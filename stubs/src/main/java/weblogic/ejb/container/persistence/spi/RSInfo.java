/*
 * Stand-in for the application server's EJB container: where in a query's result a bean's row is.
 */
package weblogic.ejb.container.persistence.spi;

import java.sql.ResultSet;

public interface RSInfo
{
    ResultSet getRS();

    /** @return the index of the field group the row holds */
    int getGroupIndex();

    /** @return the number of columns before the bean's own */
    int getOffset();

    Object getPK();
}
