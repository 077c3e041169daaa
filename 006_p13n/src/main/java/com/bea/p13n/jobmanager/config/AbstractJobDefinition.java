/*
 * Holds the settings shared by every kind of job definition, plus lists of parameter and listener
 * beans; subclasses add only the job type and any extra fields. Parameters and listeners are keyed
 * by name. Lookup returns the first match, create returns an existing bean of that name rather
 * than adding a duplicate, and destroy removes the first bean whose name matches.
 */
package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class represents a standard job definition for all job types
 */
public abstract class AbstractJobDefinition implements JobDefinition
{
  private String name;
  private String description;
  private String group;
  private boolean enabled = true;
  private String jobClass;
  private String node;
  /**
   * Package-visible, so classes of this package can read and change these lists directly; the bean
   * setters below replace their contents rather than the list objects.
   */
  ArrayList<JobListenerBean> listeners = new ArrayList<JobListenerBean>();
  ArrayList<JobParamBean> jobParams = new ArrayList<JobParamBean>();
  private boolean deleteAfterRun = false;

  public String toString()
  {
    return "Name : " + name + " Class: " + jobClass + " Node: " + node + " ";
  }

  public abstract JOB_TYPE getJobType();

  public AbstractJobDefinition(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getGroup()
  {
    return group;
  }

  public void setGroup(String group)
  {
    this.group = group;
  }

  public boolean getEnabled()
  {
    return enabled;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public String getJobClass()
  {
    return jobClass;
  }

  public void setJobClass(String jobClass)
  {
    this.jobClass = jobClass;
  }

  public String getNode()
  {
    return node;
  }

  public void setNode(String node)
  {
    this.node = node;
  }

  public void setJobParamBeans(JobParamBean[] params)
  {
    // Clears before copying, so a null array leaves the list empty when Arrays.asList throws
    // NullPointerException; duplicate names in the array are kept as given.
    jobParams.clear();
    jobParams.addAll(Arrays.asList(params));
  }

  public JobParamBean[] getJobParams()
  {
    // Returns a new array, so changing it does not touch the stored list.
    return jobParams.toArray(new JobParamBean[jobParams.size()]);
  }

  public JobParamBean lookupJobParam(String name)
  {
    for (JobParamBean bean : jobParams)
    {
      // A stored bean with a null name makes this throw NullPointerException, while a null
      // argument just matches nothing.
      if (bean.getName().equals(name))
      {
        return bean;
      }
    }
    return null;
  }

  /**
   * Matches by name rather than identity, so any bean with the same name removes the stored one;
   * only the first match goes, and an unknown name changes nothing.
   */
  public void destroyJobParam(JobParamBean component)
  {
    JobParamBean beanToRemove = null;
    for (JobParamBean bean : jobParams)
    {
      if (bean.getName().equals(component.getName()))
      {
        beanToRemove = bean;
        break;
      }
    }
    if (beanToRemove != null)
    {
      jobParams.remove(beanToRemove);
    }
  }

  /**
   * Get-or-create: calling createJobParam("x") twice returns the same bean and leaves one entry
   * named x.
   */
  public JobParamBean createJobParam(String name)
  {
    for (JobParamBean tmp : jobParams)
    {
      if (tmp.getName().equals(name))
      {
        return tmp;
      }
    }
    JobParamDefinition param = new JobParamDefinition(name);
    param.setName(name);
    jobParams.add(param);
    return param;
  }

  public void setListenerBeans(JobListenerBean[] listeners)
  {
    this.listeners.clear();
    this.listeners.addAll(Arrays.asList(listeners));
  }

  public JobListenerBean[] getJobListeners()
  {
    return listeners.toArray(new JobListenerBean[listeners.size()]);
  }

  public JobListenerBean lookupJobListener(String name)
  {
    for (JobListenerBean bean : listeners)
    {
      if (bean.getName().equals(name))
      {
        return bean;
      }
    }
    return null;
  }

  public void destroyJobListener(JobListenerBean component)
  {
    JobListenerBean beanToRemove = null;
    for (JobListenerBean bean : listeners)
    {
      if (bean.getName().equals(component.getName()))
      {
        beanToRemove = bean;
        break;
      }
    }
    if (beanToRemove != null)
    {
      listeners.remove(beanToRemove);
    }
  }

  /**
   * Same get-or-create rule as createJobParam, building a JobListenerDefinition for a new name.
   */
  public JobListenerBean createJobListener(String name)
  {
    for (JobListenerBean tmp : listeners)
    {
      if (tmp.getName().equals(name))
      {
        return tmp;
      }
    }
    JobListenerBean param = new JobListenerDefinition(name);
    param.setName(name);
    listeners.add(param);
    return param;
  }

  public boolean getDeleteAfterRun()
  {
    return deleteAfterRun;
  }

  public void setDeleteAfterRun(boolean delete)
  {
    deleteAfterRun = delete;
  }
}
