package com.bea.p13n.management.data.common;

import com.bea.p13n.util.StringUtils;

/** Helper class for dealing with some XML particulars. */
public class XmlHelper {

	private XmlHelper() {} // no instantiation allowed

	/** XML-escapes the given String.
	 * It changes all "&lt;" to "&amp;lt;", etc.
	 * @param value the string to escape.
	 * @return the string with any XML special characters (right now &lt,
	 * 		 &gt, and &amp) replaced with character pair substitutions.
	 */
	public static String xmlEscape(String value) {
		StringBuffer buf = new StringBuffer();
		char[] str;
		int i;

		// A null value gives an empty string, not null.
		if (value != null) {
			str = value.toCharArray();
			for (i = 0; i < str.length; ++i) {
				switch (str[i]) {
					// The ampersand is written as the numeric reference, and xmlUnescape only
					// recognises this form.
					case '&':
						// what if more entities are defined?
						// (i.e., circa XML v1.1?)
						buf.append("&#38;"); break;
					case '<':
						buf.append("&lt;"); break;
					case '>':
						buf.append("&gt;"); break;
					default:
						buf.append(str[i]);
				}
			}
		}

		return buf.toString();
	}

	/** XML-unescapes the given String.
	 * It changes all "&amp;lt;" to "&lt;", etc.
	 * @param xml the string to unescape.
	 * @return the string with XML escape sequences replaced by actual
	 * 	 characters. Right now it unescapes &amp;lt;, &amp;gt; and
	 *		&amp;#38; (for ampersand).
	 */
	public static String xmlUnescape(String xml) {
		if (xml != null) {
			// ampersand must be last
			xml = StringUtils.replaceGlobal(xml, "&lt;", "<");
			xml = StringUtils.replaceGlobal(xml, "&gt;", ">");
			// Running this last means "&#38;lt;" becomes the literal text "&lt;" and not "<".
			xml = StringUtils.replaceGlobal(xml, "&#38;", "&");
		}
		return xml;
	}

	/** Translate the given XML tag name as a hyphen seperated name,
	 * with the hyphens translated to Java-style capitalized letters.
	 * @param xmlName the XML tag name to translate.
	 * @return a Java-style name corresponding to the XML tag name,
	 * 		 with the first letter capitalized.
	 * @throws IllegalStateException if the given xmlName string contains
	 *		characters that are neither '-' nor valid in a Java identifier.
	 */
	public static String xlateXmlTagToJavaName(String xmlName) {
		return xlateXmlTagToJavaName(xmlName, true);
	}

	/** Translate the given XML tag name as a hyphen seperated name,
	 * with the hyphens translated to Java-style capitalized letters.
	 * @param xmlName the XML tag name to translate.
	 * @param firstCharUpper whether the first letter should be uppercase.
	 * @return a Java-style name corresponding to the XML tag name.
	 * @throws IllegalStateException if the given xmlName string contains
	 *		characters that are neither '-' nor valid in a Java identifier.
	 */
	public static String xlateXmlTagToJavaName(
		String xmlName,
		boolean firstCharUpper)
	{
		StringBuffer name = new StringBuffer();

		if (xmlName != null) {
			char[] chars;
			// Seeding with firstCharUpper makes the first letter upper case, just as a letter
			// after a hyphen would be. Example: "data-sync-item" gives "DataSyncItem", or
			// "dataSyncItem" when false.
			boolean _lastWasHyphen = firstCharUpper;
			int i;

			chars = xmlName.toCharArray();

			for (i = 0; i < chars.length; ++i) {
				// Repeated hyphens act as one, and trailing hyphens add nothing to the result.
				if (chars[i] == '-') {
					_lastWasHyphen = true;
				}
				else {
					// The start-character test applies only at index 0, so after a leading hyphen
					// the first kept character only has to be a valid identifier part.
					if ((i == 0 && !Character.isJavaIdentifierStart(chars[i]))
						|| !Character.isJavaIdentifierPart(chars[i]))
					{
						// assume this was a name-string error.
						Object[] args = { xmlName };
						String err = MessageCatalog.getExceptionMessage("common.xmlhelper.illegal.element.name.format", args);
						
						throw new IllegalStateException(err);
					}
					// otherwise, the character is acceptable
					if (_lastWasHyphen) {
						name.append(Character.toUpperCase(chars[i]));
						_lastWasHyphen = false;
					}
					else name.append(chars[i]);
				}
			}
		}

		return name.toString();
	}

}
