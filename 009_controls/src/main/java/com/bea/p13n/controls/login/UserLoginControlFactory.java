package com.bea.p13n.controls.login;

import com.bea.control.ControlFactory;

/**
 * A factory that makes UserLoginControl instances.
 */

public interface UserLoginControlFactory extends ControlFactory {

  /**
   * Returns a new UserLoginControl instance.
   */
  public UserLoginControl create();
    
}
