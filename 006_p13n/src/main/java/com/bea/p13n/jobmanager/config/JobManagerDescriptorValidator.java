package com.bea.p13n.jobmanager.config;

/**
 * Checks the values of a job definition, whether it comes from the descriptor or
 * from the job manager API.  Each check throws IllegalArgumentException naming
 * the value it does not accept.
 */
public class JobManagerDescriptorValidator
{
  private JobManagerDescriptorValidator()
  {
  }

  public static void validateName(String name)
  {
    requireText("name", name);
  }

  public static void validateJobClass(String jobClass)
  {
    requireText("job class", jobClass);
  }

  /**
   * Any group, including none.
   */
  public static void validateGroup(String group)
  {
  }

  /**
   * Any description, including none.
   */
  public static void validateDescription(String description)
  {
  }

  /**
   * No node (one server of the cluster), "*" (every server) or a server name.
   */
  public static void validateNode(String node)
  {
    // Null passes; empty or whitespace-only is rejected. Only blankness is checked, so "*" and any
    // server name pass alike.
    if (node != null && node.trim().length() == 0)
      throw new IllegalArgumentException("Invalid node: empty server name");
  }

  public static void validateListenerName(String name)
  {
    requireText("listener name", name);
  }

  public static void validateListerClassName(String className)
  {
    requireText("listener class name", className);
  }

  public static void validateParamName(String name)
  {
    requireText("parameter name", name);
  }

  /**
   * Any value, including none.
   */
  public static void validateParamValue(String value)
  {
  }

  /**
   * Minutes between runs; at least one.
   */
  public static void validateIntervalInterval(int interval)
  {
    if (interval < 1)
      throw new IllegalArgumentException("Invalid interval: " + interval);
  }

  /**
   * Seconds between runs; at least one.
   */
  public static void validateTimerInterval(int interval)
  {
    if (interval < 1)
      throw new IllegalArgumentException("Invalid timer interval: " + interval);
  }

  public static void validateCalendarYear(String year)
  {
    // Year from 0 to 32767.
    validateRange("year", year, 0, Short.MAX_VALUE);
  }

  public static void validateCalendarMonth(String month)
  {
    validateRange("month", month, 1, 12);
  }

  public static void validateCalendarDay(String day)
  {
    // The day is checked alone, not against the month; 31 passes for every month.
    validateRange("day", day, 1, 31);
  }

  public static void validateCalendarHour(String hour)
  {
    validateRange("hour", hour, 0, 23);
  }

  public static void validateCalendarMinute(String minute)
  {
    validateRange("minute", minute, 0, 59);
  }

  private static void requireText(String what, String value)
  {
    // Null, empty and whitespace-only are rejected; a null shows as "null" in the message.
    if (value == null || value.trim().length() == 0)
      throw new IllegalArgumentException("Invalid " + what + ": " + value);
  }

  /**
   * A calendar field is unset (null) or a whole number within the range.
   */
  private static void validateRange(String what, String value, int min, int max)
  {
    // Null means unset. The text is trimmed before parsing, so " 7 " passes as 7, while "" fails
    // to parse and is rejected.
    if (value == null)
      return;
    int n;
    try
    {
      n = Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      throw new IllegalArgumentException("Invalid " + what + ": " + value);
    }
    if (n < min || n > max)
      throw new IllegalArgumentException("Invalid " + what + ": " + value);
  }
}
