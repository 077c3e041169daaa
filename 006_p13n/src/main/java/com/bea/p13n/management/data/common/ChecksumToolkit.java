/*
 * Creates java.util.zip.Checksum objects for Adler-32, CRC-32, MD5 and SHA, and reduces a string
 * to one long with any of them. Each string method builds a fresh checksum, feeds it the string's
 * bytes and returns the value.
 */
package com.bea.p13n.management.data.common;

import com.bea.p13n.management.data.common.internal.DigestChecksum;

import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Implementation helpers for Checksums for data import / export.
 *
 */
public abstract class ChecksumToolkit
{
  /**
   * The private constructor and the abstract modifier together prevent instantiation; every member
   * is static.
   */
  private ChecksumToolkit()
  {
  }

  public static java.util.zip.Checksum
    createAdler32()
  {
    return new Adler32();
  }

  public static java.util.zip.Checksum
    createCrc32()
  {
    return new CRC32();
  }

  public static java.util.zip.Checksum
    createMd5()
  {
    return new DigestChecksum(DigestChecksum.MD5);
  }

  public static java.util.zip.Checksum
    createSha()
  {
    return new DigestChecksum(DigestChecksum.SHA);
  }

  /**
   * These four methods synchronize on the class even though each call uses its own checksum
   * object, so calls to any of them run one at a time.
   */
  public static synchronized long
    adler32(String data)
  {
    java.util.zip.Checksum checksum = createAdler32();
    return checksum(checksum, data);
  }

  public static synchronized long
    crc32(String data)
  {
    java.util.zip.Checksum checksum = createCrc32();
    return checksum(checksum, data);
  }

  public static synchronized long
    md5(String data)
  {
    java.util.zip.Checksum checksum = createMd5();
    return checksum(checksum, data);
  }

  public static synchronized long
    sha(String data)
  {
    java.util.zip.Checksum checksum = createSha();
    return checksum(checksum, data);
  }

  private static long
    checksum(java.util.zip.Checksum checksum, String data)
  {
    // getBytes uses the platform default charset, so the same non-ASCII string can give different
    // values under different defaults.
    byte[] bytes = data.getBytes();
    checksum.update(bytes, 0, bytes.length);

    long value = checksum.getValue();
    // The reset leaves the object empty after reading; for DigestChecksum, getValue has already
    // reset the digest.
    checksum.reset();
    return value;
  }
}
