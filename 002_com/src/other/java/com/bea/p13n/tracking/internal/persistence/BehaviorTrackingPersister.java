/*
 * Writes each tracking event as one row of the EVENT table. The base class opens the connection
 * and the transaction, calls createPreparedStatement once per batch, then calls
 * setPreparedStatementData for each event. That method binds the application, timestamp, type,
 * session and user attributes, plus an XML rendering of the event. With debugging on, the bound
 * values are echoed, and the XML can also be validated against the event type.
 */
package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.events.Event;
import com.bea.p13n.tracking.internal.BehaviorTrackingEventPersistenceHelper;
import com.bea.p13n.tracking.internal.xml.TrackingValidator;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class BehaviorTrackingPersister extends AbstractDatabasePersister
{
    // the debugging instances
    private static final Debug debug = Debug.getInstance(
        BehaviorTrackingPersister.class);


    /**
     * A separate debug channel, keyed by "xmlValidation." plus the class name, so XML validation
     * can be switched on apart from the main debug output.
     */
    private static final Debug validationDebug = 
        Debug.getInstance("xmlValidation." + 
                          BehaviorTrackingPersister.class.getName());

    /**
     * Placeholder positions 1 to 6 must match the indices used in setPreparedStatementData.
     */
    private static final String INSERT_SQL =
        "INSERT INTO EVENT " + 
        " ( APPLICATION, " + 
        " EVENT_DATE, " +
        " EVENT_TYPE, " +
        " WLS_SESSION_ID, " + 
        " USER_ID, " +
        " XML_DEFINITION " +
        " ) " + 
        " VALUES (?, ?, ?, ?, ?, ?)";


    public BehaviorTrackingPersister() {
        super();
    }


    public PreparedStatement createPreparedStatement(Connection theConnection)
        throws SQLException {

        return theConnection.prepareStatement(INSERT_SQL);
    }

    /**
     * Set the prepared statement data.
     *
     * @param <code>theStatement</code> - the statement to fill in
     * @param <code>theEvent</code> - the event to persist.  
     *
     * @exception SQLException
     */
    public void setPreparedStatementData( PreparedStatement theStatement, Event theEvent)
        throws SQLException {


        String xml = null;

        theStatement.setString(1, theEvent.getApplication());
        // Timestamp(long) takes milliseconds since the epoch, so getTimeStamp is bound as that
        // instant.
        theStatement.setTimestamp(2, new Timestamp(
                                      theEvent.getTimeStamp()));
            
        theStatement.setString(3, theEvent.getType());
        // A non-String attribute value throws ClassCastException, which persistEvents catches, so
        // the whole batch is rolled back.
        theStatement.setString(4, 
            (String) theEvent.getAttribute("session-id"));
        theStatement.setString(5, 
            (String) theEvent.getAttribute("user-id"));

        xml = BehaviorTrackingEventPersistenceHelper.createXML(theEvent);

        theStatement.setString(6, xml);

        if (debug.ON) {
            debug.out("APPLICATION: " + theEvent.getApplication());
            debug.out("EVENT_DATE: " + theEvent.getTimeStamp());
            debug.out("EVENT_TYPE: " + theEvent.getType());
            debug.out("WLS_SESSION_ID: " + 
                      (String) theEvent.getAttribute("session-id"));
            debug.out("USER_ID: " + 
                      (String) theEvent.getAttribute("user-id"));
            debug.out("XML_DEFINITION: " + xml);
            // Validation runs only inside the debug.ON block, so turning on validationDebug alone
            // does nothing.
            if (validationDebug.ON) {
                boolean isValid = TrackingValidator.validate(xml, theEvent.getType());
                validationDebug.out(theEvent.getType()+
                                    (isValid?" IS":" IS NOT")+
                                    " valid.");
            } else {
                debug.out("Validation debug is not enabled");
            }
                      
        }
    }



}
