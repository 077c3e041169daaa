package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ProxyExpression;

import java.io.Serializable;

/**
 * Default visitor implementation, which prints out an expression tree.
 */
public class PrintVisitor extends AbstractExpressionVisitor
	                      implements Serializable {

	/**
	 * Utility class for holding information<br>
	 *
	 */
	class StorageInformation {
		/**
		 * The current tab count. Used for indentation
		 */
		public int _tabCount = 0;
		/**
		 * Buffer which pilots all data
		 */
		public StringBuffer _buffer   = new StringBuffer(256);
		/**
		 * Buffer which keeps already calculated tab characters
		 */
		private StringBuffer _tabBuffer = new StringBuffer(256);

		/**
		 * Calculate the required indentation to be added to each line
		 *
		 * @return The buffer storing the tabs.
		 */
		public StringBuffer fillTabBuffer() {
			int bufferLength = _tabBuffer.length();

			// The buffer is reused across calls and only trimmed or extended, so going from depth
			// 2 to 3 appends a single tab.
			if (_tabCount == bufferLength) {
				return _tabBuffer;
			}

			if (_tabCount < bufferLength) {
				// Shrinks the buffer to the current depth, which must be zero or more, or
				// setLength throws.
				_tabBuffer.setLength(_tabCount);
				return _tabBuffer;
			}

			bufferLength = _tabCount - bufferLength;

			for (int n = 0; n < bufferLength; n++) {
				_tabBuffer.append("\t");
			}

			return _tabBuffer;
		}
	}

	/**
	 * Prints signature and value of an object node.<br>
	 * <code>printObjectInformation</code> is called by the visit-mehtods
	 * for terminal nodes not extending Expression.
	 *
	 * @param object  The object to print
	 * @param data    The StorageInformation object for holding the option prefixes
	 *
	 * @return The same <code>StorageInformation</code> object
	 *
	 * @see  visit(Object, Object)
	 */
	protected Object printObjectInformation(Object object, Object data) {

		StorageInformation StorageInformation = (StorageInformation)data;
		// Terminals are printed one level deeper than the tab count of their parent, and the count
		// is restored afterward.
		StorageInformation._tabCount++;

		String tabString = StorageInformation.fillTabBuffer().toString();
		if (object != null) {
			Class clazzSub = object.getClass();
			StorageInformation._buffer.append(tabString);
			StorageInformation._buffer.append(clazzSub.getName());
			StorageInformation._buffer.append("\n");
			StorageInformation._buffer.append(tabString);
			StorageInformation._buffer.append("{\n");
			// An extra tab indents the value one level inside its braces.
			StorageInformation._buffer.append(tabString + "\t" + object.toString() + "\n");
			StorageInformation._buffer.append(tabString);
			StorageInformation._buffer.append("}\n");
		}
		else {
			StorageInformation._buffer.append(tabString + "null\n");
		}

		StorageInformation._tabCount--;
		return StorageInformation;
	}

	/**
	 * Print information about the <code>Expression</code>-object<br>
	 * <br>
	 * Handles all informations about an expression including the sub nodes.<br>
	 * First, the signature of the expression is printed, then iterating through all
	 * sub-expressions, returned by <code>Expression.getSubExpression</code>
	 *
	 * @param expression The expression object to print.
	 * @param data    The StorageInformation object for holding the option prefixes
	 *
	 * @throws ExpressionException If an error during traversal occurred
	 */
	public Object visit(Expression expression, Object data)
		throws ExpressionException {
        int size = expression.getSubExpressionCount();
		Object object = null;

		StorageInformation StorageInformation = (StorageInformation)data;

		// Source and user data are written without indentation, ahead of the node's header line.
		if(null != expression.getSource()){
		    StorageInformation._buffer.append(expression.getSource().toString());
		    StorageInformation._buffer.append("\n");
		}

		if(null != expression.getUserData()){
			StorageInformation._buffer.append("User Data: "+expression.getUserData());
			StorageInformation._buffer.append("\n");
		}

		String tabString = StorageInformation.fillTabBuffer().toString();
		Class  clazz = expression.getClass();

		StorageInformation._buffer.append(tabString);
		StorageInformation._buffer.append(clazz.getName());
		// The identity hash lets two lines referring to the same instance be matched, for example
		// a proxy and its delegate.
		StorageInformation._buffer.append(": "+System.identityHashCode(expression));
		StorageInformation._buffer.append("\n" + tabString + "{\n");

		for(int i = 0; i < size; i++) {
		    object = expression.getSubExpression(i);
		    if (object != null) {
                if(object instanceof ProxyExpression){
                    // Proxies are marked and then printed through accept, at one deeper
                    // indentation level.
                    StorageInformation._tabCount++;
                    tabString = StorageInformation.fillTabBuffer().toString();
                    StorageInformation._buffer.append(tabString);
                    StorageInformation._buffer.append("***Proxy:");
                    ((Expression) object).accept(this,data);
                    StorageInformation._tabCount--;
                }
                else if (object instanceof Expression) {
                    StorageInformation._tabCount++;
                    ((Expression) object).accept(this,data);
                    StorageInformation._tabCount--;
                }
                else {
                    // Null children are skipped entirely here; only the object handler prints
                    // "null".
                    visit(object,data);
                }
		    }
		}

		// The tab buffer is rebuilt because nested visits changed its length and the count is now
		// back to this node's depth.
		StorageInformation._buffer.append(StorageInformation.fillTabBuffer().toString() + "}\n");

		return StorageInformation;
	}

	/**
	 * Default print method
	 *
	 * @param object     The object to print.
	 * @param data       The StorageInformation object for holding the option prefixes
	 *
	 * @see printObjectInformation(Object, Object)
	 */
	protected Object visit(Object object, Object data) {
		return printObjectInformation(object, data);
	}

	/**
	 * Print the contents of the object.<br>
	 * Wrapper over <code>visit</code>-method<br>
	 *
	 * @param expression The expression object to print.
	 *
	 * @throws ExpressionException If an error during traversal occurred
	 */
	public String print(Expression expression) throws ExpressionException {

		// Each call starts from new storage, so the output of earlier prints never leaks in.
		Object result = expression.accept(this, new StorageInformation());

		if(result instanceof StorageInformation){
		    StorageInformation si = (StorageInformation)result;
		    return si._buffer.toString();
		}
		if(result != null) {
		    return result.toString();
		}

		return null;
	}

}
