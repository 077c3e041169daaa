/*
 * Implements the descriptor helper on top of a ManagedSessionHelper opened on the application's
 * deployment MBean. Descriptor lookups, the removability check and save-and-update all go through
 * that session's deployable object and deployment configuration. A lookup first asks
 * ConfigModuleFactory whether a descriptor bean exists, then takes the EAR root or the WAR whose
 * URI matches the web app id, and scans that root's secondary WebLogic descriptors for the
 * requested type. doClose releases the session and nulls the field, so the other methods need the
 * helper to still be open.
 */
package com.bea.p13n.descriptor;

import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.management.ApplicationHelper;

import java.io.IOException;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.status.ProgressObject;

import weblogic.application.ApplicationContext;
import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.model.WebLogicJ2eeApplicationObject;
import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.deploy.api.spi.WebLogicDConfigBeanRoot;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.deploy.api.tools.ManagedSessionHelper;
import weblogic.descriptor.DescriptorBean;
import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;

final class DescriptorConfigHelperImpl extends DescriptorConfigHelper {

  private ManagedSessionHelper managedSessionHelper;

  DescriptorConfigHelperImpl(ApplicationContext appContext)
      throws ConfigurationException, IOException,
      DeploymentManagerCreationException, InvalidModuleException {
    super(appContext);
    // The session is created here and held until doClose; if creation fails, the declared
    // exceptions propagate out of the constructor.
    managedSessionHelper = new ManagedSessionHelper(appContext.getAppDeploymentMBean());
  }

  public void doClose() {
    if(managedSessionHelper != null) {
      try {
        // Close failures of any kind are logged and swallowed, so the base class close() still
        // goes on to clear the application context.
        managedSessionHelper.close();
      } catch(Throwable ignore) {
        debug.out(ignore);
        // no problem
      }
      // Nulling the field makes a second doClose, such as the one finalize runs after an explicit
      // close, do nothing.
      managedSessionHelper = null;
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T getEditableDescriptor(Class<T> descriptorType, String webAppId)
      throws ConfigurationException {
    debug.out("editable descriptor for", descriptorType);
    debug.out("with webAppId", webAppId);

    // Existence check: when no descriptor bean of this type exists for the module, the edit
    // session is never searched and null is returned.
    if(null == ConfigModuleFactory.getDescriptorBean(webAppId, descriptorType)) {
      debug.out("descriptor not found, skipping lookup for editable descriptor");
      return null;
    }

    WebLogicJ2eeApplicationObject dObject = (WebLogicJ2eeApplicationObject) managedSessionHelper.getHelper().getDeployableObject();
    WebLogicDeploymentConfiguration config = (WebLogicDeploymentConfiguration) managedSessionHelper.getHelper().getConfiguration();

    DDBeanRoot ddBeanRoot = null;
    if (webAppId != null)
    {
       String webAppUri = null;
       try
       {
          // Maps the web app id to its module URI within the versioned application; any failure
          // here makes the method return null rather than throw.
          webAppUri = ApplicationHelper.getWebAppUri(ApplicationHelper.getVersionedAppName(), webAppId);
       }
       catch(Exception e)
       {
          debug.out(e);
          return null;
       }
       debug.out("looking for DO with web uri", webAppUri);
       // Only WAR modules are scanned, and the first whose URI equals webAppUri supplies the root;
       // if none matches, ddBeanRoot stays null and the method returns null.
       for(DeployableObject webDO: dObject.getDeployableObjects(ModuleType.WAR)) {
          debug.out("editable descriptor search looking at webapp", webDO);
          if(webAppUri.equals(((WebLogicDeployableObject)webDO).getUri()))
          {
             ddBeanRoot = webDO.getDDBeanRoot();
             break;
          }
       }
    }
    else //EarConfiguration
    {
       ddBeanRoot = dObject.getDDBeanRoot();
    }
    if (ddBeanRoot == null)
       return null;

    DConfigBeanRoot dConfigBeanRoot = config.getDConfigBeanRoot(ddBeanRoot);
    T theBean = null;
    // Only WebLogic roots are searched, and a root of another kind yields null.
    if(dConfigBeanRoot instanceof WebLogicDConfigBeanRoot) {
      WebLogicDConfigBeanRoot wlDConfigBeanRoot = (WebLogicDConfigBeanRoot) dConfigBeanRoot;
        for(DConfigBean sDConfigBean : wlDConfigBeanRoot.getSecondaryDescriptors()) {
        if(debug.ON) {
          debug.out("editable descriptor search looking at", sDConfigBean);
          if(sDConfigBean!=null)
            debug.out("... type", sDConfigBean.getClass().getName());
        }
        if(sDConfigBean instanceof WebLogicDConfigBean) {
          DescriptorBean dbean = ((WebLogicDConfigBean) sDConfigBean).getDescriptorBean();
          // The first secondary descriptor whose bean is an instance of descriptorType wins; if
          // none matches, theBean stays null.
          if(descriptorType.isInstance(dbean)) {
            theBean = descriptorType.cast(dbean);
            break;
          }
        }
      }
    }
    debug.out("editable descriptor bean", theBean);
    return theBean;
  }



  public boolean isRemovable(Object bean) {
    if (!(bean instanceof DescriptorBean))
      return false;
    // With no deployment plan nothing is removable; otherwise the plan decides for the given bean.
    DeploymentPlanBean plan = (DeploymentPlanBean)managedSessionHelper.getHelper().getConfiguration().getPlan();
    return plan != null && plan.isRemovable((DescriptorBean)bean);
  }

  @Override
  protected ProgressObject runAsyncSaveAndUpdate()
      throws ConfigurationException, IOException {
    // Returns the session's progress object without waiting; the base class runs this inside its
    // privileged call, and saveAndUpdate does any polling.
    return managedSessionHelper.saveAndUpdate();
  }

}
