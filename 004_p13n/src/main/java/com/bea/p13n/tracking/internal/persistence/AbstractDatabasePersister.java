package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.config.BehaviorTrackingBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.events.Event;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.TrackingConstants;
import com.bea.p13n.tracking.persistence.Persister;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

/**
 * Base class for all persisters which persist to the database.
 * It provides methods to create prepared statements and set statement data.
 */
public abstract class AbstractDatabasePersister implements Persister, TrackingConstants {

   private static final Debug debug = Debug.getInstance(AbstractDatabasePersister.class);

   private String dataSourceName  = null;
   private static final int MAX_TRIES = 5;
   private String appName;


   /**
    * Concrete persisters create the insert statement and fill it with the data of one event.
    */
   public abstract PreparedStatement createPreparedStatement(Connection theConnection) throws SQLException;
   public abstract void setPreparedStatementData(PreparedStatement theStatement, Event theEvent) throws SQLException;

   /**
    * Without the tracking config, the data source falls back to p13n.trackingDataSource.
    */
   public AbstractDatabasePersister() {
       BehaviorTrackingBean btmb = P13nConfigHelper.getBehaviorTracking();
       appName=ApplicationHelper.getVersionedAppName();
       if (btmb != null) {
           dataSourceName = btmb.getDataSourceJndiName();
       } else {
           TrackingLogger.cannotGetBehaviorTrackingMBean("BehaviorTrackingListener");
           dataSourceName = "p13n.trackingDataSource";
       }
   }
   /**
    * The events that are to be stored to the database are in the parameter.
    * The persist fuction should write out the events to the persistent store.
    * @param theEvents the events to write
    */
   public void persist(List theEvents) {

      if (debug.ON) debug.out("Persister::persist -> write the events.  size=" + theEvents.size());

      // sanity check -- if this class is getting called w/o properly initializing
      // then appName will not be set, and if so we need to get the classloader
      // and if that is null then we don't have enough information to
      // properly persist the event, so forget about it, it's lost.
      if (appName!=null) {
    	  // The caller's context loader is saved here so the finally block can restore it on every
    	  // path.
    	  ClassLoader cl=Thread.currentThread().getContextClassLoader();
    	  try {
    		  ClassLoader appCL=ApplicationHelper.getApplicationClassLoader(appName);
    		  if (appCL!=null) {
    			  // Persistence runs under the application's loader, so lookups made through the
    			  // context loader while writing see the application's classes.
    			  Thread.currentThread().setContextClassLoader(appCL);
    		  } else {
        		  debug.out("Null classloader for behavior tracking persistence");
    		  }
    		  // Any Throwable from persisting ends here and is dropped. persistEvents logs
    		  // database errors itself.
    		  persistEvents(theEvents);
    	  } catch(Throwable ignore) {
    		  
    	  } finally {
    	      Thread.currentThread().setContextClassLoader(cl);	 
    	  }
      }
   }

   /**
    * All events of one call share a single transaction. Each event is inserted in turn, then one
    * commit follows, so a single failing insert rolls back the whole batch.
    */
   private void persistEvents(List theEvents) {
	   Connection connection = null;
	      PreparedStatement statement = null;
	      try {
	         connection = getConnection();
	         // Auto-commit is turned off so that the batch commits or rolls back as a unit.
	         if (connection.getAutoCommit()) { connection.setAutoCommit(false); }

	         statement = createPreparedStatement(connection);

	         Iterator iter = theEvents.iterator();
	         while (iter.hasNext()) {
	            Event event = (Event)iter.next();
	            // Clears the parameters of the previous event before the next event's values are
	            // set.
	            statement.clearParameters();
	            setPreparedStatementData(statement, event);
	            statement.executeUpdate();
	            if (debug.ON) debug.out("Persister::persist -> wrote an event");
	         }

	         connection.commit();
	      }
	      catch (Exception e) {
	         if(debug.ON) e.printStackTrace();
	         try {
	            // If getConnection failed, connection is null here. The resulting error is caught
	            // and ignored like any other rollback failure.
	            connection.rollback();
	         }
	         catch (Throwable ignore) {}

	         TrackingLogger.errorPersistingEventToDatabase(e);
	         return;
	      }
	      finally {
	         // Runs on success and on failure alike, including after the early return.
	         close(statement, connection);
	      }

   }
   /**
    * Helper method to log on to the database.  This uses JNDI to locate
    * the configured datasource.
    * @return Connection object
    * @throws SQLException
    * @throws NamingException
    */
   protected Connection getConnection()
      throws SQLException, NamingException {

      return JndiHelper.lookupDataSource(dataSourceName).getConnection();
   }

   /**
    * Helper method to close the prepared statement and connection.
    * @param theStatement
    * @param theConnection
    */
   protected void close(java.sql.PreparedStatement theStatement, Connection theConnection) {
      JdbcHelper.close(null, theStatement, theConnection);
   }

}
