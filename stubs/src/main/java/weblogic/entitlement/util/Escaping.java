// Stand-in for the application server's entitlement utilities: escapes the characters that have
// a meaning in entitlement expressions and resource ids. The first entry of the table is the
// escape character; the other entries are the characters it escapes ('\n' marks an unused
// entry). The escape character itself is always escaped.
package weblogic.entitlement.util;

public class Escaping {
  private static final char UNUSED = '\n';

  private final char escapeChar;
  private final String special;

  public Escaping(char[] table) {
    escapeChar = table[0];
    StringBuilder sb = new StringBuilder().append(escapeChar);
    for (int i = 1; i < table.length; i++) {
      if (table[i] != UNUSED) {
        sb.append(table[i]);
      }
    }
    special = sb.toString();
  }

  public String escapeString(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length() + 8);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (special.indexOf(c) >= 0) {
        sb.append(escapeChar);
      }
      sb.append(c);
    }
    return sb.toString();
  }

  public String unescapeString(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == escapeChar && i + 1 < s.length()) {
        c = s.charAt(++i);
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
