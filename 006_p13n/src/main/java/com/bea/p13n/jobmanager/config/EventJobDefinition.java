/*
 * Event-type job definition created with an empty name; its public name and node setters throw
 * UnsupportedOperationException, so after construction only the underscore-prefixed setters change
 * those fields.
 */
package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

public class EventJobDefinition extends AbstractJobDefinition
{
  public EventJobDefinition()
  {
    super("");
  }

  public String toString()
  {
    return super.toString() + "Event";
  }

  public JobDefinition.JOB_TYPE getJobType()
  {
    return JobDefinition.JOB_TYPE.EVENT;
  }

  public void setName(String name)
  {
    throw new UnsupportedOperationException();
  }

  public void setNode(String node)
  {
    throw new UnsupportedOperationException();
  }

  public void _setName(String name)
  {
    super.setName(name);
  }

  public void _setNode(String node)
  {
    super.setNode(node);
  }

}
