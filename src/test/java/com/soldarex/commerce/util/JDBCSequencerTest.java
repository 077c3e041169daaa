package com.soldarex.commerce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.jndi.WLInitialContextFactory;
import weblogic.transaction.TxHelper;

/**
 * The commerce foundation's key allocation: entities get their keys from sequences that are
 * reserved in blocks in the SEQUENCER table, outside the caller's transaction.
 */
public class JDBCSequencerTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // the server's naming service (jndi.properties), with the program's data sources
        WLInitialContextFactory.getRootContext();
    }

    @Test
    public void sequencesAreReservedInBlocksOutsideTheCallersTransaction() throws Exception {
        TransactionManager tm = TxHelper.getTransactionManager();
        tm.begin();
        Transaction tx = tm.getTransaction();
        Sequencer orders = SequencerFactory.createSequencer("ORDER_ID");
        // The factory keeps one sequencer per sequence name.
        assertSame(orders, SequencerFactory.createSequencer("ORDER_ID"));
        assertEquals(1, orders.getNext(null));
        assertEquals(2, orders.getNext(null));
        // the caller's transaction is back on the thread after the reservation
        assertSame(tx, tm.getTransaction());
        tm.rollback();

        // another server's sequencer for the same sequence starts after the reserved block
        JDBCSequencer other = new JDBCSequencer("SEQUENCER", "ORDER_ID", 10);
        // The first block of ORDER_ID ran up to 2000, so the next block begins at 2001; the
        // rollback did not undo the reservation.
        assertEquals(2001, other.getNext());
        JDBCSequencer lines = new JDBCSequencer("SEQUENCER", "LINE_ID", 5, 2);
        // With the four-argument form, LINE_ID gives 2 and then 4, a step of 2.
        assertEquals(2, lines.getNext());
        assertEquals(4, lines.getNext());
        // orders still draws on its own block, giving 3, which is unaffected by the block other
        // reserved.
        assertEquals(3, orders.getNext(null));
    }
}
