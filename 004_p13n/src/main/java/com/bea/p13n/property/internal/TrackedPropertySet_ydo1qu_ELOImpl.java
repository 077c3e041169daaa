/*
 * Local in-process view of an entity bean. Each business method looks up its own method descriptor
 * on the local home and opens an invocation through the base class to get the bean instance. It
 * then calls the same-named bean method under a temporarily changed method state and closes the
 * invocation, passing along whatever the bean threw. describe and getValue use the full
 * preInvoke/postInvoke pair, while the plain accessors use the Lite pair, and each method must
 * close with the same variant it opened with. Java serialization of the object is blocked in both
 * directions, so the reference works only within the same process.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.TrackedPropertySet;

import java.io.IOException;
import java.io.Serializable;

import javax.ejb.EJBException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.EntityEJBLocalObject;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class TrackedPropertySet_ydo1qu_ELOImpl extends EntityEJBLocalObject implements TrackedPropertySet, PlatformConstants, Serializable {

public java.lang.String describe() {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    // The descriptor is read from a field of the local home, so getEJBLocalHome must return that
    // home type or the cast throws ClassCastException; each business method below reads a
    // different descriptor field.
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_describe;
    try {
      // The shared dummy handler is tried first; only when the base class throws
      // NeedRealContextHandlerError is a real handler built, carrying the descriptor and the
      // call's arguments (an empty array here, since describe takes none).
      im = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      im = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}));
    }
    // The wrapper supplies the bean instance, which must implement the companion interface; the
    // method-state accessors used next are inherited by that interface, not declared in it.
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    java.lang.String __WL_result = null;
    // The current state is saved so the finally block can put it back once the call ends.
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      __WL_result = __WL_bean.describe();
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    // A bean failure is never rethrown directly here; postInvoke decides what the caller sees, and
    // if it returns normally after a failure the method returns the still-null result.
    try {
      super.postInvoke(im, ___WL_exception);
    }
    catch (Exception ex) {
      // EJBException passes through unchanged; any other exception from postInvoke is wrapped,
      // with the bean method name, a platform line separator and the full stack trace in the
      // message, and is kept as the cause.
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.describe():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
    return __WL_result;
}

public void setAnonymousUserId(java.lang.String anonymousUserId) {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_setAnonymousUserId_S;
    try {
      // Unlike describe, this uses the Lite entry point, so the closing call below must also be
      // postInvokeLite.
      im = super.preInvokeLite(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      // Here the fallback handler's argument array holds the single new user id.
      im = super.preInvokeLite(md, new EJBContextHandler(md, new Object[] {anonymousUserId}));
    }
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      __WL_bean.setAnonymousUserId(anonymousUserId);
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    try {
      // A void call finishes once postInvokeLite returns without throwing.
      super.postInvokeLite(im, ___WL_exception);
    }
    catch (Exception ex) {
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.setAnonymousUserId():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
}

public java.lang.String getPropertyName() {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_getPropertyName;
    try {
      im = super.preInvokeLite(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      im = super.preInvokeLite(md, new EJBContextHandler(md, new Object[]{}));
    }
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    java.lang.String __WL_result = null;
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      __WL_result = __WL_bean.getPropertyName();
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    try {
      super.postInvokeLite(im, ___WL_exception);
    }
    catch (Exception ex) {
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.getPropertyName():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
    return __WL_result;
}

public java.lang.Object getValue() {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_getValue;
    try {
      // Like describe, getValue goes through the full preInvoke rather than the Lite path used by
      // the plain accessors.
      im = super.preInvoke(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      im = super.preInvoke(md, new EJBContextHandler(md, new Object[]{}));
    }
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    java.lang.Object __WL_result = null;
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      // The result is typed Object, while the bean's getPropertyValue returns Serializable;
      // getPropertyValue itself is not offered on this view.
      __WL_result = __WL_bean.getValue();
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    try {
      super.postInvoke(im, ___WL_exception);
    }
    catch (Exception ex) {
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.getValue():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
    return __WL_result;
}

public void setPropertyValue(java.io.Serializable propertyValue) {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_setPropertyValue_java_io_Serializable;
    try {
      im = super.preInvokeLite(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      // The fallback handler receives the caller's value inside its argument array.
      im = super.preInvokeLite(md, new EJBContextHandler(md, new Object[] {propertyValue}));
    }
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      // The bean receives the same Serializable reference the caller passed.
      __WL_bean.setPropertyValue(propertyValue);
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    try {
      super.postInvokeLite(im, ___WL_exception);
    }
    catch (Exception ex) {
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.setPropertyValue():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
}

public java.lang.String getPropertySetName() {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_getPropertySetName;
    try {
      im = super.preInvokeLite(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      im = super.preInvokeLite(md, new EJBContextHandler(md, new Object[]{}));
    }
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    java.lang.String __WL_result = null;
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      __WL_result = __WL_bean.getPropertySetName();
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    try {
      super.postInvokeLite(im, ___WL_exception);
    }
    catch (Exception ex) {
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.getPropertySetName():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
    return __WL_result;
}

public java.lang.String getAnonymousUserId() {
Throwable ___WL_exception = null;
    InvocationWrapper im;
    MethodDescriptor md = ((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_getAnonymousUserId;
    try {
      im = super.preInvokeLite(md, DummyContextHandler.THE_ONE);
    }
    catch (NeedRealContextHandlerError ex) {
      im = super.preInvokeLite(md, new EJBContextHandler(md, new Object[]{}));
    }
    TrackedPropertySet_ydo1qu_Intf __WL_bean = (TrackedPropertySet_ydo1qu_Intf) im.getBean();
    java.lang.String __WL_result = null;
    int __WL_currentState = __WL_bean.__WL_getMethodState();
  try {
    __WL_bean.__WL_setMethodState(128);
      __WL_result = __WL_bean.getAnonymousUserId();
}
    catch (Throwable tx) {
      ___WL_exception = tx;
    }
    finally {
      __WL_bean.__WL_setMethodState(__WL_currentState);
    }
    try {
      super.postInvokeLite(im, ___WL_exception);
    }
    catch (Exception ex) {
      if (ex instanceof EJBException) {
        throw (EJBException)ex;
      }
      else {
        throw new EJBException("Unexpected exception in "+"com.bea.p13n.property.internal.TrackedPropertySetBean.getAnonymousUserId():"
           +PlatformConstants.EOL+StackTraceUtils.throwable2StackTrace(ex) , ex);
      }
    }
    return __WL_result;
}

public void remove() throws javax.ejb.RemoveException {
    // Removal does not follow the wrapper pattern above; the base class handles the whole call
    // given the remove descriptor, and RemoveException reaches the caller.
    super.remove(((TrackedPropertySet_ydo1qu_LocalHomeImpl)getEJBLocalHome()).md_eo_remove);
}

/**
 * This method is here to throw an exception if a local interface
 * is attempted to be sent other than by value using RMI.
 */
private void writeObject(java.io.ObjectOutputStream out) throws IOException {
  // Throwing here makes ObjectOutputStream fail for this object, even though the class declares
  // Serializable.
  throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
}

/**
 * This method is here to throw an exception if a local interface
 * is attempted to be sent other than by value using RMI.
 */
private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
  // Reading fails the same way, so an instance can never be rebuilt from a stream.
  throw new javax.ejb.EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
}

}
