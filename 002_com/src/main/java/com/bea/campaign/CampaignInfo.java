package com.bea.campaign;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Campaign information interface.
 * This interface defines the campaign data that is
 * edited using a campaign editor. It includes
 * static information such as name, creater, etc.
 * Except for the active flag, most of these
 * fields are not used in the logical engine. However,
 * they are saved with the campaign definition.
 */
public interface CampaignInfo
extends Serializable, Cloneable, Comparable {

  /**
   * Get the unique ID of the campaign.
   * @return The uniqueId attribute.
   */
  String getUniqueId();

  /**
   * Get the name of the campaign.
   * @return The name attribute.
   */
  String getName();

  /**
   * Is the campaign Active ?
   * Please see <code>isActive()</code>
   * for information about the false value.
   * @return The active attribute.
   */
  boolean getActiveFlag();

  /**
   * Is the Campaign shutdown ? A shutdown
   * campaign is not active. An active campaign
   * is one with an active flag set to true
   * and the current time in between the campaign
   * start and stop date.
   * @see #getActiveFlag()
   * @return The active attribute.
   */
  boolean isShutdown();

  /**
   * Get the description for the campaign.
   * @return The description attribute.
   */
  String getDescription();

  /**
   * Get the campaign sponsor.
   * @return The sponsor attribute.
   */
  String getSponsor();

  /**
   * Get the campaign value proposition.
   * @return The valueProposition attribute.
   */
  String getValueProposition();

  /**
   * Get the campaign goal description. This
   * is a description for the stated goal of the campaign.
   * @return The goalDescription attribute.
   */
  String getGoalDescription();

  /**
   * Get the start date for the campaign.
   * @return the campaign start date as java.sql.Timestamp
   */
  Timestamp getStartDate();

  /**
   * Get the stop date for the campaign.
   * @return The campaign stop date as java.sql.Timestamp
   */
  Timestamp getStopDate();
  
  /**
   * Return a class that implements the CampaignInfo interface
   * only.
   * @return a cloned CampaignInfo instance
   */
  Object clone();
}
