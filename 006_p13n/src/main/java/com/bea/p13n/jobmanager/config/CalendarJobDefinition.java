package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

public class CalendarJobDefinition extends AbstractJobDefinition implements
    CalendarJobDefinitionBean
{
  /**
   * The calendar fields are kept as strings. The setters store them as given, with no parsing or
   * range check.
   */
  private String year;
  private String month;
  private String day;
  private String hour;
  private String minute;

  /**
   * An unset field prints as "null". For example, with only hour "3" and minute "30" set, the tail
   * reads "Calendar : null-null-null 3:30".
   */
  public String toString()
  {
    return super.toString() + "Calendar : " + year + "-" + month + "-" + day + " " + hour + ":" + minute;
  }

  public CalendarJobDefinition(String name)
  {
    super(name);
  }

  public JobDefinition.JOB_TYPE getJobType()
  {
    return JobDefinition.JOB_TYPE.CALENDAR;
  }

  public String getYear()
  {
    return year;
  }

  public void setYear(String year)
  {
    this.year = year;
  }

  public String getMonth()
  {
    return month;
  }

  public void setMonth(String month)
  {
    this.month = month;
  }

  public String getDay()
  {
    return day;
  }

  public void setDay(String day)
  {
    this.day = day;
  }

  public String getHour()
  {
    return hour;
  }

  public void setHour(String hour)
  {
    this.hour = hour;
  }

  public String getMinute()
  {
    return minute;
  }

  public void setMinute(String minute)
  {
    this.minute = minute;
  }
}
