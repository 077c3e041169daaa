package com.bea.p13n.appflow.pipeline.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.common.internal.PipelineSessionImpl;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.PipelineException;
import com.bea.p13n.appflow.pipeline.PipelineComponentSupport;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

import java.io.File;
import java.lang.reflect.Method;

import javax.transaction.Status;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.transaction.TxHelper;

/**
 * Pipelines of the namespace "order" as the executor bean runs them behind its licence check: the
 * definition read through the pipeline persistence manager, the components made from their class
 * names and run along branches or list indexes, exceptions continuing or aborting, and the
 * transaction of a transactional pipeline rolled back with the session it includes.
 */
public class PipelineExecutorTest
{
    private static final String NS = "order";
    private static final String C = PipelineExecutorTest.class.getName() + "$";
    private static final String PE = PipelineException.class.getName();
    private static final String XML = "<?xml version=\"1.0\"?>\n<!DOCTYPE namespace SYSTEM \"pipeline-1_0_0.dtd\">\n"
        + "<namespace xmlns=\"http://www.bea.com/servers/p13n/xsd/appflow/pipeline/1.0.0\"><component-definition>"
        + "<component component-name=\"first\"><class-name>" + C + "Step</class-name></component>"
        + "<component component-name=\"refuse\"><class-name>" + C + "Refuse</class-name></component>"
        + "<component component-name=\"last\"><class-name>" + C + "Step</class-name></component>"
        + "<component component-name=\"crash\"><class-name>" + C + "Crash</class-name></component>"
        + "</component-definition><pipeline-definition>"
        + "<pipeline name=\"checkout\" is-transactional=\"false\" include-PS-in-tx=\"false\"/>"
        + "<component-execution-order><component-branch-configuration><root-component component-name=\"first\"/>"
        + branch("first", "refuse") + branch("refuse", "NONE", "<branch-exception branch-exception-name=\""
            + PE + "\" destination-component=\"last\"/>") + branch("last", "NONE")
        + "</component-branch-configuration></component-execution-order>"
        + "<default-exception-behavior behavior=\"continue\"/></pipeline-definition><pipeline-definition>"
        + "<pipeline name=\"pay\" is-transactional=\"true\" include-PS-in-tx=\"true\"/>"
        + "<component-list-configuration><component-name-list>" + item(1, "first") + item(2, "refuse")
        + item(3, "last") + "</component-name-list></component-list-configuration><abort-exception-list>"
        + "<component-exception-item component-name=\"refuse\" exception-name=\"" + PE + "\"/>"
        + "</abort-exception-list></pipeline-definition><pipeline-definition>"
        + "<pipeline name=\"crash\" is-transactional=\"true\" include-PS-in-tx=\"true\"/>"
        + "<component-list-configuration><component-name-list>" + item(1, "crash")
        + "</component-name-list></component-list-configuration><abort-exception-list/></pipeline-definition></namespace>";

    /** The parser that the configuration parser loads by name, named here so that it is compiled */
    static final Class PARSER = weblogic.apache.xerces.parsers.SAXParser.class;

    private static PipelineExecutorImpl executor;

    /** The transaction status that the last Step saw */
    static int txStatus;

    /** The application that ran before this test's, or null */
    private static ApplicationContextInternal previous;

    @BeforeClass
    public static void loadPipelines() throws Exception
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        previous = access.getCurrentApplicationContext();
        if (previous == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                PipelineExecutorTest.class.getClassLoader(), new File("src/main/webapp")));
        // the bean's constructor, after LicenseHelper.checkLicense
        executor = new ObjenesisStd().newInstance(PipelineExecutorImpl.class);
        Method initialize = PipelineExecutorImpl.class.getDeclaredMethod("initialize");
        initialize.setAccessible(true);
        initialize.invoke(executor);
        assertEquals(Result.OK, new PipelinePersistenceManager().createDataItem(null,
            new DataItemImpl("/pipelines/order.pln", XML)));
    }

    @AfterClass
    public static void leaveApplication()
    {
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    @Test
    public void componentsRunAlongSuccessAndExceptionBranches() throws Exception
    {
        PipelineSession session = session();
        session = executor.executePipeline(NS, "checkout", session, "request");
        assertEquals("start,step,refuse,step", session.getSessionScopedAttribute("trail", NS));
        assertEquals(Status.STATUS_NO_TRANSACTION, txStatus);

        PipelinePersistenceManager manager = new PipelinePersistenceManager();
        DataItemImpl stored = new DataItemImpl("/pipelines/order.pln", XML);
        assertEquals(Result.OK, manager.createDataItem(null, stored));
        assertNotSame(Result.OK, manager.updateDataItem(null, new DataItemImpl("/pipelines/order.pln", "<namespace")));
        assertTrue(manager.dataItemExists(null, stored));
    }

    @Test
    public void abortingExceptionRollsBackTransactionAndSessionAndUnknownPipelineIsRefused() throws Exception
    {
        PipelineSession session = session();
        try {
            executor.executePipeline(NS, "pay", session, "request");
            fail("refuse aborts the pipeline");
        } catch (PipelineException expected) {
        }
        assertEquals(Status.STATUS_ACTIVE, txStatus);
        assertEquals(Status.STATUS_NO_TRANSACTION, TxHelper.getTransactionManager().getStatus());
        assertEquals("start", session.getSessionScopedAttribute("trail", NS));

        try {
            executor.executePipeline(NS, "crash", session, "request");
            fail("crash aborts the pipeline");
        } catch (IllegalStateException expected) {
        }
        assertEquals(Status.STATUS_NO_TRANSACTION, TxHelper.getTransactionManager().getStatus());

        try {
            executor.executePipeline(NS, "refund", session, "request");
            fail("no pipeline refund");
        } catch (ConfigurationException expected) {
        }
    }

    private static PipelineSession session() throws Exception
    {
        PipelineSessionImpl session = new PipelineSessionImpl();
        session.setSessionScopedAttribute("trail", "start", NS);
        return session;
    }

    private static String branch(String source, String next, String... exceptions)
    {
        return "<component-branch-item><source-component component-name=\"" + source + "\"/><branch-success"
            + " destination-component=\"" + next + "\"/>" + String.join("", exceptions) + "</component-branch-item>";
    }

    private static String item(int index, String name)
    {
        return "<component-list-item index=\"" + index + "\" destination-component=\"" + name + "\"/>";
    }

    /** Adds its step to the session's trail */
    public static class Step extends PipelineComponentSupport
    {
        public PipelineSession process(PipelineSession session, Object requestContext) throws PipelineException
        {
            setSessionAttribute("trail", getSessionAttribute("trail", NS, session) + ",step", NS, session);
            try {
                txStatus = TxHelper.getTransactionManager().getStatus();
                return session;
            } catch (javax.transaction.SystemException e) {
                throw new PipelineException(e);
            }
        }
    }

    /** Adds its step to the trail, then refuses */
    public static class Refuse extends PipelineComponentSupport
    {
        public PipelineSession process(PipelineSession session, Object requestContext) throws PipelineException
        {
            setSessionAttribute("trail", getSessionAttribute("trail", NS, session) + ",refuse", NS, session);
            throw new PipelineException("refused");
        }
    }

    /** Fails with an unchecked exception */
    public static class Crash extends PipelineComponentSupport
    {
        public PipelineSession process(PipelineSession session, Object requestContext) throws PipelineException
        {
            throw new IllegalStateException("crashed");
        }
    }
}
