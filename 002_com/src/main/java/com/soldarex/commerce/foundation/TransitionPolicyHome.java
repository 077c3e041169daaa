package com.soldarex.commerce.foundation;

/**
* Home Implementation for TransitionPolicy
* <P>
*/

public class TransitionPolicyHome implements SmartHome, java.io.Serializable
{
  public static TransitionPolicy create ()
  {
    TransitionPolicy thePolicy    = null;
    // Looks up the custom home through BusinessPolicyHome, not BelongingHome, falling back to its
    // generic create.
    TransitionPolicyHome theHome = (TransitionPolicyHome) BusinessPolicyHome.getCustomHome("com.soldarex.commerce.foundation.TransitionPolicy");
    if (theHome != null)
    {
      thePolicy = theHome.create();
    }
    else
    {
      thePolicy = (TransitionPolicy) BusinessPolicyHome.create("com.soldarex.commerce.foundation.TransitionPolicy");
    }
    return thePolicy;
  }
}
