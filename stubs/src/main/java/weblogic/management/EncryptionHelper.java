// Stand-in for the application server's management API: encryption with the domain's secret.
// The stand-in's domain secret is an AES key made when the server (this process) starts;
// decryption is for the kernel identity only.
package weblogic.management;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.internal.encryption.EncryptionServiceException;
import weblogic.security.service.SecurityServiceManager;

public class EncryptionHelper {
  private static final int IV_LENGTH = 12;
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final SecretKey DOMAIN_KEY = newKey();

  private static SecretKey newKey() {
    try {
      KeyGenerator gen = KeyGenerator.getInstance("AES");
      gen.init(128, RANDOM);
      return gen.generateKey();
    } catch (GeneralSecurityException e) {
      throw new EncryptionServiceException("no AES", e);
    }
  }

  /**
   * The encrypted form: a random IV followed by the AES/GCM cipher text of the UTF-8 bytes.
   */
  public static byte[] encryptString(String clearText) {
    try {
      byte[] iv = new byte[IV_LENGTH];
      RANDOM.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, DOMAIN_KEY, new GCMParameterSpec(128, iv));
      byte[] body = cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
      byte[] out = new byte[IV_LENGTH + body.length];
      System.arraycopy(iv, 0, out, 0, IV_LENGTH);
      System.arraycopy(body, 0, out, IV_LENGTH, body.length);
      return out;
    } catch (GeneralSecurityException e) {
      throw new EncryptionServiceException("encryption failed", e);
    }
  }

  public static String decryptString(byte[] cipherText, AuthenticatedSubject kernelId) {
    if (!SecurityServiceManager.isKernelIdentity(kernelId)) {
      throw new SecurityException("decryption needs the kernel identity");
    }
    if (cipherText == null || cipherText.length <= IV_LENGTH) {
      throw new EncryptionServiceException("not encrypted by this domain");
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, DOMAIN_KEY, new GCMParameterSpec(128, cipherText, 0, IV_LENGTH));
      byte[] clear = cipher.doFinal(cipherText, IV_LENGTH, cipherText.length - IV_LENGTH);
      return new String(clear, StandardCharsets.UTF_8);
    } catch (GeneralSecurityException e) {
      throw new EncryptionServiceException("not encrypted by this domain", e);
    }
  }
}
