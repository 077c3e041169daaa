/*
 * Adapts a MessageDigest to the Checksum interface. Bytes given to update go straight into the
 * digest, and getValue finishes the digest and folds its first 16 bytes into one long. Because
 * MessageDigest.digest resets the digest, each getValue consumes the data fed so far; a second
 * call with no new updates returns the value for empty input.
 */
package com.bea.p13n.management.data.common.internal;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Checksum;

public class DigestChecksum implements Checksum
{
   // digest algorithms -----------------------------------------------------------------------------------------------

   public final static DigestAlgorithm MD5 = new DigestAlgorithm("MD5");
   public final static DigestAlgorithm SHA = new DigestAlgorithm("SHA");

   /**
    * Names an algorithm for MessageDigest.getInstance. The constructor is package-private, so code
    * outside this package can only pick MD5 or SHA.
    */
   public static class DigestAlgorithm
   {
      DigestAlgorithm(String name)
      {
         mName = name;
      }

      public String getName()
      {
         return mName;
      }

      private String mName;
   }

   // public ----------------------------------------------------------------------------------------------------------

   public DigestChecksum(DigestAlgorithm algo)
   {
      try {
         mDigest = MessageDigest.getInstance(algo.getName());
      }
      catch (NoSuchAlgorithmException e) {
         // An unsupported name becomes an unchecked IllegalStateException carrying the original
         // exception's text.
         throw new IllegalStateException(e.toString());
      }
   }

   // Checksum implementation -----------------------------------------------------------------------------------------

   /**
    * Returns the first 128 bits of the digest folded into a long.
    *
    * @see java.util.zip.Checksum#getValue()
    */
   public long getValue()
   {
      // MD5 yields 16 bytes and SHA-1 yields 20, so both pass the length check, and SHA's last 4
      // bytes are ignored. The error message gives the length in bits, so an 8-byte digest reports
      // 64.
      byte[] digest = mDigest.digest();
      if (digest.length < 16) {
         throw new IllegalStateException(
            DataSyncExceptionTextFormatter.getInstance().commonDigestInvalidDigestOutput(digest.length * 8));
      }

      // XOR the high-order 64 with the low-order 64
      long value = 0;
      // Masking with 0xFFL stops sign extension, so byte -1 adds 0xFF rather than 64 one bits. For
      // example, with byte 7 = 0x0F, byte 15 = 0x05 and the rest zero, the result is 0x0A.
      value |= (digest[0]  & 0xFFL) << 56;
      value |= (digest[1]  & 0xFFL) << 48;
      value |= (digest[2]  & 0xFFL) << 40;
      value |= (digest[3]  & 0xFFL) << 32;
      value |= (digest[4]  & 0xFFL) << 24;
      value |= (digest[5]  & 0xFFL) << 16;
      value |= (digest[6]  & 0xFFL) << 8;
      value |= (digest[7]  & 0xFFL);
      value ^= (digest[8]  & 0xFFL) << 56;
      value ^= (digest[9]  & 0xFFL) << 48;
      value ^= (digest[10] & 0xFFL) << 40;
      value ^= (digest[11] & 0xFFL) << 32;
      value ^= (digest[12] & 0xFFL) << 24;
      value ^= (digest[13] & 0xFFL) << 16;
      value ^= (digest[14] & 0xFFL) << 8;
      value ^= (digest[15] & 0xFFL);

      return value;
   }

   /**
    * @see java.util.zip.Checksum#reset()
    */
   public void reset()
   {
      mDigest.reset();
   }

   /**
    * @see java.util.zip.Checksum#update(int)
    */
   public void update(int b)
   {
      // Only the low 8 bits of b are used, so 0x1FF updates the digest with 0xFF.
      mDigest.update((byte)b);
   }

   /**
    * @see java.util.zip.Checksum#update(byte[], int, int)
    */
   public void update(byte[] b, int off, int len)
   {
      mDigest.update(b, off, len);
   }

   /**
    * Returns the name the MessageDigest itself reports, such as MD5.
    */
   public String getAlgorithm() {
      return mDigest.getAlgorithm();
   }

   // private ---------------------------------------------------------------------------------------------------------

   private MessageDigest mDigest;
}
