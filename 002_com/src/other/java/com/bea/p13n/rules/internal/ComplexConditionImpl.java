package com.bea.p13n.rules.internal;

import java.util.Iterator;

/**     
 * Abstract implementation of {@link com.bea.p13n.rules.internal.ComplexCondition 
 * ComplexCondition} holding a list of conditions.	
 *
 */
public abstract class ComplexConditionImpl extends AbstractRuleComponent
  implements ComplexCondition {

  private RuleComponentList conditions;

  ComplexConditionImpl(RuleComponentList conditions) throws IllegalArgumentException,
    ClassCastException {

    // Fewer than two conditions is rejected; a single condition should be used directly instead.
    if (conditions.size() < 2) {
      throw new IllegalArgumentException();
    }

    // Every element must be a Condition; the cast throws otherwise.
    Iterator i = conditions.iterator();
    while (i.hasNext()) {
      Condition condition = (Condition)i.next();
    }

    // The list is stored by reference, so later changes to it by the caller change this condition
    // and can bypass both checks.
    this.conditions = conditions;
  }

  /**
   * Returns a condition at the specified position in the condition list.
   *
   * @param index position in the condition list
   *
   * @return condition
   * @throws IndexOutOfBoundsException
   */
  public Condition getCondition(int index) {
    return (Condition)conditions.get(index);
  }

  /**
   * Returns size of condition component list.
   *
   * @return component list size
   */
  public int getConditionCount() {
    return conditions.size();
  }
}
