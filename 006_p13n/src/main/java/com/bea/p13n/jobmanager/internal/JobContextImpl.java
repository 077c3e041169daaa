/*
 * Carries one job run. The job manager fills it through package-private setters, and it is then
 * run as a commonj Work or fired through timerExpired as a TimerListener. run takes a named lease
 * and has the job execute with this context. It then records SUCCESS or FAILED and notifies each
 * listener. Last, it reports completion to the job manager and may reload or delete the
 * definition.
 */
package com.bea.p13n.jobmanager.internal;

import com.bea.p13n.i18n.JobManagerLogger;
import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.jobmanager.JobDefinition;
import com.bea.p13n.jobmanager.JobManager;
import com.bea.p13n.jobmanager.config.AbstractJobDefinition;
import com.bea.p13n.jobmanager.config.JobParamBean;
import com.bea.p13n.jobmanager.config.TimerJobDefinitionBean;
import com.bea.p13n.jobmanager.job.Job;
import com.bea.p13n.jobmanager.job.JobListener;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.lease.Lease;
import com.bea.p13n.util.lease.LeaseManager;

import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.work.Work;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;

public class JobContextImpl implements TimerListener, Work, JobContext
{
  private static Debug debug = Debug.getInstance(JobContextImpl.class);

  private boolean cancel = false;
  private JobManagerImpl jobManager;
  private JobDefinition bean;
  private String id;
  private String applicationName;
  private String clusterName;
  private String webApplicationName;
  private String serverName;
  /**
   * Hashtable, so neither a name nor a value may be null; setJobDefinition replaces this map with
   * one built from the definition's parameters.
   */
  private Map<String, String> parameters = new Hashtable<String, String>();
  private ArrayList<JobListener> listeners = new ArrayList<JobListener>();
  private String errorString;
  private JobManager.JOB_STATUS completedStatus;
  private Job job = null;
  private ServletContext servletContext = null;

  public Job getJob()
  {
    return job;
  }

  void setServletContext(ServletContext servletContext)
  {
    this.servletContext = servletContext;
  }

  public ServletContext getServletContext()
  {
    return servletContext;
  }

  void setJob(Job j)
  {
    job = j;
  }

  public JobManager.JOB_STATUS getCompletedStatus()
  {
    return completedStatus;
  }

  public Map<String, String> getParameters()
  {
    return parameters;
  }

  public String getApplicationName()
  {
    return applicationName;
  }

  void setApplicationName(String applicationName)
  {
    this.applicationName = applicationName;
  }

  public String getClusterName()
  {
    return clusterName;
  }

  void setClusterName(String clusterName)
  {
    this.clusterName = clusterName;
  }

  public String getWebApplicationName()
  {
    return webApplicationName;
  }

  void setWebApplicationName(String webApplicationName)
  {
    this.webApplicationName = webApplicationName;
  }

  public String getServerName()
  {
    return serverName;
  }

  void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  void setId(String id)
  {
    this.id = id;
  }

  JobManager getJobManager()
  {
    return jobManager;
  }

  void setJobManager(JobManagerImpl jobManager)
  {
    this.jobManager = jobManager;
  }

  public JobDefinition getJobDefinition()
  {
    return bean;
  }

  void setJobDefinition(JobDefinition bean)
  {
    this.bean = bean;
    if (bean != null)
    {
      // Builds a fresh map instead of clearing the old one; a null parameter name or value makes
      // Hashtable.put throw NullPointerException, and with duplicate names the later value wins. A
      // null definition keeps the previous parameters.
      JobParamBean[] beans = bean.getJobParams();
      Map<String, String> ht = new Hashtable<String, String>();
      for (JobParamBean b : beans)
      {
        ht.put(b.getName(), b.getValue());
      }
      parameters = ht;
    }
  }

  public String getId()
  {
    return id;
  }

  void setCancel()
  {
    cancel = true;
  }

  public boolean isCanceled()
  {
    return cancel;
  }

  /**
   * The commonj Work release hook sets the same flag as setCancel, which isCanceled reports.
   */
  public void release()
  {
    cancel = true;
  }

  public void timerExpired(Timer timer)
  {
    // A missing or disabled definition cancels the timer so it stops firing; otherwise the run
    // happens synchronously inside this callback.
    if (bean == null || !bean.getEnabled())
    {
      timer.cancel();
    } else
    {
      run();
    }
  }

  public void run()
  {
    // Holds the definition in effect at start. It becomes null when the run deletes the
    // definition, or when a timer job's reloaded definition is missing, and then the finally block
    // clears bean too.
    JobDefinition newbean = bean;
    debug.out("Starting new job ID: " + id);
    Lease lease = null;
    try
    {
      // The lease name joins definition name, server name and web application name (empty when
      // null): a job x on server s with no web application uses "JM_JOB_x_s_". A failure here is
      // handled like a job failure.
      lease = LeaseManager.getInstance().obtainLease("JM_JOB_" + bean.getName() + "_"+ getServerName()+"_"+(getWebApplicationName() == null ? "" : getWebApplicationName()), true);
      job.executeWork(this);
      // Reached only when executeWork returns normally; any Throwable from the lease or the job
      // goes to the catch block instead.
      completedStatus = JobManager.JOB_STATUS.SUCCESS;
      if (bean instanceof TimerJobDefinitionBean)
      {
        // pick up changes made to the timer definition while the job ran
        newbean = jobManager._getJobDefinition(bean.getName());
        if (newbean != null)
          bean = newbean;
      }
      for (JobListener l : listeners)
      {
        // Each listener is guarded on its own, so one failing listener is logged and the rest are
        // still notified.
        try
        {
          debug.out("Executing a Listener " + l.getClass().getName());
          l.onComplete(this);
        }
        catch (Throwable t)
        {
          debug.out(t);
          JobManagerLogger.listenerError(t);
        }
      }
    }
    catch (Throwable t)
    {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      t.printStackTrace(pw);
      setErrorString(t.getMessage() + "\n" + sw.toString());
      completedStatus = JobManager.JOB_STATUS.FAILED;
      for (JobListener l : listeners)
      {
        try
        {
          debug.out("Executing a Listener " + l.getClass().getName());
          l.onFailure(this, t);
        }
        catch (Throwable tt)
        {
          debug.out(tt);
          JobManagerLogger.listenerError(tt);
        }
      }
    }
    finally
    {
      // Runs on success and failure alike: it frees the lease, then reports completion to the job
      // manager after listeners have run but before any delete-after-run.
      if (lease != null)
        lease.release();
      debug.out("There are " + listeners.size() + " Listeners to execute");
      jobManager.markJobCompleted(this);
      if (bean instanceof AbstractJobDefinition)
      {
        if (((AbstractJobDefinition) bean).getDeleteAfterRun())
        {
          // Deleting also clears the local definition, so a later timerExpired finds bean null and
          // cancels the timer.
          jobManager.deleteJobDefinition(bean.getName());
          newbean = null;
        }
      }
      if (newbean == null)
        bean = newbean;
    }
  }

  public boolean isDaemon()
  {
    return false;
  }

  void setListeners(ArrayList<JobListener> listeners)
  {
    this.listeners = listeners;
  }

  String getErrorString()
  {
    return errorString;
  }

  void setErrorString(String errorString)
  {
    this.errorString = errorString;
  }
}
