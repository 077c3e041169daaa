package com.bea.p13n.jobmanager.job;

import com.bea.p13n.jobmanager.JobContext;

/**
 * A <code>Job</code> instance is responsible for performing
 * a unit of work to be scheduled and invoked by a <code>JobManager</code>.
 *
 *
 */
public interface Job
{

	/**
	 * Executes a work unit.
	 *
	 * @param context the Job context containing important information from the JobDefinition.
	 */
    public void executeWork( JobContext context );

}
