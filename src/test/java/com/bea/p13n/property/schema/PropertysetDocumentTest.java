package com.bea.p13n.property.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.property.schema.impl.PropertysetDocumentImpl;

import org.junit.Test;

public class PropertysetDocumentTest
{
  /** A user property set with one restricted, multi-valued property. */
  @Test
  public void propertySetRead() throws Exception
  {
    // Encryption is enabled on the set, and is-complete is not given.
    PropertysetDocument doc = PropertysetDocument.Factory.parse(
      "<ps:propertyset xmlns:ps='http://www.bea.com/servers/p13n/xsd/property-set/1.0.1' enable-encryption='true'>"
      + "<ps:name>Demographics</ps:name><ps:description>who</ps:description><ps:type>USER</ps:type>"
      + "<ps:property><ps:name>Colors</ps:name><ps:is-multivalued>true</ps:is-multivalued>"
      + "<ps:is-restricted>true</ps:is-restricted><ps:datatype>Text</ps:datatype>"
      + "<ps:restricted-value>red</ps:restricted-value><ps:restricted-value>blue</ps:restricted-value>"
      + "<ps:default-value>red</ps:default-value></ps:property></ps:propertyset>");
    assertTrue(doc instanceof PropertysetDocumentImpl);
    assertTrue(doc.validate());
    PropertysetDocument.Propertyset set = doc.getPropertyset();
    assertEquals(PropertysetType.USER, set.getType());
    assertTrue(set.getEnableEncryption());
    // is-complete is absent from the document, so it reads as unset.
    assertFalse(set.isSetIsComplete());
    PropertyDefinition prop = set.getPropertyArray(0);
    assertEquals("Colors", prop.getName());
    assertEquals(2, prop.sizeOfRestrictedValueArray());
    // Default values are read as an array; the first is "red", one of the two restricted values.
    assertEquals("red", prop.getDefaultValueArray(0));
  }
}
