/*
 * Checked exception carrying an optional message and nothing else.
 */
package com.soldarex.commerce.axiom.util;

public class ToolkitException extends Exception {

  public ToolkitException() { }

  public ToolkitException(String aMessage) {
    super(aMessage);
  }

}
