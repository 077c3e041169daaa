/*
 * Base for every node in the match network: it holds fixed-size input queues, the list of
 * downstream nodes and a map from each upstream node to the input terminal it feeds. Wiring goes
 * through addInputNode, which checks sizes and registers this node as an output of the upstream
 * node. Subclasses implement newObject and newObjects and call propagate to hand results to each
 * output in the order the outputs were added.
 */
package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.util.ReferenceHashMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The base class from which all nodes are built.
 */
abstract class ReteNode
	implements Serializable
{
	private List		outputNodes;
	/**
	 * Rebuilt from outputNodes on each addOutputNode so that propagate can loop over an array.
	 */
	private ReteNode[]	outputNodeArray;	// Optimization for propagation of events.
	private int			inputCount;
	private int[]	 	inputSizes;			// At least 1 per input.
	private int			outputSize;
	private List		inputQueues;
	private Map			inputTerminalMap;

	/**
	 * Sizes below 1 are raised to 1; e.g. inputSizes {0, 2} with outputSize 0 give inputs {1, 2}
	 * and output 1, and input i gets one list per slot, here one list and then two.
	 */
	ReteNode(int[] inputSizes, int outputSize)
	{
		this.inputSizes  = new int[inputSizes.length];

		for (int i = 0; i < inputSizes.length; i++)
		{
			this.inputSizes[i] = Math.max(1, inputSizes[i]);
		}

		this.inputCount  = this.inputSizes.length;
		this.outputSize = Math.max(1, outputSize);

		inputQueues = new LinkedList();
		for (int i = 0; i < inputCount; i++)
		{
			List[] inputQueue = new List[this.inputSizes[i]];
			inputQueues.add(inputQueue);

			for (int j = 0; j < this.inputSizes[i]; j++)
			{
				inputQueue[j] = new LinkedList();
			}
		}

		outputNodes = new LinkedList();
		inputTerminalMap = new ReferenceHashMap();
	}

	final int getInputCount()
	{
		return inputCount;
	}

	final int getInputSize(int input)
		throws IndexOutOfBoundsException
	{
		return inputSizes[input];
	}

	final int getOutputSize()
	{
		return outputSize;
	}

	void addOutputNode(ReteNode node)
		throws IllegalArgumentException
	{
		outputNodes.add(node);

		// Keep output node array up to date to optimize propagation.
		outputNodeArray = new ReteNode[outputNodes.size()];
		outputNodeArray = (ReteNode[]) outputNodes.toArray(outputNodeArray);
	}

	final Iterator getOutputNodes() {
		return outputNodes.iterator();
	}

	final boolean isOutputNode(ReteNode node) {
		Iterator nodes = outputNodes.iterator();
		ReteNode currentNode;

		while (nodes.hasNext()) {
			if ((currentNode = (ReteNode) nodes.next()) == node) {
				return true;
			}
		}

		return false;
	}

	void addInputNode(ReteNode node, int input)
		throws IndexOutOfBoundsException,
			   IllegalArgumentException
	{
		// A node may feed this terminal only if its output size equals the terminal's input size;
		// e.g. a size-2 output cannot join a size-1 input, and the mismatch throws before any
		// wiring changes.
		if (node.getOutputSize() != getInputSize(input))
		{
			throw new IllegalArgumentException();
		}

		node.addOutputNode(this);
		// Records which terminal the node feeds, so getTerminalIndex and getInputQueue(ReteNode)
		// can route by source.
		inputTerminalMap.put(node, new Integer(input));
	}

	abstract void newObject(Object object, ReteNode sourceNode);
	abstract void newObjects(Object[] objects, ReteNode sourceNode);

	final List[] getInputQueue(int input)
		throws IndexOutOfBoundsException
	{
		return (List[]) inputQueues.get(input);
	}

	final List[] getInputQueue(ReteNode node)
		throws IllegalArgumentException
	{
		return (List[]) inputQueues.get(getTerminalIndex(node));
	}

	/**
	 * Throws IllegalArgumentException for a node that was never wired in through addInputNode.
	 */
	final int getTerminalIndex(ReteNode node)
		throws IllegalArgumentException
	{
		Integer terminalIndex = (Integer) inputTerminalMap.get(node);

		if (terminalIndex != null)
		{
			return terminalIndex.intValue();
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	final void propagate(Object object)
	{
		for (int i = 0; i < outputNodeArray.length; i++)
		{
			outputNodeArray[i].newObject(object, this);
		}
	}

	final void propagate(Object[] objects)
	{
		for (int i = 0; i < outputNodeArray.length; i++)
		{
			outputNodeArray[i].newObjects(objects, this);
		}
	}

	/** Resets the state of the node. */
	void reset()
	{
		// Empties every slot of every input queue but keeps output links and the terminal map, so
		// the same wiring serves the next run.
		int inputCount = getInputCount();
		for (int i = 0; i < inputCount; i++)
		{
			List[] inputQueue = getInputQueue(i);
			for (int j = 0; j < inputQueue.length; j++)
			{
				inputQueue[j].clear();
			}
		}
	}
}
