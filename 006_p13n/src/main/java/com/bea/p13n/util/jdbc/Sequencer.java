package com.bea.p13n.util.jdbc;

import java.sql.SQLException;

/**
 * The interface for an object that generates values of some arithmetic progression.
 *
 */
public interface Sequencer 
{
    /**
     * Gets the next value in the sequence.
     * @return the next value
     */
    public long getNext() throws SQLException;
};
