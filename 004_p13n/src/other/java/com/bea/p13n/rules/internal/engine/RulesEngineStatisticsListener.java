package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.rules.internal.events.RuleEventListener;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 *  Implementation of RuleEventListener that listens for rule execution and
 *  selection events and updates performance statistics (events per second)
 *  when events are received.
 */
public class RulesEngineStatisticsListener implements RuleEventListener {

  private int    mask;
  private double averageRps; // rules-per-second
  private double minimumRps;
  private double maximumRps;
  private long   firedRuleCount;
  private long   timedFiredRuleCount;
  private double averageSps; // selections-per-second
  private double minimumSps;
  private double maximumSps;
  private long   selectedRuleCount;
  private long   timedSelectedRuleCount;
  private Timestamp creationTime;
  private double executionTime;
  private double selectionTime;
  private Map executionStartTimes;
  private Map selectionStartTimes;

  {
    // bits 1, 65536, 131072, 1048576 and 4194304
    mask = 5439489;
    // Starting at MAX_VALUE lets the first measured rate become the minimum, and the getters
    // report 0 while this value is unchanged.
    minimumRps = Double.MAX_VALUE;
    minimumSps = Double.MAX_VALUE;
    executionStartTimes = new HashMap();
    selectionStartTimes = new HashMap();
  }

  public RulesEngineStatisticsListener() {}


  /**
   * Returns mask for OR'd event types.
   */
  public int getMask() {
    return mask;
  }


  /**
   * Processes events for gathering statistical information.
   */
  public void onRuleEvent(Context context, RuleEvent event) {
    switch(event.getMask())
    {
      case 1:
      {
        creationTime = event.getTime(0);
        break;
      }
      case 65536:
      {
        // Start times are keyed by context, so runs in several contexts at once are timed
        // separately.
        executionStartTimes.put(
          context, new Long(System.currentTimeMillis()));
        break;
      }
      case 131072:
      {
        // Removing the entry pairs each end event with one start, and an end event with no start
        // is skipped.
        Long startTime = (Long)executionStartTimes.remove(context);
        long currentRuleCount = ((Long)event.getProperty(
          "executionCount")).longValue();
        if((startTime != null) && (currentRuleCount > 0))
        {
          firedRuleCount += currentRuleCount;
          double currentTime = convertTime(new Timestamp(
            System.currentTimeMillis() - startTime.longValue()));
          // Runs that measure 0 ms still add to the total count but are left out of the rates,
          // which avoids dividing by zero.
          if(currentTime > 0)
          {
            timedFiredRuleCount += currentRuleCount;
            executionTime += currentTime;
            double currentRps = computeEps(currentRuleCount, currentTime);
            if(currentRps > maximumRps) maximumRps = currentRps;
            if(currentRps < minimumRps) minimumRps = currentRps;
          }
        }
        break;
      }
      case 1048576:
      {
        selectionStartTimes.put(
          context, new Long(System.currentTimeMillis()));
        break;
      }
      case 4194304:
      {
        Long startTime = (Long)selectionStartTimes.remove(context);
        long currentRuleCount = ((Long)event.getProperty(
          "selectionCount")).longValue();
        if((startTime != null) && (currentRuleCount > 0))
        {
          selectedRuleCount += currentRuleCount;
          double currentTime = convertTime(new Timestamp(
            System.currentTimeMillis() - startTime.longValue()));
          if(currentTime > 0)
          {
            timedSelectedRuleCount += currentRuleCount;
            selectionTime += currentTime;
            double currentSps = computeEps(currentRuleCount, currentTime);
            if(currentSps > maximumSps) maximumSps = currentSps;
            if(currentSps < minimumSps) minimumSps = currentSps;
          }
        }
        break;
      }
    }
  }


  /**
   * @return rules-per-second rule firing
   */
  public double getAverageRps() {
    return computeEps(timedFiredRuleCount, executionTime);
  }


  /**
   * @return high value for rules-per-second rule firing
   */
  public double getMaximumRps() {
    return maximumRps;
  }


  /**
   * @return low value for rules-per-second rule firing
   */
  public double getMinimumRps() {
    // A minimum of MAX_VALUE means no run has been timed yet.
    if(minimumRps==Double.MAX_VALUE) return 0;
    else return minimumRps;
  }


  /**
   * @return selections-per-second rule selection
   */
  public double getAverageSps() {
    return computeEps(timedSelectedRuleCount, selectionTime);
  }


  /**
   * @return high value for selections-per-second rule selection
   */
  public double getMaximumSps() {
    return maximumSps;
  }


  /**
   * @return low value for selections-per-second rule selection
   */
  public double getMinimumSps() {
    if(minimumSps==Double.MAX_VALUE) return 0;
    else return minimumSps;
  }


  /**
   * @return total for rule firing
   */
  public long getFiredRuleCount() {
    return firedRuleCount;
  }


  /**
   * @return total for selected rules
   */
  public long getSelectedRuleCount() {
    return selectedRuleCount;
  }


  /**
   * @return uptime in milliseconds
   */
  public long getUpTime() {
    // This throws if event 1 was never received, because creationTime is then null.
    return System.currentTimeMillis() - creationTime.getTime();
  }


  /**
   * @return creation time of associated engine
   */
  public Timestamp getCreationTime() {
    return creationTime;
  }


  /**
   * Converts a Timestamp to a double (with computational accuracy):
   * <pre>
   * Timestamp actualTime = ...
   * double time = actualTime.getTime()+(actualTime.getNanos()%1000000)/1000000.0;
   * </pre>
   */
  public static double convertTime(Timestamp time) {
    long millis = time.getTime();
    int nanos = time.getNanos();
    // For example, 5 ms with 250000 nanos gives 5.25.
    return millis+((nanos%1000000)/1000000.0);
  }


  /**
   * Computes events-per-second.
   */
  public static double computeEps(long count, double millis) {
    // For example, 50 rules in 250 ms gives 50 / 0.25, which is 200 per second.
    return count/(millis/1000.0);
  }

}
