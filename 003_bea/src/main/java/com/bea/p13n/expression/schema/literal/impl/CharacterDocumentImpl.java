/*
 * Specializes LiteralDocumentImpl for a literal holding one character element, stored as a string.
 * The getter and setter reach the first character child under monitor() after check_orphaned. The
 * plain pair uses Java strings, while the x-prefixed pair exchanges CharacterImpl values, the
 * restricted string type declared at the end.
 */
package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.impl.LiteralDocumentImpl;
import com.bea.p13n.expression.schema.literal.CharacterDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * A document containing one character(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1)
 * element.
 * 
 * This is a complex type.
 */
public class CharacterDocumentImpl extends LiteralDocumentImpl implements CharacterDocument {
  private static final long serialVersionUID = 1L;

  public CharacterDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name in the literal namespace.
   */
  private static final QName CHARACTER$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
      "character");

  public String getCharacter() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      // Only the first character child is read. Null means the element is absent.
      target = (SimpleValue) get_store().find_element_user(CHARACTER$0, 0);
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  public CharacterDocument.Character xgetCharacter() {
    synchronized (monitor()) {
      check_orphaned();
      CharacterDocument.Character target = null;
      // Returns the stored typed element without converting it, or null when absent.
      target = (CharacterDocument.Character) get_store().find_element_user(CHARACTER$0, 0);
      return target;
    }
  }

  public void setCharacter(String character) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(CHARACTER$0, 0);
      if (target == null) {
        // The child is added only when missing, so successive calls overwrite its text instead of
        // appending elements.
        target = (SimpleValue) get_store().add_element_user(CHARACTER$0);
      }
      target.setStringValue(character);
    }
  }

  public void xsetCharacter(CharacterDocument.Character character) {
    synchronized (monitor()) {
      check_orphaned();
      CharacterDocument.Character target = null;
      target = (CharacterDocument.Character) get_store().find_element_user(CHARACTER$0, 0);
      if (target == null) {
        target = (CharacterDocument.Character) get_store().add_element_user(CHARACTER$0);
      }
      // Copies the given typed value into the existing or newly added element.
      target.set(character);
    }
  }

  /**
   * An XML character(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1).
   * 
   * This is a atomic type that is a restriction of
   * com.bea.p13n.expression.schema.literal.CharacterDocument$Character.
   */
  public static class CharacterImpl extends JavaStringHolderEx implements CharacterDocument.Character {
    private static final long serialVersionUID = 1L;

    /**
     * Public constructor passes false to the string holder. The protected overload lets a subclass
     * choose that flag itself.
     */
    public CharacterImpl(SchemaType sType) {
      super(sType, false);
    }

    protected CharacterImpl(SchemaType sType, boolean b) {
      super(sType, b);
    }
  }
}
