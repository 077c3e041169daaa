package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.rules.internal.events.RuleEvent;
import com.bea.p13n.rules.internal.events.RuleEventListener;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * Rules Engine statistics class
 *
 */
public class RulesEngineStatisticsListener implements RuleEventListener
{
    //Default mask covers exactly the events handled in onRuleEvent
    private int mask = 5439489;
    /**
     * Rates are in events per second and times in milliseconds.
     */
    private double averageRps;
    /**
     * MAX_VALUE means no timed sample yet; getMinimumRps reports 0.0 in that case.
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
    /**
     * Start times are keyed by context so runs in several contexts can overlap; a finish event
     * removes its own entry.
     */
    private Map executionStartTimes = new HashMap();
    private Map selectionStartTimes = new HashMap();

    /**
     * The RuleEventType that this listener should receive notifications for.
     */
    public int getMask()
    {
        return mask;
    } //end getMask();


    /**
     * Listens for events to keep track of various statistics.
     * Execution and selection events get extra treatment.
     */
    public void onRuleEvent(Context context, RuleEvent event)
    {
        long currentRuleCount;
        Long startTime;
        double currentTime;

        // A switch on the exact mask only matches events whose mask has a single bit; combined
        // masks fall through unhandled.
        switch (event.getMask())
        {
            case RuleEvent.ENGINE_CREATION:
                creationTime = event.getTime(0);
                break;
            case RuleEvent.CONTROLLER_START:
                //start the firing of the rule for the corresponding context
                executionStartTimes.put(context, new Long(System.currentTimeMillis()));
                break;
            case RuleEvent.CONTROLLER_END:
                //get start time
                startTime = (Long)executionStartTimes.remove(context);
                currentRuleCount = ((Long)event.getProperty("executionCount")).longValue();
                // A finish with no matching start, or with zero rules fired, is not counted.
                if(startTime != null && currentRuleCount > 0)
                {
                    firedRuleCount += currentRuleCount;
                    currentTime = convertTime(new Timestamp(System.currentTimeMillis() - startTime.longValue()));
                    // A run that took 0 ms adds to firedRuleCount but not to the rate figures,
                    // avoiding an infinite rate.
                    if(currentTime > 0)
                    {
                        timedFiredRuleCount += currentRuleCount;
                        executionTime += currentTime;
                        // Example: 50 rules in 200 ms gives 50 / 0.2 = 250 rules per second.
                        double currentRps = computeEps(currentRuleCount, currentTime);
                        if(currentRps > maximumRps)
                        {
                            maximumRps = currentRps;
                        }
                        if(currentRps < minimumRps)
                        {
                            minimumRps = currentRps;
                        }
                    }
                }
                break;
            case RuleEvent.SELECTOR_START:
                //start the selection of rules for the corresponding context
                selectionStartTimes.put(context, new Long(System.currentTimeMillis()));
                break;
            case RuleEvent.SELECTOR_END:
                //get start time
                startTime = (Long)selectionStartTimes.remove(context);
                currentRuleCount = ((Long)event.getProperty("selectionCount")).longValue();
                if(startTime != null && currentRuleCount > 0)
                {
                    selectedRuleCount += currentRuleCount;
                    currentTime = convertTime(new Timestamp(System.currentTimeMillis() - startTime.longValue()));
                    if(currentTime > 0)
                    {
                        timedSelectedRuleCount += currentRuleCount;
                        selectionTime += currentTime;
                        double currentSps = computeEps(currentRuleCount, currentTime);
                        if(currentSps > maximumSps)
                        {
                            maximumSps = currentSps;
                        }
                        if(currentSps < minimumSps)
                        {
                            minimumSps = currentSps;
                        }
                    }
                }
                break;
        }
    } //end onRuleEvent()

    /**
     * Returns averageRps.
     *
     * @return double
     */
    public double getAverageRps()
    {
        // The average uses only timed runs, so total rules over total time; with no timed runs it
        // is 0 / 0, which is NaN.
        return computeEps(timedFiredRuleCount, executionTime);
    } //end getAverageRps()

    /**
     * Returns maximumRps.
     *
     * @return double
     */
    public double getMaximumRps()
    {
        return maximumRps;
    } //end getMaximumRps()

    /**
     * Returns minimumRps.
     *
     * @return double
     */
    public double getMinimumRps()
    {
        if(minimumRps == Double.MAX_VALUE)
        {
            return 0.0;
        }
        return minimumRps;
    } //end getMinimumRps()

    /**
     * Returns averageSps.
     *
     * @return double
     */
    public double getAverageSps()
    {
        return computeEps(timedSelectedRuleCount, selectionTime);
    } //end getAverageSps()

    /**
     * Returns maximumSps.
     *
     * @return double
     */
    public double getMaximumSps()
    {
        return maximumSps;
    } //end getMaximumSps()

    /**
     * Returns minimumSps.
     *
     * @return double
     */
    public double getMinimumSps()
    {
        if(minimumSps == Double.MAX_VALUE)
        {
            return 0.0;
        }
        return minimumSps;
    } //end getMinimumSps()

    /**
     * Returns firedRuleCount.
     *
     * @return long
     */
    public long getFiredRuleCount()
    {
        return firedRuleCount;
    } //end getFiredRuleCount()

    /**
     * Returns selectedRuleCount.
     *
     * @return long
     */
    public long getSelectedRuleCount()
    {
        return selectedRuleCount;
    } //end getSelectedRuleCount()

    /**
     * Returns uptime in milliseconds.
     *
     * @return long
     */
    public long getUpTime()
    {
        // Throws NullPointerException until the creation event has set creationTime.
        return System.currentTimeMillis() - creationTime.getTime();
    } //end getUpTime()

    /**
     * Returns creationTime.
     *
     * @return Timestamp
     */
    public Timestamp getCreationTime()
    {
        return creationTime;
    } //end getCreationTime()


    /**
     * A utility method to convert a Timestamp to a double value
     *
     * @param time A Timestamp, expected to represent an amount
     * of time.
     * @return A double containing the milliseconds value of
     * the parameter.  Nanoseconds converted to
     * fractional milliseconds.
     */
    public static double convertTime(Timestamp time)
    {
        long milliseconds = time.getTime();
        int nanoseconds = time.getNanos();
        // Example: 12 ms with 12500000 nanos gives 12.5 ms.
        return ((nanoseconds % 1000000) / 1000000.0) + milliseconds;
    } //end convertTime((Timestamp time)

    /**
     * A utility method to compute Events Per Second.
     *
     * @param events long ruleCount
     * @param time double total time in milliseconds
     * @return the total number of events / (time / 1000.0)
     */
    public static double computeEps(long events, double time)
    {
        //return events per second
        return (double)events / (time / 1000.0);
    } //end computeEps(long events, double time)
} //end RulesEngineStatisticsListener
