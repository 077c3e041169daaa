/*
 * Exposes the profile operations of the ProfileManager interface to remote callers and runs each
 * one on a GroupProfileManagerImpl bean instance supplied by the container. Every business method
 * except remove follows the same steps. It reads its MethodDescriptor from the
 * GroupProfileManagerImpl_jngum5_HomeImpl home, calls preInvoke to get a wrapper holding the bean,
 * and calls the bean with its method state set to 128. It then restores the old state and passes
 * any failure to postInvoke. Exceptions escaping postInvoke are rethrown if the method declares
 * them and otherwise wrapped in UnexpectedException. remove hands its work to the superclass with
 * a descriptor from the same home.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.interfaces.WLEnterpriseBean;
import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Stateless EJB object whose methods hold no state of their own between calls; all per-call data
 * lives in locals, and the bean instance comes fresh from the wrapper on every invocation.
 */
public final class GroupProfileManagerImpl_jngum5_EOImpl extends StatelessEJBObject implements ProfileManager, PlatformConstants   {
	/**
	 * Void delegation: nothing is returned, so a bean failure is visible to the caller only
	 * through what postInvoke throws.
	 */
	public void createProfile(java.lang.String param0)
		throws java.rmi.RemoteException
	{

		// Holds whatever the bean call throws; it stays null on success, and postInvoke receives
		// it either way so the container can finish the invocation with the right outcome.
		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_createProfile_S = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_createProfile_S;
 		// The wrapper must be obtained before the bean can be reached, since getBean on it is the
 		// only source of the instance called below.
 		InvocationWrapper wrap = null;
  		try {
  			// Tries the shared DummyContextHandler first, so no argument array is built on the
  			// usual path; the container signals through NeedRealContextHandlerError when it needs
  			// the real arguments.
  			wrap = super.preInvoke(md_eo_createProfile_S, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			// Second attempt with an EJBContextHandler carrying the descriptor and the call's
  			// arguments, here the one String; if this preInvoke also fails, its exception leaves
  			// the method before any bean call or postInvoke.
  			wrap = super.preInvoke(md_eo_createProfile_S, new EJBContextHandler(md_eo_createProfile_S, new Object[]{param0}));
  		}
 		// The cast to WLEnterpriseBean gives access to the method-state accessors; the later cast
 		// to GroupProfileManagerImpl reaches the business method itself.
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		// Saved so the finally block can put back exactly the state the bean had before this call,
		// whatever that was.
		int oldMethodState=bean.__WL_getMethodState();
		try {
			// State 128 is in force only while the bean method runs; the finally block undoes it
			// even when the bean throws.
			bean.__WL_setMethodState(128);
			((GroupProfileManagerImpl)bean).createProfile(param0);
		} catch(Throwable t) {
			// Every Throwable, Errors included, is captured rather than rethrown here, so
			// postInvoke always runs and decides what the caller sees.
			error=t;
		} finally {
			// Restored before postInvoke, so the container's completion work sees the bean in its
			// prior method state.
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			// If postInvoke returns normally, the method completes normally even when error was
  			// non-null; any failure reaches the caller only as something postInvoke throws.
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			// Only Exceptions are sorted here; an Error thrown by postInvoke passes through this
			// catch untouched.
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else {
				// Anything not declared by the interface method is wrapped, with the bean method
				// name, the platform line separator EOL and the full stack trace in the message,
				// and the original kept as the cause.
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.createProfile():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
	}

	/**
	 * Returns the bean's array of names; the container call sequence is the same as in
	 * createProfile.
	 */
	public java.lang.String[] getAllProfileNames()
		throws java.rmi.RemoteException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getAllProfileNames = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getAllProfileNames;
 		// From here the steps match createProfile; only the descriptor, the empty argument array
 		// and the return value differ.
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getAllProfileNames, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			// No parameters, so the context handler gets an empty Object array rather than null.
  			wrap = super.preInvoke(md_eo_getAllProfileNames, new EJBContextHandler(md_eo_getAllProfileNames, new Object[]{}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		// Starts as null and is returned unchanged if the bean throws but postInvoke does not.
		java.lang.String[] ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			// The assignment happens only if the bean returns; a throw leaves ret at null.
			ret=((GroupProfileManagerImpl)bean).getAllProfileNames();
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else {
				// Same wrapping as createProfile, naming getAllProfileNames in the message text.
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getAllProfileNames():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		// Returned only after postInvoke has completed without throwing.
		return ret;
	}

	/**
	 * Like createProfile, but ProfileNotFoundException is declared, so postInvoke can hand it back
	 * to the caller unwrapped.
	 */
	public void deleteProfile(java.lang.String param0)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_deleteProfile_S = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_deleteProfile_S;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_deleteProfile_S, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_deleteProfile_S, new EJBContextHandler(md_eo_deleteProfile_S, new Object[]{param0}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			((GroupProfileManagerImpl)bean).deleteProfile(param0);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				// Declared checked exception passed through as-is; RemoteException is tested
  				// first, then this type, and only what matches neither is wrapped.
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.deleteProfile():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
	}

	/**
	 * Four-String overload; the descriptor suffix SSSS follows the parameter types, as _SSS does
	 * for the three-String overload below.
	 */
	public java.lang.Object getProperty(java.lang.String param0,java.lang.String param1,java.lang.String param2,java.lang.String param3)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getProperty_SSSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getProperty_SSSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getProperty_SSSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			// All four arguments go into the context handler in parameter order, matching what the
  			// descriptor describes.
  			wrap = super.preInvoke(md_eo_getProperty_SSSS, new EJBContextHandler(md_eo_getProperty_SSSS, new Object[]{param0, param1, param2, param3}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.Object ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			// ret keeps null if the bean throws, so a null result after a normal return from
			// postInvoke may mean either a null value or a failure that postInvoke did not
			// rethrow.
			ret=((GroupProfileManagerImpl)bean).getProperty(param0, param1, param2, param3);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				// The message names getProperty without an argument count, so it reads the same
				// for both overloads; only the descriptor used tells them apart.
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Same flow as the four-argument getProperty, with its own descriptor
	 * md_eo_getPropertyNoDefault_SSSS.
	 */
	public java.lang.Object getPropertyNoDefault(java.lang.String param0,java.lang.String param1,java.lang.String param2,java.lang.String param3)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getPropertyNoDefault_SSSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getPropertyNoDefault_SSSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getPropertyNoDefault_SSSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getPropertyNoDefault_SSSS, new EJBContextHandler(md_eo_getPropertyNoDefault_SSSS, new Object[]{param0, param1, param2, param3}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.Object ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			// Delegates to the bean's getPropertyNoDefault; the wrapper adds no default handling
			// of its own.
			ret=((GroupProfileManagerImpl)bean).getPropertyNoDefault(param0, param1, param2, param3);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getPropertyNoDefault():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Three-String getProperty overload with its own descriptor; each overload needs a distinct
	 * MethodDescriptor from the home.
	 */
	public java.lang.Object getProperty(java.lang.String param0,java.lang.String param1,java.lang.String param2)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getProperty_SSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getProperty_SSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getProperty_SSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getProperty_SSS, new EJBContextHandler(md_eo_getProperty_SSS, new Object[]{param0, param1, param2}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.Object ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			// Calls the bean's three-argument getProperty; the overload is picked at compile time
			// by argument count.
			ret=((GroupProfileManagerImpl)bean).getProperty(param0, param1, param2);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Typed variant returning String; the value comes straight from the bean, with no conversion
	 * in this wrapper.
	 */
	public java.lang.String getPropertyAsString(java.lang.String param0,java.lang.String param1,java.lang.String param2,java.lang.String param3)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getPropertyAsString_SSSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getPropertyAsString_SSSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getPropertyAsString_SSSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getPropertyAsString_SSSS, new EJBContextHandler(md_eo_getPropertyAsString_SSSS, new Object[]{param0, param1, param2, param3}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.String ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			// ret starts as null, so a failed call that postInvoke does not rethrow yields null
			// here.
			ret=((GroupProfileManagerImpl)bean).getPropertyAsString(param0, param1, param2, param3);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getPropertyAsString():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Three-argument getPropertyAsString, with the descriptor md_eo_getPropertyAsString_SSS kept
	 * separate from the four-argument one.
	 */
	public java.lang.String getPropertyAsString(java.lang.String param0,java.lang.String param1,java.lang.String param2)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getPropertyAsString_SSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getPropertyAsString_SSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getPropertyAsString_SSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getPropertyAsString_SSS, new EJBContextHandler(md_eo_getPropertyAsString_SSS, new Object[]{param0, param1, param2}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.String ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			ret=((GroupProfileManagerImpl)bean).getPropertyAsString(param0, param1, param2);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getPropertyAsString():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Returns the bean's result for the removed property; ProfileNotFoundException passes through
	 * unwrapped.
	 */
	public java.lang.Object removeProperty(java.lang.String param0,java.lang.String param1,java.lang.String param2)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_removeProperty_SSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_removeProperty_SSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_removeProperty_SSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_removeProperty_SSS, new EJBContextHandler(md_eo_removeProperty_SSS, new Object[]{param0, param1, param2}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		// Null by default and replaced only by a normal return from the bean.
		java.lang.Object ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			ret=((GroupProfileManagerImpl)bean).removeProperty(param0, param1, param2);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.removeProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * No-argument call, handled like getAllProfileNames but returning a single String.
	 */
	public java.lang.String getJndiName()
		throws java.rmi.RemoteException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getJndiName = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getJndiName;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getJndiName, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getJndiName, new EJBContextHandler(md_eo_getJndiName, new Object[]{}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.String ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			// The value comes from the bean instance the container supplied for this call, not
			// from this object.
			ret=((GroupProfileManagerImpl)bean).getJndiName();
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getJndiName():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Void two-argument call; both Strings go to the context handler in order when the container
	 * asks for real arguments.
	 */
	public void removeSuccessor(java.lang.String param0,java.lang.String param1)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_removeSuccessor_SS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_removeSuccessor_SS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_removeSuccessor_SS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_removeSuccessor_SS, new EJBContextHandler(md_eo_removeSuccessor_SS, new Object[]{param0, param1}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			((GroupProfileManagerImpl)bean).removeSuccessor(param0, param1);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.removeSuccessor():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
	}

	/**
	 * Two-argument lookup returning String; it shares its error sorting with removeSuccessor.
	 */
	public java.lang.String getSuccessor(java.lang.String param0,java.lang.String param1)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getSuccessor_SS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getSuccessor_SS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getSuccessor_SS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getSuccessor_SS, new EJBContextHandler(md_eo_getSuccessor_SS, new Object[]{param0, param1}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		// Null unless the bean returns normally.
		java.lang.String ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			ret=((GroupProfileManagerImpl)bean).getSuccessor(param0, param1);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getSuccessor():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Primitive return, so the default is 0L instead of null.
	 */
	public long getUniqueId(java.lang.String param0)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getUniqueId_S = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getUniqueId_S;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getUniqueId_S, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_getUniqueId_S, new EJBContextHandler(md_eo_getUniqueId_S, new Object[]{param0}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		// If the bean throws and postInvoke returns normally, the caller gets 0, which cannot be
		// told apart from a real id of 0.
		long ret=0L;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			ret=((GroupProfileManagerImpl)bean).getUniqueId(param0);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getUniqueId():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		// Returned only after postInvoke, so the value reaches the caller only if the container
		// finished the call without throwing.
		return ret;
	}

	/**
	 * The only method here with two declared checked exceptions besides RemoteException; the value
	 * parameter is an Object, giving the descriptor suffix SSSO.
	 */
	public void setProperty(java.lang.String param0,java.lang.String param1,java.lang.String param2,java.lang.Object param3)
		throws com.bea.p13n.property.PropertyValidationException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException,java.rmi.RemoteException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_setProperty_SSSO = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_setProperty_SSSO;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_setProperty_SSSO, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_setProperty_SSSO, new EJBContextHandler(md_eo_setProperty_SSSO, new Object[]{param0, param1, param2, param3}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			((GroupProfileManagerImpl)bean).setProperty(param0, param1, param2, param3);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.property.PropertyValidationException) {
  				// PropertyValidationException is tested before ProfileNotFoundException; the order
  				// matters only for an exception of both types, since the first matching branch
  				// wins.
  				throw (com.bea.p13n.property.PropertyValidationException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.setProperty():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
	}

	/**
	 * Takes a long id, the reverse direction of getUniqueId; the descriptor suffix _l marks the
	 * long parameter.
	 */
	public java.lang.String getProfileName(long param0)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_getProfileName_l = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_getProfileName_l;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_getProfileName_l, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			// The long is boxed as a Long because the context handler takes its arguments as an
  			// Object array.
  			wrap = super.preInvoke(md_eo_getProfileName_l, new EJBContextHandler(md_eo_getProfileName_l, new Object[]{new Long(param0)}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		java.lang.String ret=null;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			ret=((GroupProfileManagerImpl)bean).getProfileName(param0);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.getProfileName():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Declares only RemoteException, so any checked exception postInvoke throws here,
	 * ProfileNotFoundException included, arrives wrapped in UnexpectedException.
	 */
	public boolean profileExists(java.lang.String param0)
		throws java.rmi.RemoteException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_profileExists_S = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_profileExists_S;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_profileExists_S, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_profileExists_S, new EJBContextHandler(md_eo_profileExists_S, new Object[]{param0}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		// Defaults to false, so a failure that postInvoke does not rethrow reads as a missing
		// profile.
		boolean ret=false;
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			ret=((GroupProfileManagerImpl)bean).profileExists(param0);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else {
				// Wrapping branch for profileExists; with no other declared type, every non-Remote
				// exception lands here.
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.profileExists():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
		return ret;
	}

	/**
	 * Void three-argument call with the same steps and exception sorting as removeSuccessor.
	 */
	public void setSuccessor(java.lang.String param0,java.lang.String param1,java.lang.String param2)
		throws java.rmi.RemoteException,com.bea.p13n.usermgmt.profile.ProfileNotFoundException
	{

		Throwable error = null;
		// get MethodDescriptor
  		MethodDescriptor md_eo_setSuccessor_SSS = ((GroupProfileManagerImpl_jngum5_HomeImpl)(super.getEJBHome())).md_eo_setSuccessor_SSS;
 		InvocationWrapper wrap = null;
  		try {
  			wrap = super.preInvoke(md_eo_setSuccessor_SSS, DummyContextHandler.THE_ONE);
  		} catch(NeedRealContextHandlerError e) {
  			wrap = super.preInvoke(md_eo_setSuccessor_SSS, new EJBContextHandler(md_eo_setSuccessor_SSS, new Object[]{param0, param1, param2}));
  		}
 		WLEnterpriseBean bean = (WLEnterpriseBean)wrap.getBean();
		int oldMethodState=bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			((GroupProfileManagerImpl)bean).setSuccessor(param0, param1, param2);
		} catch(Throwable t) {
			error=t;
		} finally {
			bean.__WL_setMethodState(oldMethodState);
		}
  		try {
  			super.postInvoke(wrap, error);
		} catch(Exception e) {
			if(e instanceof RemoteException) {
  				throw (RemoteException)e;
			} else if(e instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException) {
  				throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException)e;
			} else {
				throw new UnexpectedException("Unexpected exception in "+"com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl.setSuccessor():"+EOL+StackTraceUtils.throwable2StackTrace(e), e);  			
			}
  		}
	}

	/**
	 * Unlike the business methods, this runs no preInvoke, method-state or postInvoke steps here;
	 * the superclass handles the removal with the descriptor it is given.
	 */
	public void remove()
		throws javax.ejb.RemoveException,java.rmi.RemoteException
	{
 		// The descriptor comes from the same home cast as in the other methods, so getEJBHome must
 		// return a GroupProfileManagerImpl_jngum5_HomeImpl or the cast throws ClassCastException.
 		super.remove(((GroupProfileManagerImpl_jngum5_HomeImpl)super.getEJBHome()).md_eo_remove);
	}


}
