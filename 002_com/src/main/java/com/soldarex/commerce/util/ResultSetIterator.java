package com.soldarex.commerce.util;

import com.soldarex.commerce.axiom.util.ToolkitConstants;
import com.soldarex.commerce.foundation.BelongingHome;
import com.soldarex.commerce.foundation.exception.SystemException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Iterates over a JDBC ResultSet, creating one result object per row.
 */

public class ResultSetIterator implements Iterator {

	/**
	 * The class to create and put into when this is a belonging
	 */
	private String resultClassName;

	/**
	 * Each entry is an Object[] of {Integer column number, String field name}; the column number
	 * is passed straight to ResultSet.getObject, so it is 1-based.
	 */
	private Vector/*<Object[] {Integer, String}>*/ fieldMap;

	// The PreparedStatement associated with this ResultSet
	private PreparedStatement preparedStatement;

	//The wrapped ResultSet
	private ResultSet resultSet;

	/**
	 * The iterator takes ownership of the statement and result set and closes both once hasNext()
	 * finds no more rows, or once a SQL error ends the iteration.
	 */
	public ResultSetIterator(String resultClassName, int resultClassType, Vector/*<Object[] {Integer, String}>*/ fieldMap,
					PreparedStatement preparedStatement, ResultSet resultSet) {
		this.resultClassName = resultClassName;
		this.resultClassType = resultClassType;
		this.fieldMap = fieldMap;
		this.preparedStatement = preparedStatement;
		this.resultSet = resultSet;
	}

	private boolean calledHasNext = false;
	private boolean lastNext = false;

	/**
	 * Whether more elements exist. This method must be called at least once before
	 * the first call to next(), and before each subsequent call to next().
	 */

	public boolean hasNext() {
		try {
			// Advancing only once per next() lets hasNext() be called repeatedly without skipping
			// rows.
			if (!this.calledHasNext) {
				this.calledHasNext = true;
				this.lastNext = this.resultSet.next();
			}
		} catch (SQLException sqlException) {
			JdbcHelper.close(this.resultSet);
			JdbcHelper.close(this.preparedStatement);
			Logger.getInstance().log(ToolkitConstants.LOG_ERROR, sqlException.getMessage(), sqlException);
			throw new SystemException("orMap", "unrecoverableException", sqlException);
		}

		// Close on every call that sees the end; a second hasNext() after the end closes again.
		if (!this.lastNext) {
			//We've reached the end of the ResultSet.  Must close the ResultSet and
			// PreparedStatement.  (Must be done prior to being operated on by next())
			try {
				this.resultSet.close();
				this.preparedStatement.close();
			} catch (SQLException sqlException) {
				Logger.getInstance().log(ToolkitConstants.LOG_ERROR, sqlException.getMessage(), sqlException);
				throw new SystemException("orMap", "unrecoverableException",
								sqlException);
			}
		}

		return this.lastNext;
	}

	private int resultClassType;
	// The resultClassType controls the indirection on constructing the resulting object
	public static final int BELONGING_TYPE        = 101;
	public static final int EJB_PK_TYPE           = 102;

	/**
	 * Returns the next element.
	 *
	 * @return The object that was loaded
	 */

	public Object next() {
		// A fresh result object is built before the end-of-cursor check, so calling next() past
		// the end still instantiates one before throwing.
		Object retval = null;

		switch (this.resultClassType) {
		case BELONGING_TYPE: // resultClassName is the name of a Belonging class
			retval = BelongingHome.create(this.resultClassName);
			break;
		case EJB_PK_TYPE:
			try {
				// The EJB primary-key class name is the result class name with "Pk" appended, e.g.
				// "Order" loads "OrderPk"; it needs a public no-argument constructor.
				retval = Class.forName(this.resultClassName + "Pk").newInstance();
			} catch (IllegalAccessException illegalAccessException) {
				String[] messageParameters = { this.resultClassName };
				throw new SystemException("orMap",
								"reflection.defaultConstructor.illegalAccessException", messageParameters);

			} catch (InstantiationException instantiationException) {
				String[] messageParameters = { this.resultClassName };
				throw new SystemException("orMap",
								"reflection.defaultConstructor.instantiationException",
								instantiationException);

			} catch (ClassNotFoundException classNotFoundException) {
				String[] messageParameters = { this.resultClassName };
				throw new SystemException("orMap", "reflection.classNotFoundException",
								classNotFoundException);
			}
			break;
		default:
			Integer[] messageParameters = { new Integer(this.resultClassType) };
			throw new SystemException("foundation", "undefinedResultClassType",
							messageParameters);
		} // end of switch statement

		if (retval == null) {
			String[] messageParameters = { this.resultClassName };
			throw new SystemException("foundation",
							"failedToInstantiateResultClass", messageParameters);
		}

		// Resetting here makes the following hasNext() advance the cursor to the next row.
		this.calledHasNext = false;

		// lastNext reflects the most recent hasNext(); if it was never called, this is still false
		// and next() throws.
		if (this.lastNext) {
			Iterator iterator = this.fieldMap.iterator();
			while (iterator.hasNext()) {
				Object[] fieldMap = (Object[]) iterator.next();
				int columnNumber = ((Integer) fieldMap[0]).intValue();
				String fieldName = (String) fieldMap[1];

				try {
					// Columns are copied in fieldMap order; any SQL failure aborts the whole row.
					JDBCFieldsHelper.setValue(retval, fieldName, this.resultSet.getObject(columnNumber));
				} catch (SQLException sqlException) {
					JdbcHelper.close(this.resultSet);
					JdbcHelper.close(this.preparedStatement);
					Logger.getInstance().log(ToolkitConstants.LOG_ERROR, sqlException.getMessage(), sqlException);
					throw new SystemException("orMap", "unrecoverableException",
									sqlException);
				}
			}
			// Rows with no mapped fields still return a fresh empty result object.
			return retval;
		} else {
			// This shouldn't have been called.  Throw an exception.
			throw new SystemException("orMap", "endOfCursor");
		}
	}

	/**
	 * @throws SystemException always; removal is not supported
	 */

	public void remove() {
		String[] messageParameters = { "remove", "ResultSetIterator" };
		throw new SystemException("foundation", "unimplemented",
						messageParameters);
	}

}
