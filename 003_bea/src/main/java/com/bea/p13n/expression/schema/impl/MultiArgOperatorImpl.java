/*
 * Gives typed read and write access to the child elements of a multi-argument operator node in an
 * XML expression tree held in an XMLBeans store. The children fall into six groups: variables,
 * variable bindings, literals, branches, operators and methods. Each group has get-all,
 * get-at-index, count, replace-all, replace-at, insert, append and remove. Each accessor first
 * calls check_orphaned, and all but the whole-array setters run under the document's monitor.
 * Literals, branches, operators and methods match a set of element names that includes their
 * substitutes, so counting and indexing see those substitutes, while appending or inserting
 * creates the base element.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MultiArgOperator;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;

/**
 * Inherits every accessor of MethodImpl, so an instance answers both those calls and the six child
 * groups declared here, all backed by one store.
 */
public class MultiArgOperatorImpl extends MethodImpl implements MultiArgOperator
{
  private static final long serialVersionUID = 1L;
  
  /**
   * The schema type is handed straight to the superclass, which binds this object to elements of
   * that type in the store.
   */
  public MultiArgOperatorImpl(SchemaType sType)
  {
    super(sType);
  }
  
  /**
   * The variable and variable-binding groups look up and create elements under this one exact
   * name, with no substitutes.
   */
  private static final QName VARIABLE$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
  private static final QName VARIABLEBINDING$2 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");
  /**
   * Used only as the name given to newly created or newly set literal elements; lookups go through
   * the wider LITERAL$5 set instead.
   */
  private static final QName LITERAL$4 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
  
  /**
   * As with the literal name, this single name is used only when a new branch element is created,
   * never to find existing ones.
   */
  private static final QName BRANCH$6 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
  private static final QName OPERATOR$8 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
  /**
   * The name for new method elements, while METHOD$11 decides which existing children count as
   * methods.
   */
  private static final QName METHOD$10 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
  
  /**
   * Collects every matching child in document order into a temporary list, then copies it into a
   * typed array; with no variables the result is an empty array, not null. The array is new on
   * each call, so children added or removed later do not change its length.
   */
  public VariableDocument.Variable[] getVariableArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(VARIABLE$0, targetList);
      VariableDocument.Variable[] result = new VariableDocument.Variable[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
  
  /**
   * find_element_user yields null when there is no i-th match, which is turned into
   * IndexOutOfBoundsException; with two variables, i = 2 throws while i = 1 returns the second.
   */
  public VariableDocument.Variable getVariableArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableDocument.Variable target = null;
      target = 
      
        (VariableDocument.Variable)get_store().find_element_user(VARIABLE$0, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * Counts only children named exactly "variable" in this namespace, so it agrees with the indexes
   * accepted by the index-based accessors.
   */
  public int sizeOfVariableArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(VARIABLE$0);
    }
  }
  
  /**
   * Replaces the whole variable group with the given array through the inherited helper; this
   * setter takes no monitor of its own and runs only the orphan check before delegating.
   */
  public void setVariableArray(VariableDocument.Variable[] variableArray)
  {
    check_orphaned();
    arraySetterHelper(variableArray, VARIABLE$0);
  }
  
  /**
   * Only overwrites an element that already exists at i; it never grows the group, so calling it
   * with i equal to the current count throws instead of appending.
   */
  public void setVariableArray(int i, VariableDocument.Variable variable)
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableDocument.Variable target = null;
      target = 
      
        (VariableDocument.Variable)get_store().find_element_user(VARIABLE$0, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      // The element at i is updated from the argument rather than swapped out, so its position
      // among the siblings stays the same.
      target.set(variable);
    }
  }
  
  /**
   * Creates an empty variable element at index i among the variable children, so the element that
   * was at i moves to i + 1; with three variables, inserting at 1 leaves the new one second and
   * the old second one third.
   */
  public VariableDocument.Variable insertNewVariable(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableDocument.Variable target = null;
      target = 
      
        (VariableDocument.Variable)get_store().insert_element_user(VARIABLE$0, i);
      return target;
    }
  }
  
  /**
   * Appends an empty variable after the existing variable children and returns it so the caller
   * can fill it in.
   */
  public VariableDocument.Variable addNewVariable()
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableDocument.Variable target = null;
      target = 
      
        (VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
      return target;
    }
  }
  
  /**
   * Removes the i-th variable child, shifting later variables down by one index.
   */
  public void removeVariable(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      get_store().remove_element(VARIABLE$0, i);
    }
  }
  
  /**
   * Same shape as the variable getter: a new array of all variable-binding children in document
   * order, empty when there are none.
   */
  public VariableBindingDocument.VariableBinding[] getVariableBindingArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(VARIABLEBINDING$2, targetList);
      VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
  
  /**
   * An index past the last binding makes the store return null, which surfaces as
   * IndexOutOfBoundsException.
   */
  public VariableBindingDocument.VariableBinding getVariableBindingArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableBindingDocument.VariableBinding target = null;
      target = 
      
        (VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLEBINDING$2, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * The count matches the indexes accepted by getVariableBindingArray(int) and
   * setVariableBindingArray(int, ...).
   */
  public int sizeOfVariableBindingArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(VARIABLEBINDING$2);
    }
  }
  
  /**
   * Replaces the whole binding group in one call, with the orphan check but no monitor taken here.
   */
  public void setVariableBindingArray(VariableBindingDocument.VariableBinding[] variableBindingArray)
  {
    check_orphaned();
    arraySetterHelper(variableBindingArray, VARIABLEBINDING$2);
  }
  
  /**
   * Overwrites the content of an existing binding in place; a missing index throws rather than
   * adding an element.
   */
  public void setVariableBindingArray(int i, VariableBindingDocument.VariableBinding variableBinding)
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableBindingDocument.VariableBinding target = null;
      target = 
      
        (VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLEBINDING$2, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(variableBinding);
    }
  }
  
  /**
   * The new binding takes index i and the bindings from i onward shift up by one.
   */
  public VariableBindingDocument.VariableBinding insertNewVariableBinding(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableBindingDocument.VariableBinding target = null;
      target = 
      
        (VariableBindingDocument.VariableBinding)get_store().insert_element_user(VARIABLEBINDING$2, i);
      return target;
    }
  }
  
  /**
   * Appends after the existing bindings, giving the new element index sizeOfVariableBindingArray()
   * - 1.
   */
  public VariableBindingDocument.VariableBinding addNewVariableBinding()
  {
    synchronized (monitor())
    {
      check_orphaned();
      VariableBindingDocument.VariableBinding target = null;
      target = 
      
        (VariableBindingDocument.VariableBinding)get_store().add_element_user(VARIABLEBINDING$2);
      return target;
    }
  }
  
  /**
   * Later bindings move down one index after the removal.
   */
  public void removeVariableBinding(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      get_store().remove_element(VARIABLEBINDING$2, i);
    }
  }
  
  // "literal" together with the elements that may stand in for it
  private static final QNameSet LITERAL$5 = 
    QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "string"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "integer"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "character"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "float"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "decimal"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "double"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "long"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "boolean"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "literal") });
  
  /**
   * Matches the whole LITERAL$5 set, so typed literals such as integer or boolean elements come
   * back alongside plain ones. The result type is XmlObject because these members differ in type,
   * and the caller must check each element's actual type.
   */
  public org.apache.xmlbeans.XmlObject[] getLiteralArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(LITERAL$5, targetList);
      org.apache.xmlbeans.XmlObject[] result = new org.apache.xmlbeans.XmlObject[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
  
  /**
   * Index i counts across every name in the set; for children literal, integer, string, i = 1
   * returns the integer element.
   */
  public org.apache.xmlbeans.XmlObject getLiteralArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      target = 
      
        (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL$5, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * Counts every element in the set, so a plain literal and a boolean literal together give 2.
   */
  public int sizeOfLiteralArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(LITERAL$5);
    }
  }
  
  /**
   * Existing children matched by LITERAL$5 are overwritten from the array, and any extra entries
   * become new elements named by LITERAL$4.
   */
  public void setLiteralArray(org.apache.xmlbeans.XmlObject[] literalArray)
  {
    check_orphaned();
    arraySetterHelper(literalArray, LITERAL$4, LITERAL$5);
  }
  
  /**
   * The element at i may be any substitute in the set; its content is replaced from the argument
   * while it stays at index i.
   */
  public void setLiteralArray(int i, org.apache.xmlbeans.XmlObject literal)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      target = 
      
        (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL$5, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(literal);
    }
  }
  
  /**
   * Position i is counted over the whole set, but the new element is always a plain literal;
   * inserting at 1 among string, integer places a plain literal between them.
   */
  public org.apache.xmlbeans.XmlObject insertNewLiteral(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      target = 
      
        (org.apache.xmlbeans.XmlObject)get_store().insert_element_user(LITERAL$5, LITERAL$4, i);
      return target;
    }
  }
  
  /**
   * Appends a plain literal, never a typed substitute, even when the existing literals are all
   * typed ones.
   */
  public org.apache.xmlbeans.XmlObject addNewLiteral()
  {
    synchronized (monitor())
    {
      check_orphaned();
      org.apache.xmlbeans.XmlObject target = null;
      target = 
      
        (org.apache.xmlbeans.XmlObject)get_store().add_element_user(LITERAL$4);
      return target;
    }
  }
  
  /**
   * Removes the i-th child counted across the set, so it may remove a typed literal as well as a
   * plain one.
   */
  public void removeLiteral(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      get_store().remove_element(LITERAL$5, i);
    }
  }
  
  // "branch" together with the elements that may stand in for it
  private static final QNameSet BRANCH$7 = 
    QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if") });
  
  /**
   * "if" elements are in BRANCH$7, so children branch, if, branch give an array of three Branch
   * objects, the second being the if element.
   */
  public Branch[] getBranchArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(BRANCH$7, targetList);
      Branch[] result = new Branch[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
  
  /**
   * With children branch and if, i = 1 returns the if element cast to Branch.
   */
  public Branch getBranchArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Branch target = null;
      target = 
      
        (Branch)get_store().find_element_user(BRANCH$7, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * Counts both branch and if elements, keeping the count in line with the indexes accepted above.
   */
  public int sizeOfBranchArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(BRANCH$7);
    }
  }
  
  /**
   * Existing branch or if elements are overwritten from the array in order; entries beyond them
   * become new branch elements.
   */
  public void setBranchArray(Branch[] branchArray)
  {
    check_orphaned();
    arraySetterHelper(branchArray, BRANCH$6, BRANCH$7);
  }
  
  /**
   * Overwrites whichever branch or if element sits at index i, leaving its position unchanged.
   */
  public void setBranchArray(int i, Branch branch)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Branch target = null;
      target = 
      
        (Branch)get_store().find_element_user(BRANCH$7, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(branch);
    }
  }
  
  /**
   * Counts i over branch and if elements but always creates a plain branch element at that
   * position.
   */
  public Branch insertNewBranch(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Branch target = null;
      target = 
      
        (Branch)get_store().insert_element_user(BRANCH$7, BRANCH$6, i);
      return target;
    }
  }
  
  /**
   * New elements are plain branch, never if, whatever the existing children are.
   */
  public Branch addNewBranch()
  {
    synchronized (monitor())
    {
      check_orphaned();
      Branch target = null;
      target = 
      
        (Branch)get_store().add_element_user(BRANCH$6);
      return target;
    }
  }
  
  /**
   * Index i spans both branch and if elements, so this can remove an if element.
   */
  public void removeBranch(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      get_store().remove_element(BRANCH$7, i);
    }
  }
  
  // "operator" together with the elements that may stand in for it
  private static final QNameSet OPERATOR$9 = 
    QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than-or-equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-or"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "and"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than-or-equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not-equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "or"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-and") });
  
  /**
   * Gathers children named by any of the operator names, including comparison and logical ones
   * such as equal-to and multi-and, each returned as an Operator.
   */
  public Operator[] getOperatorArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(OPERATOR$9, targetList);
      Operator[] result = new Operator[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
  
  /**
   * With children and, less-than, i = 1 returns the less-than element cast to Operator.
   */
  public Operator getOperatorArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Operator target = null;
      target = 
      
        (Operator)get_store().find_element_user(OPERATOR$9, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * Each name in OPERATOR$9 adds to this count, including plain operator elements.
   */
  public int sizeOfOperatorArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(OPERATOR$9);
    }
  }
  
  /**
   * Existing operator-group children are overwritten from the array, and added entries become
   * plain operator elements.
   */
  public void setOperatorArray(Operator[] operatorArray)
  {
    check_orphaned();
    arraySetterHelper(operatorArray, OPERATOR$8, OPERATOR$9);
  }
  
  /**
   * Replaces the content of the operator-group child at i in place; an index past the end throws.
   */
  public void setOperatorArray(int i, Operator operator)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Operator target = null;
      target = 
      
        (Operator)get_store().find_element_user(OPERATOR$9, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(operator);
    }
  }
  
  /**
   * The position counts every element in OPERATOR$9, but the new element is always a plain
   * operator.
   */
  public Operator insertNewOperator(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Operator target = null;
      target = 
      
        (Operator)get_store().insert_element_user(OPERATOR$9, OPERATOR$8, i);
      return target;
    }
  }
  
  /**
   * Appends a plain operator element, not one of the specific operator names.
   */
  public Operator addNewOperator()
  {
    synchronized (monitor())
    {
      check_orphaned();
      Operator target = null;
      target = 
      
        (Operator)get_store().add_element_user(OPERATOR$8);
      return target;
    }
  }
  
  /**
   * May remove any element in the operator set, such as not or or.
   */
  public void removeOperator(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      get_store().remove_element(OPERATOR$9, i);
    }
  }
  
  // "method" together with the elements that may stand in for it
  private static final QNameSet METHOD$11 = 
    QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "contains"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-radians"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-degrees"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "static-method"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-property"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "new-instance"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "log"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "rint"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "exp"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "equals-ignore-case"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "maximum"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "compare-to-ignore-case"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "floor"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "substring"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "tan"), new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains-all"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "pow"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "like"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "cos"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "round"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ieee-remainder"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "abs"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-total"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "char-at"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-role"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-event-type"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sqrt"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "multiply"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "divide"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "starts-with"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-category-quantity"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-content-selector-object"), new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "subtract"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "length"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sin"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "trim"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "instance-method"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-upper-case"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-quantity"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ceil"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "minimum"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "asin"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "concat"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-classification"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "add"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-lower-case"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan2"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "ends-with"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "random-number"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "replace"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "acos") });
  
  /**
   * Covers the method name plus the string, math, collection and rules-extension names in
   * METHOD$11, each element returned as a Method.
   */
  public Method[] getMethodArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      List targetList = new ArrayList();
      get_store().find_all_element_users(METHOD$11, targetList);
      Method[] result = new Method[targetList.size()];
      targetList.toArray(result);
      return result;
    }
  }
  
  /**
   * With children add, trim, i = 1 returns the trim element cast to Method.
   */
  public Method getMethodArray(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Method target = null;
      target = 
      
        (Method)get_store().find_element_user(METHOD$11, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      return target;
    }
  }
  
  /**
   * Every substitute name counts, so one add and one sqrt give 2.
   */
  public int sizeOfMethodArray()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().count_elements(METHOD$11);
    }
  }
  
  /**
   * Children matched by METHOD$11 are overwritten from the array in order, and extra entries are
   * created as plain method elements.
   */
  public void setMethodArray(Method[] methodArray)
  {
    check_orphaned();
    arraySetterHelper(methodArray, METHOD$10, METHOD$11);
  }
  
  /**
   * Overwrites the content of whichever method-group child is at i, keeping its position; a
   * missing index throws.
   */
  public void setMethodArray(int i, Method method)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Method target = null;
      target = 
      
        (Method)get_store().find_element_user(METHOD$11, i);
      if (target == null) {
        throw new IndexOutOfBoundsException();
      }
      target.set(method);
    }
  }
  
  /**
   * The index is counted over the whole method set while the new element is always a plain method.
   */
  public Method insertNewMethod(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Method target = null;
      target = 
      
        (Method)get_store().insert_element_user(METHOD$11, METHOD$10, i);
      return target;
    }
  }
  
  /**
   * Appends a plain method element after the existing method children.
   */
  public Method addNewMethod()
  {
    synchronized (monitor())
    {
      check_orphaned();
      Method target = null;
      target = 
      
        (Method)get_store().add_element_user(METHOD$10);
      return target;
    }
  }
  
  /**
   * Removes the i-th child counted across the method set, whatever its specific name.
   */
  public void removeMethod(int i)
  {
    synchronized (monitor())
    {
      check_orphaned();
      get_store().remove_element(METHOD$11, i);
    }
  }
}
