/*
 * Gives pipeline components static helpers that read and write request- and session-scoped
 * attributes on a PipelineSession. Each InvalidArgumentException from the session becomes a
 * PipelineException that carries a message from the shared formatter and keeps the original as its
 * cause. Subclasses must still implement process. The helpers take the session as a parameter, so
 * they need no instance.
 */
package com.bea.p13n.appflow.pipeline;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.exception.PipelineException;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;

import java.rmi.RemoteException;

/**
 * Description : Abstract implementation of Pipeline Component
 *
 */
public abstract class PipelineComponentSupport implements PipelineComponent {

  /**
   * One formatter shared by every subclass and helper; it builds the message text for the wrapped
   * exceptions.
   */
  public final static PipelineExceptionTextFormatter exFmt = new PipelineExceptionTextFormatter();

  public abstract PipelineSession process (PipelineSession pipelineSession,
                                           Object requestContext)
                                           throws PipelineException,
                                                  RemoteException ;

  /**
   * A request-scoped lookup needs the requestContext as well as the name and namespace; on a bad
   * argument the get-style message names the attribute and the namespace.
   */
  public static Object getRequestAttribute( String attrName, String namespaceID,
                                            Object requestContext,
                                            PipelineSession pipelineSession) throws PipelineException {
    try {
      return pipelineSession.getRequestScopedAttribute(attrName, namespaceID, requestContext) ;
    } catch (InvalidArgumentException ex) {
      throw new PipelineException(exFmt.getInvalidArgumentException(attrName, namespaceID) , ex) ;
    }

  }

  /**
   * The set-style message also includes the value being stored, so a failure report shows attrVal.
   */
  public static void setRequestAttribute( String attrName, Object attrVal,
                                          String namespaceID, Object requestContext,
                                          PipelineSession pipelineSession) throws PipelineException {
    try {
      pipelineSession.setRequestScopedAttribute(attrName, attrVal, namespaceID, requestContext) ;
    } catch (InvalidArgumentException ex) {
        throw new PipelineException(exFmt.setInvalidArgumentException(attrName,attrVal,namespaceID), ex) ;
    }

  }

  /**
   * The session-scoped variant takes no request context; its errors map the same way as in
   * getRequestAttribute.
   */
  public static Object getSessionAttribute( String attrName, String namespaceID,
                                            PipelineSession pipelineSession) throws PipelineException {
    try {
      return pipelineSession.getSessionScopedAttribute(attrName, namespaceID) ;
    } catch (InvalidArgumentException ex) {
      throw new PipelineException(exFmt.getInvalidArgumentException(attrName, namespaceID) , ex) ;
    }

  }

  public static void setSessionAttribute( String attrName, Object attrVal,
                                          String namespaceID, PipelineSession pipelineSession)  throws PipelineException {
    try {
      pipelineSession.setSessionScopedAttribute(attrName, attrVal, namespaceID) ;
    } catch (InvalidArgumentException ex) {
        throw new PipelineException(exFmt.setInvalidArgumentException(attrName,attrVal,namespaceID), ex) ;
    }

  }

  /**
   * Casts the session context's current namespace to String, so a namespace that is not a String
   * raises ClassCastException here.
   */
  public static String getCurrentNamespace(PipelineSession pipelineSession) {
    return (String)pipelineSession.getContext().getCurrentNamespace() ;
  }


}
