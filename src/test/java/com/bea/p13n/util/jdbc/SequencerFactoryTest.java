package com.bea.p13n.util.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import com.bea.p13n.util.JndiHelper;

/**
 * A sequencer made by name keeps its sequence in the SEQUENCER table of the application's
 * database, reached through the data source that the server binds as p13n.sequencerDataSource.
 */
public class SequencerFactoryTest
{
    /** The naming stand-in that jndi.properties names; naming it here puts it in the test build. */
    static final Class NAMING = weblogic.jndi.WLInitialContextFactory.class;

    @Test
    public void numbersComeFromTheSequencerTable() throws Exception
    {
        // The test asks only that numbers rise, not by how much.
        Sequencer seq = SequencerFactory.createSequencer("h10.INVOICE_ID");
        long first = seq.getNext();
        long second = seq.getNext();
        assertTrue(first + " then " + second, second > first);

        // Closing the statement also closes its result set.
        try (Connection con = JndiHelper.lookupDataSource("p13n.sequencerDataSource").getConnection();
             PreparedStatement ps = con.prepareStatement(
                 "SELECT CURRENT_VALUE, IS_LOCKED FROM SEQUENCER WHERE SEQUENCE_NAME = ?")) {
            ps.setString(1, "h10.INVOICE_ID");
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            // At least the last number handed out; the stored value may run ahead of it.
            assertTrue(rs.getLong(1) >= second);
            // 0 once getNext has returned: the row is left unlocked.
            assertEquals(0, rs.getInt(2));
        }
    }
}
