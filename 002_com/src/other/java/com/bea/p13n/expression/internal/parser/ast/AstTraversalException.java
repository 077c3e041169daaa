package com.bea.p13n.expression.internal.parser.ast;

import com.bea.p13n.exceptions.ApplicationException;

/**
 *  The superclass for exceptions that are thrown during the traversal of an
 *  abstract syntax tree.  This allows subclasses for different types of
 *  exceptions can be specifically thrown and caught, while maintaining a
 *  common exception type that can be defined in the signature of Visitor and
 *  thrown from the accept method of an Node.
 *
 **/
public abstract class AstTraversalException extends ApplicationException {

  private Node mNode;

  /**
   *  Construct an AstTraversalException with an appropriate message and with
   *  the provided Node which was being traversed at the time the exception
   *  was thrown.
   *
   *  @param  message  The message explaining this exception
   *  @param  node     The Node during whose traversal the exception occurred
   *
   **/
  public AstTraversalException(String message, Node node) {
    super(message);
    mNode = node;
  }

  /**
   *  Construct an AstTraversalException with an appropriate message and with
   *  the provided Node which was being traversed at the time the exception
   *  was thrown, plus the caught exception which necessitated the throwing
   *  of this exception.
   *
   *  @param  message    The message explaining this exception
   *  @param  node       The Node during whose traversal the exception occurred
   *  @param  nestedExc  The exception that occurred which necessitated the
   *                     throwing of this exception
   *
   **/
  public AstTraversalException(String message, Node node, Throwable nestedExc) {
    super(message, nestedExc);
    mNode = node;
  }

  /**
   *  Return the {@link Node} instance which was being traversed at the time
   *  the exception was thrown.
   *
   *  @return  The Node being traversed
   *
   **/
  public Node getNode() {
    return(mNode);
  }

  /**
   *  Return a message explaining this exception.  This will include the
   *  message provided at construction if one was provided, plus information
   *  about the node that was being traversed at the time the exception was
   *  thrown.
   *
   *  @return  The message explaining this exception
   *
   **/
  public String getMessage() {
    // nodeInfo stays null when no node was given, so the message then falls back to the superclass
    // message alone.
    String nodeInfo = null;
    if (mNode != null) {
      int line = mNode.getSourceLineNumber();
      int col = mNode.getSourceColumnNumber();
      // Negative positions, such as the NO_LINE_NUMBER default of -1, print as "?", so a node at
      // line 3, column 7 gives " [3:7]" and an unknown one gives " [?:?]".
      nodeInfo = " [" +
                 (line >= 0 ? String.valueOf(line) : "?") +
                 ":" +
                 (col >= 0 ? String.valueOf(col) : "?") +
                 "]";
      // Composite nodes also record where their element ended, so the suffix becomes a start and
      // end range like " [3:7] [5:2]".
      if (mNode instanceof CompositeNode) {
        CompositeNode cNode = (CompositeNode)mNode;
        line = cNode.getSourceEndLineNumber();
        col = cNode.getSourceEndColumnNumber();
        nodeInfo = nodeInfo + " [" +
                   (line >= 0 ? String.valueOf(line) : "?") +
                   ":" +
                   (col >= 0 ? String.valueOf(col) : "?") +
                   "]";
      }
    }

    // If no message was given, super.getMessage() may be null and the text then begins with
    // "null".
    return(super.getMessage() + (nodeInfo == null ? "" : nodeInfo));

  }

}
