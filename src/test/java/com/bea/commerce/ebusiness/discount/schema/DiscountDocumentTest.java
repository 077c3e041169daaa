package com.bea.commerce.ebusiness.discount.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.commerce.ebusiness.discount.schema.impl.DiscountDocumentImpl;

import org.junit.Test;

public class DiscountDocumentTest
{
  private static final String HEAD =
    "<discount xmlns='http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1'>"
    + "<isFinal>false</isFinal><isActive>true</isActive><name>Ten off</name><isGlobal>false</isGlobal>"
    + "<priority>3</priority><numberOfUsesAllowed>5</numberOfUsesAllowed>"
    + "<startDate>2003-01-01T00:00:00Z</startDate><endDate>2003-12-31T00:00:00Z</endDate>"
    + "<description>10% off pens</description>";

  /** An item discount: 10% off each pen bought with two or more of category "office". */
  @Test
  public void itemDiscountRead() throws Exception
  {
    DiscountDocument doc = DiscountDocument.Factory.parse(HEAD
      + "<itemDiscountRule><individualQualifierCondition><atLeastQuantity>2</atLeastQuantity>"
      + "</individualQualifierCondition><action><percentDiscountModifier>10.0</percentDiscountModifier>"
      + "<targetCondition><skuEqual>PEN-1</skuEqual></targetCondition></action></itemDiscountRule></discount>");
    assertTrue(doc instanceof DiscountDocumentImpl);
    assertTrue(doc.validate());
    DiscountDocument.Discount d = doc.getDiscount();
    assertEquals("Ten off", d.getName());
    assertEquals(3, d.getPriority());
    assertEquals(2003, d.getStartDate().get(java.util.Calendar.YEAR));
    assertFalse(d.isSetOrderDiscountRule());
    ItemDiscountRule rule = d.getItemDiscountRule();
    assertEquals(2, rule.getIndividualQualifierCondition().getAtLeastQuantity().intValue());
    assertEquals(10.0, rule.getAction().getPercentDiscountModifier(), 0.0);
    assertEquals("PEN-1", rule.getAction().getTargetCondition().getSkuEqual());
  }

  /** A discount must hold an item or an order rule. */
  @Test
  public void discountWithoutRuleIsInvalid() throws Exception
  {
    assertFalse(DiscountDocument.Factory.parse(HEAD + "</discount>").validate());
  }
}
