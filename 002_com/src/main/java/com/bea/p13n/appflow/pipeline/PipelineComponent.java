/*
 * Contract for one pipeline step: process receives the current session and request context and
 * returns the session that the next step works on.
 */
package com.bea.p13n.appflow.pipeline;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.PipelineException;

import java.rmi.RemoteException;

public interface PipelineComponent  {

    public PipelineSession process ( PipelineSession pipelineSession,
                                     Object requestContext)
        throws PipelineException, RemoteException ;
  }
