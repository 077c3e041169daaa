/*
 * Declares a source of sequence numbers. getNext and getCurrent both read through a
 * caller-supplied JDBC Connection and may throw SQLException. The remaining accessors hold tuning
 * values and two separate names, a sequencer name and a sequence name.
 */
package com.soldarex.commerce.util;

import java.sql.Connection;
import java.sql.SQLException;

public interface Sequencer {

    /**
     * 
     * @return The next unique number in the sequence.
     */
    public long getNext(Connection connection) throws SQLException;

    /**
     * 
     * @return The current number in the sequence.
     */
    public long getCurrent(Connection connection) throws SQLException;

    public long getIncrementAmount();
    public void setIncrementAmount(long i);

    public long getCacheSize();
    public void setCacheSize(long cacheSize);

    public long getStepSize();
    public void setStepSize(long stepSize);

    public String getSequencerName();
    public void setSequencerName(String sequencerName);

    public String getSequenceName();
    public void setSequenceName(String sequenceName);
}
