package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

/**
 * An interval job definition; the interval is in minutes since the last run.
 */
public interface IntervalJobDefinitionBean extends JobDefinition
{
  /**
   * At least one; validateIntervalInterval rejects zero and negatives.
   */
  public int getInterval();

  public void setInterval(int interval);
}
