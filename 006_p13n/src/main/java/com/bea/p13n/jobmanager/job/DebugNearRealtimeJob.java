/*
 * A timer job that logs one comma-separated line with the job name, application, web application,
 * server name and current time, and does not sleep.
 */
package com.bea.p13n.jobmanager.job;

import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.util.debug.Debug;

/**
 * Implementation of Near Realtime Job that Sends Debug message
 *
 */
public class DebugNearRealtimeJob implements TimerJob
{
    private static Debug debug = Debug.getInstance( DebugNearRealtimeJob.class );
    public String webapp;
    public String app;
    public String server;

    public DebugNearRealtimeJob() {
     //no op
    }

    /**
     * This overload takes no context, is not part of the Job interface and does nothing.
     */
    public void executeWork() {
      //no op
    }

    public void executeWork( JobContext ctx ) {
      try {
	debug.out("NRT ,"
            + ctx.getJobDefinition().getName()
                    + "," + ctx.getApplicationName()
                    + "," + ctx.getWebApplicationName()
                    + "," + "," + ctx.getServerName()
                    + "," + System.currentTimeMillis());
     } catch ( Exception e ) {
      // Failures, such as a null job definition, are printed rather than rethrown.
      e.printStackTrace();
     }
    }

}
