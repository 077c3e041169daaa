package com.bea.p13n.rules.internal.engine.rete;

/* <p>A ClassNode stands for a class type in a rules network and passes
 * every object it receives on to its output nodes.</p>
 *
 * <p>A ClassNode only accepts another ClassNode as its input node, and
 * only ClassNodes or PatternNodes as its output nodes.</p>
 *
 */
class ClassNode
  extends ReteNode implements Comparable
{
  
  private Class classType;
  
  ClassNode(Class classType)
  {
    // One input terminal of arity one and an output of one object, since a class node handles
    // single objects.
    super(new int [] {1}, 1);
    this.classType = classType;
  }
  
  Class getClassType()
  {
    return this.classType;
  }
  
  /**
   * @throws IllegalArgumentException if the output node is not
   *                                  a ClassNode or PatternNode
   */
  void addOutputNode(ReteNode node)
    throws IllegalArgumentException
  {
    // Only class and pattern nodes may follow, so a class node can feed a narrower class node or a
    // pattern testing its type.
    if (!(node instanceof ClassNode) && !(node instanceof PatternNode))
    {
      throw new IllegalArgumentException();
    }
    super.addOutputNode(node);
  }
  
  /**
   * Only checks the node type; the input node is not recorded.
   *
   * @throws IllegalArgumentException if the input node is not a ClassNode
   */
  void addInputNode(ReteNode node)
    throws IllegalArgumentException
  {
    if (!(node instanceof ClassNode))
    {
      throw new IllegalArgumentException();
    }
  }
  
  void newObject(Object object, ReteNode parent)
  {
    // the object is passed on unchanged
    propagate(object);
  }

  void newObjects(Object [] objects, ReteNode parent)
  {
    // the array of objects is passed on unchanged
    propagate(objects);
  }
  
  /**
   * Orders by the class hierarchy: a subclass sorts before its superclass. Unrelated classes, and
   * equal classes, compare as 0, so this order is partial.
   */
  public int compareTo(Object object)
  {
    ClassNode node = (ClassNode)object;
    Class thatClass = node.getClassType();
    Class thisClass = this.getClassType();
    
    // If both classes are the same, the first test is true and -1 is returned, not 0.
    if (thatClass.isAssignableFrom(thisClass))
    {
      // other class is superclass of this class
      return -1;  // call this class a subclass (less than)
    }
    else if (thisClass.isAssignableFrom(thatClass))
    {
      // other class is subclass of this class
      return 1;  // call this class a superclass (greater than) 
    }
    return 0;
  }
  
  public boolean equals(Object obj)
  {
    if (obj == null) return false;
    if (obj instanceof ClassNode)
    {
      ClassNode otherNode = (ClassNode)obj;
      // Two class nodes are equal when they stand for the same class, whatever their outputs.
      return otherNode.getClassType().equals(this.getClassType());
    }
    return false;
  }
  
  public String toString()
  {
    return "ClassNode [class type="+classType+"]";
  }

}
