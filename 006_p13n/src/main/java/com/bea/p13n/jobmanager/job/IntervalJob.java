package com.bea.p13n.jobmanager.job;

/**
 * Marker interface for a <code>Job</code> that is scheduled at intervals.
 *
 */
public interface IntervalJob extends com.bea.p13n.jobmanager.job.Job
{

}
