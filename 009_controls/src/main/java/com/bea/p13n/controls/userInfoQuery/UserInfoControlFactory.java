package com.bea.p13n.controls.userInfoQuery;

/**
 * Factory for {@link UserInfoControl} instances.
 *
 */

public interface UserInfoControlFactory extends com.bea.control.ControlFactory
{
    /**
     * @jc:create
     *
     *
   */
   public UserInfoControl create();

}
