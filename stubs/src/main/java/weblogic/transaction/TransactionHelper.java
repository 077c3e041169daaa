/*
 * Stand-in for the application server's transaction helper: the transaction of the calling
 * thread, as the server's TransactionManager (TxHelper) keeps it.
 */
package weblogic.transaction;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

public class TransactionHelper
{
    private static final TransactionHelper HELPER = new TransactionHelper();

    public static TransactionHelper getTransactionHelper()
    {
        return HELPER;
    }

    /**
     * @return the calling thread's transaction, or null when it has none
     */
    public Transaction getTransaction()
    {
        try {
            return TxHelper.getTransactionManager().getTransaction();
        } catch (SystemException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the user transaction through which the calling thread begins and ends its
     *         transactions
     */
    public javax.transaction.UserTransaction getUserTransaction()
    {
        return new weblogic.transaction.internal.UserTransactionImpl();
    }
}
