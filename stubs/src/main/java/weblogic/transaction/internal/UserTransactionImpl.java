/*
 * Stand-in for the application server's UserTransaction: the calling thread's transaction as the
 * server's TransactionManager (TxHelper) keeps it, begun and ended by the application.
 */
package weblogic.transaction.internal;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import weblogic.transaction.TxHelper;

public class UserTransactionImpl implements UserTransaction
{
    private final TransactionManager tm = TxHelper.getTransactionManager();

    public void begin() throws NotSupportedException, SystemException
    {
        tm.begin();
    }

    public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
        SecurityException, IllegalStateException, SystemException
    {
        tm.commit();
    }

    public void rollback() throws IllegalStateException, SecurityException, SystemException
    {
        tm.rollback();
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException
    {
        tm.setRollbackOnly();
    }

    public int getStatus() throws SystemException
    {
        return tm.getStatus();
    }

    public void setTransactionTimeout(int seconds) throws SystemException
    {
        tm.setTransactionTimeout(seconds);
    }
}
