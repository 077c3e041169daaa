package com.bea.p13n.jobmanager.job;

/**
 * Marker interface for a <code>Job</code> that is triggered by an event.
 *
 */
public interface EventJob extends com.bea.p13n.jobmanager.job.Job
{

}
