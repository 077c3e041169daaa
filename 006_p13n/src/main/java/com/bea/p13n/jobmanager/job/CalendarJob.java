package com.bea.p13n.jobmanager.job;

/**
 * Marker interface for a <code>Job</code> that is scheduled by calendar.
 *
 */
public interface CalendarJob extends com.bea.p13n.jobmanager.job.Job
{

}
