package com.soldarex.commerce.foundation.exception;

import java.rmi.RemoteException;

/**
 * This exception is used to indicate remote system or network errors.
 */
public class RemoteSystemException extends SystemException {

	// A RemoteException is unwrapped to its detail when that detail is an Exception
	public RemoteSystemException(String namespace, String message, Exception e) {
		// When e is a RemoteException whose detail is an Exception, that detail is stored instead of the
		// wrapper; otherwise e is passed as given.
		super(namespace, message, (e instanceof RemoteException && ((RemoteException)e).detail instanceof Exception) ? (Exception)((RemoteException)e).detail : e);
	}
}
