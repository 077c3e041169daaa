package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.pipeline.PipelineExecutor;
import com.bea.p13n.appflow.pipeline.PipelineExecutorHome;
import com.bea.p13n.appflow.webflow.Processor;
import com.bea.p13n.appflow.webflow.SessionManager;
import com.bea.p13n.appflow.webflow.SessionManagerFactory;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of Processor to provide service to pipeline execution Action.
 * This will execute a Pipeline EJB.  The home of the EJB will be looked up
 * in the environment.
 */
public class PipelineProcessor implements Processor {
    private static Debug debug = Debug.getInstance(PipelineProcessor.class);
    public static final PipelineExceptionTextFormatter exFmt = new PipelineExceptionTextFormatter();
    /**
     * Attribute to store the pipeline name
     */
    public static final String PIPELINE_NAME = "pipeline-name";
    /**
     * Attribute to store the pipeline namespace
     */
    public static final String PIPELINE_NAMESPACE = "pipeline-namespace";
    /**
     * This is the JNDI name of the pipeline executor.
     */
    private static final String PIPELINE_EXEC_JNDI_NAME =
            "java:comp/env/ejb/PipelineExecutor";
    /**
     * Success String to return
     */
    private static final String SUCCESS = "success";
    /**
     * PipelineExecutorHome
     */
    private static PipelineExecutorHome pipelineExecutorHome = null;
    
    /**
     * Construct the PipelineProcessor
     */
    public PipelineProcessor() {
        if (debug.ON)
            debug.out("** Constructor: webapp:"
                    +WebflowExecutorImpl.getCurrentWebAppName());        
    }

    /**
     * Process a Pipeline
     *
     * @param request the current request
     *
     */
    public Object process(String webapp, String namespace, HttpServletRequest request, Object requestContext)
    throws Exception
    {
        PipelineExecutor pExecutor = null;
        
        // The executor is created before the pipeline name is checked, so a lookup or create
        // failure is reported even when the name is missing.
        pExecutor = createPipelineExecutor();
        

        // Get the PipelineSession from the SessionManager
        SessionManager sessionMgr = SessionManagerFactory.getSessionManager();
        PipelineSession pSession = sessionMgr.getPipelineSession( request );
        String pipelineName = (String)request.getAttribute( PIPELINE_NAME );
        // A null or empty pipeline name is a configuration error naming the webflow namespace and
        // webapp.
        if (pipelineName == null || pipelineName.length() < 1)
        {
            throw new ConfigurationException( exFmt.pipelineNameNull( namespace, webapp) );
        }
            
        String pipelineNamespace = (String)request.getAttribute( PIPELINE_NAMESPACE );
        // With no pipeline namespace given, the webflow namespace is used; a supplied one is
        // removed from the request so it does not carry over.
        if( pipelineNamespace ==null || pipelineNamespace.length() < 1)
        {
            if (debug.ON) debug.out("pipeline namespace not supplied defaulting to webflow namespace: "+namespace);
            pipelineNamespace = namespace;
        }
        else 
        {
            // remove the attribute
            request.removeAttribute(PIPELINE_NAMESPACE);
        }

        // The pipeline may return a different session object, so the returned one must be stored
        // back rather than the one passed in.
        pSession = pExecutor.executePipeline( pipelineNamespace, pipelineName, pSession, requestContext ); 
        // store the session returned by the pipeline back on the request
        sessionMgr.setPipelineSession(request, pSession);

        // Success is always reported this way; pipeline failures reach the caller only as
        // exceptions.
        return SUCCESS;
    }

    
    
    /**
     * Returns the implementation of the PipelineExecutor remote interface.
     */
    private static final PipelineExecutor createPipelineExecutor() throws
    ProcessingException
    {
        try
        {
            return getPipelineExecutorHome().create();
        }
        catch (CreateException ce)
        {
            throw new ProcessingException(exFmt.createException( "pipelineExecutor" ), ce);
        }
        catch (RemoteException re)
        {
            throw new ProcessingException(exFmt.remoteException( "pipelineExecutor" ),re);
        }
    }

    /**
     * Synchronized so that concurrent first calls perform the JNDI lookup once; the home is then
     * cached for the life of the class.
     */
    private static final synchronized PipelineExecutorHome getPipelineExecutorHome() throws
    ProcessingException
    {
        if (pipelineExecutorHome == null)
        {
            try
            {
                // A failed lookup leaves the field null, so the next call tries again.
                pipelineExecutorHome = (PipelineExecutorHome)
                JndiHelper.lookupNarrow(PIPELINE_EXEC_JNDI_NAME,PipelineExecutorHome.class);
            } catch (NamingException ne) {
                throw new ProcessingException(exFmt.namingException(PIPELINE_EXEC_JNDI_NAME), ne);
            }
        }
            return pipelineExecutorHome;
    }

}
