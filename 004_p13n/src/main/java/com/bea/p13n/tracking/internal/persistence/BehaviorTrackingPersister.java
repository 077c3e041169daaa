/*
 * Writes each tracking event as one row of BT_EVENT: AbstractDatabasePersister calls
 * createPreparedStatement once per batch and setPreparedStatementData once per event, so one
 * statement is reused for the whole batch. Each row holds the plain columns plus the XML document
 * built by BehaviorTrackingEventPersistenceHelper. The application name is cut to the first
 * parameter's reported precision. XML validation runs only when the xmlValidation debug category
 * is on, and it only logs, so the row is written either way.
 */
package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.events.Event;
import com.bea.p13n.tracking.internal.BehaviorTrackingEventPersistenceHelper;
import com.bea.p13n.tracking.internal.xml.TrackingValidator;
import com.bea.p13n.util.debug.Debug;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This is the default implementation of the persister.  It
 * writes out the events as both DML as well as well formatted XML.
 */
public class BehaviorTrackingPersister extends AbstractDatabasePersister {

   private static final Debug debug = Debug.getInstance(BehaviorTrackingPersister.class);
   private static final Debug validationDebug = Debug.getInstance("xmlValidation." + BehaviorTrackingPersister.class.getName());

   private static final String INSERT_SQL =
         "INSERT INTO BT_EVENT " +
         " (" +
         " APPLICATION, " +
         " EVENT_DATE, " +
         " EVENT_TYPE, " +
         " WLS_SESSION_ID, " +
         " USER_ID, " +
         " USER_TYPE, " +
         " XML_DEFINITION " +
         " ) " +
         " VALUES (?, ?, ?, ?, ?, ?, ?)";

  public PreparedStatement createPreparedStatement(Connection theConnection) throws SQLException {
    return theConnection.prepareStatement(INSERT_SQL);
  }

  public void setPreparedStatementData(PreparedStatement theStatement, Event theEvent) throws SQLException {

        // trim the application name to the size of the application column
        // so that the insert still works.
        String appName = theEvent.getApplication();

        try {
            int maxLen = 0;
            ParameterMetaData pmd = theStatement.getParameterMetaData();
            if (pmd != null) {
                // The precision of parameter 1 is taken as the APPLICATION column width.
                maxLen = pmd.getPrecision(1);
            }
            // A precision of 0 means unknown and turns truncation off; with precision 100, a
            // 120-character name keeps its first 100 characters.
            if ((maxLen!=0) && (appName.length() > maxLen)) {
                appName = appName.substring(0, maxLen);
            }
        }
        catch (SQLException ignoreTrunc) {
            // If the metadata call fails, the name is bound untruncated.
            debug.out("Unable to get app name column size",ignoreTrunc);
        }
        
        theStatement.setString(1, appName);

        theStatement.setTimestamp(2, new Timestamp(theEvent.getTimeStamp()));

        theStatement.setString(3, theEvent.getType());

        // The attributes are cast to String, so a non-String value throws ClassCastException,
        // which persistEvents catches and answers by rolling back the whole batch.
        theStatement.setString(4, (String)theEvent.getAttribute("session-id"));

        theStatement.setString(5, (String)theEvent.getAttribute("user-id"));

        theStatement.setString(6, (String)theEvent.getAttribute("user-type"));

        // createXML returns the empty string for a non-TrackingEvent or on error, and that empty
        // string is what column 7 receives.
        String xml = BehaviorTrackingEventPersistenceHelper.createXML(theEvent);
        theStatement.setString(7, xml);

      // validation is costly, so it only runs when xml validation debugging is on
      if (validationDebug.isDebugOnDynamic()) {
        boolean isValid = TrackingValidator.validate(xml, theEvent.getType());
        if (! isValid) {
          validationDebug.out("Invalid schema for event",theEvent);
          validationDebug.out("Invalid xml:",xml);
        }
      }
  }
}
