package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

/**
 * A job definition that runs at a calendar time.  A null year, month, day or
 * hour matches any; the month runs from 1 to 12.
 */
public interface CalendarJobDefinitionBean extends JobDefinition
{
  /**
   * Each field is text and null when unset; JobManagerDescriptorValidator checks it is a whole
   * number in range.
   */
  public String getYear();

  public void setYear(String year);

  public String getMonth();

  public void setMonth(String month);

  public String getDay();

  public void setDay(String day);

  public String getHour();

  public void setHour(String hour);

  public String getMinute();

  public void setMinute(String minute);
}
