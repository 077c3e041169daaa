package com.soldarex.commerce.bridge.bmp.jdbc;

import com.soldarex.commerce.bridge.bmp.BMPException;

import java.sql.Connection;

import javax.naming.Context;

/**
 * SmartConnectionPool: Provides a simple interface for connection pools.
 */
public interface SmartConnectionPool {

    /**
	 * Sets the JNDI context used by the pool.
	 */
    public void setJNDIContext(Context initialContext) 
			throws BMPException;

    /**
	 * Gets a Connection from the pool.
	 */
    public Connection getConnection() 
			throws BMPException;

    /**
	 * Puts a Connection back into the Pool for others to use.
	 */
    public void releaseConnection(Connection c) 
			throws BMPException;
}
