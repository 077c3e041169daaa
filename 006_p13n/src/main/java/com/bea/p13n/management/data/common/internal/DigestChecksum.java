/*
 * Adapts a java.security.MessageDigest to the java.util.zip.Checksum interface, so MD5 or SHA
 * digests can stand in for a checksum. Bytes go in through update, and getValue folds the first 16
 * digest bytes into one long.
 */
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
  public static final DigestAlgorithm MD5 = new DigestAlgorithm("MD5");
  public static final DigestAlgorithm SHA = new DigestAlgorithm("SHA");

  /**
   * The constructor is package-private, so code outside this package can obtain only the MD5 and
   * SHA constants.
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

  private MessageDigest mDigest;

  public DigestChecksum(DigestAlgorithm algo)
  {
    try
    {
      // An unknown algorithm name becomes an unchecked IllegalStateException, so callers need not
      // handle NoSuchAlgorithmException.
      mDigest = MessageDigest.getInstance(algo.getName());
    }
    catch (NoSuchAlgorithmException e)
    {
      /* should never happen */
      throw new IllegalStateException(e.toString());
    }
  }

  public long getValue()
  {
    /* wrap the digest into a long
     */
    byte[] digest = mDigest.digest();
    // Digests shorter than 16 bytes are rejected; MD5 yields 16 bytes and SHA-1 yields 20, and any
    // bytes after the sixteenth are ignored. Because digest() also resets the digest, a second
    // getValue call without new updates returns the value for empty input.
    if (digest.length < 16)
    {
      throw new IllegalStateException(DataSyncExceptionTextFormatter.getInstance().commonDigestInvalidDigestOutput(digest.length * 8));
    }
    else
    {
      // Bytes 0 to 7 form a big-endian long, and bytes 8 to 15 are then XORed in at the same
      // positions; for example, if byte 0 is 0x12 and byte 8 is 0x34, the top byte is 0x26.
      long value = 0;
      // Each byte is masked to its unsigned value and widened to a long before it is shifted.
      value |= (((long) (digest[0] & 0xff)) << (7 * 8));
      value |= (((long) (digest[1] & 0xff)) << (6 * 8));
      value |= (((long) (digest[2] & 0xff)) << (5 * 8));
      value |= (((long) (digest[3] & 0xff)) << (4 * 8));
      value |= (((long) (digest[4] & 0xff)) << (3 * 8));
      value |= (((long) (digest[5] & 0xff)) << (2 * 8));
      value |= (((long) (digest[6] & 0xff)) << (1 * 8));
      value |= (((long) (digest[7] & 0xff)));

      value ^= (((long) (digest[8] & 0xff)) << (7 * 8));
      value ^= (((long) (digest[9] & 0xff)) << (6 * 8));
      value ^= (((long) (digest[10] & 0xff)) << (5 * 8));
      value ^= (((long) (digest[11] & 0xff)) << (4 * 8));
      value ^= (((long) (digest[12] & 0xff)) << (3 * 8));
      value ^= (((long) (digest[13] & 0xff)) << (2 * 8));
      value ^= (((long) (digest[14] & 0xff)) << (1 * 8));
      value ^= (((long) (digest[15] & 0xff)));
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
    // Only the low eight bits of b are fed to the digest.
    mDigest.update((byte) b);
  }

  public void update(byte[] b, int off, int len)
  {
    mDigest.update(b, off, len);
  }
}
