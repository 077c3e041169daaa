/*
 * Stand-in for the application server's transaction service: the helper that hands out the
 * server's TransactionManager. The manager keeps one transaction for each thread; it coordinates
 * no resources (the code's JDBC connections commit on their own), so it only tracks the
 * transactions' life: begin, suspend, resume, commit and rollback.
 */
package weblogic.transaction;

import javax.transaction.TransactionManager;

public class TxHelper
{
    private static final TransactionManager TM = new TransactionManagerImpl();

    private TxHelper()
    {
    }

    public static TransactionManager getTransactionManager()
    {
        return TM;
    }
}
