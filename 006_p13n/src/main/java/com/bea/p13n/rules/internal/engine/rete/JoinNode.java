package com.bea.p13n.rules.internal.engine.rete;

import java.util.List;

/**
 * <p>A JoinNode combines the objects received on its left input with
 * the objects received on its right input and sends every combination
 * on as an array of objects.</p>
 *
 */
class JoinNode
  extends ReteNode
{
  
  private Object[]     OBJECTS;
  private int          LEFT_INPUT_SIZE;
  private List []      LEFT_INPUT_QUEUE;
  private List []      RIGHT_INPUT_QUEUE;
  
  JoinNode(int leftInputSize)
  {
    super(new int []{leftInputSize, 1}, leftInputSize+1);
    // OBJECTS is one reused buffer of leftInputSize+1 slots; downstream nodes must not keep the
    // array, since the next combination overwrites it.
    this.OBJECTS = new Object[getOutputSize()];
    this.LEFT_INPUT_SIZE = leftInputSize;
    LEFT_INPUT_QUEUE = getInputQueue(0);
    RIGHT_INPUT_QUEUE = getInputQueue(1);
  }

  /**
   * @throws IllegalArgumentException if the output node is not
   *                                  a Join or Final Node
   */
  void addOutputNode(ReteNode node)
    throws IllegalArgumentException
  {
    if (!(node instanceof JoinNode) && !(node instanceof FinalNode))
    {
      throw new IllegalArgumentException();
    }
    super.addOutputNode(node);
  }
  /**
   * throws IllegalArgumentException if the input node is not
   *                                 a Pattern or a Join Node
   */
  void addInputNode(ReteNode node, int index)
    throws IndexOutOfBoundsException,
           IllegalArgumentException
  {
    if (!(node instanceof JoinNode) && !(node instanceof PatternNode))
    {
      throw new IllegalArgumentException();
    }
    super.addInputNode(node, index);
  }

  void newObject(Object object, ReteNode parent)
    throws IllegalArgumentException
  {
    // Terminal 0 is the left input, terminal 1 the right; any other value is ignored.
    int terminal = getTerminalIndex(parent);
    if (terminal == 0)
    {
      // left input changed, check for new matches
      LEFT_INPUT_QUEUE[0].add(object);
      // This branch fills only slot 0, so it assumes a left input of size one; wider left inputs
      // arrive through newObjects.
      List queue = RIGHT_INPUT_QUEUE[0];
      int size = queue.size();
      for (int i=0; i<size; i++)
      {
        OBJECTS[0] = object;
        OBJECTS[1] = queue.get(i);
        propagate(OBJECTS);
      }
    }
    else if (terminal == 1)
    {
      // right input changed, check for new matches
      RIGHT_INPUT_QUEUE[0].add(object);
      int size = LEFT_INPUT_QUEUE[0].size();
      for (int i=0; i<size; i++)
      {
        // Left rows are kept column-wise: row i is entry i of every left queue, so all queues must
        // stay the same length.
        for (int j=0; j<LEFT_INPUT_SIZE; j++)
        {
          OBJECTS[j] = LEFT_INPUT_QUEUE[j].get(i);
        }
        OBJECTS[LEFT_INPUT_SIZE] = object;
        propagate(OBJECTS);
      }
    }
  }

  void newObjects(Object [] leftInputs, ReteNode parent)
  {
    for (int i=0; i<leftInputs.length; i++)
    {
      // Stores the new left row before joining it with every right object seen so far, so later
      // right objects also meet it.
      LEFT_INPUT_QUEUE[i].add(leftInputs[i]);
    }
    List queue = RIGHT_INPUT_QUEUE[0];
    int size = queue.size();
    for (int i=0; i<size; i++)
    {
      // For a left row of 2 objects and 3 stored right objects, three arrays of 3 are sent, each
      // ending with a different right object.
      System.arraycopy(leftInputs, 0, OBJECTS, 0, leftInputs.length);
      OBJECTS[leftInputs.length] = queue.get(i);
      propagate(OBJECTS);
    }
  }
  
  /**
   * Join nodes compare by their arity shape only, with no test, so any two joins of the same sizes
   * count as equal.
   */
  public boolean equals(Object object)
  {
    if (!(object instanceof JoinNode)) {
      return false;
    }
    JoinNode other = (JoinNode)object;
    return (this.getInputSize(0) == other.getInputSize(0) &&
            this.getInputSize(1) == other.getInputSize(1) &&
            this.getOutputSize() == other.getOutputSize());
  }

  public String toString()
  {
    return "JoinNode [no-test]";
  }
  
}
