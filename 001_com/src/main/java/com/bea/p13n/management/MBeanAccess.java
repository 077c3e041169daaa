package com.bea.p13n.management;

import javax.management.ListenerNotFoundException;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/**
 * Access to the notifications of configuration MBeans.
 */
public class MBeanAccess {

	private MBeanAccess() {
	}

	/**
	 * Has the listener told of the MBean's notifications that the filter
	 * lets through. An MBean that sends no notifications is left alone.
	 */
	public static void addNotificationListener(Object mbean, NotificationListener listener,
			NotificationFilter filter, Object handback) {
		// Anything that is not a broadcaster, null included, is skipped silently, so callers need
		// not know which MBeans send notifications.
		if (mbean instanceof NotificationBroadcaster)
			((NotificationBroadcaster) mbean).addNotificationListener(listener, filter, handback);
	}

	/**
	 * Stops telling the listener of the MBean's notifications.
	 * @exception ListenerNotFoundException if the listener was not added
	 */
	public static void removeNotificationListener(Object mbean, NotificationListener listener)
			throws ListenerNotFoundException {
		// For a non-broadcaster nothing happens, and no ListenerNotFoundException is thrown even
		// if the listener was never added.
		if (mbean instanceof NotificationBroadcaster)
			((NotificationBroadcaster) mbean).removeNotificationListener(listener);
	}
}
