/*
 * Escapes and unescapes the three characters <, > and & for XML text, and turns hyphenated XML tag
 * names into camel-case Java names.
 */
package com.bea.p13n.management.data.common;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.util.StringUtils;

/**
 * Common-code helpers when dealing with Xml.
 *
 */
public class XmlHelper
{
  private XmlHelper()
  {
  }

  /**
   * Null gives an empty string, not null, and quotes and apostrophes pass through unchanged; for
   * example, a<b&c becomes a&lt;b&#38;c.
   */
  public static String
    xmlEscape(String value)
  {
    StringBuffer buf = new StringBuffer();
    if (value != null)
    {
      char[] chars = value.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        switch (chars[i])
        {
        case '<':
          buf.append("&lt;");
          break;
        case '>':
          buf.append("&gt;");
          break;
        case '&':
          // The ampersand is written as the numeric reference &#38;, which xmlUnescape reverses;
          // the named form &amp; is not converted back there.
          buf.append("&#38;");
          break;

        default:
          buf.append(chars[i]);
        }
      }
    }

    return buf.toString();
  }

  /**
   * Null stays null, and only the three forms that xmlEscape writes are reversed.
   */
  public static String
    xmlUnescape(String xml)
  {
    if (xml != null)
    {
      xml = StringUtils.replaceGlobal(xml, "&lt;", "<");
      xml = StringUtils.replaceGlobal(xml, "&gt;", ">");
      // The ampersand is replaced last so that text such as "&#38;lt;" comes back as the literal
      // "&lt;" rather than "<".
      xml = StringUtils.replaceGlobal(xml, "&#38;", "&");
    }
    return xml;
  }


  public static String
    xlateXmlTagToJavaName(String xmlName)
  {
    return xlateXmlTagToJavaName(xmlName, true);
  }


  public static String
    xlateXmlTagToJavaName(String xmlName, boolean firstCharUpper)
  {

    StringBuffer name = new StringBuffer();
    if (xmlName != null)
    {
      // Seeding with firstCharUpper treats the first character as if a hyphen came before it; for
      // example, my-tag-name gives MyTagName, or myTagName when the flag is false.
      boolean lastWasHyphen = firstCharUpper;

      char[] chars = xmlName.toCharArray();

      for (int i = 0; i < chars.length; i++)
      {
        if (chars[i] == '-')
        {
          // The hyphen itself is dropped and only marks the next character for upper case, so
          // consecutive hyphens act as one; a leading hyphen is accepted because this branch is
          // checked first.
          lastWasHyphen = true;
        }
        else if ((i == 0)
          && !Character.isJavaIdentifierStart(chars[i])
          || !Character.isJavaIdentifierPart(chars[i]))
        {
          // Because && binds tighter than ||, this rejects a first character that cannot start a
          // Java identifier and a character at any position that cannot be part of one.
          throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().commonXmlhelperIllegalElementNameFormat(xmlName));
        }
        else
        {
          if (lastWasHyphen)
          {
            name.append(Character.toUpperCase(chars[i]));
            lastWasHyphen = false;
          }
          else
          {
            name.append(chars[i]);
          }
        }
      }
    }
    return name.toString();
  }
}
