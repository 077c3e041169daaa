/*
 * Holds a logical node of a search expression: an operator string and a Vector of child
 * expressions, plus the inherited negation flag. The Children methods forward one-to-one to that
 * Vector, and getAllChildren hands out the live collection, so changes made through it show up
 * here. value and setByValue copy the operator and refill a node's own Vector with the same child
 * objects; valueOf accepts parsed text that is either a Logical or a single Criteria.
 */
package com.soldarex.commerce.foundation.expression;

import com.soldarex.commerce.util.ExpressionHelper;

public class LogicalImpl extends ExpressionImpl implements Logical, Cloneable {
	public java.util.Collection children;
	public String logical = null;

	public LogicalImpl() {
		super();
		children = new java.util.Vector();
	}

	public java.util.Collection getAllChildren() {
		return children;
	}

	public void setAllChildren(java.util.Collection values) {
		// Clears before adding, so the result holds exactly the given elements; the child objects
		// themselves are not copied.
		children.clear();
		children.addAll(values);
	}

        public boolean addChildren(Expression e)
        {
                return children.add(e);
        }

        public boolean addAllChildren(java.util.Collection values)
        {
                return children.addAll(values);
        }

        public void clearChildren()
        {
                children.clear();
        }

        public boolean containsChildren(Expression e)
        {
                return children.contains(e);
        }

        public boolean containsAllChildren(java.util.Collection values)
        {
                return children.containsAll(values);
        }

        public boolean equalsChildren(Object o)
        {
                return children.equals(o);
        }

        public int hashCodeChildren()
        {
                return children.hashCode();
        }

        public boolean isEmptyChildren()
        {
                return children.isEmpty();
        }

        public java.util.Iterator iteratorChildren()
        {
                return children.iterator();
        }

        public boolean removeChildren(Expression e)
        {
                return children.remove(e);
        }

        public boolean removeAllChildren(java.util.Collection values)
        {
                return children.removeAll(values);
        }

        public boolean retainAllChildren(java.util.Collection values)
        {
                return children.retainAll(values);
        }

        public int sizeChildren()
        {
                return children.size();
        }

	public String getLogical() {
		return logical;
	}

	public void setLogical(String value) {
		this.logical = value;
	}

	public Object value() {
		Logical aCopy = LogicalHome.create();
		aCopy.setNot(not);
		// setAllChildren on the new node fills that node's own Vector, so adding or removing
		// children on the copy leaves this list alone, though both share the child objects.
		aCopy.setAllChildren(getAllChildren());
		aCopy.setLogical(logical);
		return aCopy;
	}

	public String interfaceName() {
		return "Logical";
	}

	public void setByValue(Object value) {
		super.setByValue(value);
		if (value instanceof Logical) {
			Logical that = (Logical) value;
			setAllChildren(that.getAllChildren());
			setLogical(that.getLogical());
		}
	}

	public int compareTo(Object otherObject) {
		int result = 0;
		if (!(otherObject instanceof Logical))
			throw new ClassCastException();
		Logical target = (Logical) otherObject;
		if (result == 0) {
			// Only the operator is compared; children and negation are ignored, so the inherited
			// equals treats two nodes with the same operator as equal. Both operators must be
			// non-null, or String.compareTo throws NullPointerException.
			result = logical.compareTo(target.getLogical());
		}
		return result;
	}

	public void valueOf(String value) throws IllegalArgumentException {
		Expression expr = ExpressionHelper.parse(value);
		if (expr instanceof Logical) {
			setByValue(expr);
		} else {
			if (expr instanceof Criteria) {
				// A lone Criteria replaces every current child and becomes the only one; operator
				// and negation keep their values.
				clearChildren();
				addChildren(expr);
			} else {
				throw new IllegalArgumentException("Not a Criteria");
			}
		}

	}
}
