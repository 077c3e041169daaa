/*
 * Implements every job marker interface, so one class can be scheduled under any trigger style. It
 * logs one comma-separated line about the job context and then sleeps for a random time.
 */
package com.bea.p13n.jobmanager.job;

import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.util.debug.Debug;

import java.util.Random;

/**
 * Debug Job Implementation
 *
 */
public class DebugJob implements Job, StartupJob, TimerJob, EventJob, CalendarJob, IntervalJob
{
    private static Debug debug = Debug.getInstance( DebugJob.class );
        public void executeWork( JobContext ctx )
        {
            try {
                // nextInt(300000) returns 0 to 299999, so the sleep is at most one millisecond
                // short of five minutes.
                Random ran = new Random();
                debug.out("Job ,"
                    + ctx.getJobDefinition().getName()
                    + "," + ctx.getApplicationName()
                    + "," + ctx.getWebApplicationName()
                    + "," + "," + ctx.getServerName()
                    + "," + System.currentTimeMillis());
                // sleep for a random time of up to five minutes
                Thread.currentThread().sleep( ran.nextInt(300000) );
            } catch ( Exception e ) {
                // Any failure, including an interrupted sleep, is printed and not rethrown, so
                // executeWork always returns normally.
                e.printStackTrace();
            }
        }

    }
