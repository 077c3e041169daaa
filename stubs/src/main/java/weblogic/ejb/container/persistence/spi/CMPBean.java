/*
 * Stand-in for the application server's EJB container: what the container calls on the generated
 * class of an entity bean with container-managed persistence (*__WebLogic_CMP_RDBMS).
 */
package weblogic.ejb.container.persistence.spi;

import java.sql.ResultSet;
import java.util.Map;

import javax.ejb.EntityBean;

public interface CMPBean
{
    /** Hands the bean its persistence. */
    void __WL_setup(Map abstractDD, PersistenceManager pm);

    /** Fills the bean's field group from the row of a query's result. */
    void __WL_loadGroupByIndex(int index, ResultSet rs, Integer offset, Object pk, EntityBean bean) throws Exception;

    Object __WL_getPrimaryKey();
}
