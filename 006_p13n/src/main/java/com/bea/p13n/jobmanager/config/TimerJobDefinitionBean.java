package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

/**
 * A timer job definition; the interval is in seconds and the job runs on every server.
 */
public interface TimerJobDefinitionBean extends JobDefinition
{
  /**
   * At least one; validateTimerInterval rejects zero and negatives.
   */
  public int getInterval();

  public void setInterval(int interval);
}
