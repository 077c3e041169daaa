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
    // Looks up the custom home through BusinessPolicyHome, not BelongingHome; the static create
    // cannot be overridden by a custom home, so its generic create builds the policy in both cases.
    TransitionPolicyHome theHome = (TransitionPolicyHome) BusinessPolicyHome.getCustomHome("com.soldarex.commerce.foundation.TransitionPolicy");
    if (theHome != null)
    {
      thePolicy = (TransitionPolicy) BusinessPolicyHome.create("com.soldarex.commerce.foundation.TransitionPolicy");
    }
    else
    {
      thePolicy = (TransitionPolicy) BusinessPolicyHome.create("com.soldarex.commerce.foundation.TransitionPolicy");
    }
    return thePolicy;
  }
}
