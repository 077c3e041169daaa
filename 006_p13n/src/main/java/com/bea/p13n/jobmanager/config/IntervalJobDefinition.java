/*
 * Interval-type job definition that adds an integer interval, starting at zero and shown in
 * toString; the setter stores any int as given, with no range check.
 */
package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

public class IntervalJobDefinition extends AbstractJobDefinition implements
    IntervalJobDefinitionBean
{
  private int interval = 0;

  public String toString()
  {
    return super.toString() + "Interval : " + interval;
  }

  public JobDefinition.JOB_TYPE getJobType()
  {
    return JobDefinition.JOB_TYPE.INTERVAL;
  }

  public IntervalJobDefinition(String name)
  {
    super(name);
  }

  public int getInterval()
  {
    return interval;
  }

  public void setInterval(int interval)
  {
    this.interval = interval;
  }
}
