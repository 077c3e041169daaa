package com.soldarex.commerce.foundation;

/**
* Home Implementation for State
* <P>
*/

public class StateHome implements SmartHome, java.io.Serializable
{
  /**
   * Uses a registered custom home when one exists and otherwise falls back to the generic
   * BelongingHome factory under the State interface name.
   */
  public static State create ()
  {
    String HOME_NAME = "com.soldarex.commerce.foundation.State";
    State theState = null;
    StateHome theHome = (StateHome) BelongingHome.getCustomHome(HOME_NAME);
    if (theHome != null)
    {
      theState = theHome.create();
    }
    else
    {
      theState = (State) BelongingHome.create(HOME_NAME);
    }
    return theState;
  }
}
