package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.security.config.AtnHierarchyBean;
import com.bea.p13n.security.config.P13nSecurityConfigHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Reads AtnHierarchy bean and initializes AtnGroupManager according to it.
 */
public class AtnHierarchyListener implements ServletContextListener {

  private final static Debug debug = Debug.getInstance(AtnHierarchyListener.class);

  public void contextInitialized(ServletContextEvent event) {

    if (debug.ON) {
      // Debug info
      ServletContext context = event.getServletContext();
      String webAppName = context.getServletContextName();
      debug.out("Servlet context initialized for webApp " + webAppName);
    }

    // Get the bootstrap mode from the security configuration
    try {
      // first check if Atn trees should be turned OFF explicitly
      Object disableValue = System.getProperty("com.bea.jsptools.disableGroupTree");
      // A system property of "true", compared ignoring case, wins over the security configuration
      // and discards any trees.
      if ((disableValue != null)
          && (((String)disableValue).equalsIgnoreCase("true"))) {
        AtnGroupManager.getInstance().disableCache(true); // whack trees
      } else {
        // if Atn tree is not disabled(or not explicitly specified)
        // get the trees (i.e instantiate)
        AtnGroupManager.getInstance().enableCache();

        AtnHierarchyBean cfg = P13nSecurityConfigHelper.getAtnHierarchy();
        if (cfg != null) {
          String bootstrapMode = cfg.getBootstrapMode();
          if (debug.ON) {
            debug.out("Atn Hierarchy tree bootstrap mode: ", bootstrapMode);
          }
          // Exact, case-sensitive match on "Automatic"; any other value leaves the trees to be
          // built manually.
          if (bootstrapMode.equals("Automatic")) {
            AtnGroupManager.getInstance().buildAtnProviders();
          }
        } else {
          debug.out("Atn Hierarchy is not configured,Assuming manual build of Atn hierarchy trees.");
        }
      }
    } catch (Throwable ignore) {
      // Eat the Exception !
      if (debug.ON) {
        debug.out(ignore);
        ignore.printStackTrace();
        debug.out("Tree state on failure: ",
         AtnGroupManager.getInstance().getBuildInfo().getState());
      }
    }
  }

  public void contextDestroyed (ServletContextEvent event) {

    // Debug info
    ServletContext context = event.getServletContext();
    String webAppName = context.getServletContextName();
    if (debug.ON) {
      debug.out("Servlet context Destroyed for webApp " + webAppName);
    }

    // Destroy the Atn Trees
    AtnGroupManager.getInstance().cleanTree();
  }
}
