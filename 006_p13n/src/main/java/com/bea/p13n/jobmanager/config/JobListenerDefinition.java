package com.bea.p13n.jobmanager.config;

/**
 * A plain holder: the class name stays null until set, and neither value is checked here.
 */
public class JobListenerDefinition implements JobListenerBean
{
  private String name;
  private String className;

  public JobListenerDefinition(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getClassName()
  {
    return className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }
}
