/*
 * Passes two server application lifecycle events on to static job manager state: after the
 * application has started it marks start completed, and before the application stops it marks it
 * stopped. Every other callback here only delegates to the superclass.
 */
package com.bea.p13n.jobmanager.internal;

import com.bea.p13n.util.debug.Debug;

import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;

public class ApplicationLifecycleListener extends weblogic.application.ApplicationLifecycleListener
{
  private static Debug debug = Debug.getInstance(ApplicationLifecycleListener.class);

  public void postStart(ApplicationLifecycleEvent applicationLifecycleEvent) throws ApplicationException
  {
    debug.out("Jobmanager is being notified that the application has started");
    // Done in postStart, after the start phases, rather than in preStart, so the completed flag is
    // raised only once the application has started.
    JobManagerImpl.setApplicationStartCompleted();
  }

  public void initializingApplication(ApplicationLifecycleEvent applicationLifecycleEvent)
  {
    super.initializingApplication(applicationLifecycleEvent);
  }

  public void applicationInitialized(ApplicationLifecycleEvent applicationLifecycleEvent)
  {
    super.applicationInitialized(applicationLifecycleEvent);
  }

  public void preStart(ApplicationLifecycleEvent applicationLifecycleEvent) throws ApplicationException
  {
    super.preStart(applicationLifecycleEvent);
  }

  public void preStop(ApplicationLifecycleEvent applicationLifecycleEvent) throws ApplicationException
  {
    // Marks the job manager stopped before the superclass handles preStop, so the flag is already
    // set for whatever shutdown work follows.
    JobManagerImpl.setApplicationStopped();
    super.preStop(applicationLifecycleEvent);
  }

  public void postStop(ApplicationLifecycleEvent applicationLifecycleEvent) throws ApplicationException
  {
    super.postStop(applicationLifecycleEvent);
  }

  public void preparing(ApplicationLifecycleEvent applicationLifecycleEvent)
  {
    super.preparing(applicationLifecycleEvent);
  }

  public void prepared(ApplicationLifecycleEvent applicationLifecycleEvent)
  {
    super.prepared(applicationLifecycleEvent);
  }

  public void unpreparing(ApplicationLifecycleEvent applicationLifecycleEvent)
  {
    super.unpreparing(applicationLifecycleEvent);
  }

  public void unprepared(ApplicationLifecycleEvent applicationLifecycleEvent)
  {
    super.unprepared(applicationLifecycleEvent);
  }
}
