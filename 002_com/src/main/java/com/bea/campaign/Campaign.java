package com.bea.campaign;

import java.util.List;

/**
 * Interface for the Campaign definition.
 */
public interface Campaign
extends CampaignInfo, ScenarioContainer {
  
  /**
   * Used to specify a logical AND of a campaign's goals.
   * @see #getGoalLogic()
   */
  short AND = 0;

  /**
   * Used to specify a logical OR of a campaign's goals.
   * @see #getGoalLogic()
   */
  short OR = 1;

  /**
   * Get the last modified time in milliseconds.
   * @return The lastModified attribture.
   */
  long getLastModified();

  /**
   * Is the campaign active ?
   * @return true if the campaign should be active (based on current
   * time.
   */
  boolean isActive();

  /**
   * Get all of the campaign goals. The goals may be examined
   * individually.
   * @see #getGoalLogic()
   */
  List getGoals();

  /**
   * Get the logic used for the campaign goals. For instance,
   * in order for a campaign to end, the goals must be met in AND
   * logic. This determines whether all of the goals must be met
   * or any of the goals.
   * @see #getGoals()
   */
  short getGoalLogic();

  /**
   * Get the list of scenario Ids linked to this Campaign.
   * @return the Scenario Ids
   */
  List getLinkedScenarioIds ();

}
