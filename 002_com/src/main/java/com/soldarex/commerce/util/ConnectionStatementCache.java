package com.soldarex.commerce.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Caches prepared statements by SQL text for one bound connection. All map access is synchronized
 * on the instance; a flush closes the statements it drops.
 */
class ConnectionStatementCache
{
public ConnectionStatementCache(int nInitialSize, int nMaxSize)
{
		// Equal sizes are accepted, so a cache whose limit equals its initial capacity is valid.
		if (nInitialSize > nMaxSize)
			throw new IllegalArgumentException("Initial cache size greater than maximum cache size");
	
		m_nMaxSize = nMaxSize;
		m_nInitialSize = nInitialSize;
		
		// Until bindToConnection runs, the map is null and any lookup fails.
		m_Connection = null;
	}
	
	synchronized void bindToConnection(java.sql.Connection connection)
	{
		m_Connection = connection;
		// Rebinding replaces the map outright, so statements prepared on a previous connection are
		// dropped rather than reused.
		m_PreparedStatementMap = new Hashtable(m_nInitialSize);
	}
	
	protected synchronized PreparedStatement addPreparedStatement(String szText) throws java.sql.SQLException
	{	
		if (m_Connection == null){

			throw new IllegalStateException((new StringBuffer())
				.append("Internal Error. No connection for ConnectionStatementCache.")
				.append(this)
				.toString());

		}
		
		PreparedStatement preparedStatement = m_Connection.prepareStatement(szText);
		// Putting the same SQL text again replaces the old statement, and the old one is held only
		// in m_OldHashtableValue.
		m_OldHashtableValue = m_PreparedStatementMap.put(szText, preparedStatement);
		
		// Only a new key can trigger a flush. Once a new entry brings the count to the limit,
		// every other statement is closed and cleared. With a limit of 3, the third distinct SQL
		// leaves only its own statement in the map, still open for the caller.
		if (m_OldHashtableValue == null && m_PreparedStatementMap.size() >= m_nMaxSize) {
			m_PreparedStatementMap.remove(szText);
			clearCache();
			m_PreparedStatementMap.put(szText, preparedStatement);
		}
		
		return preparedStatement;
	}

	synchronized void clearCache() {

		System.out.println((new StringBuffer())
							.append("==========> Clearing SQL Prepared Statement Cache: ")
							.append(this)
							.toString());

		for (Enumeration e = m_PreparedStatementMap.elements(); e.hasMoreElements(); )
			JdbcHelper.close((PreparedStatement)e.nextElement());
		m_PreparedStatementMap.clear();
	}

	
	public synchronized PreparedStatement getPreparedStatement(String szText) throws java.sql.SQLException{
	
		// A null map, meaning the cache is unbound, throws NullPointerException here, before the
		// state check in addPreparedStatement can run.
		PreparedStatement preparedStatement = (PreparedStatement)m_PreparedStatementMap.get(szText);

		if (preparedStatement == null) {

			return addPreparedStatement(szText);
		}

		System.out.println((new StringBuffer())
							.append("==========> SQL Statement Cache hit: ")
							.append(this)
							.append("->")
							.append(szText)
							.toString());

		if (m_Connection.isClosed()){

			throw new IllegalStateException((new StringBuffer())
				.append("Internal Error. Connection for PreparedStatement is closed:")
				.append(this)
				.toString());
		}

		// Reference comparison is used, so a statement reported through a wrapper connection fails
		// this check.
		if (m_Connection != preparedStatement.getConnection()){

			throw new IllegalStateException("Internal Error. Cached PreparedStatement connection does not match the requested connection.");

		}

		// Reset the cached statement before reuse.
		preparedStatement.clearParameters();
		preparedStatement.clearWarnings();
		preparedStatement.clearBatch();

		ResultSet resultSet = preparedStatement.getResultSet();

		if (resultSet != null) {

			// Release the result set left by the previous execution before the statement is reused.
			resultSet.close();
		}
		
		return preparedStatement;
	}
	
	Connection getConnection() {
		return m_Connection;
	}
	
	public String toString()
	{
		String szReturn = new String();
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append(super.toString())
			.toString();
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("\n")
			.toString();
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("Max Size: ")
			.append(m_nMaxSize)
			.toString();
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("\n")
			.toString();
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("Initial Size: ")
			.append(m_nInitialSize)
			.toString();
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("\n")
			.toString();

		// The statement count is skipped while unbound, so toString works before bindToConnection.
		if (m_PreparedStatementMap != null) {
			szReturn = (new StringBuffer())
				.append(szReturn)
				.append("Number of cached statements: ")
				.append(m_PreparedStatementMap.size())
				.toString();
		
			szReturn = (new StringBuffer())
				.append(szReturn)
				.append("\n")
				.toString();
			}
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("Connection: ")
			.append(m_Connection)
			.toString();
		
		szReturn = (new StringBuffer())
			.append(szReturn)
			.append("\n")
			.toString();

		return szReturn;
	}

	private int m_nMaxSize = 0;
	private int m_nInitialSize = 0;
	private Hashtable m_PreparedStatementMap = null;
	private Object m_OldHashtableValue = null;
	private java.sql.Connection m_Connection = null;
}
