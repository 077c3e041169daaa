package com.bea.p13n.controls.profile;

import com.bea.control.ControlFactory;

/**
 * A factory that makes ProfileControl instances.
 */

public interface ProfileControlFactory extends ControlFactory {

  /**
   * Returns a new ProfileControl instance.
   */
  public ProfileControl create();
    
}
