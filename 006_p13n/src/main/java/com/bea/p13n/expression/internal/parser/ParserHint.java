package com.bea.p13n.expression.internal.parser;

/**
 * PARSER HINT
 *
 * <p>An instruction to the parser. Each kind of hint has one shared
 * <code>INSTANCE</code>, and hints are matched with equals, which is identity.</p>
 *
 */
public abstract class ParserHint {

  public String toString() {
    // Prints only the class name, since the base class holds no state.
    return getClass().getName();
  }

} // ParserHint
