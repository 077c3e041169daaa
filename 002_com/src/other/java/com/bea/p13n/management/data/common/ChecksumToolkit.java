package com.bea.p13n.management.data.common;

import com.bea.p13n.management.data.common.internal.DigestChecksum;

import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/** Collection of checksum algorithms.
 * <p>
 * Provides an interface to the collection of available checksum algorithms
 * (CRC-32, etc.)
 */
public abstract class ChecksumToolkit {
	// ======================================================================
	// Static constants, data, access.

	// cached checksum objects; these are never set, so each call creates a new one
	private static Checksum sAdler32;
	private static Checksum sCrc32;
	private static Checksum sMd5;
	private static Checksum sSha;

	// ======================================================================
	// Constructor - can't be instantiated.
	private ChecksumToolkit() {
	}

	// ======================================================================
	// Single object creation factories. These return new objects which
	// can still be externally used and thrown away.

	/** Return an Adler-32 Checksum calculator.
	 * @return interface to an Adler-32 Checksum calculator.
	 */
	public static Checksum createAdler32() {
		return new Adler32();
	}

	/** Return a CRC-32 Checksum calculator.
	 * @return interface to a CRC-32 Checksum calculator.
	 */
	public static Checksum createCrc32() {
		return new CRC32();
	}

	/** Return an MD5 Checksum calculator.
	 * @return interface to an MD5 Checksum calculator.
	 */
	public static Checksum createMd5() {
		// Throws IllegalStateException if the runtime has no MD5 provider.
		return new DigestChecksum(DigestChecksum.MD5);
	}

	/** Return an SHA-1 Checksum calculator.
	 * @return interface to an SHA-1 Checksum calculator.
	 */
	public static Checksum createSha() {
		return new DigestChecksum(DigestChecksum.SHA);
	}

	// ======================================================================
	// Static Checksum calculations.

	/** Calculate an Adler-32 checksum on the given value.
	 * @param value the string to be checksumed.
	 * @return a 32-bit checksum.
	 */
	public static synchronized long adler32(String value) {
		// The static fields are only read here, so a fresh calculator is built whenever one is
		// null; synchronized keeps a shared one from being used by two threads at once.
		Checksum tmpChksum = (sAdler32 != null ? sAdler32 : createAdler32()); 
		return checksum(tmpChksum, value);
	}

	/** Calculate a CRC-32 checksum on the given value.
	 * @param value the string to be checksumed.
	 * @return a 32-bit checksum.
	 */
	public static synchronized long crc32(String value) {
		Checksum tmpChksum = (sCrc32 != null ? sCrc32 : createCrc32()); 
		return checksum(tmpChksum, value);
	}

	/** Calculate an MD5 checksum on the given value.
	 * @param value the string to be checksumed.
	 * @return a 64-bit checksum.
	 */
	public static synchronized long md5(String value) {
		// The result is the digest folded into a long by DigestChecksum.getValue(), not the full
		// digest.
		Checksum tmpChksum = (sMd5 != null ? sMd5 : createMd5());
		return checksum(tmpChksum, value);
	}

	/** Calculate an SHA-1 checksum on the given value.
	 * @param value the string to be checksumed.
	 * @return a 64-bit checksum.
	 */
	public static synchronized long sha(String value) {
		Checksum tmpChksum = (sSha != null ? sSha : createSha());
		return checksum(tmpChksum, value);
	}

	/** Run a checksum calculation on a string value.
	 * The checksum object is reset afterwards.
	 * @param tmpChksum the checksum calculator to use.
	 * @param value the string to be checksumed.
	 * @return a checksum
	 */
	private static long checksum(Checksum tmpChksum, String value) {
		// getBytes() uses the platform default charset, so the same non-ASCII string can give
		// different checksums on machines with different default encodings.
		byte[] bytes = value.getBytes();
		tmpChksum.update(bytes, 0, bytes.length);
		long ans = tmpChksum.getValue();
		// Reset after reading so that a reused calculator starts empty on the next call instead of
		// carrying over earlier input.
		tmpChksum.reset();

		return ans;
	}

}
