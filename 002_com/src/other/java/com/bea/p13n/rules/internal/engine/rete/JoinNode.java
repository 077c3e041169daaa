package com.bea.p13n.rules.internal.engine.rete;

import java.util.List;

/**
 * A JoinNode is used to chain together join tests.
 *
 */

class JoinNode extends ReteNode {


	/**
	 * Number of input connections on the left side of the join.
	 */
	private int			LEFT_INPUT_SIZE;

	/**
	 * Reused buffer holding the joined objects that are propagated.
	 */
	private Object[]	OBJECTS;

	/**
	 * Objects received on the left side of the join.
	 */
	private List[]		LEFT_INPUT_QUEUE;

	/**
	 * Objects received on the right side of the join.
	 */
	private List[]		RIGHT_INPUT_QUEUE;



	/**
	 * Constructor.
	 * @param leftInputSize	A positive value representing the number of
	 * input node connections to the left-side of the node's join operation.
	 */
	JoinNode(int leftInputSize) {
		// The left input queue is leftInputSize wide and the right one is 1 wide. The output holds
		// both sides, so a left size of 2 gives output rows [l0, l1, r].
		super(new int[]{leftInputSize, 1}, leftInputSize+1);

		this.LEFT_INPUT_SIZE = leftInputSize;
		// One buffer is reused for every propagate call. Downstream nodes must read or copy its
		// elements before the next join overwrites them.
		this.OBJECTS = new Object[this.getOutputSize()];
		this.LEFT_INPUT_QUEUE = this.getInputQueue(0);
		this.RIGHT_INPUT_QUEUE = this.getInputQueue(1);
	}



	/**
	 * Adds a JoinNode or FinalNode connected to the output of this node.
	 * @param node Either a JoinNode or a FinalNode.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a JoinNode or a FinalNode.
	 */
	void addOutputNode(ReteNode node) throws IllegalArgumentException {
		if (!(node instanceof JoinNode) && !(node instanceof FinalNode)) {
			throw new IllegalArgumentException();
		} else {
			super.addOutputNode(node);
		}
	}



	/**
	 * Adds a JoinNode or a PatternNode as an input to this node.
	 * @param node Either a JoinNode or a PatternNode.
	 * @throws IndexOutOfBoundsException Thrown when an invalid index is given.
	 * @throws IllegalArgumentException Throws if the given
	 * node is not a JoinNode or a PatternNode.
	 */
	void addInputNode(ReteNode node, int index)
	throws IndexOutOfBoundsException, IllegalArgumentException
	{
		if (!(node instanceof JoinNode) && !(node instanceof PatternNode)) {
			throw new IllegalArgumentException();
		} else {
			super.addInputNode(node, index);
		}
	}



	/**
	 * If a <code>newObject</code> event successfully satisfies the
	 * join requirements of this node, then it is propagated to the next
	 * node or nodes in the network.
	 * @param object The object identified as being new (to this part of
	 * the ReteNetwork).
	 * @throws IllegalArgumentException Thrown if the given terminal node to
	 * this node is not recognized (i.e. is not attached to the network as an 
	 * input/output).
	 */
	void newObject(Object object, ReteNode terminalNode)
	throws IllegalArgumentException
	{
		// Which input link propagated the object to this node?
		int inputIndex = this.getTerminalIndex(terminalNode);

		int listSize;

		// Add the object to the appropriate input queue and 
		// attempt a join.
		if (inputIndex == 0) {
			// Left side of the binary join.
			this.LEFT_INPUT_QUEUE[0].add(object);
			// This branch fills only OBJECTS[0] and OBJECTS[1], so it matches a left side one
			// input wide. The new left object is paired with every right object stored so far:
			// with three stored right objects, it propagates three times.
			List list = this.RIGHT_INPUT_QUEUE[0];
			listSize = list.size();
			for (int i=0; i < listSize; i++) {
				this.OBJECTS[0] = object;
				this.OBJECTS[1] = list.get(i);
				this.propagate(this.OBJECTS);
			}
		} else if (inputIndex == 1) {
			// Right side of the binary join.
			this.RIGHT_INPUT_QUEUE[0].add(object);
			// Left rows are stored column by column. Row i is LEFT_INPUT_QUEUE[j].get(i) for each
			// j, so all columns must have the same length.
			listSize = this.LEFT_INPUT_QUEUE[0].size();
			for (int i=0; i < listSize; i++) {
				for (int j=0; j < this.LEFT_INPUT_SIZE; j++) {
					this.OBJECTS[j] = this.LEFT_INPUT_QUEUE[j].get(i);
				}
				this.OBJECTS[this.LEFT_INPUT_SIZE] = object;
				this.propagate(this.OBJECTS);
			}
		}
	}



	/**
	 * If a <code>newObjects</code> event successfully satisfies the
	 * join requirements of this node, then it is propagated to the next 
	 * node or nodes in the network.
	 * @param objects The objects identified as being new (to this part
	 * of the ReteNetwork).
	 */
	void newObjects(Object[] objects, ReteNode terminalNode) {
		int length;
		
		// The objects always go to the left side, whatever terminalNode is. objects.length must
		// not exceed the left input width, and the buffer must have one more slot left over for
		// the right object.
		for (int i=0; i < objects.length; i++) {
			this.LEFT_INPUT_QUEUE[i].add(objects[i]);
		}

		List list = this.RIGHT_INPUT_QUEUE[0];
		length = list.size();
		for (int i=0; i < length; i++) {
			// The buffer is refilled on each pass because downstream nodes may have read it in
			// between.
			System.arraycopy(objects, 0, this.OBJECTS, 0, objects.length);
			this.OBJECTS[objects.length] = list.get(i);
			this.propagate(this.OBJECTS);
		}
	}



	/**
	 * Compares the given object with this JoinNode for equality.
	 * @param object An object to compare.
	 */
	public boolean equals(Object object) {
		// Equality compares only the input and output widths, not the stored objects. Any other
		// argument type, or null, is not equal.
		if (!(object instanceof JoinNode)) {
			return false;
		}
		JoinNode node = (JoinNode)object;

		return (
				(this.getInputSize(0) == node.getInputSize(0)) &&
				(this.getInputSize(1) == node.getInputSize(1)) &&
				(this.getOutputSize() == node.getOutputSize()));
	}



	/**
	 * Returns a string representation of this node.
	 * @return A string representation of this JoinNode.
	 */
	public String toString() {
		return "JoinNode [no-test]";
	}
}
