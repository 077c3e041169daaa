package com.bea.p13n.jobmanager.job;

/**
 * Marker interface for a <code>Job</code> that is run by a timer.
 *
 */
public interface TimerJob extends Job
{

}
