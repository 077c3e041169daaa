/*
 * Stand-in for the application server's EJB container: the bookkeeping that the generated bean
 * subclasses (*_Impl) add to a bean, through which the container reaches it.
 */
package weblogic.ejb20.interfaces;

import javax.ejb.EJBContext;
import javax.transaction.Transaction;

public interface WLEnterpriseBean
{
    boolean __WL_isBusy();

    void __WL_setBusy(boolean busy);

    Transaction __WL_getBeanManagedTransaction();

    void __WL_setBeanManagedTransaction(Transaction tx);

    EJBContext __WL_getEJBContext();

    void __WL_setEJBContext(EJBContext context);

    int __WL_getMethodState();

    void __WL_setMethodState(int state);
}
