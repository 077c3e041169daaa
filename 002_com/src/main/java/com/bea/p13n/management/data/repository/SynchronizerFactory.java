package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.internal.OneWayFromClientSynchronizer;
import com.bea.p13n.management.data.repository.internal.RefreshFromClientSynchronizer;

/**
 *  Abstract factory for <code>Synchronizer</code> instances.
 */
public abstract class SynchronizerFactory {

	/**
	 * These strings match the RefreshMessage names in DataRepository, so the mode names must stay
	 * in step with them.
	 */
	public static final String REFRESH_FROM_CLIENT = "refresh-from-client";

	public static final String ONE_WAY_FROM_CLIENT = "one-way-from-client";

	public static Synchronizer createSynchronizer(String type) throws TypeUnsupportedException {
			Synchronizer synch = null;
			// Returns a new instance on each call, and a null type throws NullPointerException.
			if (type.equals(REFRESH_FROM_CLIENT))
					synch = new RefreshFromClientSynchronizer();
			else if (type.equals(ONE_WAY_FROM_CLIENT))
					synch = new OneWayFromClientSynchronizer();
			else {
				String err = MessageCatalog.getExceptionMessage("repository.invalid.sync.mode", new Object[] { type });
				throw new TypeUnsupportedException(err);
			}

			return synch;
	}
}
