package com.bea.p13n.jobmanager.config;

import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.jobmanager.JobDefinition;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

/**
 * Reads the job manager configuration of a web application from
 * <code>WEB-INF/p13n-job-config.xml</code>, or of the application (no servlet
 * context) from <code>META-INF/p13n-job-config.xml</code> on the class path.
 * Without that file there are no configured jobs; a configuration read is registered as the
 * configuration module of its web application (ConfigModuleFactory).  The file reads:
 * <pre>
 * &lt;job-manager-config&gt;
 *   &lt;run-interval&gt;15&lt;/run-interval&gt;
 *   &lt;start-job-manager&gt;true&lt;/start-job-manager&gt;
 *   &lt;interval-job-definition&gt;
 *     &lt;name&gt;...&lt;/name&gt; &lt;description/&gt; &lt;group/&gt; &lt;enabled&gt;true&lt;/enabled&gt;
 *     &lt;job-class&gt;...&lt;/job-class&gt; &lt;node/&gt; &lt;interval&gt;5&lt;/interval&gt;
 *     &lt;job-param&gt;&lt;name/&gt;&lt;value/&gt;&lt;/job-param&gt;
 *     &lt;job-listener&gt;&lt;name/&gt;&lt;class-name/&gt;&lt;/job-listener&gt;
 *   &lt;/interval-job-definition&gt;
 *   &lt;timer-job-definition&gt; ... &lt;interval&gt;10&lt;/interval&gt; &lt;/timer-job-definition&gt;
 *   &lt;calendar-job-definition&gt; ... &lt;year/&gt;&lt;month/&gt;&lt;day/&gt;&lt;hour/&gt;&lt;minute/&gt; &lt;/calendar-job-definition&gt;
 *   &lt;startup-job-definition&gt; ... &lt;/startup-job-definition&gt;
 * &lt;/job-manager-config&gt;
 * </pre>
 */
public class JobManagerConfigHelper
{
  private static final Debug debug = Debug.getInstance(JobManagerConfigHelper.class);

  public static final String WEBAPP_CONFIG = "/WEB-INF/p13n-job-config.xml";
  public static final String APPLICATION_CONFIG = "META-INF/p13n-job-config.xml";

  private JobManagerConfigHelper()
  {
  }

  /**
   * Reads and parses the file again on every call, and registers it again; nothing is cached.
   * Without a file the result is empty: run interval 0, no forced start, no jobs.
   */
  public static JobManagerConfigBean getJobManagerConfig(ServletContext servletContext)
  {
    JobManagerConfig config = new JobManagerConfig();
    InputStream in = null;
    try
    {
      if (servletContext != null)
      {
        in = servletContext.getResourceAsStream(WEBAPP_CONFIG);
      }
      else
      {
        // The thread's context class loader is tried first; this class's own loader serves when
        // the thread has none.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null)
          cl = JobManagerConfigHelper.class.getClassLoader();
        in = cl.getResourceAsStream(APPLICATION_CONFIG);
      }
      if (in != null)
      {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Entity references stay as reference nodes in the tree instead of being replaced by their
        // text.
        dbf.setExpandEntityReferences(false);
        Document doc = dbf.newDocumentBuilder().parse(in);
        config.read(doc.getDocumentElement());
        // Only a configuration actually read is registered; the application-level one, read
        // without a servlet context, registers under a null web app name.
        ConfigModuleFactory.register(servletContext == null ? null : ApplicationHelper.getWebAppName(servletContext),
                                     JobManagerConfigBean.class, config);
      }
    }
    catch (Exception e)
    {
      // Parse errors and a missing or non-numeric interval or run-interval all end here, so one
      // bad definition rejects the whole file; the cause is kept.
      throw new IllegalArgumentException("Invalid job manager configuration: " + e.getMessage(), e);
    }
    finally
    {
      // A failure to close is swallowed so it cannot replace the returned configuration or the
      // exception already thrown.
      try
      {
        if (in != null)
          in.close();
      }
      catch (Exception ignore)
      {
      }
    }
    return config;
  }

  public static int getRunInterval(ServletContext servletContext)
  {
    return getJobManagerConfig(servletContext).getRunInterval();
  }

  /**
   * True when the configuration asks for the job manager or defines any job.
   */
  public static boolean shouldStartJobManager(ServletContext servletContext)
  {
    // The cast holds because getJobManagerConfig always builds a JobManagerConfig.
    JobManagerConfig config = (JobManagerConfig) getJobManagerConfig(servletContext);
    // Any definition read, even a disabled one, starts the job manager when start-job-manager is
    // false.
    return config.getStartJobManager() || !config.all.isEmpty();
  }

  public static JobDefinition lookupJobDefinition(ServletContext servletContext, String name)
  {
    // Searches every kind together, in file order; the first name that matches wins, and null
    // means none.
    for (JobDefinition def : ((JobManagerConfig) getJobManagerConfig(servletContext)).all)
    {
      if (def.getName().equals(name))
        return def;
    }
    return null;
  }

  public static List<TimerJobDefinitionBean> getTimerDefinitions(ServletContext servletContext)
  {
    // Fixed-size list over a fresh array: add and remove throw UnsupportedOperationException, and
    // changes to the list do not reach the configuration.
    return Arrays.asList(getJobManagerConfig(servletContext).getTimerJobDefinitions());
  }

  public static List<IntervalJobDefinitionBean> getIntervalDefinitions(ServletContext servletContext)
  {
    return Arrays.asList(getJobManagerConfig(servletContext).getIntervalJobDefinitions());
  }

  public static List<CalendarJobDefinitionBean> getCalendarDefinitions(ServletContext servletContext)
  {
    return Arrays.asList(getJobManagerConfig(servletContext).getCalendarJobDefinitions());
  }

  public static List<StartupJobDefinitionBean> getStartupDefinitions(ServletContext servletContext)
  {
    return Arrays.asList(getJobManagerConfig(servletContext).getStartupJobDefinitions());
  }

  /**
   * The configuration read from one file.
   */
  private static class JobManagerConfig implements JobManagerConfigBean, DescriptorBean
  {
    private final Descriptor descriptor = new Descriptor();
    private int runInterval = 0;
    private boolean startJobManager = false;
    /**
     * Every definition read, all kinds mixed, in file order; the typed getters filter this list.
     */
    private List<JobDefinition> all = new ArrayList<JobDefinition>();

    void read(Element root)
    {
      // An absent or blank run-interval keeps 0, the default.
      String interval = text(root, "run-interval");
      if (interval != null)
        runInterval = Integer.parseInt(interval);
      // Only "true", in any case, turns this on; an absent element gives false.
      startJobManager = Boolean.valueOf(text(root, "start-job-manager")).booleanValue();
      // Only direct children of the root are read; unknown tags are skipped further down.
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (!(n instanceof Element))
          continue;
        Element e = (Element) n;
        String name = text(e, "name");
        AbstractJobDefinition def = null;
        if ("timer-job-definition".equals(e.getTagName()))
        {
          TimerJobDefinition timer = new TimerJobDefinition(name);
          // An absent or blank interval reaches parseInt as null and throws NumberFormatException.
          timer.setInterval(Integer.parseInt(text(e, "interval")));
          def = timer;
        }
        else if ("interval-job-definition".equals(e.getTagName()))
        {
          IntervalJobDefinition intervalDef = new IntervalJobDefinition(name);
          intervalDef.setInterval(Integer.parseInt(text(e, "interval")));
          def = intervalDef;
        }
        else if ("calendar-job-definition".equals(e.getTagName()))
        {
          CalendarJobDefinition cal = new CalendarJobDefinition(name);
          cal.setYear(text(e, "year"));
          cal.setMonth(text(e, "month"));
          cal.setDay(text(e, "day"));
          cal.setHour(text(e, "hour"));
          cal.setMinute(text(e, "minute"));
          def = cal;
        }
        else if ("startup-job-definition".equals(e.getTagName()))
        {
          def = new StartupJobDefinition(name);
        }
        if (def == null)
          continue;
        def.setDescription(text(e, "description"));
        def.setGroup(text(e, "group"));
        String enabled = text(e, "enabled");
        // An absent enabled element means enabled; any text other than "true" disables the job.
        def.setEnabled(enabled == null || Boolean.valueOf(enabled).booleanValue());
        def.setJobClass(text(e, "job-class"));
        // Timer definitions never read a node element.
        if (!(def instanceof TimerJobDefinition))
          def.setNode(text(e, "node"));
        for (Element p : children(e, "job-param"))
          def.createJobParam(text(p, "name")).setValue(text(p, "value"));
        for (Element l : children(e, "job-listener"))
          def.createJobListener(text(l, "name")).setClassName(text(l, "class-name"));
        if (debug.ON) debug.out("Configured job " + def);
        all.add(def);
      }
    }

    /**
     * Direct children only, in document order; nested descendants with the same tag are not found.
     */
    private static List<Element> children(Element parent, String tag)
    {
      List<Element> result = new ArrayList<Element>();
      NodeList list = parent.getChildNodes();
      for (int i = 0; i < list.getLength(); i++)
      {
        if (list.item(i) instanceof Element && tag.equals(((Element) list.item(i)).getTagName()))
          result.add((Element) list.item(i));
      }
      return result;
    }

    /**
     * First matching child, trimmed; a blank element and an absent one both give null. Example: "
     * 15 " gives "15".
     */
    private static String text(Element parent, String tag)
    {
      List<Element> found = children(parent, tag);
      if (found.isEmpty())
        return null;
      String text = found.get(0).getTextContent().trim();
      return text.length() == 0 ? null : text;
    }

    private <T> T[] ofType(Class<T> type, T[] array)
    {
      List<T> result = new ArrayList<T>();
      for (JobDefinition def : all)
      {
        if (type.isInstance(def))
          result.add(type.cast(def));
      }
      // A zero-length array makes toArray allocate a new one of the same runtime type, so each
      // call returns fresh storage.
      return result.toArray(array);
    }

    /**
     * First definition whose name equals the argument, or null.
     */
    private <T extends JobDefinition> T lookup(T[] defs, String name)
    {
      for (T def : defs)
      {
        if (def.getName().equals(name))
          return def;
      }
      return null;
    }

    public Descriptor getDescriptor()
    {
      // The root bean is set on the first call only.
      if (descriptor.getRootBean() == null)
        descriptor.setRootBean(this);
      return descriptor;
    }

    public DescriptorBean getParentBean()
    {
      return null;
    }

    /**
     * Listeners are neither kept nor notified.
     */
    public void addBeanUpdateListener(BeanUpdateListener listener)
    {
    }

    public void removeBeanUpdateListener(BeanUpdateListener listener)
    {
    }

    public int getRunInterval()
    {
      return runInterval;
    }

    public boolean getStartJobManager()
    {
      return startJobManager;
    }

    public TimerJobDefinitionBean[] getTimerJobDefinitions()
    {
      return ofType(TimerJobDefinitionBean.class, new TimerJobDefinitionBean[0]);
    }

    public TimerJobDefinitionBean lookupTimerJobDefinition(String name)
    {
      return lookup(getTimerJobDefinitions(), name);
    }

    public IntervalJobDefinitionBean[] getIntervalJobDefinitions()
    {
      return ofType(IntervalJobDefinitionBean.class, new IntervalJobDefinitionBean[0]);
    }

    public IntervalJobDefinitionBean lookupIntervalJobDefinition(String name)
    {
      return lookup(getIntervalJobDefinitions(), name);
    }

    public CalendarJobDefinitionBean[] getCalendarJobDefinitions()
    {
      return ofType(CalendarJobDefinitionBean.class, new CalendarJobDefinitionBean[0]);
    }

    public CalendarJobDefinitionBean lookupCalendarJobDefinition(String name)
    {
      return lookup(getCalendarJobDefinitions(), name);
    }

    public StartupJobDefinitionBean[] getStartupJobDefinitions()
    {
      return ofType(StartupJobDefinitionBean.class, new StartupJobDefinitionBean[0]);
    }

    public StartupJobDefinitionBean lookupStartupJobDefinition(String name)
    {
      return lookup(getStartupJobDefinitions(), name);
    }
  }
}
