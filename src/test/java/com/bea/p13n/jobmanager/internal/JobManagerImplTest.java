package com.bea.p13n.jobmanager.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.jobmanager.JobHistory;
import com.bea.p13n.jobmanager.JobManager;
import com.bea.p13n.jobmanager.config.IntervalJobDefinition;
import com.bea.p13n.jobmanager.config.StartupJobDefinition;
import com.bea.p13n.jobmanager.config.TimerJobDefinition;
import com.bea.p13n.jobmanager.exception.ValidationException;
import com.bea.p13n.jobmanager.job.StartupJob;
import com.bea.p13n.jobmanager.job.TimerJob;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.jndi.WLInitialContextFactory;

/** In name order: the startup jobs run on the manager's first tick after the start, before the timer test's ticks. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobManagerImplTest {

    /** The job the test runs: it records the parameter it was given. */
    public static class GreetingJob implements StartupJob {
        static final CountDownLatch RAN = new CountDownLatch(1);
        static volatile String greeting;

        public void executeWork(JobContext context) {
            greeting = context.getParameters().get("greeting");
            RAN.countDown();
        }
    }

    /** A job that fails. */
    public static class BrokenJob implements StartupJob {
        public void executeWork(JobContext context) {
            throw new IllegalStateException("disk full");
        }
    }

    /** A timer job: it counts its runs. */
    public static class BeatJob implements TimerJob {
        static final AtomicInteger BEATS = new AtomicInteger();

        public void executeWork(JobContext context) {
            BEATS.incrementAndGet();
        }
    }

    private static JobHistory lastRun(JobManagerImpl jm, String name, JobManager.JOB_STATUS until)
            throws InterruptedException {
        JobHistory run = null;
        for (int i = 0; i < 100 && (run == null || run.getRunStatus() != until); i++) {
            List<JobHistory> runs = jm.getJobHistoriesByName(name);
            run = runs.isEmpty() ? null : runs.get(0);
            Thread.sleep(100);
        }
        return run;
    }

    @BeforeClass
    public static void deploy() throws Exception {
        // the server's naming, with its data sources and the application's work and timer managers
        WLInitialContextFactory.getRootContext();
        previous = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(
            new ApplicationContextImpl("shop", JobManagerImplTest.class.getClassLoader(), null));
    }

    private static ApplicationContextInternal previous;

    @AfterClass
    public static void undeploy() throws Exception {
        new ApplicationLifecycleListener().preStop(null);
        JobManagerImpl.destroyContext(null);
        ApplicationAccess.getApplicationAccess().setCurrentApplicationContext(previous);
    }

    /** Job: a stored startup job runs once the application has started, and its run is reported. */
    @Test
    public void runsStartupJobAndReportsIt() throws Exception {
        JobManagerImpl jm = (JobManagerImpl) new JobManagerServiceImpl().getJobManager();
        assertTrue(jm.isAvailable());
        StartupJobDefinition def = new StartupJobDefinition("greet");
        def.setJobClass(GreetingJob.class.getName());
        def.createJobParam("greeting").setValue("hello");
        jm.createJobDefinition(def);
        assertEquals(GreetingJob.class.getName(), jm.getJobDefinition("greet").getJobClass());
        StartupJobDefinition broken = new StartupJobDefinition("broken");
        broken.setJobClass(BrokenJob.class.getName());
        jm.createJobDefinition(broken);

        new ApplicationLifecycleListener().postStart(null);
        assertTrue("job did not run", GreetingJob.RAN.await(20, TimeUnit.SECONDS));
        assertEquals("hello", GreetingJob.greeting);

        JobHistory run = lastRun(jm, "greet", JobManager.JOB_STATUS.COMPLETED);
        assertEquals(JobManager.JOB_STATUS.COMPLETED, run.getRunStatus());
        assertEquals("greet", jm.getJobHistoriesById(run.getId()).getJobName());
        JobHistory failed = lastRun(jm, "broken", JobManager.JOB_STATUS.FAILED);
        assertEquals(JobManager.JOB_STATUS.FAILED, failed.getRunStatus());
        assertTrue(failed.getErrorData().startsWith("disk full"));
    }

    /** A stored timer job is scheduled on one tick of the manager and not again on the next. */
    @Test
    public void storedTimerJobIsScheduledOnce() throws Exception {
        JobManagerImpl jm = (JobManagerImpl) new JobManagerServiceImpl().getJobManager();
        TimerJobDefinition def = new TimerJobDefinition("beat");
        def.setJobClass(BeatJob.class.getName());
        def.setInterval(3600);
        jm.createJobDefinition(def);

        new ApplicationLifecycleListener().postStart(null);
        for (int tick = 0; tick < 3; tick++) {
            jm.timerExpired(null);
        }
        Thread.sleep(1000);
        assertEquals(1, BeatJob.BEATS.get());
    }

    @Test
    public void invalidDefinitionIsRejectedAndNotStored() {
        JobManagerImpl jm = (JobManagerImpl) new JobManagerServiceImpl().getJobManager();
        IntervalJobDefinition def = new IntervalJobDefinition("never");
        def.setJobClass(GreetingJob.class.getName());
        def.setInterval(0);
        try {
            jm.createJobDefinition(def);
            fail("interval 0 accepted");
        } catch (ValidationException expected) {
        }
        assertNull(jm.getJobDefinition("never"));
    }
}
