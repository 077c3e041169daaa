package com.bea.p13n.management.data.common.internal;

import com.bea.p13n.management.data.common.MessageCatalog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Checksum;

/** Checksum implementation of MessageDigest algorithms.
 * <p>
 * <ul>
 * <li>A generic implementation over <code>java.security.MessageDigest</code>.
 * <li>Folds the first 16 bytes of the digest into a long value.
 * </ul>
 */
public class DigestChecksum implements Checksum {
	// Algorithm specification
	private MessageDigest mDigest = null;

	// Algorithm specification
	public static final DigestAlgorithm MD5 = new DigestAlgorithm("MD5");
	public static final DigestAlgorithm SHA = new DigestAlgorithm("SHA");

	public DigestChecksum(DigestAlgorithm algo) {
		try {
			// The name goes directly to MessageDigest.getInstance; "SHA" is the standard alias for
			// SHA-1.
			mDigest = MessageDigest.getInstance(algo.getName());
		}
		catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/** Finish the digest and fold it into a long checksum value.
	 * The first 8 bytes of the digest are combined with the next 8 bytes
	 * by XOR; any remaining bytes are ignored.
	 * @return a long integer created from the first 16 bytes of the digest.
	 * @throws IllegalStateException if the digest is shorter than 16 bytes.
	 */
	public long getValue() {
		long ans;

		// digest() also resets the digest, so a second getValue() with no updates in between
		// returns the value for empty input.
		byte[] digest = mDigest.digest();

		// MD5 gives 16 bytes and SHA-1 gives 20; only the first 16 are folded, and the rest are
		// ignored.
		if (digest.length < 16) {
			Object[] args = { new Integer(digest.length * 8) };

			String err = MessageCatalog.getExceptionMessage("common.digest.invalid.digest.output", args);
			
			throw new IllegalStateException(err);
		}

		ans  = ((long)(digest[ 0] & 0xff) << 56);
		ans |= ((long)(digest[ 1] & 0xff) << 48);
		ans |= ((long)(digest[ 2] & 0xff) << 40);
		ans |= ((long)(digest[ 3] & 0xff) << 32);
		ans |= ((long)(digest[ 4] & 0xff) << 24);
		ans |= ((long)(digest[ 5] & 0xff) << 16);
		ans |= ((long)(digest[ 6] & 0xff) << 8);
		ans |= (long)(digest[ 7] & 0xff);

		ans ^= ((long)(digest[ 8] & 0xff) << 56);
		ans ^= ((long)(digest[ 9] & 0xff) << 48);
		ans ^= ((long)(digest[10] & 0xff) << 40);
		ans ^= ((long)(digest[11] & 0xff) << 32);
		ans ^= ((long)(digest[12] & 0xff) << 24);
		ans ^= ((long)(digest[13] & 0xff) << 16);
		ans ^= ((long)(digest[14] & 0xff) << 8);
		ans ^= (long)(digest[15] & 0xff);

		return (ans);
	}

	public String getAlgorithm() {
		return mDigest.getAlgorithm();
	}

	public void reset() {
		mDigest.reset();
	}

	/** Updates the current checksum with the specified byte.
	 * @param b the byte to update the checksum with.
	 */
	public void update(int b) {
		// Only the low 8 bits of b are used.
		mDigest.update((byte)b);
	}

	/** Updates the current digest with the specified array
	 * of bytes.
	 * @param b the array of bytes to update the checksum with.
	 * @param off the start offset of the data.
	 * @param len the number of bytes to use for the update.
	 *
	 */
	public void update(byte[] b, int off, int len) {
		mDigest.update(b, off, len);
	}
	
	public static class DigestAlgorithm {
		/**
		 * The package-private constructor means code outside this package can only use the MD5 and
		 * SHA constants.
		 */
		DigestAlgorithm(String name) {
			mName = name;
		}
		public String getName() { return mName; }
		private String mName;
	}
}
