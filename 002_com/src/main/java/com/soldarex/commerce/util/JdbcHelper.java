package com.soldarex.commerce.util;

import com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * JDBC utility methods.
 *
 */
public class JdbcHelper
{
    /**
     * null means the property was not set, so the connection metadata decides instead.
     */
    public static final Boolean supportsLikeEscapeClause;
	public static final boolean shouldUseClobsForReads;
	public static final boolean shouldUseClobsForWrites;

    static
    {
        Properties props = CommercePropertiesHelper.getInstance();
        String s = props.getProperty("commerce.jdbc.supportsLikeEscapeClause");
        Boolean o = null;
        if (s != null)
        {
            o = Boolean.valueOf(s);
        }
        supportsLikeEscapeClause = o;
		s = props.getProperty("commerce.jdbc.read.shouldUseClobs", "false");
		shouldUseClobsForReads = Boolean.valueOf(s).booleanValue();
		s = props.getProperty("commerce.jdbc.write.shouldUseClobs", "false");
		shouldUseClobsForWrites = Boolean.valueOf(s).booleanValue(); 
    }


    /**
     * Acquires a JDBC <code>Connection</code> from the
     *	<code>DataSource</code> object. It then tries to obtain the <code>Connection</code>
     *	again in case of a no resource available situation.
     *
     * @param src A <code>DataSource</code> used to get the connection.
     * @param maxRetries maximum number of retries to obtain the JDBC <code>Connection</code>,
     *				a negative value indicates an infinte number of retries.
     * @param waitTime the maximum amount of time (ms) allowed for retries,
     * 				a negative value indicates no time limit.
     */
    public static Connection getConnection(DataSource src, int maxRetries, long waitTime) throws SQLException
    {
        Connection con = null;
        SQLException lastEx = null;
        try
        {
            con = src.getConnection();
            return con;
        }
        catch (SQLException ex)
        {
            if (!isNoResourceException(ex))
            {
                throw ex;
            }
            lastEx = ex;
        }
        // otherwise repeatedly try until maxRetries or waitTime exhausted,
        long startTime = (waitTime >=0 ? System.currentTimeMillis() : 0);
        // One initial attempt plus up to maxRetries retries; a negative maxRetries loops until
        // success, a different error, or the time limit. There is no pause between attempts.
        for (int i = 0;
                (maxRetries < 0 || (i < maxRetries));
                i++)
        {
            try
            {
                con = src.getConnection();
                return con;
            }
            catch (SQLException ex)
            {
                if (!isNoResourceException(ex))
                {
                    throw ex;
                }
                lastEx = ex;
                // The time limit is checked only after a failed attempt, so one attempt may run
                // past it.
                if ((waitTime >= 0) && ((System.currentTimeMillis() - startTime) > waitTime))
                {
                    break;
                }
            }
        }//for
        // rethrow the last exception,
        throw lastEx;
    }

    /**
     * Acquires a JDBC <code>Connection</code> from the
     *	<code>DataSource</code> object. It then tries to obtain the <code>Connection</code>
     *	again in case of a no resource available situation.
     *
     * @param src A <code>DataSource</code> used to get the connection.
     * @param maxRetries maximum number of retries to obtain the JDBC <code>Connection</code>,
     *				a negative value indicates an infinte number of retries.
     */
    public static Connection getConnection(DataSource src, int maxRetries) throws SQLException
    {
        // A wait time of -1 means retries are bounded only by the count.
        return getConnection(src, maxRetries, -1); 
    }


    /**
     * Returns true if the exception indicates a no resource available condition,
     *	false otherwise.
     *
     */
    public static boolean isNoResourceException(SQLException ex)
    {
        String mesg = ex.getMessage();
        if (mesg == null)
        {
            return false;
        }
        // Matches messages that contain "resourceexception", then "no", then "available", checked
        // case-insensitively. Only the first occurrence of each word is compared, so an earlier
        // unrelated "no" can make the ordering test fail.
        mesg = mesg.toLowerCase();
        int index1, index2, index3;
        index1 = mesg.indexOf("resourceexception");
        if (index1 < 0)
        {
            return false;
        }
        index2 = mesg.indexOf("no");
        if (index2 < 0)
        {
            return false;
        }
        index3 = mesg.indexOf("available");
        if (index3 < 0)
        {
            return false;
        }
        return (index3 > index2) && (index2 > index1);
    }
    
    
    /**
     * Serializes a Java object using a <code>PreparedStatement</code> object,
     *
     * @param ps the <code>PreparedStatement</code> object
     * @param index parameter index of the <code>PreparedStatement</code>
     * @param value the object to serialize
     */
   public static void serialize(PreparedStatement ps, int index, Serializable value) throws SQLException, IOException
    {
        // write the serializable object    
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(value);
        byte[] bytes = bos.toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        // The length passed is the exact serialized byte count.
        ps.setBinaryStream(index, bis, bytes.length);
    } 
    
    /**
     * De-Serializes a Java object using a <code>ResultSet</code> object,
     *
     * @param rs the <code>ResultSet</code> object
     * @param index column index of the <code>ResultSet</code>
     */
   public static Object deserialize(ResultSet rs, int index)
    throws SQLException, IOException, StreamCorruptedException, ClassNotFoundException
   {
        // read the binary object
        int n=0, count=0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        InputStream stream = rs.getBinaryStream(index);
        if (stream==null) return null;
        byte[] buff = new byte[4096];
        while ((n=stream.read(buff)) != -1)
        {
            bos.write(buff, 0, n); 
            count += n;
        }
        // A stream with no bytes is treated like SQL NULL and returns null instead of failing
        // inside ObjectInputStream.
        if (count==0) return null;
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis); 
        return ois.readObject();
    }

    public static boolean supportsLikeEscapeClause(Connection con)
    {
        if (supportsLikeEscapeClause != null)
        {
            return supportsLikeEscapeClause.booleanValue();
        }
        if (con == null)
        {
            return false;
        }
        try
        {
            DatabaseMetaData md = con.getMetaData();
            return md.supportsLikeEscapeClause();
        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
            return false;
        }
    }
    
	public static int getInt(ResultSet rs, int index) throws SQLException {
		int val = rs.getInt(index);
		// SQL NULL is returned as 0, the same as a stored zero; the other numeric getters below
		// follow the same rule.
		return rs.wasNull() ? 0 : val;
	}
	
	public static int getInt(ResultSet rs, String colName) throws SQLException {
		int val = rs.getInt(colName);
		return rs.wasNull() ? 0 : val;
	}
	
	public static long getLong(ResultSet rs, int index) throws SQLException {
		long val = rs.getLong(index);
		return rs.wasNull() ? 0l : val;
	}
	
	public static long getLong(ResultSet rs, String colName) throws SQLException {
		long val = rs.getLong(colName);
		return rs.wasNull() ? 0l : val;
	}
	
	public static float getFloat(ResultSet rs, int index) throws SQLException {
		float val = rs.getFloat(index);
		return rs.wasNull() ? 0f : val;
	}
	
	public static float getFloat(ResultSet rs, String colName) throws SQLException {
		float val = rs.getFloat(colName);
		return rs.wasNull() ? 0f : val;
	}
	
	public static double getDouble(ResultSet rs, int index) throws SQLException {
		double val = rs.getDouble(index);
		return rs.wasNull() ? 0.0 : val;
	}
	
	public static double getDouble(ResultSet rs, String colName) throws SQLException {
		double val = rs.getDouble(colName);
		return rs.wasNull() ? 0.0 : val;
	}

    /**
     * Returns a CLOB value for the designated column in the ResultSet.
     * @param rs <code>ResultSet</code> object.
     * @param columnIndex the first column is 1, the second is 2.
     * @return String representing the CLOB value. <code>null</code> for nullable columns
     *		with SQL NULL values.
     */
	public static String getClob(ResultSet rs, int columnIndex) throws SQLException {
		if (shouldUseClobsForReads) {
			Clob clob = rs.getClob(columnIndex);
			if (clob == null) {
				return null;
			}

			try {
				BufferedReader in = new BufferedReader(clob.getCharacterStream());
				StringWriter writer = new StringWriter();
				PrintWriter out = new PrintWriter(writer);
				char[] buf = new char[4096];
				int len;
				// The characters are copied as stored, line endings included.
				while ( (len=in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}

				return writer.toString();
			}
			catch (IOException ex) {
				throw new SQLException("IOException reading Clob.getCharacterStream(): " + ex.getMessage());
			}
		} else {
			return rs.getString(columnIndex);
		}
	}


    /**
     * Returns a CLOB value for the designated column in the ResultSet.
     * @param rs <code>ResultSet</code> object.
     * @param columnIndex the first column is 1, the second is 2.
     * @return Reader streaming the CLOB value. <code>null</code> for nullable columns
     *		with SQL NULL values.
     */
	public static Reader getClobReader(ResultSet rs, int columnIndex) throws SQLException {
		if (shouldUseClobsForReads) {
			Clob clob = rs.getClob(columnIndex);
			if (clob == null) {
				return null;
			}

			return clob.getCharacterStream();
		} else {
			String text = rs.getString(columnIndex);
			if (text == null) {
				return null;
			}
			return new StringReader(text);
		}
	}

    /**
     * Sets the designated parameter in this PreparedStatement object to
	 * the Java String value.  This value is stored as a CLOB SQL value.
     * @param stmt <code>PreparedStatement</code> object.
     * @param parameterIndex the first column is 1, the second is 2.
	 * @param text the value to set
     */
	public static void setClob(PreparedStatement stmt, int parameterIndex, String text)
		throws SQLException {

		// Null text goes through setString, which stores SQL NULL.
		if (shouldUseClobsForWrites && text != null) {
			StringReader in = new StringReader(text);
			stmt.setCharacterStream(parameterIndex, in, text.length());
		} else {
			stmt.setString(parameterIndex, text);
		}
	}


    /**
     * Sets the designated parameter in this PreparedStatement object to
	 * the Java Reader instance.  This value is stored as a CLOB SQL value.
     * Reads all characters in the reader up to the specified length.
	 * @param stmt <code>PreparedStatement</code> object.
     * @param parameterIndex the first column is 1, the second is 2.
	 * @param in the Reader Object containing the input Clob data 
	 * @param length the number of characters in the input Clob
     */
    public static void setClob(PreparedStatement stmt, int parameterIndex, Reader in, int length)
		throws SQLException {
	
		if (shouldUseClobsForWrites) {
			stmt.setCharacterStream(parameterIndex, in, length);
		} else {
			try {
				StringBuffer buffer = new StringBuffer();
				char[] buf = new char[1024];
				int len = -1;
				// Reads in chunks of at most 1024 characters, never past length characters, and
				// stops early at end of stream, so a short reader stores fewer characters than
				// length.
				for ( ; buffer.length()<length && (len=in.read(buf, 0, Math.min(length-buffer.length(), 1024)))>=0; ) {
					buffer.append(buf, 0, len);
				}
				stmt.setString(parameterIndex, buffer.toString());
			} catch (IOException ex) {
				throw new SQLException("IOException reading Clob input Reader: " + ex.getMessage());
			}
		}
    }
	

	/**
	 * Closes a JDBC connection.
	 * @param con <code>Connection</code>
	 */
	public static void close(Connection con) {
		try {
			if( con != null ) {
				con.close();
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Closes a JDBC statement.
	 * @param stmt <code>Statement</code>
	 */
	public static void close(Statement stmt) {
		try {
			if( stmt != null ) {
				stmt.close();
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * Closes a resultset.
	 * @param rs <code>ResultSet</code>
	 */
	public static void close(ResultSet rs) {
		try {
			if( rs != null ) {
				rs.close();
			}
		} catch (Exception ignore) {
		}
	}


}
