/*
 * Campaign model that adds goals, AND/OR goal logic, goal-status tracking and linked scenario ids
 * to the descriptive fields it inherits. The goal and scenario lists are changed only through
 * addGoal and addLinkedScenarioId, while getters return live read-only views over them. Those
 * views are built in the constructor and rebuilt in clone, so each copy's views wrap that copy's
 * own lists. The goal-met flag and last check time are updated by callers and cleared by reset,
 * which CampaignManager.resetCampaign calls.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.Goal;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CampaignImpl
  extends CampaignInfoImpl
  implements Campaign
  {
    /**
     * Milliseconds since the epoch; by default the construction time.
     */
    protected long lastModified;

    /**
     * Backing list for getGoals; unmodGoals is a read-only view over it, so callers see goals
     * added later.
     */
    protected List goals;
    protected List unmodGoals;

    // 0 = and, 1 = or
    protected short goalLogic = AND;

    /**
     * Set true only by goalsHaveBeenMet and back to false only by reset.
     */
    protected boolean haveGoalsBeenMet = false;
    /**
     * Zero means no goal check has been recorded since construction or the last reset.
     */
    protected long lastGoalCheckTime = 0L;

    /**
     * No duplicates, because addLinkedScenarioId checks before adding.
     */
    protected List scenarioIds;
    protected List unmodScenarioIds;

    public CampaignImpl(String id, String name, boolean isActive, boolean isShutdown, long lastModified)
      {
        super(id, name, isActive, isShutdown);
        this.goals = new LinkedList();
        this.unmodGoals = Collections.unmodifiableList(goals);
        this.scenarioIds = new LinkedList();
        this.unmodScenarioIds = Collections.unmodifiableList(scenarioIds);
        this.lastModified = lastModified;
      }

    public CampaignImpl(String id, String name, boolean isActive, boolean isShutdown)
      {
        this(id, name, isActive, isShutdown, System.currentTimeMillis());
      }

    public long getLastModified()
      { return lastModified; }

    public void setLastModified(long l)
      { this.lastModified = l; }

    /**
     * Reports only the active flag; CampaignManager.canBeActive also requires the campaign not to
     * be shut down.
     */
    public boolean isActive()
      { return getActiveFlag(); }

    public String getContainerType()
      { return "Campaign"; }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Goals
    //
    ////////////////////////////////////////////////////////////////////////////

    public List getGoals()
      { return unmodGoals; }

    public void addGoal(Goal g)
      { goals.add(g); }

    public short getGoalLogic()
      { return goalLogic; }

    public void setGoalLogic(short s)
      {
        if (s!=AND && s!=OR)
            throw new IllegalArgumentException("Invalid goal logic");
        this.goalLogic = s;
      }

  /**
   * @param s [and | or]
   */
    public void setGoalLogic(String s)
      {
        // Case-insensitive, so "AND" and "Or" both work; null or any other text throws
        // IllegalArgumentException.
        if ("and".equalsIgnoreCase(s))
            setGoalLogic(AND);
        else if ("or".equalsIgnoreCase(s))
            setGoalLogic(OR);
        else
            throw new IllegalArgumentException("Invalid goal logic");
      }

    public boolean haveGoalsBeenMet()
      {
        return haveGoalsBeenMet;
      }

    public void goalsHaveBeenMet()
      {
        haveGoalsBeenMet = true;
      }

    public long getLastGoalCheckTime()
      {
        return lastGoalCheckTime;
      }

    public void setLastGoalCheckTime()
      {
        lastGoalCheckTime = System.currentTimeMillis();
      }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Linked Scenarios
    //
    ////////////////////////////////////////////////////////////////////////////

  /**
   * Retrieve the scenario ids linked to this campaign, as an
   * unmodifiable list.
   */
    public List getLinkedScenarioIds()
      {
        return unmodScenarioIds;
      }

  /**
   * Add a scenario id to the list of scenarios this campaign is linked to.
   */
    public void addLinkedScenarioId(String id)
      {
        // A duplicate id is ignored; the check is a linear equals scan.
        if (!scenarioIds.contains(id))
            scenarioIds.add(id);
      }

    /**
     * Clears only goal-tracking state; goals, linked scenarios and the active and shutdown flags
     * stay as they are.
     */
    public void reset()
      {
        lastGoalCheckTime = 0L;
        haveGoalsBeenMet = false;
      }    

  /**
   * The copy gets its own goal and scenario id lists, so adding to one campaign leaves the other
   * as it was.
   */
    public Object clone()
      {
        // super.clone copies fields, so the copy would share the original's lists and views. Each
        // view must be rebuilt over the copy's new list, or the copy's getters would still show
        // the original's lists. The Goal objects themselves are shared.
        CampaignImpl copy = (CampaignImpl)super.clone();
        copy.goals = new LinkedList(goals);
        copy.unmodGoals = Collections.unmodifiableList(copy.goals);
        copy.scenarioIds = new LinkedList(scenarioIds);
        copy.unmodScenarioIds = Collections.unmodifiableList(copy.scenarioIds);
        return copy;
      }

  /**
   * Return a description of this object.
   */
    public String toString()
      {
        // Example: id "c1", name "X", inactive and shut down gives "Campaign[id=c1,name=X,
        // inactive, shutdown]".
        return "Campaign[id="+getUniqueId()+",name="+getName()+", "+(!getActiveFlag()?"in":"")+"active"+(isShutdown()?", shutdown":"")+"]";
      }

  }
