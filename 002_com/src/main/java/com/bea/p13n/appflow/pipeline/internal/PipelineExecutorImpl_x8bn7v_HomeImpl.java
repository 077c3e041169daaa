/*
 * Home object for the stateless pipeline executor: it passes the remote-object class to its base,
 * creates beans through the md_ejbCreate descriptor, and removes them by key or by handle. Class
 * objects are looked up lazily through class$ and cached in static fields. Loading this class also
 * finds the bean's public no-argument ejbCreate by reflection, so a missing method stops class
 * initialization.
 */
package com.bea.p13n.appflow.pipeline.internal;

import com.bea.p13n.appflow.pipeline.PipelineExecutor;
import com.bea.p13n.appflow.pipeline.PipelineExecutorHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class PipelineExecutorImpl_x8bn7v_HomeImpl extends StatelessEJBHome implements PipelineExecutorHome, PlatformConstants
{
  // declaration of method descriptor variables
  public MethodDescriptor md_eo_executePipeline_SScom_bea_p13n_appflow_common_PipelineSessionO;
  public MethodDescriptor md_ejbCreate;
  private static Method mth_ejbCreate;
  private static Method mth_postejbCreate;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;

  // lookup of the bean's ejbCreate method
  static
  {
    // Any lookup failure, including a missing PipelineExecutorImpl class, becomes an
    // AssertionError, so the home class fails to initialize.
    try
    {
      mth_ejbCreate = ((PipelineExecutorImpl_x8bn7v_HomeImpl.class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl == null) ? (class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl=class$("com.bea.p13n.appflow.pipeline.internal.PipelineExecutorImpl")) : PipelineExecutorImpl_x8bn7v_HomeImpl.class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl).getMethod("ejbCreate", new Class[] {
      
      });
    }
    catch (Exception e)
    {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }


  // constructor
  public PipelineExecutorImpl_x8bn7v_HomeImpl()
  {
    super( (class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl_x8bn7v_EOImpl==null ? (class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl_x8bn7v_EOImpl=class$("com.bea.p13n.appflow.pipeline.internal.PipelineExecutorImpl_x8bn7v_EOImpl")) : class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl_x8bn7v_EOImpl) );
  }


  // home methods
  public PipelineExecutor create()
           throws CreateException ,
        RemoteException 
  {
    try
    {
      // The object returned by the base create is cast to the business interface.
      return (PipelineExecutor) super.create(md_ejbCreate);
    }
    catch (Exception ex1)
    {
      if (ex1 instanceof RemoteException)
        throw (RemoteException)ex1;
      if (ex1 instanceof CreateException)
        throw (CreateException)ex1;
      // Exceptions of the two declared types pass through unchanged. Anything else becomes a
      // CreateException that carries only the original's toString text.
      throw new CreateException("Error while creating bean: " + ex1.toString());
    }

  }


  public void remove( Object key )
     throws RemoteException,
          RemoveException 
{ super.remove(md_ejbRemove_O, key); }


  public void remove( Handle h )
     throws RemoteException,
        RemoveException 
{ super.remove(md_ejbRemove_javax_ejb_Handle, h); }


 /**
  * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
  * need not declare a checked exception.
  */
 static Class class$(String className) {
 try {
  return Class.forName(className);
 } catch (ClassNotFoundException e) {
 throw new NoClassDefFoundError(e.getMessage());
 }
}
 
 /**
  * Both caches start null and are filled on first use by the null checks in the static block and
  * the constructor.
  */
 static Class class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl;
 static Class class$com$bea$p13n$appflow$pipeline$internal$PipelineExecutorImpl_x8bn7v_EOImpl;
 
 }
