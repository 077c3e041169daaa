package com.bea.p13n.management.data.common.internal;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * JavaDigest implementation for syncing
 *
 */
public class DigestChecksum
  implements java.util.zip.Checksum
{
  /**
   * Algorithm names are passed to MessageDigest.getInstance.
   */
  public static final DigestAlgorithm MD5 = new DigestAlgorithm("MD5");
  public static final DigestAlgorithm SHA = new DigestAlgorithm("SHA");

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

  private MessageDigest mDigest;

  public DigestChecksum(DigestAlgorithm algo)
  {
    try
    {
      mDigest = MessageDigest.getInstance(algo.getName());
    }
    catch (NoSuchAlgorithmException e)
    {
      /* should never happen */
      throw new IllegalStateException(e.toString());
    }
  }

  /**
   * Folds the first 16 digest bytes into a long. Bytes 0 to 7 are ORed as a big-endian value, and
   * bytes 8 to 15 are XORed on top of that.
   */
  public long getValue()
  {
    /* wrap the digest into a long
     */
    byte[] digest = mDigest.digest();
    // Digests shorter than 16 bytes (128 bits) are rejected. MessageDigest.digest also resets the
    // digest, so each value is read only once.
    if (digest.length < 16)
    {
      throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().commonDigestInvalidDigestOutput(digest.length * 8));
    }
    else
    {
      long value = 0;
      // Each byte is sign-extended and shifted as an int before it is widened. A shift of 32 or
      // more is reduced modulo 32, so byte 0 lands at bit 24 and negative bytes fill the high bits
      // with ones.
      value |= ((long) (digest[0] << (7 * 8)));
      value |= ((long) (digest[1] << (6 * 8)));
      value |= ((long) (digest[2] << (5 * 8)));
      value |= ((long) (digest[3] << (4 * 8)));
      value |= ((long) (digest[4] << (3 * 8)));
      value |= ((long) (digest[5] << (2 * 8)));
      value |= ((long) (digest[6] << (1 * 8)));
      value |= (((long) digest[7]));

      value ^= ((long) (digest[8] << (7 * 8)));
      value ^= ((long) (digest[9] << (6 * 8)));
      value ^= ((long) (digest[10] << (5 * 8)));
      value ^= ((long) (digest[11] << (4 * 8)));
      value ^= ((long) (digest[12] << (3 * 8)));
      value ^= ((long) (digest[13] << (2 * 8)));
      value ^= ((long) (digest[14] << (1 * 8)));
      value ^= (((long) digest[15]));
      return value;
    }
  }

  public String getAlgorithm()
  {
    return mDigest.getAlgorithm();
  }

  public void reset()
  {
    mDigest.reset();
  }

  public void update(int b)
  {
    mDigest.update((byte) b);
  }

  public void update(byte[] b, int off, int len)
  {
    mDigest.update(b, off, len);
  }
}
