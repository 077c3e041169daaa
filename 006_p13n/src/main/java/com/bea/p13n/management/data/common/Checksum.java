package com.bea.p13n.management.data.common;

/**
 * Checksum implementation for syncing 
 */
public interface Checksum
{
  /**
   * The checksum value is held as a long, wide enough for a full CRC32 or Adler32 value.
   */
  long getChecksum();
  void setChecksum(long checksum);
  String getAlgorithm();
}
