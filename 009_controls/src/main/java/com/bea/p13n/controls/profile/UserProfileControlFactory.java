package com.bea.p13n.controls.profile;

import com.bea.control.ControlFactory;

/**
 * A factory that makes UserProfileControl instances.
 */

public interface UserProfileControlFactory extends ControlFactory {

  /**
   * Returns a new UserProfileControl instance.
   */
  public UserProfileControl create();
    
}
