package com.bea.campaign;

import java.util.Collection;
import java.util.List;

/**
 * A scenario of a campaign: a ruleset that selects the actions to run for a customer, the
 * ruleset that classifies the customer, and the classifications a customer must meet for the
 * scenario to apply.
 */
public interface Scenario
extends ScenarioInfo {

  /** All valid classifications must be met. */
  short AND = 0;

  /** Any one valid classification must be met. */
  short OR = 1;

  long getLastModified();

  /**
   * @return List of zero or more classification names (String)
   */
  List getValidClassificationNames();

  /**
   * @return AND or OR
   */
  short getValidClassificationsLogic();

  /**
   * Name of the ruleset that selects the actions to run for a customer.
   */
  String getScenarioRulesetName();

  /**
   * Name of the ruleset that classifies the customer, whose results are matched against
   * getValidClassificationNames.
   */
  String getClassifiersRulesetName();

  /**
   * @return Collection of the event types (String) the scenario ruleset checks for,
   *  null when any event type is valid
   */
  Collection getValidEventTypes();

  boolean isValidEventType(String type);

  /**
   * @return true if the scenario ruleset checks for classifications
   */
  boolean checksClassifications();
}
