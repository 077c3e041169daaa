package com.bea.p13n.rules.model;

/**
 * Tells whether a rule is of a rule type, and makes new rules of it;
 * named by the recognizer of a rule-type-info entry.
 */
public interface RuleTypeRecognizer
{
  public boolean recognize(RuleModel rule, String ruleType);

  /**
   * Builds a new, empty rule model of the given type. It is the counterpart of recognize for the
   * same type names.
   */
  public RuleModel createRuleModel(String ruleType);
}
