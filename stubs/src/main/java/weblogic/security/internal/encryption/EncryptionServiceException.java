// Stand-in for the application server's security API: the domain's encryption service could not
// encrypt or decrypt.
package weblogic.security.internal.encryption;

public class EncryptionServiceException extends RuntimeException {
  public EncryptionServiceException(String message) {
    super(message);
  }

  public EncryptionServiceException(String message, Throwable cause) {
    super(message, cause);
  }
}
