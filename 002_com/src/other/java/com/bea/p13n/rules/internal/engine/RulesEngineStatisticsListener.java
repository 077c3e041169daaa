package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.common.Timestamped;
import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.rules.internal.events.RuleEventListener;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * Listener that tracks rules fired and selected per second, pairing start and end events by
 * context; start times are held per context so concurrent contexts do not mix.
 */
public class RulesEngineStatisticsListener implements RuleEventListener {

  /**
   * Subscribes to the event masks handled in onRuleEvent: 1, 65536, 131072, 1048576 and 4194304.
   */
  private int mask = 5439489;

  private double averageRps;
  /**
   * MAX_VALUE means no timed sample yet; getMinimumRps reports it as 0.
   */
  private double minimumRps = Double.MAX_VALUE;
  private double maximumRps;
  private long firedRuleCount;
  private long timedFiredRuleCount;

  private double averageSps;
  private double minimumSps = Double.MAX_VALUE;
  private double maximumSps;
  private long selectedRuleCount;
  private long timedSelectedRuleCount;

  private Timestamp creationTime;
  private double executionTime;
  private double selectionTime;

  private Map executionStartTimes = new HashMap();
  private Map selectionStartTimes = new HashMap();


  public int getMask() {
    return mask;
  }


  public void onRuleEvent(Context context, RuleEvent event) {
    switch(event.getMask()) {
      case 1:
        // getUpTime reads this, so it fails with a null creationTime if the engine-start event
        // never reached this listener.
        creationTime = ((Timestamped)event).getTime(0);
        break;

      case 65536:
        executionStartTimes.put(context, new Long(System.currentTimeMillis()));
        break;

      case 131072:
        // Removing the entry pairs each end event with one start; an end without a start is
        // ignored.
        Long startTime = (Long)executionStartTimes.remove(context);
        long currentRuleCount = ((Long)event.getProperty(
            "executionCount")).longValue();

        // only count if a start time was recorded for this context
        if((startTime != null) && currentRuleCount > 0) {
          firedRuleCount += currentRuleCount;

          // convert the firing time to milliseconds
          double currentTime = convertTime(new Timestamp(
            System.currentTimeMillis() - startTime.longValue()));

          // if the time difference is negative or 0, it should not be used
          if(currentTime > 0) {
            // Only runs with a measurable duration feed the average, so zero-time runs are counted
            // in firedRuleCount but not in the rates.
            timedFiredRuleCount += currentRuleCount;
            executionTime += currentTime;

            // get the current rules per second
            double currentRps = computeEps(currentRuleCount, currentTime);

            // check the currentRps against the current perf min/max and update if necessary
            if(currentRps > maximumRps) {
              maximumRps = currentRps;
            }

            if(currentRps < minimumRps) {
              minimumRps = currentRps;
            }
          }
        }
        break;

      case 1048576:
        selectionStartTimes.put(context, new Long(System.currentTimeMillis()));
        break;

      case 4194304:
        // Same pairing as execution above, using the selection start map.
        startTime = (Long)selectionStartTimes.remove(context);
        currentRuleCount = ((Long)event.getProperty(
            "selectionCount")).longValue();

        // only count if a start time was recorded for this context
        if((startTime != null) && currentRuleCount > 0) {
          selectedRuleCount += currentRuleCount;

          // convert the selection time to milliseconds
          double currentTime = convertTime(new Timestamp(
            System.currentTimeMillis() - startTime.longValue()));

          // if the time difference is negative or 0, it should not be used
          if(currentTime > 0) {
            timedSelectedRuleCount += currentRuleCount;
            selectionTime += currentTime;

            // get the current rules per second
            double currentSps = computeEps(currentRuleCount, currentTime);

            // check the currentSps against the current perf min/max and update if necessary
            if(currentSps > maximumSps) {
              maximumSps = currentSps;
            }

            if(currentSps < minimumSps) {
              minimumSps = currentSps;
            }
          }
        }
        break;
    }
  }


  public double getAverageRps() {
    // NaN when nothing has been timed yet, because 0 / 0.0 gives NaN.
    return computeEps(timedFiredRuleCount, executionTime);
  }


  public double getMaximumRps() {
    return maximumRps;
  }


  public double getMinimumRps() {
    if(minimumRps == Double.MAX_VALUE) {
      return 0;
    }
    else {
      return minimumRps;
    }
  }


  public double getAverageSps() {
    return computeEps(timedSelectedRuleCount, selectionTime);
  }


  public double getMaximumSps() {
    return maximumSps;
  }


  public double getMinimumSps() {
    if(minimumSps == Double.MAX_VALUE) {
      return 0;
    }
    else {
      return minimumSps;
    }
  }


  public long getFiredRuleCount() {
    return firedRuleCount;
  }


  public long getSelectedRuleCount() {
    return selectedRuleCount;
  }


  public long getUpTime() {
    return System.currentTimeMillis() - creationTime.getTime();
  }


  public Timestamp getCreationTime() {
    return creationTime;
  }


  //***** helper methods *****//


  public static double convertTime(Timestamp time) {
    // Example: 12 ms with nanos 12,345,678 gives 12 + 345678 / 1e6 = 12.345678 ms.
    long milliseconds = time.getTime();
    int nanoseconds = time.getNanos();

    // add the sub-millisecond part of the nanoseconds, getTime() already holds whole milliseconds
    return ((nanoseconds % 1000000) / 1e6) + milliseconds;
  }


  /**
   * Time is in milliseconds; 50 events over 250 ms gives 50 / 0.25 = 200 per second.
   */
  public static double computeEps(long events, double time) {
    // convert the elapsed time to seconds
    return events / (time / 1000);
  }
}
