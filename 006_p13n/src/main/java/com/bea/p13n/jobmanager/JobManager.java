package com.bea.p13n.jobmanager;

import com.bea.p13n.jobmanager.exception.JobManagerRuntimeException;
import com.bea.wlp.services.IServiceAvailability;

/**
 * Also reports readiness through isAvailable, which JobManagerServiceAvailability forwards to
 * callers.
 */
public interface JobManager extends IServiceAvailability
{
  /**
   * JobContextImpl.run sets only SUCCESS or FAILED as a completed status; the other values are not
   * set there.
   */
  public enum JOB_STATUS
  {
    RUNNING, COMPLETED, INCOMPLETE, FAILED, SUCCESS
  }

  /**
   * Creates a Job Definition
   *
   * @param jobDef
   * @throws com.bea.p13n.jobmanager.exception.JobManagerRuntimeException
   */
  public void createJobDefinition(JobDefinition jobDef) throws
      JobManagerRuntimeException;

  public JobDefinition getJobDefinition(String jobDefName) throws
      JobManagerRuntimeException;

  /**
   * Updates an existing Job Definition
   *
   * @param jobDef
   * @throws com.bea.p13n.jobmanager.exception.JobManagerRuntimeException
   */
  public void updateJobDefinition(JobDefinition jobDef) throws
      JobManagerRuntimeException;

  /**
   * Deletes a P13n Job Definition from the system.
   *
   * @param jobDefName
   * @throws com.bea.p13n.jobmanager.exception.JobManagerRuntimeException
   */
  public void deleteJobDefinition(String jobDefName) throws
      JobManagerRuntimeException;
}
