package com.bea.p13n.controls.profile;

import com.bea.control.ControlFactory;

/**
 * A factory that makes PropertyControl instances.
 */

public interface PropertyControlFactory extends ControlFactory {

  /**
   * Returns a new PropertyControl instance.
   */
  public PropertyControl create();
    
}
