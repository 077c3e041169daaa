package com.bea.p13n.rules.internal.engine.rete;

/**
 * A ClassNode is used to chain together class-type tests.
 *
 */

class ClassNode extends ReteNode implements Comparable {

	/**
	 * The class type to use in an object's class-type
	 * comparison test.
	 */
	private Class classType;



	/**
	 * Constructor.
	 * @param classType The class type used in an object's
	 * class-type comparison test.
	 */
	ClassNode(Class classType) {
		// One input queue of width one and an output width of one, so each object passes through
		// this node on its own.
		super(new int[]{1}, 1);
		this.classType = classType;
	}



	/**
	 * Returns the class type used in an object's
	 * class-type comparison test.
	 * @return the class type.
	 */
	Class getClassType() {
		return this.classType;
	}



	/**
	 * Adds a ClassNode or a PatternNode connected to the output of this node.
	 * @param node Either a ClassNode or a PatternNode.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a ClassNode or a PatternNode.
	 */
	void addOutputNode(ReteNode node) throws IllegalArgumentException {
		if (!(node instanceof ClassNode) && !(node instanceof PatternNode)) {
			throw new IllegalArgumentException();
		} else {
			super.addOutputNode(node);
		}
	}



	/**
	 * Checks that the given input node is a ClassNode; the node itself
	 * is not recorded.
	 * @param node A ClassNode.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a ClassNode.
	 */
	void addInputNode(ReteNode node) throws IllegalArgumentException {
		if (!(node instanceof ClassNode)) {
			throw new IllegalArgumentException();
		}
	}



	/**
	 * If the <code>newObject</code> event successfully passes through this
	 * node, it is propagated along to the next node in the network
	 * via <code>newObject()</code>. As an optimization, ClassNodes do
	 * <b>not</b> perform a class type comparsion. Instead they rely upon the
	 * ordering given by <code>compareTo()</code> to determine whether it is valid
	 * to propagate them onward (to a PatternNode).
	 * @param object The object identified as being new (to this part of the ReteNetwork).
	 */
	void newObject(Object object, ReteNode terminalNode) {
		// No class test is made here. Objects are passed on unchanged, so any type filtering comes
		// from how nodes were wired using the compareTo ordering.
		this.propagate(object);
	}



	/**
	 * If the <code>newObjects</code> event successfully passes through this
	 * node, it is proagated along to the next node in the network
	 * via <code>newObjects()</code>.
	 * @param objects The objects identified as being new (to this part of the ReteNetwork).
	 */
	void newObjects(Object[] objects, ReteNode terminalNode) {
		this.propagate(objects);
	}


	/**
	 * Returns the results of comparing this node to the input node.
	 * <ul>
	 * <li>-1 if this node's type is assignable to the input class type</li>
	 * <li>1 if the input class type is assignable to this node's type</li>
	 * <li>0 if neither type is assignable to the other</li>
	 * </ul>
	 * @return the comparison of this and the given node against one another.
	 */
	public int compareTo(Object object) {
		// The cast means that comparing against anything other than a ClassNode throws
		// ClassCastException.
		ClassNode node = (ClassNode)object;

		Class arg = node.getClassType();
		Class thisType = this.getClassType();

		int result = 0;

		// A subtype sorts before its supertype: this=Integer and other=Number gives -1. Two
		// identical types also give -1, not 0. A 0 result means the types are unrelated, not that
		// they are equal.
		if (arg.isAssignableFrom(thisType)) {
			result = -1;
		} else if (thisType.isAssignableFrom(arg)) {
			result = 1;
		}

		return result;
	}



	/**
	 * Compares the given object with this ClassNode for equality.
	 * @param object An object to compare.
	 */
	public boolean equals(Object object) {
		// Equality is by class type only. A non-ClassNode argument throws ClassCastException, and
		// a null argument throws NullPointerException.
		ClassNode node = (ClassNode)object;

		Class arg = node.getClassType();
		Class thisType = this.getClassType();
		return (arg.equals(thisType));
	}



	/**
	 * Returns a string representation of this node.
	 * @return A string representation of this ClassNode.
	 */
	public String toString() {
		return new StringBuffer()
							.append("ClassNode [")
							.append("class type=")
							.append(this.classType)
							.append("]")
							.toString();
	}

}
