/*
 * Contract for the pipeline's transaction handling: starting, committing and rolling back a
 * UserTransaction, and preparing and restoring pipeline session state. prepareForTransaction
 * returns a Hashtable, and rollbackPipelineSession takes a session plus a Hashtable of that type
 * and returns a PipelineSession. Every method reports failure as PipelineSystemException.
 */
package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.common.internal.PipelineSessionImpl;
import com.bea.p13n.appflow.exception.PipelineSystemException;

import java.util.Hashtable;

import javax.transaction.UserTransaction;

public interface TransactionManager
{
  public UserTransaction startTX() throws com.bea.p13n.appflow.exception.PipelineSystemException;

  public void commit(UserTransaction tx)
      throws com.bea.p13n.appflow.exception.PipelineSystemException;

  public void rollback(UserTransaction tx)
      throws com.bea.p13n.appflow.exception.PipelineSystemException;

  public PipelineSession rollbackPipelineSession(PipelineSessionImpl session, java.util.Hashtable tpContext)
      throws com.bea.p13n.appflow.exception.PipelineSystemException;
  
  public java.util.Hashtable prepareForTransaction(PipelineSessionImpl session)
      throws com.bea.p13n.appflow.exception.PipelineSystemException;
}
