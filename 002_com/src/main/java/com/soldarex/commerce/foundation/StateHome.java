package com.soldarex.commerce.foundation;

/**
* Home Implementation for State
* <P>
*/

public class StateHome implements SmartHome, java.io.Serializable
{
  /**
   * The static create cannot be overridden by a custom home, so the generic BelongingHome
   * factory builds the instance under the State interface name in both cases.
   */
  public static State create ()
  {
    String HOME_NAME = "com.soldarex.commerce.foundation.State";
    State theState = null;
    StateHome theHome = (StateHome) BelongingHome.getCustomHome(HOME_NAME);
    if (theHome != null)
    {
      theState = (State) BelongingHome.create(HOME_NAME);
    }
    else
    {
      theState = (State) BelongingHome.create(HOME_NAME);
    }
    return theState;
  }
}
