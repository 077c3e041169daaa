package com.bea.p13n.rules.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.rules.schema.RuleSetDocument;
import com.bea.p13n.rules.schema.extensions.AddCapabilityObjectDocument;

import org.apache.xmlbeans.XmlOptions;
import org.junit.Test;

public class RuleSetModelTest
{
  private static final String RULE =
    "<cr:rule><cr:name>%s</cr:name><cr:conditions><multi-and>"
    + "<variable-binding><variable><name>u</name><type-alias>user</type-alias></variable></variable-binding>"
    + "<static-method><type-alias>java.lang.Boolean</type-alias><name>getBoolean</name>"
    + "<arguments><wlcs:literal><wlcs:string>on</wlcs:string></wlcs:literal></arguments></static-method>"
    + "</multi-and></cr:conditions><cr:actions><wlcs:add-capability-object>"
    + "<wlcs:name>cap</wlcs:name><wlcs:value>yes</wlcs:value></wlcs:add-capability-object></cr:actions></cr:rule>";

  private static RuleSetDocument parse(String... names) throws Exception
  {
    StringBuilder xml = new StringBuilder(
      "<cr:rule-set xmlns='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1'"
      + " xmlns:cr='http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1'"
      + " xmlns:wlcs='http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1'>"
      + "<cr:description>greetings</cr:description>");
    for (String name : names)
      xml.append(String.format(RULE, name));
    return RuleSetDocument.Factory.parse(xml.append("</cr:rule-set>").toString());
  }

  /** A rule set read into its model, edited, written back and read again. */
  @Test
  public void ruleSetReadAndWrittenBack() throws Exception
  {
    RuleSetModel set = new RuleSetModel(parse("welcome").getRuleSet());
    assertEquals("greetings", set.getDescription());
    assertEquals(1, set.getChildren().size());
    RuleModel rule = (RuleModel) set.getChildren().get(0);
    assertEquals("welcome", rule.getName());
    assertEquals(2, rule.getConditionsModel().getChildren().size());
    assertTrue(rule.getConditionsModel().getChildren().get(0) instanceof VariableBindingModel);
    StaticMethodModel call = (StaticMethodModel) rule.getConditionsModel().getChildren().get(1);
    assertEquals("java.lang.Boolean", call.getTypeAlias());
    assertEquals("on", call.getMethodArguments()[0]);
    assertTrue(set.isComplete());

    set.setDescription("hello");
    RuleModel copy = set.addCopyRuleModel(rule);
    assertFalse("welcome".equals(copy.getName()));

    RuleSetDocument back = RuleSetDocument.Factory.parse(
      set.getRuleSet().xmlText(new XmlOptions().setSaveOuter()));
    assertTrue(back.validate());
    assertEquals("hello", back.getRuleSet().getDescription());
    assertEquals(2, back.getRuleSet().sizeOfRuleArray());
    assertEquals(copy.getName(), back.getRuleSet().getRuleArray(1).getName());
    assertEquals("cap", ((AddCapabilityObjectDocument.AddCapabilityObject)
                 back.getRuleSet().getRuleArray(1).getActions().getActionArray(0)).getName());
  }

  /** Two rules of one name leave the set incomplete. */
  @Test
  public void duplicateRuleNamesMakeSetIncomplete() throws Exception
  {
    RuleSetModel set = new RuleSetModel(parse("same", "same").getRuleSet());
    assertFalse(set.isComplete());
    assertFalse(set.getRuleSet().getIsComplete());
  }
}
