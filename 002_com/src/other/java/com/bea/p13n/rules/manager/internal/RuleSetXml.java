package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Timestamped;
import com.bea.p13n.management.data.common.Checksum;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.util.debug.Debug;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This is an XML object wrapper around a RuleSetXML document. This object
 * has a simple key value pairs and you can create the XML document as is
 * with all the header and the footer elements of the RuleSet document.
 */
public class RuleSetXml implements DataItem
{
  /**
   * This wrapper keeps the rules itself and hands the other DataItem calls to a plain data item
   * created in the constructor.
   */
  private static final Debug debug = Debug.getInstance(com.bea.p13n.rules.manager.internal.RuleSetXml.class);
  
  private static final String header =
    "<cr:rule-set xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"\n" +
    "xmlns:ss=\"http://www.bea.com/servers/p13n/xsd/expression/schema-support/2.1.1\"\n" +
    "xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"\n" +
    "xmlns:wlcs=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1\"\n" +
    "xmlns:cq=\"http://www.bea.com/servers/p13n/xsd/content/query/1.1.1\"\n" +
    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
    "xsi:schemaLocation=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd\">";
  
  private static final String footer = "</cr:rule-set>";
  private static final String XML_HEADER_END_ELEMENT = "?>";
  private static final String RULE_HEADER = "\n<!-- ================ RULE ================ -->\n";
  
  /**
   * A HashMap keeps no order, so the rules in the generated document may not appear in insertion
   * order; adding a rule under an existing name replaces it.
   */
  private Map rules = new HashMap();
  private DataItem parentItem;
  
  public RuleSetXml(String uri)
  {   
    Metadata metadata = CommonFactory.createMetadata("Generated RuleSet",
                                                        "RuleSet created by dynamically assembling Rules",
                                                        "Generated", null);
    
    // The parent item is given the XML as it stands at construction time, which has no rules;
    // getData regenerates it on every call, while toString returns the parent's stored copy.
    this.parentItem = DataRepositoryFactory.createDataItem(uri,generateRuleSet(),metadata); 
    
        debug.out("Creating RuleSetXml: " + uri);
  }
  
  
  /**
   * Adds a Rule to the rule set with the name passed in
   * @param ruleName
   * @param ruleXml
   */
  public void addRule(String ruleName, String ruleXml)
  {
    this.rules.put(ruleName, ruleXml);
    debug.out("Added rule: "+ruleName);
  }
  
  
  /**
   * Removes the Rule associated with the ruleName passed in.
   * Returns the Rule that was just removed, if successful.
   * @param ruleName
   * @return The rule that was just removed
   */
  public Object removeRule(String ruleName)
  {
     Object removed = this.rules.remove(ruleName);
    debug.out("Removed rule: "+ruleName);
     return removed;
  }

  
  /**
   * Does the rule set contain any rules 
   * @return  Whether it contains any rules
   */
  public boolean isEmpty()
  {
    return (this.rules.size() == 0 ? true : false);
  }
  
  
  /**
   * Returns a String representation of this object
   * @return The String representation of this object
   */
  public String toString() {
      return this.parentItem.toString();
  }//toString

  /**
   * Standard equals implementation.
   * @param obj The object to compare with
   * @return A boolean indicating whether the objects are equal
   */
  public boolean equals(Object obj) {
      // Equality and hash code come from the parent item alone, so the rules held here do not
      // affect them.
      return this.parentItem.equals(obj);
  }//equals
      
  /**
   * Standard hashCode implementation.
   * @return An int which is the hashCode of this object
   */
   public int hashCode() {
       return this.parentItem.hashCode();
   }//hashCode

  /**
   * Returns the data corresponding to this item.
   * @return The data corresponding to this item.
   */
  public Object getData() {
      return this.generateRuleSet();
  }//getData
  
  /**
   * Sets the data corresponding to this item.
   * @param object The data corresponding to this item.
   */
  public void setData(Object object) {
      this.parentItem.setData(object);
  }//setData
  
  /**
   * Returns the uri of the data item
   * @return The uri of the data item
   */
  public String getUri() {
      return this.parentItem.getUri();
  }//getUri
  
  /**
   * Sets the uri of the data item
   * @param uri The uri of the data item
   */
  public void setUri(String uri) {
      this.parentItem.setUri(uri);
  }//setUri

  /**
   * Returns the schema uri of the data.
   * @return The schema uri of the data.
   */
  public String getSchemaUri(){
      return this.parentItem.getSchemaUri();
  }//getSchemaUri
  
  /**
   * Returns the metadata of this data item.
   * @return The metadata of this data item.
   */
  public Metadata getMetadata() {
      return this.parentItem.getMetadata();
  }//getMetadata

  /**
   * Sets the metadata corresponding to this item.
   * @param metadata The metadata corresponding to this item.
   */
   public void setMetadata(Metadata metadata) {
       this.parentItem.setMetadata(metadata);
   }//setMetadata

  /**
   * Returns the timestamp corresponding to the operation this
   * item was involved with.
   * @param operation The operation for which the timestamp is required.
   * The type of timestamps possible depend upon the derived class.
   * @return The timestamp corresponding to the operation this
   * item was involved with.
   */
  public Timestamp getTime(int operation) {
      // These casts assume the factory returns an item that also implements Timestamped and
      // Checksum; otherwise they throw ClassCastException.
      return ((Timestamped)this.parentItem).getTime(operation);
  }//getTime

  /**
   * Sets the timestamp corresponding to the operation this
   * item was involved with.
   * @param operation The operation for which the timestamp needs
   * to be set. The type of timestamps possible depend upon the 
   * derived class.
   * @param time The timestamp to be associated with this operation
   * on this object.
   */
  public void setTime(int operation, java.sql.Timestamp time) {
      ((Timestamped)this.parentItem).setTime(operation, time);
  }//setTime

  public long getChecksum() {
    return ((Checksum)this.parentItem).getChecksum();
  }//getChecksum

  public String getAlgorithm() {
    return ((Checksum)this.parentItem).getAlgorithm();
  }//getAlgorithm
  
  public void setChecksum(long cs) {
    ((Checksum)this.parentItem).setChecksum(cs);
  }//setChecksum

  /**
   * Each rule must contain "?>"; everything up to and including the first one is dropped and the
   * remainder is wrapped between the fixed rule-set header and footer.
   */
  public String generateRuleSet()
  {
    // The document is assembled as text from the stored rules, without
    // parsing any XML.
    StringBuffer xml = new StringBuffer(header);
    Collection allRules = this.rules.values();
    Iterator iter = allRules.iterator();
    while (iter.hasNext())
    {
      String rule = iter.next().toString();
      // find XML prolog, rip it out. 
      int endSymbol = rule.indexOf(XML_HEADER_END_ELEMENT);
      // One rule without "?>" makes the whole document fail, so getData throws instead of
      // returning partial XML.
      if (endSymbol == -1)
      {
        // A rule without an XML prolog is invalid.
        throw new IllegalStateException("Rule document is invalid. Could not find XML prolog."); 
                
      }
      String restRule = rule.substring(endSymbol + XML_HEADER_END_ELEMENT.length());
      xml.append(RULE_HEADER);
      xml.append(restRule);
    
    }
    xml.append(footer);
    if (debug.ON)
    {
        debug.out("***************** The Generated XML file is ****************\n");
        debug.out(xml.toString());
        debug.out("***************** End of Generated XML file DISPLAY *********\n");
    }

    return xml.toString();
  }

}
