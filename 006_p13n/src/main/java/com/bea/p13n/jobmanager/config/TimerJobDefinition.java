/*
 * Timer-type job definition with an integer interval whose node is fixed to "*" when it is built.
 */
package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

public class TimerJobDefinition extends AbstractJobDefinition implements
    TimerJobDefinitionBean
{
  private int interval;

  public String toString()
  {
    return super.toString() + "Interval : " + interval;
  }

  public TimerJobDefinition(String name)
  {
    super(name);
    // Calls the superclass setter directly because this class's own setNode override always
    // throws, which leaves the constructor as the only place the node is set.
    super.setNode("*");
  }

  public int getInterval()
  {
    return interval;
  }

  public void setInterval(int interval)
  {
    this.interval = interval;
  }

  public JobDefinition.JOB_TYPE getJobType()
  {
    return JobDefinition.JOB_TYPE.TIMER;
  }

  /**
   * throws exception since a timer must run on all cluster members
   *
   * @param node
   */
  public void setNode(String node)
  {
    throw new UnsupportedOperationException();
  }
}
