package com.bea.campaign;

import java.io.Serializable;

/**
 * Something that holds scenarios, such as a campaign. End states of users are kept per
 * container, by its type and unique id.
 */
public interface ScenarioContainer
extends Serializable {

  /**
   * With getContainerType, identifies the container under which users' end states are kept.
   */
  String getUniqueId();

  String getName();

  /**
   * @return the kind of container, for example "Campaign"
   */
  String getContainerType();
}
