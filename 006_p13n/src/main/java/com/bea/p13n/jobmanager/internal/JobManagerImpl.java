/*
 * Schedules and runs jobs for one application or one of its web applications, keeping job
 * definitions in JDBC tables keyed by application and web-app name, and run history in header and
 * run-data tables. The static factory methods keep one instance per web app plus one
 * application-level instance, or hand out a do-nothing manager when the job data source cannot be
 * reached. Each instance schedules itself on a repeating commonj timer. On each tick, timerExpired
 * takes a shared lease, runs startup jobs once after the application has started, and on later
 * ticks runs calendar, interval, event and timer jobs that are due. Each run takes a per-job
 * lease, records a RUNNING row and hands a JobContextImpl to the work manager or timer manager;
 * markJobCompleted later writes the final status.
 */
package com.bea.p13n.jobmanager.internal;

import com.bea.p13n.descriptor.DescriptorConfigHelper;
import com.bea.p13n.descriptor.UpdateFailedException;
import com.bea.p13n.i18n.JobManagerExceptionTextFormatter;
import com.bea.p13n.i18n.JobManagerLogger;
import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.jobmanager.JobDefinition;
import com.bea.p13n.jobmanager.JobHistory;
import com.bea.p13n.jobmanager.JobManager;
import com.bea.p13n.jobmanager.config.AbstractJobDefinition;
import com.bea.p13n.jobmanager.config.CalendarJobDefinition;
import com.bea.p13n.jobmanager.config.CalendarJobDefinitionBean;
import com.bea.p13n.jobmanager.config.EventJobDefinition;
import com.bea.p13n.jobmanager.config.IntervalJobDefinition;
import com.bea.p13n.jobmanager.config.IntervalJobDefinitionBean;
import com.bea.p13n.jobmanager.config.JobListenerBean;
import com.bea.p13n.jobmanager.config.JobManagerConfigBean;
import com.bea.p13n.jobmanager.config.JobManagerConfigHelper;
import com.bea.p13n.jobmanager.config.JobManagerDescriptorValidator;
import com.bea.p13n.jobmanager.config.JobParamBean;
import com.bea.p13n.jobmanager.config.StartupJobDefinition;
import com.bea.p13n.jobmanager.config.StartupJobDefinitionBean;
import com.bea.p13n.jobmanager.config.TimerJobDefinition;
import com.bea.p13n.jobmanager.config.TimerJobDefinitionBean;
import com.bea.p13n.jobmanager.exception.JobManagerRuntimeException;
import com.bea.p13n.jobmanager.exception.ValidationException;
import com.bea.p13n.jobmanager.job.CalendarJob;
import com.bea.p13n.jobmanager.job.IntervalJob;
import com.bea.p13n.jobmanager.job.Job;
import com.bea.p13n.jobmanager.job.JobListener;
import com.bea.p13n.jobmanager.job.StartupJob;
import com.bea.p13n.jobmanager.job.TimerJob;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.guid.GuidManager;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;
import com.bea.p13n.util.lease.Lease;
import com.bea.p13n.util.lease.LeaseManager;
import com.bea.p13n.util.lease.LeaseManagerUnavailable;

import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;
import commonj.work.WorkException;
import commonj.work.WorkManager;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;

import weblogic.application.ApplicationAccess;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.servlet.internal.WebAppModule;
import weblogic.t3.srvr.ServerRuntime;

/**
 * Implements TimerListener so that the instance itself is the callback the constructor schedules;
 * timerExpired is the entry point of all job execution.
 */
public class JobManagerImpl implements JobManager, TimerListener {

  /**
   * Kernel identity, obtained once per class load; it is used to read server runtime state, to
   * check the admin server, and as the subject for the descriptor update and the cluster member
   * lookup that run through runAs.
   */
  private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)
          AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

  /**
   * JNDI name of the job data source; getConnection looks it up on each call, and the log warnings
   * show it after JndiHelper.translateDatasourceName.
   */
  public static final String JOB_DATABASE_JNDI_NAME = "p13n.jobManagerDataSource";

  /**
   * Component-environment references; the constructor resolves both, and runJob looks the timer
   * manager up again when it schedules a timer job.
   */
  private static final String JOB_MANAGER_TIMER_JNDI_NAME = "java:comp/env/timer/P13nJobTimer";
  private static final String JOB_MANAGER_WORK_MANAGER_JNDI_NAME = "java:comp/env/wm/JobWorkManager";
  private static Debug debug = Debug.getInstance(JobManagerImpl.class);

  /**
   * Definitions queued for writing back to the deployment descriptor; runInitJobs passes each one
   * to storePersistentBean and then clears the list.
   */
  private ArrayList<JobDefinition> jobs = new ArrayList<JobDefinition>();
  /**
   * Names of timer jobs this instance has already handed to the timer manager; shouldJobRun
   * returns false for them because a scheduled commonj timer repeats by itself and must not be
   * scheduled twice.
   */
  private Set<String> scheduledTimers = new HashSet<String>();
  /**
   * Set in the finally block of runInitJobs, so startup jobs are tried at most once per instance
   * even when that attempt throws.
   */
  private boolean haveRunInitJobs = false;
  /**
   * Non-versioned application name; every definition and history query filters on it.
   */
  private String applicationName;
  /**
   * Null for the application-level manager; isApplicationJobManager and getWebApplicationNameForDb
   * both depend on that null.
   */
  private String webApplicationName;
  private String serverName;
  /**
   * Stays null when the server has no cluster runtime, which picks the shorter lease-name form in
   * getLeaseName.
   */
  private String clusterName;
  private WorkManager workmanager;
  /**
   * Held for the lifetime of the instance; its create time marks when this manager started, which
   * runInitJobs and isThisNodeRestarted compare against run times. destroyContext releases it.
   */
  private Lease jobManagerLease = null;
  /**
   * Web-app managers keyed by web-app name; every read and write goes through a synchronized
   * static method, so the class lock guards it.
   */
  private static HashMap<String, JobManagerImpl> webappJobManagers = new HashMap<String, JobManagerImpl>();
  private static JobManagerImpl appJobManager = null;
  /**
   * Shared do-nothing manager that createInstance returns whenever no connection can be opened; it
   * is created and warned about only once.
   */
  private static NullJobManagerImpl nullJobManager = null;

  /**
   * Static and therefore shared by every instance in this class loader; timerExpired does no job
   * work until setApplicationStartCompleted has set it.
   */
  private static boolean applicationStartComplete = false;
  /**
   * Created lazily by createInstance after a connection has worked once; getOrCreateJobHeader
   * draws new header ids from it.
   */
  private static Sequencer sequencer;
  private ServletContext servletContext = null;
  
  /**
   * Handle returned by scheduleAtFixedRate in the constructor; destroyContext cancels it to stop
   * further ticks.
   */
  private Timer timer;


  /**
   * Goes straight to storeJobDefInRDBMS, which validates and then replaces any row of the same
   * name, so update and create behave alike for non-event jobs. A failed validation passes through
   * as ValidationException; SQL and JNDI errors are wrapped.
   */
  public synchronized void updateJobDefinition(JobDefinition job) throws JobManagerRuntimeException, ValidationException {
    try {
      storeJobDefInRDBMS(job);
    } catch ( java.sql.SQLException e) {
      throw new JobManagerRuntimeException(e);
    } catch ( javax.naming.NamingException e) {
      throw new JobManagerRuntimeException(e);
    }
  }
  /**
   * Reads only the database, scoped to this manager's application and web-app name; returns null
   * when no row exists, so definitions that live only in the descriptor are not found here.
   */
  public synchronized JobDefinition getJobDefinition(String name) throws JobManagerRuntimeException {
    try {
      return findJobInDb(name);
    } catch ( java.sql.SQLException e) {
      throw new JobManagerRuntimeException(e);
    } catch ( javax.naming.NamingException e) {
      throw new JobManagerRuntimeException(e);
    }

  }
  
  /**
   * Looks in the deployment descriptor first and falls back to the database only when the
   * descriptor has no entry of that name, so a descriptor definition takes precedence over a
   * database row with the same name.
   */
  public synchronized JobDefinition _getJobDefinition(String name) throws JobManagerRuntimeException {
    JobDefinition bean = JobManagerConfigHelper.lookupJobDefinition(servletContext,name);
    if(bean == null) {
      try {
        bean = findJobInDb(name);
        if(bean == null) {
          return null;
        }
      } catch (java.sql.SQLException e) {
        throw new JobManagerRuntimeException(e);
      } catch (javax.naming.NamingException e) {
        throw new JobManagerRuntimeException(e);
      }
    }
    if(bean instanceof AbstractJobDefinition) {
      return bean;
    }
    return bean;
  }
  /**
   * Filters on job name alone, so the list holds runs from every application, web app and server
   * that used that name, oldest start first. An empty list means no runs. RUN_STATUS must hold a
   * JOB_STATUS constant name, or valueOf throws IllegalArgumentException, which is not caught
   * here.
   */
  public List<JobHistory> getJobHistoriesByName(String name) throws JobManagerRuntimeException {

    List<JobHistory> result = new ArrayList<JobHistory>();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {

      conn = getConnection();

      ps = conn.prepareStatement("SELECT JH.SERVER_NAME, JH.APPLICATION_NAME, JH.WEBAPP_NAME, JH.JOB_NAME, JRD.JOB_RUN_GUID, " +
              "JRD.START_DATETIME, JRD.END_DATETIME, JRD.RUN_STATUS, JRD.LEASE_NAME, JRD.RUN_DATA, JRD.ERROR_DATA " +
              "FROM P13N_JOB_RUN_HEADER JH, P13N_JOB_RUN_DATA JRD WHERE " +
              "JH.JOB_NAME = ? AND JH.JOB_RUN_HEADER_ID = JRD.JOB_RUN_HEADER_ID ORDER BY START_DATETIME ASC");

      ps.setString(1,name);

      rs = ps.executeQuery();

      while(rs.next() ) {
        String webAppName = rs.getString("WEBAPP_NAME");
        // Stored "-" is the placeholder for the application-level manager and is turned back into
        // a null web-app name for the caller.
        result.add( new JobHistoryImpl( rs.getString("SERVER_NAME"),
                rs.getString("APPLICATION_NAME"),
                ("-".equals(webAppName)) ? null : webAppName,
                rs.getString("JOB_NAME"),
                rs.getString("JOB_RUN_GUID"),
                rs.getLong("START_DATETIME"),
                rs.getLong("END_DATETIME"),
                JobManager.JOB_STATUS.valueOf(rs.getString("RUN_STATUS")),
                rs.getString("LEASE_NAME"),
                rs.getString("ERROR_DATA")));

      }

    } catch (SQLException e) {
      throw new JobManagerRuntimeException(e);
    } catch (NamingException e) {
      throw new JobManagerRuntimeException(e);
    } finally {
      JdbcHelper.close(rs, ps, conn);
    }

    return result;
  }

  public boolean isAvailable(){
    return true;
  }
  /**
   * Scoped to this manager's application and web app, and only the first matching row is read;
   * returns null when the run id is unknown here. Application and web-app names in the result come
   * from this instance, not from the row.
   */
  public JobHistory getJobHistoriesById(String id) throws JobManagerRuntimeException {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {

      conn = getConnection();
      ps = conn.prepareStatement("SELECT JH.SERVER_NAME, JH.JOB_NAME, JRD.JOB_RUN_GUID," +
              "JRD.START_DATETIME, JRD.END_DATETIME, JRD.RUN_STATUS, JRD.LEASE_NAME, JRD.RUN_DATA, JRD.ERROR_DATA " +
              "FROM P13N_JOB_RUN_HEADER JH, P13N_JOB_RUN_DATA JRD WHERE " +
              "JRD.JOB_RUN_GUID = ? AND JH.JOB_RUN_HEADER_ID = JRD.JOB_RUN_HEADER_ID AND JH.APPLICATION_NAME = ? AND JH.WEBAPP_NAME = ?");
      ps.setString(1,id);
      ps.setString(2,applicationName);
      ps.setString(3,getWebApplicationNameForDb());

      rs = ps.executeQuery();

      if(!rs.next() ) {
            return null;
      } else {
        return new JobHistoryImpl( rs.getString("SERVER_NAME"),
                applicationName,
                webApplicationName,
                rs.getString("JOB_NAME"),
                rs.getString("JOB_RUN_GUID"),
                rs.getLong("START_DATETIME"),
                rs.getLong("END_DATETIME"),
                JobManager.JOB_STATUS.valueOf(rs.getString("RUN_STATUS")),
                rs.getString("LEASE_NAME"),
                rs.getString("ERROR_DATA"));
      }
    } catch (SQLException e) {
      throw new JobManagerRuntimeException(e);
    } catch (NamingException e) {
      throw new JobManagerRuntimeException(e);
    } finally {
      JdbcHelper.close(rs, ps, conn);
    }
  }

  /**
   * Looks the definition up first, so an unknown name returns without touching the delete. The
   * statement removes only the row from the definition table, matched on name, application and
   * web-app placeholder.
   */
  public void deleteJobDefinition(String name) throws JobManagerRuntimeException {
    JobDefinition jobdef = getJobDefinition(name);
    if(jobdef == null) {
      return; //signal caller deleted since it does not exist
    }
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement("DELETE FROM P13N_JOB_DEFINITION " +
              "WHERE JOB_NAME = ? AND APPLICATION_NAME = ? AND WEBAPP_NAME = ?");

      ps.setString(1, name);
      ps.setString(2, applicationName);
      ps.setString(3, getWebApplicationNameForDb());

      ps.executeUpdate();

    } catch (NamingException e) {
      if (debug.ON) debug.out(e);
      throw new JobManagerRuntimeException(e.getCause());


    } catch (SQLException e) {
      if (debug.ON) debug.out(e);
      throw new JobManagerRuntimeException(e.getCause());
    } finally {
      JdbcHelper.close(conn);
      JdbcHelper.close(ps);
    }

  }

  /**
   * Non-event definitions are stored as they are. An event definition is forced to
   * delete-after-run and stored once per server that the deployment targets, each copy under a
   * newly generated name with its node set to that server; clusters are expanded to their member
   * servers.
   */
  public void createJobDefinition(JobDefinition job) throws JobManagerRuntimeException, ValidationException {
    try {
      if(!(job instanceof EventJobDefinition)) {
        storeJobDefInRDBMS(job);
      } else {
        ((AbstractJobDefinition)job).setDeleteAfterRun(true); //force it here
        
        // A web-app manager takes its targets from the web module of the same name; the
        // application manager takes the whole application's deployment targets.
        String jobsWebAppName = this.webApplicationName;
        EventJobDefinition eventJobDefinition = (EventJobDefinition) job;

        if(jobsWebAppName != null) {
            List<WebAppModule> modules = ApplicationHelper.getWebAppModules(ApplicationHelper.getVersionedAppName());
            // Stops at the first module whose name matches; if none matches, no event definition
            // is stored at all.
            for (Iterator iterator = modules.iterator(); iterator.hasNext();) {
                WebAppModule mod = (WebAppModule) iterator.next();
                if(mod.getName().equals(jobsWebAppName)) {
                    // Each target gets its own server set and its own round of copies, so a server
                    // reached through two targets, such as directly and through its cluster,
                    // receives one copy per target.
                    for (TargetMBean bean : mod.getTargets()) {
                    	Set<TargetMBean> servers = new HashSet<TargetMBean>();
                       	addServers(servers, bean);
            	    	cloneAndStoreEventJobDefInRDBMS(eventJobDefinition, servers);
                    }
                    break;
                }
            }
        } else {
        	
        	// getTargetManagedServers returns an empty set when the target lookup fails, and then
        	// no copy is stored.
        	Set<TargetMBean> servers = this.getTargetManagedServers();
        	cloneAndStoreEventJobDefInRDBMS(eventJobDefinition, servers);
        }

      }

    } catch (InstanceNotFoundException e) {
          throw new JobManagerRuntimeException(e);
    } catch ( java.sql.SQLException e) {
          throw new JobManagerRuntimeException(e);
    } catch ( javax.naming.NamingException e) {
          throw new JobManagerRuntimeException(e);
    }
  }

  /**
   * Reuses the one definition object, overwriting its name and node on each pass before storing
   * it, so each stored row is a separate copy. Example: servers s1 and s2 give two rows with
   * different generated names and SERVER_NAME s1 and s2; afterwards the caller's object holds the
   * values of whichever server came last in the set.
   */
  private void cloneAndStoreEventJobDefInRDBMS(EventJobDefinition job, Set<TargetMBean> servers) throws SQLException, NamingException {

	  for (TargetMBean server : servers) {
		job._setName(GuidManager.generateGuid("EVENT_JOB"));
		String serverName = server.getName();
		job._setNode(serverName);
		storeJobDefInRDBMS(job);
	  }

  }

  /**
   * With a context, tears down only that web app's manager and forgets it. With null, it tears
   * down every web-app manager and then the application manager. Any Throwable is logged rather
   * than thrown, so shutdown callers never see it.
   */
  public synchronized static void destroyContext(ServletContext servletContext) {
    try {
      if(servletContext != null) {
        String webapp = ApplicationHelper.getWebAppName(servletContext);
        JobManagerImpl jm = webappJobManagers.remove(webapp);
        if(jm!=null)
          jm.destroyContext();
      } else {
        // The recursive call removes from webappJobManagers, so the loop walks a copy of its key
        // set.
        for(String name : new ArrayList<String>(webappJobManagers.keySet())) {
          // Recurses with the manager's stored context, which takes the non-null branch and
          // removes that entry.
          destroyContext(webappJobManagers.get(name) .servletContext );
        }
        if(appJobManager !=null ) {
          appJobManager.destroyContext();
          appJobManager = null;
        }
      }
    }
    catch(Throwable t) {
      JobManagerLogger.contextDestroyError(t);
    }
  }

  /**
   * Package-level entry that logs the cluster-usage warning when a manager is created.
   */
  synchronized static JobManager createInstance(ServletContext servletContext) {
     return createInstance(servletContext,true);
  }

  /**
   * Probes the data source with a throwaway connection. When that works, it returns the cached
   * manager for the context, creating and caching it on first use, so each web app gets only one
   * timer and one lease. When the probe fails for any reason, it returns the shared do-nothing
   * manager.
   */
  private synchronized static JobManager createInstance(ServletContext servletContext, boolean warn) {
    boolean isDatasourceAvailable = false;

    Connection conn = null;

    try {
      conn = getConnection();
      isDatasourceAvailable = true;
    } catch (Throwable e) {
      debug.out(e);
      //对于产品来说 数据库连接池的创建可能不会成功
      isDatasourceAvailable = false;
    } finally {
      JdbcHelper.close(conn);
    }

    if (isDatasourceAvailable) {

      // The sequencer is created only after a connection has worked, and only once for the whole
      // class.
      if (sequencer == null)
        sequencer = SequencerFactory.createSequencer("JOB_RUN_HEADER_ID_SEQUENCE");

      if (servletContext == null) {
        if (appJobManager == null) {
          appJobManager = new JobManagerImpl(null);
          if(warn) {
            JobManagerLogger.warnJobManagerAPIUsageInCluster();
          }
        }
        return appJobManager;
      } else {
        // The cache key is the web-app name, not the context object, so a new context for the same
        // web app gets the existing manager.
        String webapp = ApplicationHelper.getWebAppName(servletContext);
        JobManagerImpl jobmgr = webappJobManagers.get(webapp);
        if(jobmgr == null) {
          jobmgr = new JobManagerImpl(servletContext);
          webappJobManagers.put(webapp, jobmgr);
          if(warn) {
            JobManagerLogger.warnJobManagerAPIUsageInCluster();
          }
        }
        return jobmgr;
      }
    } else {
        // Logs the missing-connection warning only the first time the do-nothing manager is
        // created.
        if ( null == nullJobManager ) {
            String jndiName = JndiHelper.translateDatasourceName(JOB_DATABASE_JNDI_NAME);
            JobManagerLogger.warnJobManagerNoJDBCConnection(jndiName);
            nullJobManager = new NullJobManagerImpl();
        }
      return nullJobManager;
    }

  }

  /**
   * Starts a real manager only when shouldStartJobManager finds a reason to; otherwise it returns
   * a new do-nothing manager, not the shared one. The warning is switched off here, unlike the
   * package-level createInstance.
   */
  public synchronized static JobManager getInstance(ServletContext servletContext) {

    String applicationName = ApplicationHelper.getNonVersionedAppName();
    String webApplicationName = servletContext != null ? ApplicationHelper.getWebAppName(servletContext) : null;
    JobManager jobManager = null;

    try {
      if(shouldStartJobManager(applicationName, webApplicationName,servletContext)) {
        jobManager = createInstance(servletContext, false);
      }else {
        jobManager = new NullJobManagerImpl();
      }
    } catch (java.sql.SQLException e) {
      throw new JobManagerRuntimeException(e);
    } catch (javax.naming.NamingException e) {
      throw new JobManagerRuntimeException(e);
    }

    return jobManager;
  }

   private static class NullJobManagerImpl implements JobManager{


     public void createJobDefinition(JobDefinition job) throws JobManagerRuntimeException{

     }

     public void deleteJobDefinition(String name) throws JobManagerRuntimeException{

     }

     public JobDefinition getJobDefinition(String name) throws JobManagerRuntimeException{
       return null;
     }

     public void updateJobDefinition(JobDefinition job) throws JobManagerRuntimeException{

     }

      public boolean isAvailable(){
          return false;
      }

   }

  /************************************** Timer Methods **********************************************/

  public void destroyContext() {
    // Cancels the timer first so no further ticks arrive, then releases the manager lease so
    // getOldestActiveJobManagerLease on other servers stops counting this manager as active.
    timer.cancel();
    timer = null;
    if(jobManagerLease != null) {
      jobManagerLease.release();
      jobManagerLease = null;
    }
  }

  /**
   * Runs on every tick. It needs the shared "JobManagerImpl" lease; when that comes back invalid
   * the tick does nothing. The server must be in the RUNNING state. The first eligible tick after
   * application start runs startup jobs only, and later ticks run the other job types. Every
   * Throwable is logged so the timer keeps firing, and the lease is released in finally only while
   * it is still valid.
   */
  public void timerExpired(Timer timer) {
    // Used only to format the debug messages, and created fresh on each tick.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MMMMM.dd  hh:mm aaa");
    debug.out("Job Manager Timer Expired Checking Jobs to execute  - Have Run Init: " + haveRunInitJobs + "- App start completed: " + applicationStartComplete + " " + (isApplicationJobManager() ? "Application" : webApplicationName) + " - " + sdf.format(new Date(System.currentTimeMillis()) ));
    Lease lease = null;
    try {
      lease = LeaseManager.getInstance().obtainLease("JobManagerImpl", true, true);
      if (lease.isValid()) {
        ServerRuntimeMBean serverBean = ServerConfiguration.getServerRuntime(kernelId);
        if (serverBean.getState().equals("RUNNING")) {
          // The else-branch means the tick that runs the startup jobs does not also run the
          // scheduled jobs; they wait for the next tick.
          if (!haveRunInitJobs && applicationStartComplete) {
            runInitJobs();
          } else {
            if (haveRunInitJobs && applicationStartComplete)
              runNonStartupJobs();
          }
        } else {
          debug.out("Server not in Running State Current state ["+ serverBean.getState() +"]");
        }
      } else {
        return; //this jobmanger is not time elegible. Let another handle this one
      }
    } catch (Throwable t) {
      JobManagerLogger.unexpectedError(t);
    } finally {
      if (lease!=null && lease.isValid())
            lease.release();  //release the lease
      debug.out("Job Manager Done Processing Jobs: " + (isApplicationJobManager() ? "Application" : webApplicationName) + " - " + sdf.format(new Date(System.currentTimeMillis()) ));
    }

  }

  /**
   * Asked by storePersistentBean before any descriptor write.
   */
  private boolean isAdminServerRunning() {
    return ManagementService.getRuntimeAccess(kernelId).isAdminServerAvailable();
  }

  /************************************** Timer Method END *********************************************/


  /********************************** Work Manager Callback method ************************************/
  public void markJobCompleted(JobContext job) {    
    // Timer and event jobs are skipped because runJob never writes a run-data row for them. For
    // the rest, SUCCESS is stored as COMPLETED and any other completion status as FAILED, with the
    // end time and error text, matched on the run id. SQL and JNDI errors are logged, not thrown.
    if(job.getJobDefinition() instanceof TimerJobDefinitionBean || //TODO move this timer check to descriptor validator
            job.getJobDefinition() instanceof EventJobDefinition)
      return;

    debug.out("Marking Job Complete " + job.getId());

    ResultSet rs = null;
    PreparedStatement ps = null;
    Connection conn = null;
    try {

      conn = getConnection();
      ps = conn.prepareStatement("UPDATE P13N_JOB_RUN_DATA SET RUN_STATUS = ?, END_DATETIME = ?, ERROR_DATA =  ? WHERE JOB_RUN_GUID = ?");
      if(job.getCompletedStatus() == JobManager.JOB_STATUS.SUCCESS)
        ps.setString(1, JobManager.JOB_STATUS.COMPLETED.toString());
      else {
        ps.setString(1, JobManager.JOB_STATUS.FAILED.toString());
      }
      ps.setLong(2, System.currentTimeMillis());
      // The cast requires contexts built by createJobContext; any other JobContext type throws
      // ClassCastException here.
      ps.setString(3, ((JobContextImpl)job).getErrorString());
      ps.setString(4, job.getId());

      ps.executeUpdate();

    } catch (SQLException e) {
      JobManagerLogger.sqlException(e);
    }catch (NamingException e) {
      JobManagerLogger.jndiNameNotFound(e);
    } finally {
      JdbcHelper.close(rs);
      JdbcHelper.close(ps);
      JdbcHelper.close(conn);
    }
  }

  /**
   * Static, so it pauses job processing in every instance of this class loader until
   * setApplicationStartCompleted is called again.
   */
  public static void setApplicationStopped() {
    debug.out("--- Jobmanager notified Application Stopped ");
    applicationStartComplete = false;
  }
  public static void setApplicationStartCompleted() {
    debug.out("--- Jobmanager notified Application Started ");
    applicationStartComplete = true;
  }

  /************************************Work manager callback method END****************************************/

  /************************************** Database Methods *******************************************/

  private ArrayList<AbstractJobDefinition> serializeFromDBToObjects(ResultSet rs) throws SQLException {
    ArrayList<AbstractJobDefinition> rtn = new ArrayList<AbstractJobDefinition>();

    boolean notdone = rs.next();
    while (notdone) {
      AbstractJobDefinition thedef = null;
      // Only these five JOB_TYPE strings are mapped; a row with any other type leaves thedef null
      // for the calls below.
      if (rs.getString("JOB_TYPE").equals(JobDefinition.JOB_TYPE.STARTUP.toString())) {
        thedef = new StartupJobDefinition(rs.getString("JOB_NAME"));
      } else if (rs.getString("JOB_TYPE").equals(JobDefinition.JOB_TYPE.INTERVAL.toString())) {
        thedef = new IntervalJobDefinition(rs.getString("JOB_NAME"));
        ((IntervalJobDefinition) thedef).setInterval(rs.getInt("RUN_INTERVAL"));
      } else if (rs.getString("JOB_TYPE").equals(JobDefinition.JOB_TYPE.TIMER.toString())) {
        thedef = new TimerJobDefinition(rs.getString("JOB_NAME"));
        ((TimerJobDefinition) thedef).setInterval(rs.getInt("RUN_INTERVAL"));
      } else if (rs.getString("JOB_TYPE").equals(JobDefinition.JOB_TYPE.CALENDAR.toString())) {
        thedef = new CalendarJobDefinition(rs.getString("JOB_NAME"));
        ((CalendarJobDefinition) thedef).setYear("" + rs.getShort("RUN_YEAR"));
        if (rs.wasNull()) ((CalendarJobDefinition) thedef).setYear(null);
        ((CalendarJobDefinition) thedef).setMonth("" + rs.getShort("RUN_MONTH"));
        if (rs.wasNull()) ((CalendarJobDefinition) thedef).setMonth(null);
        ((CalendarJobDefinition) thedef).setDay("" + rs.getShort("RUN_DAY"));
        if (rs.wasNull()) ((CalendarJobDefinition) thedef).setDay(null);
        ((CalendarJobDefinition) thedef).setHour("" + rs.getShort("RUN_HOUR"));
        if (rs.wasNull()) ((CalendarJobDefinition) thedef).setHour(null);
        ((CalendarJobDefinition) thedef).setMinute("" + rs.getShort("RUN_MINUTE"));
        if (rs.wasNull()) ((CalendarJobDefinition) thedef).setMinute(null);
      } else if (rs.getString("JOB_TYPE").equals(JobDefinition.JOB_TYPE.EVENT.toString())) {
        thedef = new EventJobDefinition();
        ((EventJobDefinition)thedef)._setName(rs.getString("JOB_NAME"));
      }

      rtn.add(thedef);
      debug.out("Serializing : " + beanToString(thedef));
      assert(thedef != null);
      thedef.setDescription(rs.getString("DESCRIPTION"));
      thedef.setEnabled(rs.getBoolean("IS_ENABLED"));
      thedef.setGroup(rs.getString("JOB_GROUP_NAME"));
      thedef.setJobClass(rs.getString("CLASS_NAME"));

      // Event definitions take the node through _setNode, other types except timers through
      // setNode; timer definitions read here keep no node.
      if(thedef instanceof  EventJobDefinition) {
        ((EventJobDefinition)thedef)._setNode(rs.getString("SERVER_NAME"));
      } else if(!(thedef instanceof TimerJobDefinition)) {
        //timers do not have a node information
        thedef.setNode(rs.getString("SERVER_NAME"));
      }

      thedef.setDeleteAfterRun(rs.getBoolean("IS_REMOVE_AFTER_RUN"));

      boolean foundoneparamorlistener = false;


        /**
         * This section here ensures that root elements in general dont get lost
         * JOB_NAME BLARG has two parameters and no listeners and the its job name has three
         * listeners and no parameters.
         *
         * JOB_NAME     JPNAME    JPVALUE JLNAME  JLCLASS
         * BLARG        a         b       null    null
         * BLARG        b         c       null    null
         * BLARG        c         d       null    null
         * BLARG       null      null     null    null
         * BLARG2      null      null     c       d
         * BLARG2      null      null     e       f
         * BLARG2      null      null     g       h
         */
        while (rs.getString("JOB_NAME").equals(thedef.getName()) &&
                (rs.getString("JPNAME") != null || rs.getString("JLNAME") != null) ) {

          if (rs.getString("JPNAME")!=null) {
            thedef.createJobParam(rs.getString("JPNAME")).setValue(rs.getString("JPVALUE"));
            foundoneparamorlistener = true;
          }
          if (rs.getString("JLNAME")!= null) {
            thedef.createJobListener(rs.getString("JLNAME")).setClassName(rs.getString("JLCLASS_NAME"));
            foundoneparamorlistener = true;
          }
          // Running out of rows ends both loops.
          if (!rs.next()) {
            notdone = false;
            break;
          }
        }
      // When no parameter or listener row was consumed, the cursor is still on this job's own row,
      // so it must advance here or the same row would be read again.
      if(!foundoneparamorlistener)
        notdone = rs.next();
    }
    return rtn;
  }

  /**
   * The connection is taken before the try, but the finally block closes it together with the
   * statement and result set. Returns the first merged definition, or null when the name has no
   * row for this application and web app.
   */
  private AbstractJobDefinition findJobInDb(String name) throws SQLException, NamingException {
    Connection conn = getConnection();
    ResultSet rs = null;
    PreparedStatement ps = null;
    AbstractJobDefinition thedef = null;
    try {
      ps = conn.prepareStatement("SELECT P13N_JOB_DEFINITION.*, P13N_JOB_LISTENER.LISTENER_NAME JLNAME, P13N_JOB_LISTENER.CLASS_NAME JLCLASS_NAME , " +
              "P13N_JOB_PARAMETER.PARAMETER_NAME JPNAME,P13N_JOB_PARAMETER.PARAMETER_VALUE JPVALUE  FROM P13N_JOB_DEFINITION  " +
              "LEFT OUTER JOIN P13N_JOB_PARAMETER ON P13N_JOB_DEFINITION.JOB_NAME = P13N_JOB_PARAMETER.JOB_NAME " +
              "AND P13N_JOB_DEFINITION.APPLICATION_NAME = P13N_JOB_PARAMETER.APPLICATION_NAME AND P13N_JOB_DEFINITION.WEBAPP_NAME = P13N_JOB_PARAMETER.WEBAPP_NAME " +
              "LEFT OUTER JOIN P13N_JOB_LISTENER ON P13N_JOB_DEFINITION.JOB_NAME = P13N_JOB_LISTENER.JOB_NAME " +
              "AND P13N_JOB_DEFINITION.APPLICATION_NAME = P13N_JOB_LISTENER.APPLICATION_NAME AND P13N_JOB_DEFINITION.WEBAPP_NAME = P13N_JOB_LISTENER.WEBAPP_NAME " +
              "WHERE P13N_JOB_DEFINITION.JOB_NAME = ? AND P13N_JOB_DEFINITION.APPLICATION_NAME = ? AND P13N_JOB_DEFINITION.WEBAPP_NAME = ?");

      ps.setString(1, name);
      ps.setString(2, applicationName);
      ps.setString(3, getWebApplicationNameForDb());

      rs = ps.executeQuery();

      ArrayList<AbstractJobDefinition> jda = serializeFromDBToObjects(rs);
      if( ( jda != null ) && ( jda.size() > 0 ) )
          thedef = jda.get(0);

    } finally {
      JdbcHelper.close(rs, ps, conn);
    }
    return thedef;
  }

  /**
   * Validate the values for the JobDefinition object
   * @param jobdef
   * @throws ValidationException
   */
  private void validateJobDef( JobDefinition jobdef) throws ValidationException {
      try {
        if(jobdef instanceof IntervalJobDefinitionBean) {
          JobManagerDescriptorValidator.validateIntervalInterval(((IntervalJobDefinitionBean) jobdef).getInterval());
        } else if(jobdef instanceof TimerJobDefinitionBean) {
            JobManagerDescriptorValidator.validateTimerInterval(((TimerJobDefinitionBean) jobdef).getInterval());
        } else if(jobdef instanceof  CalendarJobDefinitionBean){
            CalendarJobDefinitionBean caljob = (CalendarJobDefinitionBean) jobdef;
            JobManagerDescriptorValidator.validateCalendarDay(caljob.getDay());
            JobManagerDescriptorValidator.validateCalendarMonth(caljob.getMonth());
            JobManagerDescriptorValidator.validateCalendarHour(caljob.getHour());
            JobManagerDescriptorValidator.validateCalendarMinute(caljob.getMinute());
            JobManagerDescriptorValidator.validateCalendarYear(caljob.getYear());
        }

        JobManagerDescriptorValidator.validateGroup(jobdef.getGroup());
        JobManagerDescriptorValidator.validateDescription(jobdef.getDescription());
        JobManagerDescriptorValidator.validateName(jobdef.getName());
        JobManagerDescriptorValidator.validateJobClass(jobdef.getJobClass());
        JobManagerDescriptorValidator.validateNode(jobdef.getNode());

        if(jobdef.getJobListeners() != null ) {
            for(JobListenerBean bean : jobdef.getJobListeners() ) {
                JobManagerDescriptorValidator.validateListenerName(bean.getName());
                JobManagerDescriptorValidator.validateListerClassName(bean.getClassName());
            }
        }

        if(jobdef.getJobParams() != null ) {
            for(JobParamBean bean : jobdef.getJobParams() ) {
                JobManagerDescriptorValidator.validateParamName(bean.getName());
                JobManagerDescriptorValidator.validateParamValue(bean.getValue());
            }
        }

      } catch( IllegalArgumentException er) {
          throw new ValidationException( er.getMessage());
      }

  }

  /**
   * Validates, then replaces the stored definition by deleting any row with the same name,
   * application and web app and inserting a fresh one, followed by one row per listener and per
   * parameter. The cast requires an AbstractJobDefinition subclass. The connection is opened
   * before the try and closed in the finally block.
   */
  private void  storeJobDefInRDBMS(JobDefinition jobdef) throws SQLException, NamingException, ValidationException {

    validateJobDef(jobdef);

    AbstractJobDefinition dbJob = ( AbstractJobDefinition)jobdef;

    Connection conn = null;
    ResultSet rs = null;
    PreparedStatement ps = null;

    conn = getConnection();
    try {

      ps = conn.prepareStatement("SELECT * FROM P13N_JOB_DEFINITION WHERE JOB_NAME = ? AND APPLICATION_NAME = ? AND WEBAPP_NAME = ?");
      ps.setString(1,dbJob.getName());
      ps.setString(2,applicationName);
      ps.setString(3, getWebApplicationNameForDb());

      rs = ps.executeQuery();

      // The delete runs only when a row exists, so a first-time store is a plain insert.
      if(rs.next()) {
        JdbcHelper.close(rs);
        JdbcHelper.close(ps);

        ps = conn.prepareStatement("DELETE FROM P13N_JOB_DEFINITION WHERE JOB_NAME = ? AND APPLICATION_NAME = ? AND WEBAPP_NAME = ?");
        ps.setString(1,dbJob.getName());
        ps.setString(2,applicationName);
        ps.setString(3, getWebApplicationNameForDb());
        ps.executeUpdate();
        JdbcHelper.close(ps);
      }

      ps = conn.prepareStatement("INSERT INTO P13N_JOB_DEFINITION" +
              " (JOB_NAME,JOB_GROUP_NAME,IS_ENABLED,IS_REMOVE_AFTER_RUN,SERVER_NAME,APPLICATION_NAME,WEBAPP_NAME," +
              "RUN_INTERVAL,RUN_YEAR,RUN_MONTH,RUN_DAY,RUN_HOUR,RUN_MINUTE," +
              "CLASS_NAME,DESCRIPTION,JOB_TYPE) " +
              "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      ps.setString(1,dbJob.getName());
      ps.setString(2,dbJob.getGroup());
      ps.setBoolean(3,dbJob.getEnabled());
      ps.setBoolean(4, dbJob.getDeleteAfterRun());
      ps.setString(5, dbJob.getNode());
      ps.setString(6,applicationName);
      ps.setString(7,getWebApplicationNameForDb());

      // RUN_INTERVAL is filled only for interval and timer jobs and set to SQL NULL for every
      // other type.
      if(dbJob instanceof IntervalJobDefinition)
        ps.setInt(8, ((IntervalJobDefinition)jobdef).getInterval());
      if(dbJob instanceof TimerJobDefinition)
        ps.setInt(8, ((TimerJobDefinition)jobdef).getInterval());
      if(!(dbJob instanceof TimerJobDefinition) && !( dbJob instanceof IntervalJobDefinition))
        ps.setNull(8, java.sql.Types.NUMERIC);

      // Each calendar field is stored as a SMALLINT, with null meaning "any"; for example month
      // "7" is stored as 7. Short.parseShort throws NumberFormatException on text that is not a
      // number, and that is not caught here.
      if(dbJob instanceof CalendarJobDefinition) {
        CalendarJobDefinition cal = (CalendarJobDefinition)jobdef;

        if(cal.getYear() != null )
          ps.setShort(9, Short.parseShort(cal.getYear()));
        else
          ps.setNull(9, java.sql.Types.SMALLINT);

        if(cal.getMonth() != null )
          ps.setShort(10, Short.parseShort(cal.getMonth()));
        else
          ps.setNull(10, java.sql.Types.SMALLINT);

        if(cal.getDay() != null )
          ps.setShort(11,Short.parseShort(cal.getDay()));
        else
          ps.setNull(11, java.sql.Types.SMALLINT);

        if(cal.getHour() != null )
          ps.setShort(12,Short.parseShort(cal.getHour()));
        else
          ps.setNull(12, java.sql.Types.SMALLINT);

        if(cal.getMinute() != null )
          ps.setShort(13,Short.parseShort(cal.getMinute()));
        else
          ps.setNull(13, java.sql.Types.SMALLINT);
      } else {
          ps.setNull(9, java.sql.Types.SMALLINT);
          ps.setNull(10, java.sql.Types.SMALLINT);
          ps.setNull(11, java.sql.Types.SMALLINT);
          ps.setNull(12, java.sql.Types.SMALLINT);
          ps.setNull(13, java.sql.Types.SMALLINT);
      }
      ps.setString(14, dbJob.getJobClass());
      ps.setString(15, dbJob.getDescription());
      // The stored type string is the one serializeFromDBToObjects compares against when it
      // rebuilds the definition.
      ps.setString(16, ((AbstractJobDefinition) jobdef).getJobType().toString());
      ps.executeUpdate();
      JdbcHelper.close(rs);
      JdbcHelper.close(ps);

      // A new statement is prepared and closed for each listener and each parameter row.
      for(JobListenerBean listener : jobdef.getJobListeners() )
      {
        ps = conn.prepareStatement("INSERT INTO P13N_JOB_LISTENER (APPLICATION_NAME, WEBAPP_NAME,JOB_NAME,LISTENER_NAME,CLASS_NAME) VALUES (?,?,?,?,?)");
        ps.setString(1,applicationName);
        ps.setString(2,getWebApplicationNameForDb());
        ps.setString(3,dbJob.getName());
        ps.setString(4,listener.getName());
        ps.setString(5, listener.getClassName());
        ps.executeUpdate();
        JdbcHelper.close(ps);
      }

      for(JobParamBean param : jobdef.getJobParams() )
      {
        ps = conn.prepareStatement("INSERT INTO P13N_JOB_PARAMETER (APPLICATION_NAME, WEBAPP_NAME,JOB_NAME,PARAMETER_NAME,PARAMETER_VALUE) VALUES (?,?,?,?,?)");
        ps.setString(1,applicationName);
        ps.setString(2,getWebApplicationNameForDb());
        ps.setString(3,dbJob.getName());
        ps.setString(4,param.getName());
        ps.setString(5, param.getValue());
        ps.executeUpdate();
        JdbcHelper.close(ps);
      }
    } finally {
      JdbcHelper.close(rs, ps, conn);
    }

  }
  /************************************** Database Methods End ***************************************/

  /************************************** HELPER METHODS *********************************************/

  private JobManagerImpl(ServletContext servletContext) {
    // Fixes the application, web-app, server and cluster names, resolves the work manager, takes
    // the manager lease, and only then schedules the timer, so the lease exists before the first
    // tick. A JNDI or lease-manager failure is logged and rethrown as JobManagerRuntimeException,
    // so the factory call fails instead of returning a manager.
    try {

      if(servletContext != null) {
        webApplicationName = ApplicationHelper.getWebAppName(servletContext);
        this.servletContext = servletContext;
      }
      applicationName = ApplicationHelper.getNonVersionedAppName();
      serverName = ServerRuntime.theOne().getName();

      if (ServerRuntime.theOne().getClusterRuntime() != null) {
        ServerRuntime.theOne().isAdminServer();
        clusterName = ServerRuntime.theOne().getClusterRuntime().getName();
      }

      InitialContext ctx = new InitialContext();
      workmanager = (WorkManager) ctx.lookup(JOB_MANAGER_WORK_MANAGER_JNDI_NAME);

      createJobManagerLease();

      TimerManager tmgr = (TimerManager) ctx.lookup(JOB_MANAGER_TIMER_JNDI_NAME);
      // The configured interval is in seconds, and 0 falls back to 15. Example: 15 gives a first
      // tick after 15000 ms and then one every 15000 ms.
      int runinterval = JobManagerConfigHelper.getRunInterval(servletContext);
      if(runinterval == 0 ) {
        runinterval = 15;
      }
      timer = tmgr.scheduleAtFixedRate(this,1000 * runinterval, 1000 * runinterval);

      debug.out("New Job Manager " + (isApplicationJobManager() ? "Application" : webApplicationName) );

    } catch (NamingException e) {
      JobManagerLogger.jndiNameNotFound(e);
      throw new JobManagerRuntimeException(JobManagerExceptionTextFormatter.getInstance().jndiNameNotFound());
    } catch (LeaseManagerUnavailable e) {
      JobManagerLogger.leaseManagerError(e);
      throw new JobManagerRuntimeException(JobManagerExceptionTextFormatter.getInstance().leaseManagerError());
    }
  }

  /**
   * With startup set, it collects the descriptor's timer and startup definitions plus the
   * database's startup rows; otherwise the descriptor's interval and calendar definitions plus the
   * database's calendar, interval, event and timer rows. Descriptor entries come first in the
   * list, then the database rows.
   */
  private ArrayList<JobDefinition> getAllJobs(boolean startup) throws SQLException, NamingException {
    ArrayList<JobDefinition> alljobs = new ArrayList<JobDefinition>();
    Connection conn = getConnection();
    ResultSet rs = null;
    PreparedStatement ps = null;
    try {
      if(startup) {
        ps = conn.prepareStatement("SELECT P13N_JOB_DEFINITION.*, P13N_JOB_LISTENER.LISTENER_NAME JLNAME, P13N_JOB_LISTENER.CLASS_NAME JLCLASS_NAME , " +
                "P13N_JOB_PARAMETER.PARAMETER_NAME JPNAME,P13N_JOB_PARAMETER.PARAMETER_VALUE JPVALUE    FROM P13N_JOB_DEFINITION " +
                "LEFT OUTER JOIN P13N_JOB_PARAMETER ON P13N_JOB_DEFINITION.JOB_NAME = P13N_JOB_PARAMETER.JOB_NAME " +
                "AND P13N_JOB_DEFINITION.APPLICATION_NAME = P13N_JOB_PARAMETER.APPLICATION_NAME AND P13N_JOB_DEFINITION.WEBAPP_NAME = P13N_JOB_PARAMETER.WEBAPP_NAME " +
                "LEFT OUTER JOIN P13N_JOB_LISTENER ON P13N_JOB_DEFINITION.JOB_NAME = P13N_JOB_LISTENER.JOB_NAME " +
                "AND P13N_JOB_DEFINITION.APPLICATION_NAME = P13N_JOB_LISTENER.APPLICATION_NAME AND P13N_JOB_DEFINITION.WEBAPP_NAME = P13N_JOB_LISTENER.WEBAPP_NAME " +
                "WHERE (P13N_JOB_DEFINITION.JOB_TYPE = ?) AND P13N_JOB_DEFINITION.APPLICATION_NAME = ? AND P13N_JOB_DEFINITION.WEBAPP_NAME = ?");
        alljobs.addAll(JobManagerConfigHelper.getTimerDefinitions(servletContext));
        alljobs.addAll(JobManagerConfigHelper.getStartupDefinitions(servletContext));
        ps.setString(1, JobDefinition.JOB_TYPE.STARTUP.toString());
        ps.setString(2,applicationName);
        ps.setString(3,getWebApplicationNameForDb());

      } else {
        ps = conn.prepareStatement("SELECT P13N_JOB_DEFINITION.*, P13N_JOB_LISTENER.LISTENER_NAME JLNAME, P13N_JOB_LISTENER.CLASS_NAME JLCLASS_NAME , " +
                "P13N_JOB_PARAMETER.PARAMETER_NAME JPNAME,P13N_JOB_PARAMETER.PARAMETER_VALUE JPVALUE    FROM P13N_JOB_DEFINITION " +
                "LEFT OUTER JOIN P13N_JOB_PARAMETER ON P13N_JOB_DEFINITION.JOB_NAME = P13N_JOB_PARAMETER.JOB_NAME " +
                "AND P13N_JOB_DEFINITION.APPLICATION_NAME = P13N_JOB_PARAMETER.APPLICATION_NAME AND P13N_JOB_DEFINITION.WEBAPP_NAME = P13N_JOB_PARAMETER.WEBAPP_NAME " +
                "LEFT OUTER JOIN P13N_JOB_LISTENER ON P13N_JOB_DEFINITION.JOB_NAME = P13N_JOB_LISTENER.JOB_NAME " +
                "AND P13N_JOB_DEFINITION.APPLICATION_NAME = P13N_JOB_LISTENER.APPLICATION_NAME AND P13N_JOB_DEFINITION.WEBAPP_NAME = P13N_JOB_LISTENER.WEBAPP_NAME " +
                "WHERE (P13N_JOB_DEFINITION.JOB_TYPE = ? OR P13N_JOB_DEFINITION.JOB_TYPE = ? OR P13N_JOB_DEFINITION.JOB_TYPE = ? OR P13N_JOB_DEFINITION.JOB_TYPE = ?) " +
                "AND P13N_JOB_DEFINITION.APPLICATION_NAME = ? AND P13N_JOB_DEFINITION.WEBAPP_NAME = ?");
        alljobs.addAll(JobManagerConfigHelper.getIntervalDefinitions(servletContext));
        alljobs.addAll(JobManagerConfigHelper.getCalendarDefinitions(servletContext));
        ps.setString(1, JobDefinition.JOB_TYPE.CALENDAR.toString());
        ps.setString(2, JobDefinition.JOB_TYPE.INTERVAL.toString());
        ps.setString(3, JobDefinition.JOB_TYPE.EVENT.toString());
        ps.setString(4, JobDefinition.JOB_TYPE.TIMER.toString());
        ps.setString(5,applicationName);
        ps.setString(6,getWebApplicationNameForDb());
      }
      rs = ps.executeQuery();
      alljobs.addAll(serializeFromDBToObjects(rs));
    } finally {
      JdbcHelper.close(rs,ps,conn);
    }
    return alljobs;
  }
  /**
   * Returns false, with a warning, when no connection can be opened. Otherwise it returns true
   * when the descriptor asks for a job manager, or else only when the database holds at least one
   * definition for this application and web app. The connection is closed on every path.
   */
  private static boolean shouldStartJobManager( String applicationName, String webApplicationName,ServletContext servletContext) throws SQLException, NamingException {
        Connection conn = null;
    try {

      conn = getConnection();

    } catch (Throwable e) {
      if (debug.ON) debug.out(e);
        String jndiName = JndiHelper.translateDatasourceName(JOB_DATABASE_JNDI_NAME);
        JobManagerLogger.warnJobManagerNoJDBCConnection(jndiName);
        JdbcHelper.close(conn);
        return false;
     }

    ResultSet rs = null;
    PreparedStatement ps = null;
    boolean result = JobManagerConfigHelper.shouldStartJobManager(servletContext);
    if(!result) {
      try{
        ps = conn.prepareStatement("SELECT P13N_JOB_DEFINITION.JOB_NAME FROM P13N_JOB_DEFINITION WHERE P13N_JOB_DEFINITION.APPLICATION_NAME = ? AND P13N_JOB_DEFINITION.WEBAPP_NAME = ?");
        ps.setString(1,applicationName);
        ps.setString(2,getWebApplicationNameForDb(webApplicationName));
        rs = ps.executeQuery();

        result = rs.next();

      } finally {
        JdbcHelper.close(rs,ps,conn);
      }
    } else {
      JdbcHelper.close(rs,ps,conn);
    }

    return result;
  }
  /**
   * Loads every non-startup definition and shares one connection across all of their runs.
   * Disabled jobs are skipped. Node "*" means every server, a node equal to this server's name
   * means this server only, and a null node means cluster-wide, with contention left to the
   * per-job lease in runJob. Any other node name is skipped on this server.
   */
  private void runNonStartupJobs() throws SQLException, LeaseManagerUnavailable, NamingException, WorkException {

    ArrayList<JobDefinition> allJobs = getAllJobs(false);

    Connection conn = getConnection();

    try {


      for (JobDefinition bean : allJobs) {
        if (!bean.getEnabled()) continue;
        long lastruntime = getLastJobRunTime(bean, conn);
        debug.out("Bean Dump After Last Job Run Check " + bean.toString());

        if (bean.getNode() != null) {
            if (bean.getNode().equals("*")) {
              if (shouldJobRun(bean, lastruntime))
                runJob(bean, conn);
            } else if (bean.getNode().equals(serverName)) {
              if (shouldJobRun(bean, lastruntime))
                runJob(bean, conn);
            }
        } else {
            //Cluster wide
            if (shouldJobRun(bean, lastruntime))
                runJob(bean, conn);
        }
      }
    } finally {
      JdbcHelper.close(conn);
    }
  }

  /**
   * Interval definitions are in minutes. Example: interval 5 with a last run ending at 1,000,000
   * ms is due from 1,300,000 ms. The product is computed in int, so it stays exact up to 35791
   * minutes. Timers are due only until scheduled, event definitions always are, and types not
   * listed here, such as startup, never are.
   */
  private boolean shouldJobRun(JobDefinition bean, long lastruntime) {
    debug.out("Checking if job should run " + bean.getClass().getName());
    if (bean instanceof CalendarJobDefinitionBean) {
      return shouldRunCalendar((CalendarJobDefinitionBean) bean, lastruntime);
    } else if (bean instanceof IntervalJobDefinitionBean) {
      if (System.currentTimeMillis() >= lastruntime + (((IntervalJobDefinitionBean) bean).getInterval() * 1000 * 60))
        return  true;  //we have passed interval after last run
    } else if (bean instanceof TimerJobDefinitionBean) {
      return  !scheduledTimers.contains(bean.getName()); //a scheduled timer repeats by itself
    } else if (bean instanceof EventJobDefinition) {
        //Here assume that event job was just submitted and is there
      return  true;
    }
    return false;
  }

  /**
   * Skips a job whose last run ended less than 60 s ago. A null year, month or day matches any
   * value and a null hour matches any hour, but a null minute becomes 0, so the minute must always
   * match. Example: hour "9" with every other field null fires only at 09:00. The month is
   * compared 1-based against the 0-based Calendar.MONTH, in the server's default time zone.
   */
  private boolean shouldRunCalendar(CalendarJobDefinitionBean bean, long lastrun) {

    if (lastrun+60000 > System.currentTimeMillis()){
       debug.out("Skipping because calendar check for last run " + (lastrun+60000) + " > " + System.currentTimeMillis()); //if last run was less then a minute ago
       return false;
    }

    GregorianCalendar date = new GregorianCalendar();
    date.setTime(new Date(System.currentTimeMillis()));

    int year = (bean.getYear() == null) ? 0 : Integer.parseInt(bean.getYear());
    int month = (bean.getMonth() == null) ? 0 : Integer.parseInt(bean.getMonth());
    int day = (bean.getDay() == null) ? 0 : Integer.parseInt(bean.getDay());
    int hour = (bean.getHour() == null) ? -1 : Integer.parseInt(bean.getHour());
    int minute = (bean.getMinute() == null) ? 0 : Integer.parseInt(bean.getMinute());

    debug.out("Calendar - Job: " + bean.getName() +
            "  Year " + date.get(Calendar.YEAR) + " - "+ bean.getYear() + "] Month [" +  (date.get(Calendar.MONTH) + 1) + " - " + bean.getMonth() +
            "] Day [" + date.get(Calendar.DAY_OF_MONTH) + " - "+ bean.getDay() + "] Hour ["  + date.get(Calendar.HOUR_OF_DAY) + " - "+
            bean.getHour() + "] Minute [" + date.get(Calendar.MINUTE) + " - "+ bean.getMinute() + "]");

    if ((year == 0 || year == date.get(Calendar.YEAR)) &&
            (month == 0 || month == date.get(Calendar.MONTH) + 1) &&
            (day == 0 || day == date.get(Calendar.DAY_OF_MONTH)) &&
            (hour == -1 || hour == date.get(Calendar.HOUR_OF_DAY)) &&
            (minute == date.get(Calendar.MINUTE))) {
      return true;
    }

    return false;
  }

  /**
   * Writes queued definitions back to the descriptor, then runs each enabled startup or
   * descriptor-timer definition. Node "*" runs on every server on each start, and any other
   * explicit node is logged as invalid. A cluster-wide job runs when no other manager lease is
   * active for the application, or when its last run ended before the oldest active manager
   * started. Example: oldest lease created at 1000, last run ended at 900, so it runs; ended at
   * 1500, so it is skipped.
   */
  private void runInitJobs() throws SQLException, LeaseManagerUnavailable, NamingException, WorkException {
    if(haveRunInitJobs )
      return;

    for(JobDefinition bean : jobs) {
      storePersistentBean(bean);
    }
    jobs.clear();

    ArrayList<JobDefinition> allJobs = getAllJobs(true);

    Connection conn = getConnection();

    try {

      for(JobDefinition bean : allJobs) {

        if (!bean.getEnabled()) continue;

        if (bean.getNode() != null) {
          if (bean.getNode().equals("*")) {
            runJob(bean, conn);
          } else {
              JobManagerLogger.invalidNodeName();
          }
        } else {
          //Cluster wide
          Lease oldjm = getOldestActiveJobManagerLease();

          if (oldjm == null) {
            debug.out("No old lease manager found");
            runJob(bean, conn);
            continue;                        
          }

          debug.out("Oldest Job Manager Lease " + oldjm.toString() + " Create Time: " + oldjm.getCreateTime());
          long lastruntime = getLastJobRunTime(bean, conn);

          debug.out("Last Job run time " + lastruntime + " - " + bean.getName());
          if ( lastruntime == 0 || lastruntime < oldjm.getCreateTime() ) {
            runJob(bean, conn);
          }  
        }
      }
    } finally {
      // Set in finally so a failed attempt is not retried on the next tick.
      haveRunInitJobs = true;
      JdbcHelper.close(conn);
    }

  }

  /**
   * Scans active leases whose names start with "JM_" plus the application name, covering both
   * application and web-app managers, and returns the valid one with the earliest create time, or
   * null when there is none.
   */
  private Lease getOldestActiveJobManagerLease() throws LeaseManagerUnavailable {
    Lease maxlease  = null;
    ArrayList<Lease> leases = LeaseManager.getInstance().getAllActiveLeases();

    for(Lease l : leases) {
      if(l.getName().startsWith("JM_" + applicationName)) {
        if (l.isValid()) {
           if(maxlease==null) {
              maxlease = l;
           } else {
            if(maxlease.getCreateTime() > l.getCreateTime())
              maxlease = l;
           }
        }
      }
    }

    return maxlease;
  }

  /**
   * Returns the time used as "last run". The first query takes the latest end time, per server
   * when the job has a node; a job that has never finished gives 0. The second query looks for a
   * run still marked RUNNING. If its lease is gone, or belongs to this manager and was created
   * after that run started, the run is marked INCOMPLETE and its start time is returned. Otherwise
   * now plus 60 s is returned, so the job does not look due while it is still running.
   */
  private long getLastJobRunTime(JobDefinition bean, Connection conn) throws SQLException, LeaseManagerUnavailable {
    PreparedStatement ps = null;
    ResultSet rs = null;

    long lastRunTime = 0;

    try{

      if(bean.getNode() != null) {
       ps = conn.prepareStatement("SELECT MAX(JRD.END_DATETIME) LRE " +
                "FROM P13N_JOB_RUN_DATA JRD, P13N_JOB_RUN_HEADER JH " +
                "WHERE JH.JOB_RUN_HEADER_ID = JRD.JOB_RUN_HEADER_ID  AND JH.JOB_NAME = ? AND JH.SERVER_NAME = ? AND " +
                "JH.APPLICATION_NAME = ? AND JH.WEBAPP_NAME = ? " +
                "GROUP BY JH.JOB_NAME, JH.SERVER_NAME, JH.APPLICATION_NAME, JH.WEBAPP_NAME ORDER BY LRE DESC");
       ps.setString(1,bean.getName());
       ps.setString(2,serverName);
       ps.setString(3,applicationName);
       ps.setString(4,getWebApplicationNameForDb());


      } else if (isApplicationJobManager()) {
        ps = conn.prepareStatement("SELECT MAX(JRD.END_DATETIME) LRE " +
                "from P13N_JOB_RUN_DATA JRD, P13N_JOB_RUN_HEADER JH " +
                "WHERE JH.JOB_RUN_HEADER_ID = JRD.JOB_RUN_HEADER_ID  AND " +
                "JH.JOB_NAME = ? AND JH.APPLICATION_NAME = ? AND JH.WEBAPP_NAME = ? " +
                "GROUP BY JH.JOB_NAME, JH.SERVER_NAME, JH.APPLICATION_NAME, JH.WEBAPP_NAME ORDER BY LRE DESC");
        ps.setString(1,bean.getName());
        ps.setString(2,applicationName);
        ps.setString(3,getWebApplicationNameForDb());
      } else {
        ps = conn.prepareStatement("SELECT MAX(JRD.END_DATETIME) LRE " +
                    "from P13N_JOB_RUN_DATA JRD, P13N_JOB_RUN_HEADER JH " +
                    "WHERE JH.JOB_RUN_HEADER_ID = JRD.JOB_RUN_HEADER_ID AND " +
                    "JH.JOB_NAME = ? AND JH.APPLICATION_NAME  = ? AND JH.WEBAPP_NAME = ? " +
                    "GROUP BY JH.JOB_NAME, JH.SERVER_NAME, JH.APPLICATION_NAME, JH.WEBAPP_NAME ORDER BY LRE DESC");
            ps.setString(1,bean.getName());
            ps.setString(2,applicationName);
            ps.setString(3,getWebApplicationNameForDb());
      }

      if (ps == null){
        debug.out("No Way to find last run job..");
        return 0; //should not happen
      }

      rs = ps.executeQuery();

      // MAX over no rows yields no group and the value stays 0; a NULL maximum also reads as 0
      // through getLong.
      if(rs.next()) {
        lastRunTime = rs.getLong(1);
      }

      JdbcHelper.close(ps);
      JdbcHelper.close(rs);

      if(bean.getNode()!= null) {
        ps = conn.prepareStatement("SELECT JRD.LEASE_NAME, JRD.JOB_RUN_GUID, JRD.START_DATETIME FROM " +
                "P13N_JOB_RUN_DATA JRD, P13N_JOB_RUN_HEADER JH WHERE JH.JOB_RUN_HEADER_ID = " +
                "JRD.JOB_RUN_HEADER_ID AND JH.JOB_NAME = ? AND JH.SERVER_NAME = ? AND JH.APPLICATION_NAME = " +
                "? AND JH.WEBAPP_NAME = ? AND JRD.RUN_STATUS = ?");
        ps.setString(1,bean.getName());
        ps.setString(2,serverName);
        ps.setString(3,applicationName);
        ps.setString(4,getWebApplicationNameForDb());
        ps.setString(5, JobManager.JOB_STATUS.RUNNING.toString());
      } else if(isApplicationJobManager()) {
        ps = conn.prepareStatement("SELECT JRD.LEASE_NAME, JRD.JOB_RUN_GUID, JRD.START_DATETIME FROM " +
                "P13N_JOB_RUN_DATA JRD, P13N_JOB_RUN_HEADER JH WHERE JH.JOB_RUN_HEADER_ID = " +
                "JRD.JOB_RUN_HEADER_ID AND JH.JOB_NAME = ? AND JH.APPLICATION_NAME = ? AND JH.WEBAPP_NAME = " +
                "? AND JRD.RUN_STATUS = ?");
        ps.setString(1,bean.getName());
        ps.setString(2,applicationName);
        ps.setString(3, getWebApplicationNameForDb());
        ps.setString(4, JobManager.JOB_STATUS.RUNNING.toString());
      } else {
        ps = conn.prepareStatement("SELECT JRD.LEASE_NAME, JRD.JOB_RUN_GUID, JRD.START_DATETIME FROM " +
                    "P13N_JOB_RUN_DATA JRD, P13N_JOB_RUN_HEADER JH WHERE JH.JOB_RUN_HEADER_ID = " +
                    "JRD.JOB_RUN_HEADER_ID AND  JH.JOB_NAME = ? AND JH.APPLICATION_NAME = ? AND JH.WEBAPP_NAME = " +
                    "? AND JRD.RUN_STATUS = ?");
          ps.setString(1,bean.getName());
          ps.setString(2,applicationName);
          ps.setString(3,getWebApplicationNameForDb());
          ps.setString(4, JobManager.JOB_STATUS.RUNNING.toString());
      }

      if(ps == null) {
        return lastRunTime;
      }

      rs = ps.executeQuery();

      if(rs.next()) {
        String leaseName = rs.getString("LEASE_NAME");
        String id = rs.getString("JOB_RUN_GUID");
        long lastStart = rs.getLong("START_DATETIME");

        // The lease may be null once its holder is gone; isNodeDied is checked first, and the
        // short-circuit keeps a null lease out of isThisNodeRestarted.
        Lease oldlease = LeaseManager.getInstance().getLeaseByName(leaseName);

        // Example: run started at 5000 under this manager's lease name, and the lease now shows
        // create time 8000, so this node restarted mid-run; the row becomes INCOMPLETE with end
        // time 5000.
        if(isNodeDied(oldlease) || isThisNodeRestarted(getLeaseName() , oldlease , lastStart)) {
          if ( debug.ON )
              debug.out("Rescheduling job ["+ bean.getName()+"]");
          JdbcHelper.close(rs);
          JdbcHelper.close(ps);
          ps = conn.prepareStatement("UPDATE P13N_JOB_RUN_DATA SET  END_DATETIME = ?, RUN_STATUS = ? WHERE JOB_RUN_GUID = ? ");
          ps.setLong(1,lastStart);
          ps.setString(2, JOB_STATUS.INCOMPLETE.toString());
          ps.setString(3, id);
          ps.executeUpdate();
          lastRunTime = lastStart;
        } else {
          // Pushing the time one minute ahead keeps interval and calendar checks from firing while
          // another holder's run is alive.
          lastRunTime = System.currentTimeMillis() + 60000;
        }

      }
    }finally {
      JdbcHelper.close(ps);
      JdbcHelper.close(rs);
    }
    return lastRunTime;
  }

  private boolean isNodeDied(Lease lease) {
    if ( debug.ON )
        debug.out("isNodeDied = [" + (lease==null || !lease.isValid()) + "]" );
    return (lease==null || !lease.isValid());
  }

  /**
   * True only when the stuck run was recorded under this manager's own lease name and the current
   * lease with that name was created after the run started.
   */
  private boolean isThisNodeRestarted(String thisNodesLeaseName, Lease lease, long jobsLastStartTime) {
    if ( debug.ON )
        debug.out("isThisNodeRestarted = [" + ( thisNodesLeaseName.equals(lease.getName()) && (lease.getCreateTime() > jobsLastStartTime)) +"]");
    return ( thisNodesLeaseName.equals(lease.getName()) && (lease.getCreateTime() > jobsLastStartTime));
  }

  /**
   * Fills the context from this manager's fields, then loads and instantiates each listener class
   * and the job class through getClassLoader with their no-argument constructors. Returns null,
   * after logging, when the job class does not implement the interface that matches a startup,
   * interval, timer or calendar definition; event definitions are not type-checked.
   */
  private JobContextImpl createJobContext(String id, JobDefinition bean)
          throws ClassNotFoundException, IllegalAccessException, InstantiationException, SQLException, IOException {

    JobContextImpl jc = new JobContextImpl();

    jc.setApplicationName(applicationName);
    jc.setJobManager(this);
    jc.setJobDefinition(bean);
    jc.setClusterName(clusterName);
    jc.setServerName(serverName);
    jc.setWebApplicationName(webApplicationName);
    jc.setServletContext(servletContext);
    jc.setId(id);

    ArrayList<JobListener> listeners = new ArrayList<JobListener>();

    // The class loader used in here gets the module class loader of either the application or the
    // web application
    ClassLoader classLoader = getClassLoader();

    for(JobListenerBean jlb: bean.getJobListeners())  {
      debug.out("Adding Job Listener " + jlb.getClassName());
      listeners.add( (JobListener) classLoader.loadClass(jlb.getClassName()).newInstance() );
    }
    jc.setListeners(listeners);
    Job j  = (Job) classLoader.loadClass(bean.getJobClass()).newInstance();
    if(bean instanceof  StartupJobDefinitionBean && !(j instanceof StartupJob)) {
      JobManagerLogger.jobDefDoesNotMatchJobClass(bean.getName(), "Startup Job Def", j.getClass().getName());
      return null;
    }
    if(bean instanceof IntervalJobDefinitionBean && !(j instanceof IntervalJob)) {
      JobManagerLogger.jobDefDoesNotMatchJobClass(bean.getName(), "Interval Job Def", j.getClass().getName());
      return null;
    }
    if(bean instanceof TimerJobDefinitionBean && !(j instanceof TimerJob)) {
      JobManagerLogger.jobDefDoesNotMatchJobClass(bean.getName(), "Timer Job Def", j.getClass().getName());
      return null;
    }
    if(bean instanceof CalendarJobDefinitionBean && !(j instanceof CalendarJob)) {
      JobManagerLogger.jobDefDoesNotMatchJobClass(bean.getName(), "Calendar Job Def", j.getClass().getName());
      return null;
    }
    jc.setJob(j);
    return jc;
  }

  /**
   * The application manager loads from the application class loader; a web-app manager uses the
   * context loader of the calling thread.
   */
  private ClassLoader getClassLoader() {
    ClassLoader classLoader;
    if (isApplicationJobManager()) {
      classLoader = ApplicationHelper.getApplicationClassLoader();
    } else {
      classLoader = Thread.currentThread().getContextClassLoader();
    }
    return classLoader;
  }

  /**
   * Takes a lease unique to the job and does nothing when it is not valid. Timer and event jobs
   * get a fresh run id with no database row. Other jobs get a header row and then either reuse its
   * run-data row, resetting it to RUNNING under this manager's lease name, or insert a new one.
   * Timer jobs go to the timer manager, and everything else goes to the work manager. The job
   * lease is released in finally, whatever path was taken.
   */
  private void runJob(JobDefinition bean, Connection conn)
          throws NamingException, WorkException, LeaseManagerUnavailable {

    debug.out("Running Job " + bean.getName());

    Lease lease = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    Statement stmt = null;
    try {

      lease = LeaseManager.getInstance().obtainLease(generateJobUniqueName(bean),true, false);

      if (lease.isValid()) {

          String id = null;
          boolean donotrun = false;
          JobContextImpl j = null;

        try {

          debug.out("Looking for job class : " + bean.getJobClass());
          j = createJobContext(id, bean);
          // A class that does not match the definition type stops the run before any run data is
          // written.
          if (j == null) return;

          if(bean instanceof TimerJobDefinitionBean ||
                  bean instanceof EventJobDefinition) {//we dont care about storing timer or event here
              id = GuidManager.generateGuid("JOB-").toUpperCase();
          } else {
            try {
              //Check to see if record exists

              int headerId = getOrCreateJobHeader(serverName, applicationName, getWebApplicationNameForDb(), bean, conn);

              // Scroll-insensitive and updatable so the existing run row can be changed in place
              // through the result set.
              stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

              String sql = "SELECT JOB_RUN_GUID,START_DATETIME, END_DATETIME, RUN_STATUS,LEASE_NAME FROM P13N_JOB_RUN_DATA WHERE JOB_RUN_HEADER_ID = " + headerId;

              rs = stmt.executeQuery(sql);

              // Only the first run row of a header is reused; a new row is inserted only when the
              // header has none.
              if(rs.next()) {
                id = rs.getString("JOB_RUN_GUID");
                rs.updateLong("START_DATETIME",System.currentTimeMillis());
                rs.updateNull("END_DATETIME");
                rs.updateString("RUN_STATUS", JobManager.JOB_STATUS.RUNNING.toString());
                rs.updateString("LEASE_NAME",getLeaseName());
                rs.updateRow();
                JdbcHelper.close(rs,stmt,null);
              }else {
                JdbcHelper.close(rs);
                JdbcHelper.close(stmt);

                id = GuidManager.generateGuid("JOB-").toUpperCase();
                ps = conn.prepareStatement("INSERT INTO P13N_JOB_RUN_DATA (JOB_RUN_GUID,JOB_RUN_HEADER_ID,START_DATETIME, " +
                        "RUN_STATUS,LEASE_NAME) VALUES (?,?,?,?,?)");
                ps.setString(1,id);
                ps.setInt(2,headerId);
                ps.setLong(3,System.currentTimeMillis());
                ps.setString(4, JobManager.JOB_STATUS.RUNNING.toString());
                ps.setString(5,getLeaseName());
                ps.executeUpdate();
              }

            } catch (SQLException e) {
              JobManagerLogger.sqlException(e);
              return;
            } finally {                    
              JdbcHelper.close(ps);
            }
          }

          j.setId(id);

        } catch (IllegalAccessException e) {
          JobManagerLogger.ilegalAccessError(e);
          donotrun = true;
        } catch (SQLException e) {
          JobManagerLogger.sqlException(e);
          donotrun = true;
        } catch (ClassNotFoundException e) {
          JobManagerLogger.classNotFoundError(e);
          donotrun = true;
        } catch (InstantiationException e) {
          JobManagerLogger.instantiationError(e);
          donotrun = true;
        } catch (IOException e) {
          JobManagerLogger.ioException(e);
          donotrun = true;
        } finally {
          // On a class-loading, instantiation or other failure, the run row keyed by id is
          // deleted, so no RUNNING row is left behind for getLastJobRunTime to treat as a stuck
          // run.
          if (donotrun) {
            try {
              ps = conn.prepareStatement("DELETE FROM P13N_JOB_RUN_DATA " +
                    "WHERE JOB_RUN_GUID = ?");
              ps.setString(1,id);
              ps.executeUpdate();

            } catch (SQLException e) { //mask db error
              JobManagerLogger.sqlException(e);
            }
          }
        }

        if (donotrun) return;


        if(bean instanceof TimerJobDefinitionBean) {
            // Timer jobs must name a node; a cluster-wide timer is logged and not scheduled.
            if(bean.getNode() == null) { //cluster wide
              JobManagerLogger.timerJobWrongNodeType();
              return;
            }
            
            if(!(j.getJob() instanceof TimerJob)){
              JobManagerLogger.nearRealtimeWrongClass(j.getClass().getName());
              return;
            }
            debug.out("Starting Timer " + id + ", - Every Seconds: ," + ((TimerJobDefinitionBean)bean).getInterval() * 1000 + ", Bean: ," + bean.getName());

            InitialContext ctx = new InitialContext();
	        TimerManager tmgr = (TimerManager) ctx.lookup(JOB_MANAGER_TIMER_JNDI_NAME);
            // The interval is in seconds. Example: 30 starts the job at once and repeats it every
            // 30000 ms. Recording the name afterwards stops shouldJobRun from scheduling it again.
            tmgr.schedule(j, 0,((TimerJobDefinitionBean)bean).getInterval() * 1000 );
            scheduledTimers.add(bean.getName());
        } else {
            debug.out("Getting Putting on work manager " + id + " - " + workmanager);
            if(bean instanceof EventJobDefinition) {
              // The event definition is deleted before it is queued, so a later tick cannot pick
              // the same event up again.
              deleteJobDefinition(bean.getName());
            }
            workmanager.schedule( j );
        }
      } 
    } finally {
      JdbcHelper.close(rs);
      JdbcHelper.close(ps);
      lease.release();
    }
  }

  /**
   * Finds or creates the run header for a job. A cluster-wide job matches on SERVER_NAME IS NULL
   * and is inserted with a NULL server, so all servers share one header; a node-bound job gets one
   * header per server. The index counter shifts the bind positions: with no node, name,
   * application and web app bind to positions 1 to 3.
   */
  private static int getOrCreateJobHeader(String serverName, String applicationName , String webApp , JobDefinition jobDefinition, Connection conn) throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {

      ps = conn.prepareStatement("SELECT JOB_RUN_HEADER_ID FROM P13N_JOB_RUN_HEADER "
              + "WHERE JOB_NAME = ? AND SERVER_NAME "
              + (jobDefinition.getNode()==null ? "IS NULL" : "= ?")
              + " AND "
              + "APPLICATION_NAME = ? AND "
              + "WEBAPP_NAME = ? ");

      int index = 1;
      ps.setString(index++, jobDefinition.getName() );
      if(jobDefinition.getNode() != null)
        ps.setString(index++, serverName);
      ps.setString(index++,applicationName);
      ps.setString(index,webApp);

      rs = ps.executeQuery();
      if (rs.next()) {
        return rs.getInt("JOB_RUN_HEADER_ID");
      } else {
        JdbcHelper.close(rs);
        JdbcHelper.close(ps);
        ps = conn.prepareStatement("INSERT INTO P13N_JOB_RUN_HEADER (JOB_RUN_HEADER_ID,SERVER_NAME,APPLICATION_NAME, " +
                "WEBAPP_NAME,JOB_NAME) VALUES (?,?,?,?,?)");
        // The sequencer's long value is narrowed with intValue, so ids beyond the int range would
        // wrap.
        int appSeqId = new Long(sequencer.getNext()).intValue();
        ps.setInt(1,appSeqId);
        if(jobDefinition.getNode()==null)
          ps.setNull(2, java.sql.Types.VARCHAR);
        else
          ps.setString(2, serverName);
        ps.setString(3, applicationName);
        ps.setString(4,webApp);
        ps.setString(5,jobDefinition.getName());

        ps.executeUpdate();

        return appSeqId;
      }
    } finally {
      JdbcHelper.close(rs);
      JdbcHelper.close(ps);
    }
  }
  /**
   * Stored rows use "-" for the application-level manager because every query compares WEBAPP_NAME
   * with "=", which never matches NULL.
   */
  private String getWebApplicationNameForDb() {
    if(webApplicationName == null)
      return "-";

    return webApplicationName;
  }
  /**
   * Static twin for shouldStartJobManager, which has no instance.
   */
  private static String getWebApplicationNameForDb(String webApplicationName) {

    if(webApplicationName == null)
      return "-";

    return webApplicationName;
  }
  /**
   * Copies a definition into a new concrete type, carrying over the type-specific schedule, the
   * common fields, the parameters and the listeners. Calendar, interval, timer and startup types
   * are handled; any other type leaves newbean null. Timers keep no node.
   */
  private JobDefinition cloneADescriptorBean(JobDefinition bean) {
    JobDefinition newbean = null;
    if(bean instanceof CalendarJobDefinitionBean) {
      newbean = new CalendarJobDefinition(bean.getName());
      ((CalendarJobDefinitionBean)newbean).setYear(((CalendarJobDefinitionBean)bean).getYear());
      ((CalendarJobDefinitionBean)newbean).setMonth(((CalendarJobDefinitionBean)bean).getMonth());
      ((CalendarJobDefinitionBean)newbean).setDay(((CalendarJobDefinitionBean)bean).getDay());
      ((CalendarJobDefinitionBean)newbean).setHour(((CalendarJobDefinitionBean)bean).getHour());
      ((CalendarJobDefinitionBean)newbean).setMinute(((CalendarJobDefinitionBean)bean).getMinute());
    } else if (bean instanceof IntervalJobDefinitionBean) {
      newbean = new IntervalJobDefinition(bean.getName());
      ((IntervalJobDefinitionBean)newbean).setInterval(((IntervalJobDefinitionBean)bean).getInterval());              
    } else if (bean instanceof TimerJobDefinitionBean) {
      newbean = new TimerJobDefinition(bean.getName());
      ((TimerJobDefinitionBean)newbean).setInterval(((TimerJobDefinitionBean)bean).getInterval());
    } else if (bean instanceof StartupJobDefinitionBean) {
      newbean = new StartupJobDefinition(bean.getName());
    }

    assert (newbean != null);
    newbean.setDescription(bean.getDescription());
    newbean.setEnabled(bean.getEnabled());
    newbean.setGroup(bean.getGroup());
    newbean.setJobClass(bean.getJobClass());
    if(!(newbean instanceof TimerJobDefinitionBean))
      newbean.setNode(bean.getNode()); // skip node for timers
    for(JobParamBean tbean : bean.getJobParams()) {
      JobParamBean b = newbean.createJobParam(tbean.getName());
      b.setValue(tbean.getValue());
    }
    for(JobListenerBean tbean : bean.getJobListeners()) {
      JobListenerBean b = newbean.createJobListener(tbean.getName());
      b.setClassName(tbean.getClassName());
    }
    return newbean;
  }
  /**
   * Writes a definition back into the editable deployment descriptor, running as the kernel
   * identity while holding the "JOBDESCRIPTORUPDATE" lease. It throws JobManagerRuntimeException
   * unless the admin server is reachable. Checked exceptions raised inside arrive wrapped in
   * PrivilegedActionException and are rethrown with their cause.
   */
  private void storePersistentBean(JobDefinition beanin) throws LeaseManagerUnavailable {

    final JobDefinition bean = cloneADescriptorBean(beanin);

    Lease lease = null;
    try {
      if(!isAdminServerRunning()) {
        throw new JobManagerRuntimeException("Admin server must be running in order to perform operation");
      }
      lease = LeaseManager.getInstance().obtainLease("JOBDESCRIPTORUPDATE", true, true);
      weblogic.security.service.SecurityManager.runAs(kernelId, kernelId, new PrivilegedExceptionAction() {
        public Object run() throws SQLException, NamingException, ConfigurationException, IOException,
                DeploymentManagerCreationException, InvalidModuleException {
          try {

            if(debug.ON) System.out.println("Comming in: " + beanToString(bean));

            DescriptorConfigHelper helper = DescriptorConfigHelper.getInstance();
            JobManagerConfigBean p13nJsr88Bean = helper.getEditableDescriptor(JobManagerConfigBean.class, webApplicationName);
            Object existingDef = null;

            // Looks for the name in each of the four definition lists; when more than one matches,
            // the last check wins, in the order calendar, interval, startup, timer.
            if (p13nJsr88Bean.lookupCalendarJobDefinition(bean.getName()) != null) {
              existingDef = p13nJsr88Bean.lookupCalendarJobDefinition(bean.getName());
            }
            if (p13nJsr88Bean.lookupIntervalJobDefinition(bean.getName()) != null) {
              existingDef = p13nJsr88Bean.lookupIntervalJobDefinition(bean.getName());
            }
            if (p13nJsr88Bean.lookupStartupJobDefinition(bean.getName()) != null) {
              existingDef = p13nJsr88Bean.lookupStartupJobDefinition(bean.getName());
            } 
            if (p13nJsr88Bean.lookupTimerJobDefinition(bean.getName()) != null) {
              existingDef = p13nJsr88Bean.lookupTimerJobDefinition(bean.getName());
            }

            if(debug.ON) System.out.println("In Descriptor " + beanToString((JobDefinition) existingDef));
            assert(existingDef != null);

            ((JobDefinition) existingDef).setDescription(bean.getDescription());
            ((JobDefinition) existingDef).setEnabled(bean.getEnabled());
            ((JobDefinition) existingDef).setGroup(bean.getGroup());
            ((JobDefinition) existingDef).setJobClass(bean.getJobClass());
            if(!(existingDef instanceof TimerJobDefinitionBean))
              ((JobDefinition) existingDef).setNode(bean.getNode());  //skip this for timers

            if(existingDef instanceof TimerJobDefinitionBean)
              ((TimerJobDefinitionBean)existingDef).setInterval(((TimerJobDefinitionBean)bean).getInterval());

            if(existingDef instanceof IntervalJobDefinitionBean)
              ((IntervalJobDefinitionBean)existingDef).setInterval(((IntervalJobDefinitionBean)bean).getInterval());

            if(existingDef instanceof  CalendarJobDefinitionBean) {
              CalendarJobDefinitionBean cal = (CalendarJobDefinitionBean) existingDef;
              CalendarJobDefinitionBean inbean = (CalendarJobDefinitionBean)bean;
              cal.setDay(inbean.getDay());
              cal.setHour(inbean.getHour());
              cal.setMinute(inbean.getMinute());
              cal.setMonth(inbean.getMonth());
              cal.setYear(inbean.getYear());
            }

            // Parameters and listeners are replaced as a whole: the existing ones are destroyed
            // first and then recreated from the incoming definition.
            if(((JobDefinition) existingDef).getJobParams() != null ) {
              for(JobParamBean pparam:  ((JobDefinition) existingDef).getJobParams()) {
                ((JobDefinition) existingDef).destroyJobParam(pparam);
              }
            }
            for(JobParamBean param : bean.getJobParams()) {
              JobParamBean pparam = ((JobDefinition) existingDef).createJobParam(param.getName());
              pparam.setValue(param.getValue());
            }

            if(((JobDefinition) existingDef).getJobListeners() != null ) {
              for(JobListenerBean list:  ((JobDefinition) existingDef).getJobListeners()) {
                ((JobDefinition) existingDef).destroyJobListener(list);
              }
            }
            for(JobListenerBean list : bean.getJobListeners()) {
              JobListenerBean plist = ((JobDefinition) existingDef).createJobListener(list.getName());
              plist.setClassName(list.getClassName());
            }

            if(debug.ON) System.out.println("Before Update " + beanToString((JobDefinition) existingDef));

            // Saves the edited descriptor; UpdateFailedException and the other listed exceptions
            // are logged and rethrown to runAs.
            helper.saveAndUpdate();
          }
          catch (UpdateFailedException e) {
            JobManagerLogger.deploymentDescriptorError(e);
            throw e;
          }
          catch (ConfigurationException e) {
            JobManagerLogger.deploymentDescriptorError(e);
            throw e;
          }
          catch (IOException e) {
            JobManagerLogger.deploymentDescriptorError(e);
            throw e;
          }
          catch (DeploymentManagerCreationException e) {
            JobManagerLogger.deploymentDescriptorError(e);
            throw e;
          }
          catch (InvalidModuleException e) {
            JobManagerLogger.deploymentDescriptorError(e);
            throw e;
          }
          return null;
        }
      });

    } catch (PrivilegedActionException e) {
      throw new JobManagerRuntimeException(e.getCause());
    } finally {
      if (lease != null) lease.release();
    }
  }

  /**
   * Each call looks up the data source and opens a new connection; callers must close it, which
   * they do through JdbcHelper.
   */
  private static Connection getConnection() throws NamingException, SQLException {
    return JndiHelper.lookupDataSource(JOB_DATABASE_JNDI_NAME).getConnection();
  }

  /**
   * Name of this manager's own lease, also stored as LEASE_NAME on the runs it starts. Example:
   * application "shop", server "s1", no cluster gives "JM_shop_s1"; web app "web" in cluster "c1"
   * gives "JM_shop_web_s1_c1". The "JM_" plus application prefix is what
   * getOldestActiveJobManagerLease scans for.
   */
  private String getLeaseName() {
    String leaseName;
    if(clusterName == null) {
      if(isApplicationJobManager()) {
        leaseName = "JM_" + applicationName + "_" + serverName;
      } else {
        leaseName = "JM_" + applicationName + "_" + getWebApplicationNameForDb() + "_" + serverName;
      }
    } else {
      if(isApplicationJobManager()) {
        leaseName = "JM_" + applicationName + "_" + serverName + "_" + clusterName;
      } else {
        leaseName = "JM_" + applicationName + "_" + getWebApplicationNameForDb() + "_" + serverName + "_" + clusterName;
      }
    }
    return leaseName;
  }

  private void createJobManagerLease() throws LeaseManagerUnavailable {
    //This is says I am a manager and I have been so since I have created this lease
    jobManagerLease = LeaseManager.getInstance().obtainLease(getLeaseName(), true, false);
  }

  /**
   * True only when the constructor got no servlet context and so left webApplicationName null.
   */
  private boolean isApplicationJobManager() {
    return (webApplicationName == null);
  }
  /**
   * Lease name for one run of one job. Node-bound jobs include the server name, so each server
   * holds its own lease, and startup jobs get their own suffix. Example for the application
   * manager: job "clean", application "shop", no node, not startup gives "JM_clean_shop"; node "*"
   * on server s1 gives "JM_clean_shop_s1".
   */
  private String generateJobUniqueName(JobDefinition bean) {
    boolean isStartup = bean instanceof StartupJobDefinitionBean;
    if(isApplicationJobManager())
          return "JM_" + bean.getName() + "_" + applicationName
            + (bean.getNode() != null ? "_"+ serverName : "")
            + ( isStartup ? "_startup" : "");
     return "JM_" + bean.getName() + "_" + applicationName + "_"
        + getWebApplicationNameForDb() + " _"
        + (bean.getNode() != null ? "_"+ serverName : "")
        + ( isStartup ? "_startup" : "");
  }

  /**
   * Builds debug text only, with one line per listener and per parameter after the name, node, web
   * app and group.
   */
  private String beanToString(JobDefinition bean) {
    String rtn = "Job Bean Dump : ";
    rtn += "Name: " + bean.getName() + " Node: " + bean.getNode() + " WebApp: " + webApplicationName + " Group: " + bean.getGroup();
    for (JobListenerBean b : bean.getJobListeners()) {
        rtn += "\n\tListener Name: " + b.getName() + " Class: " + b.getClassName();
    }
    for (JobParamBean b : bean.getJobParams()) {
      rtn += "\n\tParam  Name: " + b.getName() + " Class: " + b.getValue();
    }
    return rtn;
  }

  /**
   * Expands the current application's deployment targets into server targets. Any exception is
   * printed, and whatever was collected so far, possibly nothing, is returned.
   */
  private Set<TargetMBean> getTargetManagedServers() {


        Set<TargetMBean> serverSet = new HashSet<TargetMBean>();
        try {
	        TargetMBean[] targs = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext().getAppDeploymentMBean().getTargets();

            for(int i=0; i<targs.length; i++) {
                addServers(serverSet, targs[i]);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return serverSet;
    }

    /**
     * A cluster is expanded recursively into its member servers, read under the kernel identity; a
     * server is added to the set; any other target type is ignored.
     */
    private void addServers(Set<TargetMBean> serverSet, TargetMBean target) {
    	if(target instanceof ClusterMBean) {
    	    ServerMBean[] servers = (ServerMBean[]) weblogic.security.service.SecurityManager.runAs(kernelId, kernelId, new PrivilegedAction() {
			  public Object run() {
				  return ((ClusterMBean)target).getServers();
			  }
			});

    	    for(int i=0; i<servers.length; i++) {
    	       addServers(serverSet, servers[i]);
    	    }
    	} else if(target instanceof ServerMBean) {
    		serverSet.add(target);
            
        } 
    }
}
