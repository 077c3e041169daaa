/*
 * Runs a configured pipeline as a chain of components inside an EJB session bean. executePipeline
 * asks the configuration interpreter whether the pipeline is transactional and which component
 * comes first. It then resolves each component name to either an EJB, looked up by JNDI and
 * created reflectively, or a plain Java object from the config manager, and calls its process
 * method. The next name comes from the success branch, or from the exception branch for a
 * non-aborting PipelineException, and the loop stops at NONE. Escaping failures trigger a
 * rollback, while a normal finish commits. The constructor registers one shared pipeline data
 * repository.
 */
package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.common.internal.PipelineSessionImpl;
import com.bea.p13n.appflow.common.internal.configuration.ConfigManager;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.PipelineException;
import com.bea.p13n.appflow.exception.PipelineSystemException;
import com.bea.p13n.appflow.pipeline.PipelineComponent;
import com.bea.p13n.appflow.pipeline.internal.configuration.PipelineConfigManager;
import com.bea.p13n.appflow.pipeline.internal.configuration.PipelineConfigurationInterpreter;
import com.bea.p13n.appflow.pipeline.internal.configuration.PipelineConfigurationInterpreterImpl;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;
import com.bea.p13n.i18n.PipelineLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

public class PipelineExecutorImpl implements SessionBean {
    /**
     * URI filter handed to the data repository in initialize; read as a regular expression, [.]
     * matches a literal dot, so a path like /pipelines/checkout.pln fits.
     */
    private static final String PIPELINE_URI = "/pipelines/.*[.]pln";
  /**
   * Caches the Class for the debug logger; the initializer below fills it on first use through
   * classForName.
   */
  static Class pipelineExecutorImplClass;
    /**
     * Schema URI filter paired with PIPELINE_URI when the repository is built; the trailing .*
     * accepts any schema under that prefix.
     */
    private static final String PIPELINE_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/appflow/pipeline/.*";
    /**
     * Placeholder token that getAppScopedJndiName passes along with the application name when
     * resolving a component's configured JNDI name.
     */
    private static final String APPNAME_TOKEN = "${APPNAME}" ; 
    private static Debug debug =
        Debug.getInstance(pipelineExecutorImplClass == null ? (pipelineExecutorImplClass = classForName("com.bea.p13n.appflow.pipeline.internal.PipelineExecutorImpl")) : pipelineExecutorImplClass) ;
	 	 	    
  /**
   * Static, so one persistence manager and one repository registration serve every bean instance;
   * null means initialize has not yet succeeded.
   */
  private static PipelinePersistenceManager persistenceManager = null;

  /**
   * Builds the messages for the exceptions that executePipeline and createEJBComponent wrap.
   */
  public final static PipelineExceptionTextFormatter exFmt = new PipelineExceptionTextFormatter();

  private final static PipelineLogger logger = new PipelineLogger();

    /**
     * The license check runs before initialize; an exception from either one aborts construction
     * of the bean.
     */
    public PipelineExecutorImpl ( ) {
      // Check licence level
      LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      initialize();
      debug.out("PipelineExecutorImpl Successfully created") ;
    }

    /**
     * These lifecycle callbacks do nothing, because all setup lives in the constructor and the
     * session context is not kept.
     */
    public void ejbCreate ( ) throws CreateException { }
    public void ejbPostCreate ( ) throws CreateException { }
    public void ejbActivate ( ) throws EJBException { }
    public void ejbPassivate ( ) throws EJBException { }
    public void ejbRemove ( ) throws EJBException { }
    public void setSessionContext ( SessionContext ctx ) throws EJBException { }

    public PipelineSession executePipeline(String namespace,
                                           String pipelineName,
                                           PipelineSession pipelineSession,
                                           Object requestContext)
        throws PipelineException, ConfigurationException,
               RemoteException, EJBException {

        if(debug.ON) {
          debug.out("Starting to execute the pipeline ["+pipelineName+"], in namespace ["+namespace +"]");
        }

        String componentName = null;
        // -1 is only a placeholder; getComponentIDType replaces it before the switch reads it.
        int componentType = -1;
        String componentImplName = null;
        PipelineComponent pComponent = null;

        TransactionManager txMgr = null;
        UserTransaction uTX = null;
        Hashtable serializedPS = null; // For Pipeline Session rollback
        // When isPLTX is true, the whole pipeline runs in one user transaction that is started
        // below and committed after the loop.
        boolean isPLTX = false;
        boolean isPSTX = false; // PipelineSession is Transactional.

        // Set on every path that rethrows, so the finally block can tell an escaping failure from
        // a handled one; a non-aborting PipelineException leaves it false.
        boolean rollback = false;

        ConfigManager cnfgMgr =  null;
        cnfgMgr = PipelineConfigManager.getConfigManager() ;

        PipelineConfigurationInterpreter plCfgIntrPrtr = null ;
        plCfgIntrPrtr = PipelineConfigurationInterpreterImpl.getPipelineConfigurationInterpreter() ;

        // Transaction support begins
        try
        {
            // Need to find out if PipelineSession and/or first or any component is Transactional
            isPLTX = plCfgIntrPrtr.isTransactional(namespace, pipelineName);
            // The first component is read before any transaction starts, so a configuration error
            // here needs no rollback.
            componentName = plCfgIntrPrtr.getFirstComponent(namespace, pipelineName);
            if(isPLTX)
            {
              txMgr = TransactionManagerImpl.getTransactionManager();
              // When the session itself is transactional, a snapshot taken before the transaction
              // lets rollbackPipelineSession restore it later.
              isPSTX = plCfgIntrPrtr.isPSTransactional(namespace, pipelineName);
              if(isPSTX)
              {
                // need to do prepareForTX
                 serializedPS = txMgr.prepareForTransaction(((PipelineSessionImpl) pipelineSession));
              }

              // The transaction starts after the snapshot, so the snapshot holds the session as it
              // was before any component ran.
              uTX = txMgr.startTX();
            }
        }
        catch(ConfigurationException ce)
        {
            PipelineLogger.configurationException(pipelineName, namespace, ce);
            throw ce;
        }
        catch(PipelineSystemException se)
        {
             PipelineLogger.systemException(namespace, pipelineName, se);
             throw se;
        }
        // Transaction support ends


        while(!componentName.equals("NONE"))
        {
          try {
               // Each pass resolves the current component name to an implementation name and a
               // type.
               componentImplName =
                    plCfgIntrPrtr.getComponentIDName(namespace, componentName);
               componentType = plCfgIntrPrtr.getComponentIDType(namespace, componentName);

          switch (componentType) {
          // EJB components are looked up by JNDI and created anew on each pass through this case.
          case PipelineConfigurationInterpreter.COMPONENT_TYPE_EJB: // EJB component
            pComponent = createEJBComponent(componentImplName);
            break;
          case PipelineConfigurationInterpreter.COMPONENT_TYPE_JAVA: // plain Java component
            // Plain Java components come from the config manager, which can throw the
            // class-loading and instantiation exceptions caught below; the cast raises
            // ClassCastException if the object is not a PipelineComponent.
            pComponent = (PipelineComponent)cnfgMgr.getInterface(componentImplName);
            break;
          default:
            break;
          }
            if(debug.ON)
            {
              debug.out("Starting to execute the component ["+componentName+"], in pipeline ["+pipelineName+"], in namespace ["+namespace +"]");
            }

            // The returned session replaces the current one, so each component sees what the one
            // before it produced.
            pipelineSession = pComponent.process(pipelineSession, requestContext);

            // On success the interpreter names the next component, and a result of NONE ends the
            // loop.
            componentName = plCfgIntrPrtr.getNextPCForBranchSuccess(namespace, pipelineName, componentName);


          } catch (PipelineException pe)
          {
            // The runtime class name is the key for the abort-or-branch lookup, so each
            // PipelineException subclass is looked up under its own name.
            String exceptionName = pe.getClass().getName();
            boolean abortExec = plCfgIntrPrtr.abortExec(namespace, pipelineName, componentName, exceptionName);
            // If the pipeline is not aborted, the failure is logged, the exception branch supplies
            // the next component, and the transaction stays open.
            if(!abortExec)
            {
                PipelineLogger.pipelineException(pipelineName, componentName, exceptionName, pe.getMessage());
                componentName = plCfgIntrPrtr.getNextPCForBranchException(namespace, pipelineName, componentName, exceptionName);
            }
            else
            {
                // When aborting, rollback is flagged before the rethrow so the finally block
                // undoes the transaction.
                rollback = true;
                throw pe;
            }
          }
          catch (RemoteException re)
          {
              PipelineLogger.runtimeException(pipelineName, componentName, re);
              rollback = true;
              throw re;
          } catch (ConfigurationException cfe)
          {
              PipelineLogger.configurationException(pipelineName, namespace, cfe);
              rollback = true;
              throw cfe;
          }
          catch(PipelineSystemException se)
          {
               PipelineLogger.systemException(namespace, pipelineName, se);
               rollback = true;
               throw se;
          }
          catch(IllegalAccessException iae)
          {
              rollback = true;
              // Reflection and class-loading failures from getInterface are wrapped, with the
              // component, pipeline and namespace named in the message.
              throw new PipelineSystemException(exFmt.illegalAccessException(componentName, pipelineName, namespace), iae);
          }
          catch(IllegalArgumentException iare)
          {
              // IllegalArgumentException and ClassCastException are logged and rethrown unchanged
              // rather than wrapped.
              PipelineLogger.illegalArgumentException(iare);
              rollback = true;
              throw iare;
          }
          catch(InstantiationException inste)
          {
              rollback = true;
              throw new PipelineSystemException(exFmt.instantiationException(componentName, pipelineName, namespace), inste);
          }
          catch(ClassNotFoundException cnfe)
          {
              rollback = true;
              throw new PipelineSystemException(exFmt.classNotFoundException(componentName, pipelineName, namespace), cnfe);
          }
          catch(ClassCastException cce)
          {
               PipelineLogger.classCastException(pipelineName, componentName, cce);
               rollback = true;
               throw cce;
          }
          catch(RuntimeException rte)
          {
               // This catch comes after the narrower catches and takes any other unchecked
               // failure, only to flag rollback.
               rollback = true;
               throw rte;
          }
          finally
          {
            // Runs after every pass but acts only when a failure is escaping and the pipeline is
            // transactional; the session is restored only if a snapshot was taken.
            if(rollback && isPLTX)
              {
                try
                {
                  txMgr.rollback(uTX);
                  if(isPSTX)
                  {
                    pipelineSession =  txMgr.rollbackPipelineSession(((PipelineSessionImpl)pipelineSession), serializedPS);
                  }
                }
                catch(PipelineSystemException se)
                {
                  PipelineLogger.systemException(namespace, pipelineName, se);
                  // Because this throw is inside finally, this exception reaches the caller
                  // instead of the one that was propagating.
                  throw se;
                }
              }
          }

        } // while(!componentName.equals("NONE"))

        //Transaction Commit
        try
        {
           // The commit happens only after the loop reaches NONE; failed runs have already left
           // through the rollback path above.
           if(isPLTX)
             txMgr.commit(uTX)	;

        }
        catch(PipelineSystemException se)
        {
             PipelineLogger.systemException(namespace, pipelineName, se);
             throw se;
        }

        if(debug.ON)
          debug.out("Completed executing pipeline ["+pipelineName+"], in namespace ["+namespace +"]");

        // Returns the session as the last component run left it.
        return pipelineSession;
  }


  /*
   *  This method creates a PipelineComponent based on the EJB Component Type.
   *
   */
  private final static PipelineComponent createEJBComponent(String name)
               throws PipelineSystemException
  {
    PipelineComponent pipelineComponent = null;
    try {
     
     Object ejbHome = null;
     // The configured name is passed through getAppScopedJndiName before the lookup.
     String appScopedJndiName = getAppScopedJndiName(name);
     Context ctx = JndiHelper.getContext();

      ejbHome = ctx.lookup(appScopedJndiName);

      // The class of the home object is not known at compile time, so its no-argument create
      // method is found and called by reflection.
      Class ejbHomeClass = ejbHome.getClass();
      Class[] parameterTypes = new Class[0] ;
      Object[] arguments = new Object[0];

          Method createMethod =
            ejbHomeClass.getMethod("create", parameterTypes);

          // The object that create returns is cast directly to PipelineComponent; a mismatch
          // becomes the ClassCastException wrapped below.
          pipelineComponent = 
            (PipelineComponent) createMethod.invoke(ejbHome, arguments);
        
    }catch(NamingException ne)
    {
         // Each lookup and reflection failure is wrapped in a PipelineSystemException that names
         // the component, and executePipeline then logs it and treats it as a rollback case.
         throw new PipelineSystemException(exFmt.namingException(name),ne);
    }
    catch(NoSuchMethodException nsme)
    {
            throw new PipelineSystemException(exFmt.noSuchMethodException(name,
                                              "create"), nsme);
    }
    catch(SecurityException se)
    {
            throw new PipelineSystemException(exFmt.securityException(name,
                                              "create"), se);
    }
    catch(IllegalAccessException iae)
    {
            throw new PipelineSystemException(
                        exFmt.illegalAccessExceptionCreate("create", name), iae);
    }
    catch(IllegalArgumentException iare)
    {
            throw new PipelineSystemException(
                        exFmt.illegalArgumentException("create", name), iare);
    }
    catch(InvocationTargetException ite)
    {
           // An InvocationTargetException means create itself threw; the wrapper keeps that
           // exception as its cause.
           throw new PipelineSystemException(
                        exFmt.invocationTargetException("create", name), ite);
    }
    catch(ClassCastException cce)
    {
           throw new PipelineSystemException(
                                              exFmt.classCastExceptionCreate(
                                                "PipelineComponent", name), cce);
    }
    return pipelineComponent;

  }




  private static String getAppScopedJndiName(String name) {
    // Hands the name, APPNAME_TOKEN and the current application name to StringUtils.replaceGlobal
    // and returns its result.
    String appName = ApplicationHelper.getApplicationName();
    return StringUtils.replaceGlobal(name, APPNAME_TOKEN, appName);
  }

  /**
   * Handles PipelineConfiguration DataRepository initialization for this EJB.
   */
  private synchronized void initialize() {
    // Only the first successful call builds the repository; later instances find
    // persistenceManager set and skip the setup.
    if (persistenceManager == null) {
      try {
        debug.out("Creating Data Repository for PipelineExecutor.");
        persistenceManager = new PipelinePersistenceManager();

        // The env map configures a service data repository that is backed by the persistence
        // manager and filtered to pipeline URIs and schemas.
        Map env = new Hashtable();
        env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
        env.put("PERSISTENT_STORE_INSTANCE", persistenceManager);
        env.put("URI_FILTER", PIPELINE_URI);
        env.put("SCHEMA_URI_FILTER", PIPELINE_SCHEMA_URI);
        env.put("METADATA", CommonFactory.createMetadata("Pipeline Data Repository",
                                                         "",
                                                         "BEA Systems",null)
          );
        DataRepository dataRepository = DataRepositoryFactory.createDataRepository(env);

        // The new repository is handed to the master repository through addNotifiedDataRepository.
        DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dataRepository,true);
      } catch (Exception e) {
        // Resetting to null lets a later construction retry the whole setup instead of keeping a
        // half-built manager.
        persistenceManager = null;
        throw new PipelineSystemException("Unable to construct the DataRepository for PipelineExecutor: ", e);
      }
    }
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be called
   * from static field initializers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }





}
