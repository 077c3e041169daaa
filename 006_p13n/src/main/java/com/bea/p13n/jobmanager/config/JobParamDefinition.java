package com.bea.p13n.jobmanager.config;

/**
 * A plain holder: the value stays null until set, and neither value is checked here.
 */
public class JobParamDefinition implements JobParamBean
{
  private String name;
  private String value;

  public JobParamDefinition(String name)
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

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
