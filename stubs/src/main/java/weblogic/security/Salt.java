// Stand-in for the application server's security API: random bytes for salts and keys.
package weblogic.security;

import java.security.SecureRandom;

public class Salt {
  private static final SecureRandom RANDOM = new SecureRandom();

  public static byte[] getRandomBytes(int length) {
    byte[] bytes = new byte[length];
    RANDOM.nextBytes(bytes);
    return bytes;
  }

  private Salt() {
  }
}
