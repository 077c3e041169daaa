package com.bea.p13n.jobmanager.job;

/**
 * Marker interface for a <code>Job</code> that is kicked off on startup.
 * 
 * 
 */
public interface StartupJob extends Job
{

}
