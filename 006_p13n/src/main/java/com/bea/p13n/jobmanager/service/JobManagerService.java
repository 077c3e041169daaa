/*
 * Supplies a JobManager, either with no arguments or for a given servlet context.
 */
package com.bea.p13n.jobmanager.service;

import com.bea.p13n.jobmanager.JobManager;

import javax.servlet.ServletContext;

public interface JobManagerService
{

	public JobManager getJobManager();

	public JobManager getJobManager(ServletContext servletContext);

}
