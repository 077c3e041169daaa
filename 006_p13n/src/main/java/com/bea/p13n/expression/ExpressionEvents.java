package com.bea.p13n.expression;

/**
 * This interface defines a set of constants for expression
 * event types, corresponding to expression operations.
 */
public interface ExpressionEvents
{
  /**
   * Codes 1 to 9 each stand for one mutating operation on an expression. Listeners may switch on
   * these values, so renumbering any of them changes the meaning of events that are already
   * dispatched.
   */
  public final static int EVENT_ADD_SUBEXPRESSION    = 1;
  public final static int EVENT_SET_SUBEXPRESSION    = 2;
  public final static int EVENT_REMOVE_SUBEXPRESSION = 3;
  public final static int EVENT_SET_PARENT           = 4;
  public final static int EVENT_SET_CACHE_ENABLED    = 5;
  public final static int EVENT_SET_CACHED_VALUE     = 6;
  public final static int EVENT_CLEAR_CACHE          = 7;
  public final static int EVENT_SET_SOURCE           = 8;
  public final static int EVENT_SET_USER_DATA        = 9;
  
  /**
   * Upper bound for the built-in event codes; new built-in events must take values below it so
   * that codes above it stay distinct from them.
   */
  public final static int EVENT_INTERNAL_MAX         = 0x0080;
}
