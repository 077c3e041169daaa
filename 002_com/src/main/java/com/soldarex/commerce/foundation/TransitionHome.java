package com.soldarex.commerce.foundation;

/**
* Home Implementation for Transition
* <P>
*/

public class TransitionHome implements SmartHome, java.io.Serializable
{
  public static Transition create ()
  {
    Transition theTransition = null;
    // As in StateHome, the static create cannot be overridden by a custom home, so the generic
    // BelongingHome factory builds the instance in both cases.
    TransitionHome theHome = (TransitionHome) BelongingHome.getCustomHome("com.soldarex.commerce.foundation.Transition");
    if (theHome != null)
    {
      theTransition = (Transition) BelongingHome.create("com.soldarex.commerce.foundation.Transition");
    }
    else
    {
      theTransition = (Transition) BelongingHome.create("com.soldarex.commerce.foundation.Transition");
    }
    return theTransition;
  }
}
