package com.bea.p13n.jobmanager.config;

/**
 * The job manager configuration of an application or web application: how often
 * the job manager looks for jobs to run, whether it starts, and the job
 * definitions of each kind.
 */
public interface JobManagerConfigBean
{
  /**
   * Seconds between the job manager's checks; 0 for the default.
   */
  public int getRunInterval();

  /**
   * True when the job manager starts even without job definitions.
   */
  public boolean getStartJobManager();

  /**
   * Arrays keep file order; a new array comes back on each call.
   */
  public TimerJobDefinitionBean[] getTimerJobDefinitions();

  /**
   * Lookups return the first definition of that kind with the name, or null when none matches.
   */
  public TimerJobDefinitionBean lookupTimerJobDefinition(String name);

  public IntervalJobDefinitionBean[] getIntervalJobDefinitions();

  public IntervalJobDefinitionBean lookupIntervalJobDefinition(String name);

  public CalendarJobDefinitionBean[] getCalendarJobDefinitions();

  public CalendarJobDefinitionBean lookupCalendarJobDefinition(String name);

  public StartupJobDefinitionBean[] getStartupJobDefinitions();

  public StartupJobDefinitionBean lookupStartupJobDefinition(String name);
}
