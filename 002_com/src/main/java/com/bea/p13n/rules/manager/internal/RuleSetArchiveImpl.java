package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RuleSetArchive;

/**
 * Rule set archive entities hold a rule set's uri together with its rule set
 * xml document.
 */
public class RuleSetArchiveImpl implements RuleSetArchive
{
  private String uri;
  private String xmlDocument;

  /**
   * Creates a new rule set archive instance.
   * 
   * @param uri The uri of the rule set archive.
   * @param xmlDocument The rule set xml document.
   */
  public RuleSetArchiveImpl(String uri, String xmlDocument)
  {
    // Both values are stored as given; neither is checked for null.
    this.uri = uri;
    this.xmlDocument = xmlDocument;
  }

  /**
   * Returns the rule set's uri.
   * 
   * @return The rule set's uri.
   */
  public String getUri()
  {
    return this.uri;
  }

  /**
   * Sets the rule set's uri.
   * 
   * @param uri The rule set's uri.
   */
  public void setUri(String uri)
  {
    this.uri = uri;
  }

  /**
   * Returns the rule set archive's rule set.
   * 
   * @return The rule set archive's rule set.
   */
  public String getRuleSet()
  {
    // Returns the rule set XML text, not a parsed rule set.
    return this.xmlDocument;
  }

  /**
   * Sets the rule set for the rule set archive.
   * 
   * @param xmlDocument The rule set xml document.
   */
  public void setRuleSet(String xmlDocument)
  {
    this.xmlDocument = xmlDocument;
  }
}
