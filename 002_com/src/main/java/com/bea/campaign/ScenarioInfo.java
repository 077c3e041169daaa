package com.bea.campaign;

import java.io.Serializable;

/**
 * The summary of a scenario: its unique id, name, active flag and description.
 */
public interface ScenarioInfo
extends Serializable, Cloneable, Comparable {

  String getUniqueId();

  String getName();

  boolean getActiveFlag();

  String getDescription();

  /**
   * Declared public here because Object.clone is protected, so callers can clone through this
   * interface.
   */
  Object clone();
}
