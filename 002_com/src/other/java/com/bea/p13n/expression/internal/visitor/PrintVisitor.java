package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ProxyExpression;

/**
 * <code>PrintVisitor</code> provide a means to 
 * print information about an expression and it's
 * sub expressions into a string buffer.
 */
public class PrintVisitor extends AbstractExpressionVisitor
   implements java.io.Serializable {
                   
   // This method prints the class name and value
   // of the input object into the buffer of the
   // StorageInformation passed as data, one
   // indent level deeper than the current one.
   //
   // This returns the StorageInformation passed as data.
   protected Object printObjectInformation(Object obj, Object data) {

      // Leaf objects print one level deeper than their parent; the level is restored before
      // returning.
      StorageInformation storage = (StorageInformation) data;
      storage._tabCount++;
      String tabString = storage.fillTabBuffer().toString();
      if(obj != null) {
         Class clazz = obj.getClass();            
         storage._buffer.append(tabString);
         storage._buffer.append(clazz.getName());
         storage._buffer.append("\n");
         storage._buffer.append(tabString);
         storage._buffer.append("{\n");
         storage._buffer.append(tabString + "\t" + obj.toString() + "\n" );
         storage._buffer.append(tabString);
         storage._buffer.append("}\n");         
      } else {
         storage._buffer.append(tabString + "null" + "\n");
      }
      storage._tabCount--;
      return storage;
   } 

   // This method will visit an Expression node and
   // print the contents of the node and its sub expressions
   // into the buffer of the StorageInformation passed as data.
   // The method returns that StorageInformation.
   public Object visit(Expression expr, Object data) throws ExpressionException {
      
      // Get the parameter count for the node
      // that needs to be printed.
      int count = expr.getSubExpressionCount();
      Object tempObject = null;

      // Get the buffer and indent level
      // from the storage information.
      StorageInformation storage = (StorageInformation) data;

      // Source and user data are written at column zero, ahead of the indented class line.
      if(expr.getSource() != null) {
         storage._buffer.append(expr.getSource().toString());
         storage._buffer.append("\n");
      }
      if(expr.getUserData() != null) {
         storage._buffer.append("User Data: " + expr.getUserData());
         storage._buffer.append("\n");
      }

      String tabString = storage.fillTabBuffer().toString();
      Class clazz = expr.getClass();            
      storage._buffer.append(tabString);
      storage._buffer.append(clazz.getName());
      // The identity hash code tells apart nodes that share a class, so a node reached through a
      // proxy can be matched to its listing elsewhere.
      storage._buffer.append(": " + System.identityHashCode(expr));
      storage._buffer.append("\n" + tabString + "{\n");  
      
      for(int ii=0; ii<count; ii++) {
         tempObject = expr.getSubExpression(ii);
         // A proxy gets a marker and its target prints one level deeper, so shared sub trees are
         // listed again in full at each place they occur.
         if(tempObject instanceof ProxyExpression) {
            // Increment the indent level
            storage._tabCount++;
            //Prepare the tab string for the current indent
            tabString = storage.fillTabBuffer().toString();
            storage._buffer.append(tabString);
            storage._buffer.append("***Proxy:");
            ((Expression) tempObject).accept(this, data);
            // Decrement the indent level
            storage._tabCount--;   
         }
         else if(tempObject instanceof Expression) {
            // Increment the indent level
            storage._tabCount++;
            ((Expression) tempObject).accept(this, data);
            // Decrement the indent level
            storage._tabCount--;   
         } else {
            // Non-Expression operands print through printObjectInformation, which adds its own
            // level of indent.
            visit(tempObject, data);
         }
      }
      // The tab buffer is rebuilt because a nested call may have left it at another length.
      storage._buffer.append(storage.fillTabBuffer().toString() + "}\n");
      return storage;
   } // visit()

   protected Object visit(Object expr, Object data) {
      // This will print an object that is not an
      // expression into the buffer of the storage
      // information, based on its current indent level.
      return printObjectInformation(expr, data);
   }

   // This represent the common interface to the
   // PrintVisitor.  This will perform a visit on the
   // input expression with a new storage information
   // and return the contents of its buffer.
   public String print(Expression expr) throws ExpressionException {
      // Each print call uses fresh storage, so one visitor can print several expressions.
      PrintVisitor.StorageInformation storage = new PrintVisitor.StorageInformation();
      storage = (PrintVisitor.StorageInformation) expr.accept(this, storage);
      String returnValue = storage._buffer.toString();
      return returnValue;
   }

   // This class holds the context information.
   // The tab count holds the indent level of the
   // current visitor node that is being processed.
   class StorageInformation {
      public int _tabCount = 0;
      public StringBuffer _buffer = new StringBuffer(256);
      private StringBuffer _tabBuffer = new StringBuffer(256);      

      /**
       * Grows or cuts the cached tab run to match _tabCount, for example from 3 tabs down to 1,
       * rather than rebuilding it.
       */
      public StringBuffer fillTabBuffer() {
         int tempCount = _tabBuffer.length();
         if(_tabCount == tempCount) {
            return _tabBuffer;
         }
         else if(_tabCount < tempCount) {
            _tabBuffer.setLength(_tabCount);
            return _tabBuffer;
         } else {
            tempCount = _tabCount - tempCount;
            for(int ii=0; ii<tempCount; ii++) {
               _tabBuffer.append("\t");
            }
            return _tabBuffer;
         }
      }
   }
}
