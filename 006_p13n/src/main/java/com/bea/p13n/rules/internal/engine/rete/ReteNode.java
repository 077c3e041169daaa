package com.bea.p13n.rules.internal.engine.rete;

import com.bea.p13n.util.ReferenceHashMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *  Implements basic functionality for all nodes in a Rete network.
 *
 *  @exclude
 */
abstract class ReteNode
    implements Serializable
{
    /**
     *  The list of ReteNode(s) to which this node connects.
     */
    private List outputNodes;

    // Simple cache of the above collection
    private ReteNode[] outputNodeArray;

    /**
     *  The number of input terminals (if any) into this node.
     */
    private int inputCount;

    /**
     *  The number of queues provided (if any) at each input terminal.
     */
    private int[] inputSizes;

    /**
     *  The number of output queues provided (if any).
     */
    private int outputSize;

    /**
     *  The queues provided at each input terminal.
     */
    private List inputQueues;

    /**
     *  The terminal index for each predecessor node.
     */
    private Map inputTerminalMap;

    /**
     *  Constructs a node with the given input and output sizes.
     */
    ReteNode(int[] inputSizes, int outputSize)
    {
        // Every input terminal gets at least one queue, even when a size of zero or less is
        // requested.
        this.inputSizes = new int[inputSizes.length];

        for (int i=0; i<inputSizes.length; i++) {

            // Every node has at least 1 queue into the input
            this.inputSizes[i] = Math.max(1, inputSizes[i]);
        }

        this.inputCount = this.inputSizes.length;

        // Every node has at least 1 queue out
        this.outputSize = Math.max(1, outputSize);

        // Instantiate a list for holding all the tuples 
        // provided at the input to this node.
        this.inputQueues = new LinkedList();
        
        for (int i=0; i<inputCount; i++) {
            
            // Each input terminal holds an array of queues, one per requested size, and each queue
            // starts out empty.
            List[] inputQueue = new List[this.inputSizes[i]];
            inputQueues.add(inputQueue);
            
            for (int j=0; j<this.inputSizes[i]; j++) {
                inputQueue[j] = new LinkedList();
            }
        }

        // Set up list to hold output stuff
        this.outputNodes = new LinkedList();
        
        // Map all predecessors to the specific terminal index in use
        this.inputTerminalMap = new ReferenceHashMap();
    }

    /**
     *  Returns the number of inputs for this node.
     *
     *  @return Input count for this node.
     */
    final int getInputCount()
    {
        return this.inputCount;
    }

    /**
     *  Returns the input size for an input terminal.
     *
     *  @param  input  Input index for the size requested.
     *
     *  @return  The number of queues available at the given input terminal.
     *
     *  @throws IndexOutOfBoundsException
     */
    final int getInputSize(int input) throws IndexOutOfBoundsException
    {
        return this.inputSizes[input];
    }

    /**
     *  Returns the output size for this node.
     *
     *  @return The number of queues sent from this node.
     */
    final int getOutputSize()
    {
        return this.outputSize;
    }

    /**
     *  Adds an output node to this Rete node.
     *
     *  @param  node     The successor node.
     */
    void addOutputNode(ReteNode node)
        throws IllegalArgumentException
    {
        // The same node can be added more than once. In that case propagate delivers every object
        // to it twice.
        outputNodes.add(node);

        // Cache this info for use in propagate()

        outputNodeArray = new ReteNode[outputNodes.size()];
        outputNodeArray = (ReteNode[]) outputNodes.toArray(outputNodeArray);
    }

    /**
     *  Returns the output node iterator for output nodes from this Rete node.
     *
     *  @return  An Iterator of ReteNode(s).
     */
    final Iterator getOutputNodes()
    {
        return this.outputNodes.iterator();
    }

    /**
     *  Returns true if and only if the reference supplied is in the 
     *  outputs list for successor nodes. 
     *
     *  @return  True if the supplied node is an outputNode of this node.
     */
    final boolean isOutputNode(ReteNode node)
    {
        for (Iterator i=outputNodes.iterator(); i.hasNext(); ) {

            ReteNode currentNode = (ReteNode) i.next();

            if (currentNode == node) {
                return true;
            }
        }

        return false;
    }

    /**
     *  Adds an input node to this Rete node.
     *
     *  @param  node     The predecessor node.
     *  @param  input    The input terminal index to which the predecessor 
     *                   connects.
     *
     *  @throws IndexOutOfBoundsException    When the input index is out of range.
     *  @throws IllegalArgumentException  If the size of the output does
     *                                    not match the size of the
     *                                    input at the supplied terminal.
     */
    void addInputNode(ReteNode node, int input)
        throws IndexOutOfBoundsException, IllegalArgumentException
    {
        // Cursory check to ensure that predecessor node
        // sends same number of queues as receiver accepts
        // at the given input
        
        if (node.getOutputSize() != getInputSize(input)) {
            throw new IllegalArgumentException();
        }
        
        // The link is made in both directions. The predecessor gets this node as an output, and
        // the terminal index is recorded for getInputQueue(ReteNode).
        node.addOutputNode(this);
        inputTerminalMap.put(node, new Integer(input));
    }

    /**
     *  Informs this Rete node that a new object has been asserted 
     *  and this node should now take action.
     *
     *  @param  o        New object to be added.
     *  @param  source   Source node from which the object arrived.
     */
    abstract void newObject(Object o, ReteNode source);

    /**
     *  Informs this Rete node that a new set of objects have 
     *  been asserted and this node should now take action.
     *
     *  @param  o        New objects to be added.
     *  @param  source   Source node from which the object arrived.
     */
    abstract void newObjects(Object[] o, ReteNode source);

    /**
     *  Returns the input queues for this particular Rete node at a 
     *  given input terminal.
     *
     *  @param  input  The input index (based at zero).
     *
     *  @return  A List[] providing the input queues at the given index.
     *
     *  @throws IndexOutOfBoundsException
     */
    final List[] getInputQueue(int input)
        throws IndexOutOfBoundsException
    {
        return (List[]) inputQueues.get(input);
    }

    /**
     *  Returns the input queues for this particular Rete node that 
     *  match the node reference supplied.
     *
     *  @param  node  The predecessor node to which the search will be based.
     *
     *  @return  A List[] providing the input queues at the given index.
     *
     *  @throws IllegalArgumentException
     */
    final List[] getInputQueue(ReteNode node)
        throws IllegalArgumentException
    {
        return (List[]) inputQueues.get(getTerminalIndex(node));
    }

    /**
     *  Returns the terminal index number for the given predecessor node.
     *
     *  @param  node     The predecessor node for which we return the index.
     *
     *  @return  The index at which the supplied predecessor is connected.
     *
     *  @throws IllegalArgumentException  If the node is NOT a predecessor.
     */
    final int getTerminalIndex(ReteNode node)
        throws IllegalArgumentException
    {
        Object value = inputTerminalMap.get(node);

        if (value != null) {
            return ((Integer) value).intValue();
        } else {
            // An object arriving from a node that was never connected as an input is treated as an
            // error.
            throw new IllegalArgumentException();
        }
    }

    /**
     *  Propagates the object out of this node, into the waiting 
     *  successors at each output terminal.
     */
    final void propagate(Object o)
    {
        for (int i=0; i<outputNodeArray.length; i++) {
            outputNodeArray[i].newObject(o, this);
        }
    }

    /**
     *  Propagates the object out of this node, into the waiting 
     *  successors at each output terminal.
     */
    final void propagate(Object o[])
    {
        for (int i=0; i<outputNodeArray.length; i++) {
            outputNodeArray[i].newObjects(o, this);
        }
    }

    /**
     *  Clears inputQueues from previous matches
     */
    void reset()
    {
        int inputCount = getInputCount();

        // Only input queues are cleared. The output wiring stays in place, so the network can be
        // reused after reset.
        for (int i=0; i<inputCount; i++) {
            List queues[] = getInputQueue(i);
            for (int j=0; j<queues.length; j++) {
                queues[j].clear();
            }
        }
    }
}
