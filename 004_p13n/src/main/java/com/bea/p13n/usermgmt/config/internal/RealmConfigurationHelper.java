/*
 * Deletes a batch of user profiles in a transaction of its own, kept apart from any transaction
 * the caller has open. The caller's transaction is suspended first and resumed in the finally
 * block, whether the batch commits or rolls back.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

import weblogic.transaction.TransactionHelper;

class RealmConfigurationHelper {

  private static final Debug debug = Debug.getInstance(RealmConfigurationImpl.class);

  static void cleanupUsers(ProfileManager mgr, String[] users) throws javax.transaction.SystemException {
    Transaction suspendedTx = null;
    UserTransaction utx = null;
    try {
      suspendedTx = JdbcHelper.suspendTransaction();
      utx = TransactionHelper.getTransactionHelper().getUserTransaction();
      // The 120-second timeout is set before begin so that it applies to the transaction begun
      // next.
      utx.setTransactionTimeout(120);
      utx.begin();
      for (int i=0; i<users.length; i++) {
        try {
          // A profile that is already gone is ignored, so one missing name does not roll back the
          // rest of the batch.
          mgr.deleteProfile(users[i]);
        }
        catch (ProfileNotFoundException pe) {
        }
      }
      utx.commit();
      if (debug.ON) { debug.out("Profile deletion completed and committed."); }
    }
    catch (Throwable t) {
      t.printStackTrace();
      utx.setRollbackOnly();
      utx.rollback();
      throw new UserManagementException(t);
    }
    finally {
      JdbcHelper.resumeTransaction(suspendedTx);
    }
  }
}
