package com.bea.p13n.expression.internal.parser;

import java.io.Reader;

/**
 * EXPRESSION PARSER
 *
 */
public interface Parser {

  /**
   * Parse Expression
   *
   * <p>Throw an exception if any problems occur while parsing the stream.</p>
   *
   *
   * @param expressionName
   * @param in Stream containing the expression data.
   * @return
   * @exception ParseException Encountered an parse error.
   */
  public Object parse(String expressionName, Reader in)
          throws ParseException;


  /**
   * Set Preference
   *
   * <p>Instructions to the parser to attempt to match the restrictions
   * of the parser. Hints is a suggestion, but parsing can still occur
   * without this constraint.</p>
   *
   * @param preferences instructions to the parser
   */
  public void setHint(ParserHint preferences);

  /**
   * Retract Hint
   *
   * @param hint
   */
  public void retractHint(ParserHint hint);

  /**
   * Require Preference
   *
   * @param requirement
   * @exception HintNotSupportedException Parser cannot perform the requirement
   *  specified by the hint.
   */
  public void requireHint(ParserHint requirement)
          throws HintNotSupportedException;

} // Parser
