package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.common.internal.PipelineSessionImpl;
import com.bea.p13n.appflow.common.internal.UserSession;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.exception.PipelineSystemException;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;
import com.bea.p13n.i18n.PipelineLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * TransactionManagerImpl class is an abstraction between Pipeline Framework and
 * the EJB Transaction Manager. Implements the TransactionManager interface.
 */

public class TransactionManagerImpl implements TransactionManager {
	/**
	 * The class literal is resolved once through classForName and cached in debugClass, so a
	 * missing class surfaces as NoClassDefFoundError during static initialization.
	 */
	private static Debug debug = Debug.getInstance( (TransactionManagerImpl.
													 debugClass == null ?
													 (TransactionManagerImpl.
													  debugClass = classForName(
			"com.bea.p13n.appflow.pipeline.internal.TransactionManagerImpl")) :
													 TransactionManagerImpl.
													 debugClass));
	/** instance of the text formatter
	 *  which retrieves the exception messages
	 *  specified in the i18n related property files
	 */
	public static final PipelineExceptionTextFormatter exFmt = new
			PipelineExceptionTextFormatter();
	/** instance of the pipeline logger
	 */
	private static final PipelineLogger logger = new PipelineLogger();

	/** The singleton TransactionManager instance.
	 */
	private static TransactionManager txManager = null;

	/** Cached class used for the debug instance.
	 */
	static Class debugClass;

	/**
	 * Constructor makes the implementation simpleton, replays on the
	 * getTransactionManager method for TransactionManagerImpl instantiating
	 * before the first time use.
	 */
	private TransactionManagerImpl() {
		if (debug.ON) {
			debug.out("** Constructor: application name: " +
					  ApplicationHelper.getApplicationName());
		}
	}

	/**
	 * Method to return an instance of the TransactionManagerImpl.
	 *
	 * @return instance of TransactionManagerImpl
	 */
	public static final synchronized TransactionManager getTransactionManager() {
		// Lazy creation under the class lock; every caller after the first gets the same instance.
		if (txManager == null) {
			txManager = new TransactionManagerImpl();
		}
		return txManager;
	}

	/**
	 * This starts a user transaction
	 *
	 * @return the started user transaction
	 * @throws PipelineSystemException if the transaction cannot be started
	 */
	public UserTransaction startTX() throws PipelineSystemException {
		UserTransaction tx = null;
		try {
			// A fresh JNDI lookup is made on every call, so each started transaction comes from
			// the container's current UserTransaction.
			Context ctx = JndiHelper.getContext();
			tx =
					(UserTransaction) ctx.lookup("javax.transaction.UserTransaction");
			// begin fails with NotSupportedException when the thread already has a transaction,
			// since nested transactions are not supported; that case is wrapped below.
			tx.begin();
			if (debug.ON) {
				debug.out("UserTransaction started");
			}
		} catch (NamingException nme) {
			throw new PipelineSystemException(exFmt.namingException(
					"UserTransaction"), nme);
		} catch (NotSupportedException nse) {
			throw new PipelineSystemException(exFmt.TxNotSupported(), nse);
		} catch (SystemException se) {
			throw new PipelineSystemException(exFmt.
											  javaxTransactionSystemExceptionBegin(),
											  se);
		}
		// Only reached after a successful begin, so the returned transaction is always active for
		// this thread.
		return tx;
	}

	/**
	 * This commits a user transaction
	 *
	 * @param tx passed in as an argument
	 * @throws PipelineSystemException if the commit fails
	 */
	public void commit(UserTransaction tx) throws PipelineSystemException {
		// Unlike rollback, tx is not checked for null here, so a null argument fails with a
		// NullPointerException that none of these handlers catch.
		try {
			// commit only if there is a transaction
			int status = tx.getStatus();
			// Skipping commit when there is no transaction avoids the IllegalStateException commit
			// would throw in that state.
			if (status != Status.STATUS_NO_TRANSACTION) {
				tx.commit();
				if (debug.ON) {
					debug.out("UserTransaction committed");
				}
			}
		} catch (RollbackException rbe) {
			throw new PipelineSystemException(exFmt.commitFailed(), rbe);
		} catch (HeuristicMixedException hme) {
			throw new PipelineSystemException(exFmt.commitFailed(), hme);
		} catch (HeuristicRollbackException hrbe) {
			throw new PipelineSystemException(exFmt.commitFailed(), hrbe);
		} catch (SecurityException se) {
			throw new PipelineSystemException(exFmt.commitFailed(), se);
		} catch (IllegalStateException ise) {
			throw new PipelineSystemException(exFmt.commitFailed(), ise);
		} catch (SystemException tse) {
			throw new PipelineSystemException(exFmt.
											  javaxTransactionSystemExceptionCommit(),
											  tse);
		}
	}

	/**
	 * This rolls back the user transaction
	 *
	 * @param tx the user transaction
	 * @throws PipelineSystemException if the rollback fails
	 */
	public void rollback(UserTransaction tx) throws PipelineSystemException {
		// A null tx is accepted, so callers may roll back even when startTX threw before returning
		// a transaction.
		try {
			// Only need to rollback if the user transaction has been created
			if (tx != null) {
				int status = tx.getStatus();
				// A transaction already marked for rollback is still rolled back here; only the
				// no-transaction state is skipped.
				if (status != Status.STATUS_NO_TRANSACTION) {
					tx.rollback();
					if (debug.ON) {
						debug.out("UserTransaction RolledBack");
					}
				}
			}
		} catch (SecurityException se) {
			throw new PipelineSystemException(exFmt.rollbackFailed(), se);
		} catch (IllegalStateException ise) {
			throw new PipelineSystemException(exFmt.rollbackFailed(), ise);
		} catch (SystemException tse) {
			throw new PipelineSystemException(exFmt.
											  javaxTransactionSystemExceptionRollback(),
											  tse);
		}
	}

	/**
	 * method to restore the pipelinesession and cleans
	 * out the namespaces vector of the name spaces that
	 * has been included as part of the transaction.
	 *
	 * @param pSession the pipeline session
	 * @param serializedUsessions  user session hash table containing
	 *        the session data.
	 * @return the restored pipeline session
	 * @throws PipelineSystemException if de-serialization fails
	 */
	public PipelineSession rollbackPipelineSession(PipelineSessionImpl pSession,
			Hashtable serializedUsessions) throws PipelineSystemException {
		ObjectInputStream ois = null;
		ByteArrayInputStream bis = null;
		ByteArrayOutputStream serializedUS = null;
		UserSession originalUSession = null;
		// deserialize only if there is any data to be rolled back
		if (serializedUsessions.size() > 0) {
			Object key = null;
			Hashtable dirtyUSessions = pSession.getDirtyUserSessions();
			// Only sessions marked dirty are restored; clean sessions keep their current objects.
			// Each key must have been captured by prepareForTransaction, otherwise get returns
			// null and toByteArray fails.
			Enumeration keysEnum = dirtyUSessions.keys();
			// we need to de-serialize only the dirty user sessions
			while (keysEnum.hasMoreElements()) {
				try {
					key = keysEnum.nextElement();
					serializedUS =
							(ByteArrayOutputStream) serializedUsessions.get(key);
					bis = new ByteArrayInputStream(serializedUS.toByteArray());
					// Each snapshot holds exactly one serialized UserSession, written by
					// prepareForTransaction, so one readObject per key reads the whole stream.
					ois = new ObjectInputStream(bis);
					originalUSession = (UserSession) ois.readObject();
					// Overwrites the modified session for this namespace with its pre-transaction
					// copy.
					pSession.addUserSession(key, originalUSession);
				} catch (StreamCorruptedException scee) {
					throw new PipelineSystemException(exFmt.TxDeSerialization(), scee);
				} catch (ClassNotFoundException cnfe) {
					throw new PipelineSystemException(exFmt.TxDeSerialization(), cnfe);
				} catch (InvalidClassException ice) {
					throw new PipelineSystemException(exFmt.TxDeSerialization(), ice);
				} catch (OptionalDataException ode) {
					throw new PipelineSystemException(exFmt.TxDeSerialization(), ode);
				} catch (IOException ioe) {
					throw new PipelineSystemException(exFmt.TxDeSerialization(), ioe);
				} finally {
					try {
						// ois is reset only on success, so if the stream constructor fails on the
						// first key, ois is still null here.
						ois.close();
					} catch (IOException ioe) {
						throw new PipelineSystemException(exFmt.
														  ioExceptionStreamClosing(),
														  ioe);
					}
				}
			}
		} else {
			// The enclosing if only checks size, so a null table is not handled and throws
			// NullPointerException.
			pSession.removeAllNamespaces();
		}
		if (debug.ON) {
			debug.out("PipelineSession De-Serialization successful");
		}
		return pSession;
	}

	/**
	 * method to synchronize the pipeline session in respect to
	 * the transaction namespaces. And serializes the user
	 * session for each namespace specified to the serializedUserSession hash table
	 *
	 * @param pSession the pipeline session
	 * @return the serialized user sessions keyed by namespace
	 * @throws PipelineSystemException if serialization fails
	 */
	public Hashtable prepareForTransaction(PipelineSessionImpl pSession) throws
			PipelineSystemException {
		ByteArrayOutputStream serializedUS = null;
		ObjectOutputStream ostream = null;
		Object key = null;
		Hashtable serializedUserSession = new Hashtable();
		UserSession uSession = null;
		// Snapshots are taken before the transaction so that rollbackPipelineSession can restore
		// the sessions as they were when it started.
		Enumeration namespaceNames = pSession.getNamespaceNames();
		// before starting the transaction namespace set of the
		// pipeline session needs to be synchronized
		while (namespaceNames.hasMoreElements()) {
			try {
				key = namespaceNames.nextElement();
				uSession = pSession.getUserSession(key);
				// Each namespace gets its own byte stream, so a key can be deserialized on its own
				// during rollback.
				serializedUS = new ByteArrayOutputStream();
				ostream = new ObjectOutputStream(serializedUS);
				ostream.writeObject(uSession);
				// The ByteArrayOutputStream itself is stored, not the byte array; rollback calls
				// toByteArray on it later.
				serializedUserSession.put(key, serializedUS);
			} catch (InvalidArgumentException iae) {
				// we are filtering only the namespace declared
			} catch (InvalidClassException ice) {
				throw new PipelineSystemException(exFmt.TxSerialization(), ice);
			} catch (NotSerializableException nse) {
				throw new PipelineSystemException(exFmt.TxSerialization(), nse);
			} catch (IOException ioe) {
				throw new PipelineSystemException(exFmt.TxSerialization(), ioe);
			} finally {
				try {
					// ostream keeps its value from the previous iteration, so if the constructor
					// fails on a later key, the earlier stream is closed again.
					if (ostream != null) {
						ostream.close();
					}
				} catch (IOException ioe) {
					throw new PipelineSystemException(exFmt.
													  ioExceptionStreamClosing(),
													  ioe);
				}
			}
		}
		if (debug.ON) {
			debug.out("PipelineSession Serialization successful");
		}
		return serializedUserSession;
	}

	/**
	 * Convenience method to get a class for a name as a NoClassDefFoundError
	 * (vs. the ClassNotFoundException the static method would throw)
	 *
	 * @param className the fully qualified class name
	 * @return Class the loaded class
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
