/*
 * Maps a sync mode string to a new Synchronizer and makes a fresh instance on each call. The mode
 * must match one of the four constants exactly, case included. An unknown mode throws
 * TypeUnsupportedException with the mode in its catalog message, and a null mode fails at the
 * first equals call.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.internal.NoOpSynchronizer;
import com.bea.p13n.management.data.repository.internal.OneWayFromClientSynchronizer;
import com.bea.p13n.management.data.repository.internal.RefreshFromClientSynchronizer;
import com.bea.p13n.management.data.repository.internal.TwoWaySynchronizer;

/**
 *  Abstract factory for <code>Synchronizer</code> instances.
 */
public abstract class SynchronizerFactory {

	public static final String REFRESH_FROM_CLIENT = "refresh-from-client";

	public static final String ONE_WAY_FROM_CLIENT = "one-way-from-client";

	/**
	 * The mode of a timestamp-merging bootstrap, and the mode of the changes that a two-way sync
	 * applies to the client itself.
	 */
	public static final String TWO_WAY = "two-way";

	public static final String NO_OP = "no-op";

	/**
	 * Checks REFRESH_FROM_CLIENT first, then ONE_WAY_FROM_CLIENT, TWO_WAY and NO_OP. For example
	 * "two-way" yields a TwoWaySynchronizer, while "Two-Way" falls through to the error branch.
	 */
	public static Synchronizer createSynchronizer(String type) throws TypeUnsupportedException {
			Synchronizer synch = null;
			if (type.equals(REFRESH_FROM_CLIENT))
					synch = new RefreshFromClientSynchronizer();
			else if (type.equals(ONE_WAY_FROM_CLIENT))
					synch = new OneWayFromClientSynchronizer();
			else if (type.equals(TWO_WAY))
					synch = new TwoWaySynchronizer();
			else if (type.equals(NO_OP))
					synch = new NoOpSynchronizer();
			else {
				String err = MessageCatalog.getExceptionMessage("repository.invalid.sync.mode", new Object[] { type });
				throw new TypeUnsupportedException(err);
			}

			return synch;
	}
}
