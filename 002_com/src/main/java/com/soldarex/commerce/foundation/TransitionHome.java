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
    // Same lookup order as StateHome: a custom home if one is registered, otherwise the generic
    // BelongingHome factory.
    TransitionHome theHome = (TransitionHome) BelongingHome.getCustomHome("com.soldarex.commerce.foundation.Transition");
    if (theHome != null)
    {
      theTransition = theHome.create();
    }
    else
    {
      theTransition = (Transition) BelongingHome.create("com.soldarex.commerce.foundation.Transition");
    }
    return theTransition;
  }
}
