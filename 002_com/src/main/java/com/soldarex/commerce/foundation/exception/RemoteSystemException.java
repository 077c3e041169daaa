package com.soldarex.commerce.foundation.exception;

import java.rmi.RemoteException;

/**
 * This exception is used to indicate remote system or network errors.
 */
public class RemoteSystemException extends SystemException {

	// A RemoteException is unwrapped to its detail when it carries one
	public RemoteSystemException(String namespace, String message, Exception e) {
		// When e is a RemoteException with a non-null detail, that detail is stored instead of the
		// wrapper; otherwise e is passed as given.
		super(namespace, message, (e instanceof RemoteException && ((RemoteException)e).detail != null) ? ((RemoteException)e).detail : e);
	}
}
