package com.bea.p13n.jobmanager.config;

/**
 * A named parameter of a job definition.
 */
public interface JobParamBean
{
  /**
   * validateParamName rejects a blank name; any value, even null, passes.
   */
  public String getName();

  public void setName(String name);

  public String getValue();

  public void setValue(String value);
}
