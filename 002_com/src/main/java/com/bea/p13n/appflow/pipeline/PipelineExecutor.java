/*
 * Remote EJB interface through which clients run a named pipeline in a namespace. The caller
 * passes in a PipelineSession and a request context and gets back the session as the pipeline's
 * components left it.
 */
package com.bea.p13n.appflow.pipeline;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.PipelineException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

public interface PipelineExecutor extends  EJBObject {
    public PipelineSession executePipeline(String namespace,
                                           String pipelineName,
                                           PipelineSession pipelineSession,
                                           Object requestContext)
        throws PipelineException, ConfigurationException,
               RemoteException, EJBException ;
}
