package com.bea.p13n.model;

/**
 * A model holding properties that are joined by a logical operator.
 */
public interface PropertyContainer
{
  /**
   * How the properties of a container are joined.
   */
  public enum JoinType { AND, OR }
}
