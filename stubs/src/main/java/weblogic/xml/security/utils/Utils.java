// Stand-in for the application server's XML security utilities: Base64 encoding of bytes.
package weblogic.xml.security.utils;

import java.util.Base64;

public class Utils {
  public static String toBase64(byte[] bytes) {
    return Base64.getEncoder().encodeToString(bytes);
  }

  /**
   * Decodes Base64 text; text that is no Base64 gives an empty array.
   */
  public static byte[] base64(String text) {
    try {
      return Base64.getMimeDecoder().decode(text);
    } catch (IllegalArgumentException e) {
      return new byte[0];
    }
  }
}
