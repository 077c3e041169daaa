/*
 * Stand-in for the application server's transaction service: its TransactionManager, one
 * transaction for each thread, with no resources to coordinate (see TxHelper).
 */
package weblogic.transaction;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

class TransactionManagerImpl implements TransactionManager
{
    private final ThreadLocal<TransactionImpl> current = new ThreadLocal<TransactionImpl>();

    public void begin() throws NotSupportedException, SystemException
    {
        if (current.get() != null)
            throw new NotSupportedException("The thread already has a transaction");
        current.set(new TransactionImpl());
    }

    public void commit() throws RollbackException, HeuristicMixedException,
        HeuristicRollbackException, SecurityException, IllegalStateException, SystemException
    {
        TransactionImpl tx = active();
        current.remove();
        tx.commit();
    }

    public void rollback() throws IllegalStateException, SecurityException, SystemException
    {
        TransactionImpl tx = active();
        current.remove();
        tx.rollback();
    }

    public int getStatus()
    {
        TransactionImpl tx = current.get();
        return (tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus());
    }

    public Transaction getTransaction()
    {
        return current.get();
    }

    public void setRollbackOnly() throws IllegalStateException
    {
        active().setRollbackOnly();
    }

    /**
     * This stub ignores the timeout; under JTA it bounds each transaction that the thread begins
     * after the call.
     */
    public void setTransactionTimeout(int seconds)
    {
    }

    /**
     * @return the thread's transaction, now no longer the thread's; null when it had none
     */
    public Transaction suspend()
    {
        TransactionImpl tx = current.get();
        current.remove();
        return tx;
    }

    public void resume(Transaction tx) throws InvalidTransactionException, IllegalStateException
    {
        if (current.get() != null)
            throw new IllegalStateException("The thread already has a transaction");
        if (tx == null)
            return;
        if (!(tx instanceof TransactionImpl))
            throw new InvalidTransactionException("Not a transaction of this manager");
        current.set((TransactionImpl) tx);
    }

    private TransactionImpl active()
    {
        TransactionImpl tx = current.get();
        if (tx == null)
            throw new IllegalStateException("The thread has no transaction");
        return tx;
    }

    private static class TransactionImpl implements Transaction
    {
        private int status = Status.STATUS_ACTIVE;
        private final List<Synchronization> syncs = new ArrayList<Synchronization>();

        public synchronized void commit() throws RollbackException
        {
            if (status == Status.STATUS_MARKED_ROLLBACK) {
                rollback();
                throw new RollbackException("The transaction was marked for rollback");
            }
            for (Synchronization s : syncs)
                s.beforeCompletion();
            status = Status.STATUS_COMMITTED;
            for (Synchronization s : syncs)
                s.afterCompletion(status);
        }

        public synchronized void rollback()
        {
            status = Status.STATUS_ROLLEDBACK;
            for (Synchronization s : syncs)
                s.afterCompletion(status);
        }

        public synchronized boolean delistResource(XAResource res, int flag)
        {
            return false;
        }

        /**
         * This stub enlists nothing and answers false, unlike JTA, where an enlisted resource
         * takes part in the transaction's commit or rollback.
         */
        public synchronized boolean enlistResource(XAResource res)
        {
            return false;
        }

        public synchronized int getStatus()
        {
            return status;
        }

        public synchronized void registerSynchronization(Synchronization sync)
        {
            syncs.add(sync);
        }

        public synchronized void setRollbackOnly()
        {
            status = Status.STATUS_MARKED_ROLLBACK;
        }
    }
}
