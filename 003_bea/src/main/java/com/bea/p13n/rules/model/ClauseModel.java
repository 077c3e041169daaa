/*
 * Holds one rule clause as an XmlBeans tree plus an optional clause-type string, and supplies
 * static helpers for copying and building expression trees. setXmlObject is the single mutation
 * path: initializeNew and copy both go through it, so each change made there clears cached data,
 * marks the model complete and fires property-change events. Copies come from makeSafeCopy, which
 * places a copied element inside a fresh schema document of the matching type so the copy carries
 * an element name. The add* helpers append a child to an operator by reading the child's QName
 * before the append and handing it to fixQName on the appended element; the parent-walking methods
 * locate the clause within its rule.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.BinaryOperator;
import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.ConditionalOperator;
import com.bea.p13n.expression.schema.EqualToDocument;
import com.bea.p13n.expression.schema.EqualityOperator;
import com.bea.p13n.expression.schema.GreaterThanDocument;
import com.bea.p13n.expression.schema.GreaterThanOrEqualToDocument;
import com.bea.p13n.expression.schema.InstanceMethod;
import com.bea.p13n.expression.schema.InstanceMethodDocument;
import com.bea.p13n.expression.schema.LessThanDocument;
import com.bea.p13n.expression.schema.LessThanOrEqualToDocument;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.MethodDocument;
import com.bea.p13n.expression.schema.MultiAndDocument;
import com.bea.p13n.expression.schema.MultiArgOperator;
import com.bea.p13n.expression.schema.MultiConditionalOperator;
import com.bea.p13n.expression.schema.MultiOrDocument;
import com.bea.p13n.expression.schema.NegateOperator;
import com.bea.p13n.expression.schema.NewInstance;
import com.bea.p13n.expression.schema.NewInstanceDocument;
import com.bea.p13n.expression.schema.NotEqualToDocument;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.RelationalOperator;
import com.bea.p13n.expression.schema.StaticMethod;
import com.bea.p13n.expression.schema.StaticMethodDocument;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.support.OpenAttributeType;
import com.bea.p13n.model.Model;
import com.bea.p13n.model.XmlObjectModel;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

/**
 * Represents a clause. May have a String type name,
 * and always has xml data.
 */
public abstract class ClauseModel extends XmlObjectModel
{
   /**
    * Clause type string; stays null until setXmlObject supplies one, so getClauseType may return
    * null. Changes should go through setXmlObject so listeners are notified.
    */
   protected String clauseType = null;

   /**
    * copy() instantiates the runtime subclass reflectively, so every concrete subclass needs an
    * accessible no-argument constructor as this one is.
    */
   public ClauseModel()
   {}

   /**
    * Sets this Clause's clause type and XmlObject.
    *
    * @param clauseType a String representing the Clause's type
    * @param clause an XmlObject representing the Clause
    */
   public void setXmlObject(String clauseType, XmlObject clause)
      throws IllegalArgumentException
   {
      // Old values are captured before any mutation so the change events below can report them as
      // the previous values.
      String origClauseType = this.clauseType;      
      XmlObject origRoot = getRootXmlObject();

      // Nothing happens when the types compare equal by Model.equals and the root is the very same
      // object; the root test is identity, so an equal but distinct XmlObject still counts as a
      // change.
      if (Model.equals(origClauseType, clauseType)
        && origRoot == clause)
         return;

      // State is updated first, then cached data is cleared and completeness set, and only then
      // are events fired, so listeners that query the model see the new type and root rather than
      // stale cache entries.
      this.clauseType = clauseType;
      setRootXmlObject(clause);

      clearCachedData();
      setIsComplete();
      
      // Each property gets its own event, and only if it actually changed; for example, swapping
      // only the root fires "rootXmlObject" but not "clauseType".
      if (!Model.equals(origClauseType, clauseType))
         propertyChanged("clauseType", origClauseType, clauseType);
      if (origRoot != clause)
         propertyChanged("rootXmlObject", origRoot, clause);
   }

   protected void resetRootXmlObject(XmlObject root)
   {
      super.resetRootXmlObject(root);
   }

   /**
    * Initializes a new Clause using the specified type.
    *
    * @param clauseType a String representing the Clause's type
    */
   public void initializeNew(String clauseType)
      throws IllegalArgumentException
   {
      // Routing through setXmlObject means a freshly created clause clears caches and fires events
      // like any other replacement. An IllegalArgumentException from createNewXmlObject propagates
      // before the model is touched.
      setXmlObject(clauseType, createNewXmlObject(clauseType));
   }

   /**
    * Creates a new XmlObject for the specified type. May be called
    * even if this Clause's XmlObject already exists.
    *
    * @param clauseType a String representing the Clause's type
    */
   public abstract XmlObject createNewXmlObject(String clauseType)
      throws IllegalArgumentException;

   /**
    * Builds a new instance of the same runtime class and gives it this model's clause type and the
    * root returned by getCopyXmlObject, not this model's own root object.
    */
   public Model copy()
   {
      ClauseModel model = null;
      try {
         // Class.newInstance needs an accessible no-argument constructor; any failure, including
         // an exception thrown by that constructor, is wrapped in InternalError with the cause
         // attached.
         model = (ClauseModel) getClass().newInstance();
      }
      catch (Exception ex) {
         throw (InternalError)
            new InternalError("Unable to instantiate "+getClass()).initCause(ex);
      }
      // The new model fires its own change events here, since it goes through the same
      // setXmlObject path as any other update.
      model.setXmlObject(getClauseType(), getCopyXmlObject());
      return model;
   }
    
   /**
    * Return a copy of the XmlObject with a valid QName value, as made
    * by makeSafeCopy. If no such copy can be made, fall back to the
    * superclass copy.
    */
   protected XmlObject getCopyXmlObject() {
       // makeSafeCopy returns null for a null root or for any element type it does not recognise,
       // and only then is the superclass copy used.
       XmlObject root = makeSafeCopy(getRootXmlObject());
       return root != null ? root : super.getCopyXmlObject();
   }
    
   /**
    * Return a copy of the XmlObject, ensuring that the copy has a 
    * valid QName value. If the copy has no QName value, get the QName
    * value from the original, and set it on the copy before returning
    * the copy. If we can't produce a copy that has a valid QName value,
    * return null.
    */
   public static final XmlObject makeSafeCopy( XmlObject root ) 
   {
       // Only the Method branch's condition assigns this; every other branch leaves it null.
       QName qname = null;
        
       // Each operator family is tried by the element's local name first; the copy is set into a
       // new document of the matching type and read back, so it carries that document's element
       // name. If the local name matches none, the enclosing document is looked up and, when it is
       // of a known type, that document is copied and its element returned.
       if ( root instanceof MultiConditionalOperator ) 
       {
           String name = getLocalName(root);
           if ( "multi-and".equals( name ) )
           {
               // Example: a root whose local name is "multi-and" is copied, set as the MultiAnd
               // element of a new MultiAndDocument, and the element read back from that document
               // is returned rather than the detached copy.
               MultiAndDocument doc = MultiAndDocument.Factory.newInstance();
               doc.setMultiAnd( (MultiConditionalOperator) root.copy() );
               return doc.getMultiAnd();
           } 
           else if ( "multi-or".equals( name ) ) 
           {
               MultiOrDocument doc = MultiOrDocument.Factory.newInstance();
               doc.setMultiOr( (MultiConditionalOperator) root.copy() );
               return doc.getMultiOr();
           }
           // Fallback when the local name is neither "multi-and" nor "multi-or"; if getDocument
           // yields neither document type, control leaves this branch and reaches the final return
           // of null.
           root = ClauseModel.getDocument(root);
           if ( root instanceof MultiOrDocument ) {
               return ((MultiOrDocument) root.copy()).getMultiOr();
           } else if ( root instanceof MultiAndDocument ) {
               return ((MultiAndDocument) root.copy()).getMultiAnd();
           }
       } else if ( root instanceof EqualityOperator ) {
           // Same two-step pattern as the multi-conditional branch, for the equal-to and
           // not-equal-to names.
           String name = getLocalName(root);
           if ( "equal-to".equals( name ) ) {
               EqualToDocument doc = EqualToDocument.Factory.newInstance();
               doc.setEqualTo( (EqualityOperator) root.copy() );
               return doc.getEqualTo();
           } else if ( "not-equal-to".equals( name ) ) {
               NotEqualToDocument doc = NotEqualToDocument.Factory.newInstance();
               doc.setNotEqualTo( (EqualityOperator) root.copy() );
               return doc.getNotEqualTo();
           }
           root = ClauseModel.getDocument(root);
           if ( root instanceof EqualToDocument ) {
               return ((EqualToDocument) root.copy()).getEqualTo();
           } else if ( root instanceof NotEqualToDocument ) {
               return ((NotEqualToDocument) root.copy()).getNotEqualTo();
           }
       } else if ( root instanceof RelationalOperator ) {
           // Four relational names are checked; the document fallback below tests the same four
           // kinds in the same order.
           String name = getLocalName(root);
           if ( "greater-than".equals( name ) ) {
               GreaterThanDocument doc = GreaterThanDocument.Factory.newInstance();
               doc.setGreaterThan( (RelationalOperator) root.copy() );
               return doc.getGreaterThan();
           } else if ( "greater-than-or-equal-to".equals( name ) ) {
               GreaterThanOrEqualToDocument doc = 
                   GreaterThanOrEqualToDocument.Factory.newInstance();
               doc.setGreaterThanOrEqualTo( (RelationalOperator) root.copy() );
               return doc.getGreaterThanOrEqualTo();
           } else if ( "less-than".equals( name ) ) {
               LessThanDocument doc = LessThanDocument.Factory.newInstance();
               doc.setLessThan( (RelationalOperator) root.copy() );
               return doc.getLessThan();
           } else if ( "less-than-or-equal-to".equals( name ) ) {
               LessThanOrEqualToDocument doc = 
                   LessThanOrEqualToDocument.Factory.newInstance();
               doc.setLessThanOrEqualTo( (RelationalOperator) root.copy() );
               return doc.getLessThanOrEqualTo();
           }
           root = ClauseModel.getDocument(root);
           if ( root instanceof GreaterThanDocument ) {
               return ((GreaterThanDocument) root.copy()).getGreaterThan();
           } else if ( root instanceof GreaterThanOrEqualToDocument ) {
               return ((GreaterThanOrEqualToDocument) root.copy()).getGreaterThanOrEqualTo();
           } else if ( root instanceof LessThanDocument ) {
               return ((LessThanDocument) root.copy()).getLessThan();
           } else if ( root instanceof LessThanOrEqualToDocument ) {
               return ((LessThanOrEqualToDocument) root.copy()).getLessThanOrEqualTo();
           }
       } else if ( root instanceof Method && (qname = getQName(root)) != null ) {
           MethodDocument doc = MethodDocument.Factory.newInstance();
           doc.setMethod( (Method) root.copy() );
           // Unlike the other branches, this copy also has the original's QName passed to fixQName
           // after it is placed in the new MethodDocument.
           fixQName(doc.getMethod(), qname, true /* init-qname if needed*/);
           return doc.getMethod();
       } else if ( root instanceof InstanceMethod ) {
           // This and the next three kinds are wrapped in their own document type with no name
           // lookup and no document fallback.
           InstanceMethodDocument doc = InstanceMethodDocument.Factory.newInstance();
           doc.setInstanceMethod( (InstanceMethod) root.copy() );
           return doc.getInstanceMethod();
       } else if ( root instanceof StaticMethod ) {
           StaticMethodDocument doc = StaticMethodDocument.Factory.newInstance();
           doc.setStaticMethod( (StaticMethod) root.copy() );
           return doc.getStaticMethod();
       } else if ( root instanceof NewInstance ) {
           NewInstanceDocument doc = NewInstanceDocument.Factory.newInstance();
           doc.setNewInstance( (NewInstance) root.copy() );
           return doc.getNewInstance();
       } else if ( root instanceof VariableBindingDocument.VariableBinding ) {
           VariableBindingDocument doc = VariableBindingDocument.Factory.newInstance();
           doc.setVariableBinding( (VariableBindingDocument.VariableBinding) root.copy() );
           return doc.getVariableBinding();
       }
       // Reached for null input, for unrecognised element types, and for operator families whose
       // name and document lookups both fail; getCopyXmlObject treats null as the cue to use the
       // superclass copy.
       return null;
   }

   /**
    * Returns the Clause's clause type.
    *
    * @return a String representing this Clause's type, may be null
    */
   public String getClauseType()
   {
      return clauseType;
   }

   //
   // Model support
   //

   public String toString()
   {
      // Example: with a type of "and" the result is the superclass text followed by
      // "[clauseType=and]"; an unset type prints "[clauseType=null]".
      StringBuilder buf = new StringBuilder(super.toString());
      buf.append("[clauseType=")
         .append(getClauseType())
         .append(']');
      return buf.toString();
   }

   //
   // tree model navigation utilities
   //

   /**
    * Checks whether this node appears in Conditions
    * (whether this node's ancestor is a ConditionsModel).
    *
    * @return true if a ConditionsModel ancestor is found before any ActionsModel
    */
   public boolean isInConditions()
   {
      // The walk stops at the nearest Conditions or Actions ancestor, so if an ActionsModel is met
      // before any ConditionsModel the answer is false. A node with no parent returns false.
      for (Model parent = getParent();
           parent != null; parent = parent.getParent()) {
         if (parent instanceof RuleModel.ConditionsModel) {
            return true;
         }
         if (parent instanceof RuleModel.ActionsModel) {
            break;
         }
      }
      return false;
   }

   /**
    * Checks whether this node appears in Actions
    * (whether this node's ancestor is an ActionsModel).
    *
    * @return true if an ActionsModel ancestor is found before any ConditionsModel
    */
   public boolean isInActions()
   {
      // Mirror of isInConditions with the two roles swapped; a node under neither kind of ancestor
      // is reported as in neither.
      for (Model parent = getParent();
           parent != null; parent = parent.getParent()) {
         if (parent instanceof RuleModel.ActionsModel) {
            return true;
         }
         if (parent instanceof RuleModel.ConditionsModel) {
            break;
         }
      }
      return false;
   }

   public RuleModel getContainingRuleModel()
   {
      // Returns the nearest RuleModel ancestor regardless of whether the path crosses Conditions
      // or Actions; null when the clause is not attached under any RuleModel.
      for (Model parent = getParent();
           parent != null; parent = parent.getParent()) {
         if (parent instanceof RuleModel) {
            return ((RuleModel)parent);
         }
      }
      return null;
   }

   //
   // input validation utilities
   //

   /**
    * Checks whether the given string is a valid type alias.
    *
    * @return true if the alias is valid
    */   
   public static boolean isValidTypeAlias(String alias)
   {
      // Accepts dotted names such as "java.util.Date" or a single character like "x"; rejects
      // null, empty, a leading non-identifier character as in "1a" or ".a", doubled dots as in
      // "a..b", and a trailing dot as in "a.".
      if (alias == null) return false;
      int len = alias.length();
      if (len < 1) return false;
      char ch = alias.charAt(0);
      if (!Character.isJavaIdentifierStart(ch)) return false;
      // prev holds the last character examined; starting it at '\0' lets a one-character alias
      // pass the final trailing-dot check.
      char prev = '\0';
      for (int i = 1, end = len; i < end; ++i) {
         ch = alias.charAt(i);
         // A dot is allowed anywhere after the first character as long as it does not follow
         // another dot; every other character must be a Java identifier part, so '$' and digits
         // are accepted after the first position.
         if (ch == '.') {
            if (prev == '.') return false;
         }
         else if (!Character.isJavaIdentifierPart(alias.charAt(i)))
         {
            return false;
         }
         prev = ch;
      }
      // Catches a trailing dot, which the loop itself never rejects.
      return (prev != '.');
   }

   /**
    * Checks whether the given string is a valid variable name.
    *
    * @return true if the name is valid
    */   
   public static boolean isValidVariableName(String text)
   {
      // Stricter than isValidTypeAlias: only letters, digits and underscores, no dots or '$', and
      // the first character may not be a digit. Character.isLetter is Unicode-aware, so non-ASCII
      // letters pass. Examples: "_count1" is valid, "2x" and "a.b" are not.
      if (text == null) return false;
      int len = text.length();
      if (len < 1) return false;
      char ch = text.charAt(0);
      if (ch != '_' && !Character.isLetter(ch)) return false;
      for (int i = 1, end = len; i < end; ++i) {
         ch = text.charAt(i);
         if (ch != '_' && !Character.isLetterOrDigit(ch)) return false;
      }
      return true;
   }

   //
   // Methods for maintaining QNames
   //
   
   /**
    * Add the given method to the given operator, copying the
    * original qname of the method from the original method document
    * to the copy in the new MethodDocument as needed.
    */
   public static com.bea.p13n.expression.schema.Method 
       addMethod( OpenAttributeType operator, Method method )
   {
       // Parent types are tested in this order and the first match wins. In each branch the QName
       // is read from the argument before it is copied into a new child slot, the appended element
       // (the last in the array, since addNew appends) receives that name through fixQName, and
       // the stored element is returned; callers should keep working with the returned element,
       // not the argument.
       if ( operator instanceof BinaryOperator ) {
           BinaryOperator op = (BinaryOperator) operator;
           final QName name = getQName(method);
           // set copies the argument's contents into the new slot, which is why the name is taken
           // from the argument beforehand rather than from the slot.
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( operator instanceof ConditionalOperator ) {
           ConditionalOperator op = (ConditionalOperator) operator;
           final QName name = getQName(method);
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( operator instanceof EqualityOperator ) {
           EqualityOperator op = (EqualityOperator) operator;
           final QName name = getQName(method);
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( operator instanceof MultiArgOperator ) {
           MultiArgOperator op = (MultiArgOperator) operator;
           final QName name = getQName(method);
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( operator instanceof MultiConditionalOperator ) {
           MultiConditionalOperator op = (MultiConditionalOperator) operator;
           final QName name = getQName(method);
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( operator instanceof RelationalOperator ) {
           RelationalOperator op = (RelationalOperator) operator;
           final QName name = getQName(method);
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( operator instanceof MethodArgumentList ) {
           MethodArgumentList op = (MethodArgumentList) operator;
           final QName name = getQName(method);
           op.addNewMethod().set( method );
           fixQName(op.getMethodArray(op.sizeOfMethodArray()-1), name, true);
           return op.getMethodArray(op.sizeOfMethodArray()-1);
       } else if ( NegateOperator.class.isAssignableFrom(operator.getClass()) ) {
           NegateOperator notOp = (NegateOperator) operator;
           final QName name = getQName(method);
           notOp.addNewMethod().set(method);
           fixQName(notOp.getMethod(), name, true);
           return notOp.getMethod();
       }
       // With assertions disabled an unsupported operator type yields null and nothing is added.
       assert( false ) : "Unsupported operator type: "+operator.getClass().getName();
       return null;
   }
   
   /**
    * Add the given variable to the given operator, copying the
    * original qname of the variable to the added copy as needed.
    */
   public static com.bea.p13n.expression.schema.VariableDocument.Variable 
       addVariable( OpenAttributeType operator, VariableDocument.Variable variable )
   { 
       // Same ordered dispatch and name handling as addMethod over seven parent types; there is no
       // separate negate branch here.
       if ( operator instanceof BinaryOperator ) {
           BinaryOperator op = (BinaryOperator) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       } else if ( operator instanceof ConditionalOperator ) {
           ConditionalOperator op = (ConditionalOperator) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       } else if ( operator instanceof EqualityOperator ) {
           EqualityOperator op = (EqualityOperator) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       } else if ( operator instanceof MultiArgOperator ) {
           MultiArgOperator op = (MultiArgOperator) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       } else if ( operator instanceof MultiConditionalOperator ) {
           MultiConditionalOperator op = (MultiConditionalOperator) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       } else if ( operator instanceof RelationalOperator ) {
           RelationalOperator op = (RelationalOperator) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       } else if ( operator instanceof MethodArgumentList ) {
           MethodArgumentList op = (MethodArgumentList) operator;
           final QName name = getQName(variable);
           op.addNewVariable().set( variable );
           fixQName(op.getVariableArray(op.sizeOfVariableArray()-1), name, true);
           return op.getVariableArray(op.sizeOfVariableArray()-1);
       }
       // As in addMethod, an unmatched type returns null when assertions are off.
       assert( false ) : "Unsupported operator type: "+operator.getClass().getName();
       return null;
   }
   
   /**
    * Add the given variable binding to the given operator, copying the
    * original qname of the binding to the added copy as needed.
    */
   public static com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding 
       addVariableBinding( OpenAttributeType operator, VariableBindingDocument.VariableBinding binding)
   {
       // Six parent types are handled, in the same order as addMethod but without
       // RelationalOperator or a negate branch; any other type reaches the assertion.
       if ( operator instanceof BinaryOperator ) {
           BinaryOperator op = (BinaryOperator) operator;
           final QName name = getQName(binding);
           op.addNewVariableBinding().set( binding );
           fixQName(op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1), name, true);
           return op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1);
       } else if ( operator instanceof ConditionalOperator ) {
           ConditionalOperator op = (ConditionalOperator) operator;
           final QName name = getQName(binding);
           op.addNewVariableBinding().set( binding );
           fixQName(op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1), name, true);
           return op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1);
       } else if ( operator instanceof EqualityOperator ) {
           EqualityOperator op = (EqualityOperator) operator;
           final QName name = getQName(binding);
           op.addNewVariableBinding().set( binding );
           fixQName(op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1), name, true);
           return op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1);
       } else if ( operator instanceof MultiArgOperator ) {
           MultiArgOperator op = (MultiArgOperator) operator;
           final QName name = getQName(binding);
           op.addNewVariableBinding().set( binding );
           fixQName(op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1), name, true);
           return op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1);
       } else if ( operator instanceof MultiConditionalOperator ) {
           MultiConditionalOperator op = (MultiConditionalOperator) operator;
           final QName name = getQName(binding);
           op.addNewVariableBinding().set( binding );
           fixQName(op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1), name, true);
           return op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1);
       } else if ( operator instanceof MethodArgumentList ) {
           MethodArgumentList op = (MethodArgumentList) operator;
           final QName name = getQName(binding);
           op.addNewVariableBinding().set( binding );
           fixQName(op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1), name, true);
           return op.getVariableBindingArray(op.sizeOfVariableBindingArray()-1);
       }
       assert( false ) : "Unsupported operator type: "+operator.getClass().getName();
       return null;
   }
   
   /**
    * QName of the negation ("not") operator element.
    */
   private static final class NotQName extends QName {
      /**
       * Fixed name handed to fixQName by addOperator for negate children placed under a
       * MultiConditionalOperator; the class only carries the expression namespace and the local
       * part "not".
       */
      public NotQName() {
         super("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not");
      }
   }
   
   /**
    * Add the given Child Operator to the parent operator, copying the
    * original qname of the child operator from the original operator document
    * to the copy in the new OperatorDocument as needed.
    */
   public static Operator addOperator( OpenAttributeType operator, Operator child )
   {
       // Parent types are tested in order and the first match wins; the child's QName is read
       // before the copy so fixQName can apply it to the appended element, which is what is
       // returned.
       if ( operator instanceof BinaryOperator ) {
           BinaryOperator op = (BinaryOperator) operator;
           final QName name = getQName(child);
           op.addNewOperator().set( child );
           fixQName(op.getOperatorArray(op.sizeOfOperatorArray()-1), name, true);
           return op.getOperatorArray(op.sizeOfOperatorArray()-1);
       } else if ( operator instanceof ConditionalOperator ) {
           ConditionalOperator op = (ConditionalOperator) operator;
           final QName name = getQName(child);
           op.addNewOperator().set( child );
           fixQName(op.getOperatorArray(op.sizeOfOperatorArray()-1), name, true);
           return op.getOperatorArray(op.sizeOfOperatorArray()-1);
       } else if ( operator instanceof EqualityOperator ) {
           EqualityOperator op = (EqualityOperator) operator;
           final QName name = getQName(child);
           op.addNewOperator().set( child );
           fixQName(op.getOperatorArray(op.sizeOfOperatorArray()-1), name, true);
           return op.getOperatorArray(op.sizeOfOperatorArray()-1);
       } else if ( operator instanceof MultiArgOperator ) {
           MultiArgOperator op = (MultiArgOperator) operator;
           final QName name = getQName(child);
           op.addNewOperator().set( child );
           fixQName(op.getOperatorArray(op.sizeOfOperatorArray()-1), name, true);
           return op.getOperatorArray(op.sizeOfOperatorArray()-1);
       } else if ( operator instanceof MultiConditionalOperator ) {
           MultiConditionalOperator op = (MultiConditionalOperator) operator;
           // name is not final here because a NegateOperator child gets the fixed "not" name
           // passed to fixQName instead of whatever getQName returned; this substitution happens
           // only under a MultiConditionalOperator parent.
           QName name = getQName(child);
           if ( NegateOperator.class.isAssignableFrom(child.getClass() ))
              name = new NotQName();
           op.addNewOperator().set( child );
           fixQName(op.getOperatorArray(op.sizeOfOperatorArray()-1), name, true);
           return op.getOperatorArray(op.sizeOfOperatorArray()-1);
       } else if ( operator instanceof MethodArgumentList ) {
           MethodArgumentList op = (MethodArgumentList) operator;
           final QName name = getQName(child);
           op.addNewOperator().set( child );
           fixQName(op.getOperatorArray(op.sizeOfOperatorArray()-1), name, true);
           return op.getOperatorArray(op.sizeOfOperatorArray()-1);
       }
       // Unmatched parent types, RelationalOperator included, return null when assertions are off.
       assert( false ) : "Unsupported operator type: "+operator.getClass().getName();
       return null;
   }
   
   /**
    * Add the given branch to the given operator, copying the
    * original qname of the branch to the added copy as needed.
    */
   public static Branch addBranch( OpenAttributeType operator, Branch branch )
   {
       // Same ordered dispatch and QName handling as addOperator, over the same six parent types.
       if ( operator instanceof BinaryOperator ) {
           BinaryOperator op = (BinaryOperator) operator;
           final QName name = getQName(branch);
           op.addNewBranch().set( branch );
           fixQName(op.getBranchArray(op.sizeOfBranchArray()-1), name, true);
           return op.getBranchArray(op.sizeOfBranchArray()-1);
       } else if ( operator instanceof ConditionalOperator ) {
           ConditionalOperator op = (ConditionalOperator) operator;
           final QName name = getQName(branch);
           op.addNewBranch().set( branch );
           fixQName(op.getBranchArray(op.sizeOfBranchArray()-1), name, true);
           return op.getBranchArray(op.sizeOfBranchArray()-1);
       } else if ( operator instanceof EqualityOperator ) {
           EqualityOperator op = (EqualityOperator) operator;
           final QName name = getQName(branch);
           op.addNewBranch().set( branch );
           fixQName(op.getBranchArray(op.sizeOfBranchArray()-1), name, true);
           return op.getBranchArray(op.sizeOfBranchArray()-1);
       } else if ( operator instanceof MultiArgOperator ) {
           MultiArgOperator op = (MultiArgOperator) operator;
           final QName name = getQName(branch);
           op.addNewBranch().set( branch );
           fixQName(op.getBranchArray(op.sizeOfBranchArray()-1), name, true);
           return op.getBranchArray(op.sizeOfBranchArray()-1);
       } else if ( operator instanceof MultiConditionalOperator ) {
           MultiConditionalOperator op = (MultiConditionalOperator) operator;
           final QName name = getQName(branch);
           op.addNewBranch().set( branch );
           fixQName(op.getBranchArray(op.sizeOfBranchArray()-1), name, true);
           return op.getBranchArray(op.sizeOfBranchArray()-1);
       } else if ( operator instanceof MethodArgumentList ) {
           MethodArgumentList op = (MethodArgumentList) operator;
           final QName name = getQName(branch);
           op.addNewBranch().set( branch );
           fixQName(op.getBranchArray(op.sizeOfBranchArray()-1), name, true);
           return op.getBranchArray(op.sizeOfBranchArray()-1);
       }
       assert( false ) : "Unsupported operator type: "+operator.getClass().getName();
       return null;
   }
   
   /**
    * Add the given literal to the given operator, copying the
    * original qname of the literal to the added copy as needed.
    */
   public static XmlObject addLiteral( OpenAttributeType operator, XmlObject literal )
   {
       // Literals are accepted by seven parent types; the literal's QName is captured first and
       // passed to fixQName on the appended element, which is returned.
       if ( operator instanceof BinaryOperator ) {
           BinaryOperator op = (BinaryOperator) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       } else if ( operator instanceof ConditionalOperator ) {
           ConditionalOperator op = (ConditionalOperator) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       } else if ( operator instanceof EqualityOperator ) {
           EqualityOperator op = (EqualityOperator) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       } else if ( operator instanceof MultiArgOperator ) {
           MultiArgOperator op = (MultiArgOperator) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       } else if ( operator instanceof MultiConditionalOperator ) {
           MultiConditionalOperator op = (MultiConditionalOperator) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       } else if ( operator instanceof RelationalOperator ) {
           RelationalOperator op = (RelationalOperator) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       } else if ( operator instanceof MethodArgumentList ) {
           MethodArgumentList op = (MethodArgumentList) operator;
           final QName name = getQName(literal);
           op.addNewLiteral().set( literal );
           fixQName(op.getLiteralArray(op.sizeOfLiteralArray()-1), name, true);
           return op.getLiteralArray(op.sizeOfLiteralArray()-1);
       }
       assert( false ) : "Unsupported operator type: "+operator.getClass().getName();
       return null;
   }
   
   /**
    * Dispatches on the child's kind; the Operator test comes first, so it takes precedence. The
    * shared OpenAttributeType return type fits the result of either helper.
    */
   public static OpenAttributeType addMethodOrOperator( OpenAttributeType operator, 
                                                        OpenAttributeType child )
   {
       if ( child instanceof Operator ) {
           return addOperator( operator, (Operator) child );
       } else if ( child instanceof Method ) {
           return addMethod( operator, (Method) child );
       }
       // A child of neither kind fails the assertion when assertions are enabled; otherwise null
       // is returned and nothing is added.
       assert( false ) : "Unexpected child (expected Operator or Method, got "
           + child.getClass().getName();
       return null;
   }
}
