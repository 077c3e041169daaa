/*
 * Keeps a rule clause's method-call arguments in step with the XML beans that store them,
 * converting between XML argument elements and plain Java values, variable references and property
 * references. Reads go through getMethodArguments, which walks the argument list element with a
 * cursor and keeps the converted array under a soft reference until a write or clearCachedData
 * drops it. Writes convert every value back to XML before replacing the element's children, then
 * fire a methodArguments property change. A listener attached to the parent, the rule's conditions
 * and the sibling clauses recomputes completeness whenever the rule's bindings may have changed.
 * Completeness requires each variable or property reference to name a variable bound in the
 * containing rule.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.model.Model;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.model.PropertyRefModel;
import com.bea.p13n.model.XmlObjectModel;
import com.bea.p13n.rules.schema.extensions.GetPropertyDocument;
import com.bea.p13n.rules.schema.extensions.LiteralDocument;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlDecimal;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

/**
 * Subclasses supply where the argument list lives in their XML through
 * getMethodArgumentListFromXmlObject and removeMethodArgumentListFromXmlObject; the reading,
 * writing and completeness logic here builds on those two.
 */
public abstract class MethodCallModel extends ClauseModel {
  /**
   * Namespace of the literal elements that appendLiteralArgument writes, always under the prefix
   * "lit".
   */
  public static final String LITERAL_NAMESPACE_URI
    = "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1";


  /**
   * Soft reference to the last converted argument array, so the garbage collector may reclaim it
   * under memory pressure and the next read simply rebuilds it from XML.
   */
  private transient Reference<Object[]> argumentsCache;
  /**
   * Transient, so it can be null after deserialization; setParent recreates it before installing
   * it on a new parent.
   */
  private transient Model.ChangeListener ruleListener 
    = new RuleConditionsChangeListener();


  /**
   * One instance is registered on the parent, the conditions model and sibling clauses; each
   * branch reacts to one kind of event and ends by recomputing completeness through setIsComplete.
   */
  private class RuleConditionsChangeListener implements Model.ChangeListener {
    public void modelChanged(Model.ChangeEvent evt) {
      // A clause was added to or removed from the conditions, so the listener follows membership
      // by attaching to the new child and detaching from the old one.
      if (Model.ChangeEvent.Type.CHILD_CHANGE.equals(evt.getType())
          && evt.getModel() instanceof RuleModel.ConditionsModel) {
        // Changes that add or remove this clause itself are ignored here; setParent does the
        // listener wiring for that case.
        if (evt.getNewValue() == MethodCallModel.this 
            || evt.getOldValue() == MethodCallModel.this) {
          // no need to upkeep completeness here
        } else {
          setIsComplete();
          if (evt.getNewValue() instanceof Model) {
            ((Model) evt.getNewValue()).addChangeListener(this);
          }
          if (evt.getOldValue() instanceof Model) {
            ((Model) evt.getOldValue()).removeChangeListener(this);
          }
        }
      } else if (Model.ChangeEvent.Type.PARENT_CHANGE.equals(evt.getType())
          && evt.getModel() == getParent()) {
        // The parent itself moved between rules, so listening moves from the old rule's conditions
        // to the new rule's conditions.
        if (evt.getOldValue() instanceof RuleModel) {
          uninstallListenerFromConditions(((RuleModel) evt.getOldValue())
              .getConditionsModel());
        }
        if (evt.getNewValue() instanceof RuleModel) {
          installListenerOnConditions(((RuleModel) evt.getNewValue())
              .getConditionsModel());
        }
        setIsComplete();
      } else if (Model.ChangeEvent.Type.PROPERTY_CHANGE.equals(evt.getType())
          && evt.getModel() instanceof ClauseModel
          && evt.getModel() != MethodCallModel.this
          && evt.getModel().getParent() instanceof RuleModel.ConditionsModel
          && !("isComplete".equals(evt.getPropertyName()))) {
        // a sibling clause changed
        setIsComplete();
      } else if (Model.ChangeEvent.Type.PROPERTY_CHANGE.equals(evt.getType())
          && evt.getModel() instanceof RuleModel.ConditionsModel
          && !("isComplete".equals(evt.getPropertyName()))) {
        // the rule conditions changed
        setIsComplete();
      }
    }
  }


  /** Invoked to clear data that is cached in memory for performance reasons */
  public void clearCachedData() {
    // Clearing releases the array at once; setting the field to null makes the next
    // getMethodArguments call reconvert from XML.
    if (argumentsCache != null) {
      argumentsCache.clear();
    }
    argumentsCache = null;
  }


  /**
   * Listens on the parent and then on the rule's conditions and their children, either directly
   * when the parent is the conditions model or, for any other parent, through the containing rule
   * if one is found.
   */
  private void installListenerOnParent(Model parent) {
    parent.addChangeListener(ruleListener);
    if (parent instanceof RuleModel.ConditionsModel) {
      installListenerOnConditions((RuleModel.ConditionsModel) parent);
    } else {
      RuleModel rm = getContainingRuleModel();
      if (rm != null) {
        installListenerOnConditions(rm.getConditionsModel());
      }
    }
  }


  /**
   * This clause is skipped so it does not listen to itself; the listener's sibling branch also
   * ignores events whose source is this clause.
   */
  private void installListenerOnConditions(RuleModel.ConditionsModel conditions) {
    conditions.addChangeListener(ruleListener);
    for (Model m : conditions.getChildren()) {
      if (m != this) {
        m.addChangeListener(ruleListener);
      }
    }
  }


  private void uninstallListenerFromParent(Model oldParent) {
    oldParent.removeChangeListener(ruleListener);
    if (oldParent instanceof RuleModel.ConditionsModel) {
      uninstallListenerFromConditions((RuleModel.ConditionsModel) oldParent);
    } else {
      RuleModel rm = getContainingRuleModel();
      if (rm != null) {
        uninstallListenerFromConditions(rm.getConditionsModel());
      }
    }
  }


  private void uninstallListenerFromConditions(RuleModel.ConditionsModel conditions) {
    conditions.removeChangeListener(ruleListener);
    // Removes from every child, this clause included, mirroring the install step.
    for (Model m : conditions.getChildren()) {
      m.removeChangeListener(ruleListener);
    }
  }


  /**
   * Listeners are removed while the old parent is still in place and installed only after
   * super.setParent has set the new one, so the rule lookups inside those helpers see the matching
   * parent.
   */
  protected void setParent(Model parent) {
    Model oldParent = getParent();
    // A null listener has never been installed anywhere, so there is nothing to remove.
    if (ruleListener != null && oldParent != null) {
      uninstallListenerFromParent(oldParent);
    }
    super.setParent(parent);
    // Recreated here, the first point where a listener is needed again.
    if (ruleListener == null) {
      ruleListener = new RuleConditionsChangeListener();
    }
    if (parent != null) {
      installListenerOnParent(parent);
    }
  }


  /**
   * Uses the cached arguments; complete only if each one passes determineArgumentIsComplete, so an
   * empty argument list counts as complete.
   */
  protected boolean determineIsComplete() {
    for (Object arg : getMethodArguments()) {
      if (!determineArgumentIsComplete(arg)) {
        return false;
      }
    }
    return true;
  }  


  /**
   * Only variable and property references are checked; literals, unknown arguments and any other
   * value count as complete.
   */
  public boolean determineArgumentIsComplete(Object arg) {
    if (arg instanceof PropertyRefArgument) {
      // Verify the property reference when necessary
      boolean isComplete = false;
      PropertyRefArgument ref = (PropertyRefArgument) arg;
      RuleModel rm = null;
      // All four parts must be set and non-empty; otherwise the reference stays incomplete without
      // consulting the rule.
      if (ref.propertySetType != null && ref.propertySetName != null
          && ref.propertySetName.length() > 0 && ref.propertyName != null
          && ref.propertyName.length() > 0 && ref.variableName != null
          && ref.variableName.length() > 0) {
        rm = getContainingRuleModel();
        if (rm != null) {
          // The variable must be bound in the containing rule under the same name with an alias
          // equivalent to the one derived from the property set type; for example a USER reference
          // derives the alias "user" and matches a bound variable whose alias the info service
          // treats as equivalent to "user".
          for (VariableArgument boundVar : rm.getBoundVariables()) {
            if (ref.variableName.equals(boundVar.name)
                && RuleModelInfoSvc.get().areEquivalentTypeAliases(
                          getTypeAlias(ref.propertySetType),
                          boundVar.typeAlias)) {
              isComplete = true;
              break;
            }
          }
        }
      }

      // if we're in the actions section and isComplete is true right now, it
      // has to be an AND join. Otherwise this ref line can't be complete
      if (isComplete && isInActions()) {
        // Used in the actions, a reference is only complete when the rule's conditions use an
        // outer AND join; rm is non-null whenever isComplete is true, since it was set only after
        // rm was found.
        isComplete = rm != null && (
            rm.getConditionsModel().getOuterJoin() == PropertyContainer.JoinType.AND
          );
      }     
      return isComplete;
    }

    if (arg instanceof VariableArgument) {
      // Verify the var when necessary
      boolean isComplete = false;
      String typeAlias = ((VariableArgument) arg).typeAlias;
      String name = ((VariableArgument) arg).name;
      RuleModel rm = null;

      // The var only has to be bound somewhere in the rule.
      if (typeAlias != null && typeAlias.length() > 0
          && name != null && name.length() > 0) {
        rm = getContainingRuleModel();
        if (rm != null) {
          
          // Matches by name and equivalent alias; the variable carries its alias directly, so no
          // translation from a property set type is needed.
          for (VariableArgument boundVar : rm.getBoundVariables()) {
            if (name.equals(boundVar.name) && RuleModelInfoSvc.get()
                .areEquivalentTypeAliases(typeAlias, boundVar.typeAlias)) {
              isComplete = true;
              break;
            }
          }
        }
      }

      // if we're in the actions section and isComplete is true right now, it
      // has to be an AND join. Otherwise this var can't be complete
      if (isComplete && isInActions()) {
        // Same AND-join requirement as for property references in the actions.
        isComplete = rm != null && (
          rm.getConditionsModel().getOuterJoin() == PropertyContainer.JoinType.AND
        );
      }     
      return isComplete;
    }
    return true;
  }


  /**
   * Returns the cached array itself, so callers share one instance and any change to it is seen by
   * later calls until the cache is dropped; a cleared soft reference falls through to a rebuild.
   */
  public Object[] getMethodArguments() {
    Object[] args = null;
    if (argumentsCache != null) {
      args = argumentsCache.get();
      if (args != null)
        return args;
    }

    args = getMethodArgumentsNoCache();

    // Cache them at this point
    if (argumentsCache != null) argumentsCache.clear();
    // The previous reference is cleared first so its stale array is released even if the old
    // reference object lingers.
    argumentsCache = new SoftReference<Object[]>(args);
    return args;
  }


  /**
   * Each child element of the argument list becomes one entry, in document order; an element whose
   * conversion throws IllegalArgumentException is logged and dropped, so the array can be shorter
   * than the element count. A missing argument list yields an empty array.
   */
  protected Object[] getMethodArgumentsNoCache() {
    List<Object> argList = new ArrayList<Object>();
    // Passing false means reading never creates an empty argument list in the XML.
    MethodArgumentList args = getMethodArgumentListFromXmlObject(false);
    if (args != null) {
      XmlCursor c = args.newCursor();
      try {
        if (c.toFirstChild()) {
          do {
            try {
              XmlObject xml = c.getObject();
              Object o = convertXmlObjectArg(xml);
              argList.add(o);
            } catch (IllegalArgumentException ex) {
              getDebug(MethodCallModel.class).out("Invalid argument found", ex);            
            }
          } while (c.toNextSibling());
        }
      } finally {
        // XmlBeans cursors hold resources in the XML store, so disposal sits in finally and runs
        // even when conversion throws something other than IllegalArgumentException.
        c.dispose();
      }
    }
    try {
      return argList.toArray();
    } finally {
      argList.clear();
    }
  }


  protected abstract MethodArgumentList getMethodArgumentListFromXmlObject(
      boolean create);


  /**
   * A null array is treated as no arguments. The new values are compared with freshly read XML,
   * not the cache, and an equal array returns without writing or firing an event; for example
   * setting (1, "a") over stored (1, "a") does nothing.
   */
  public void setMethodArguments(Object... args) throws IllegalArgumentException {
    if (args == null) {
      args = new Object[0];
    }
    
    Object[] oldArgs = getMethodArgumentsNoCache();
    if (Arrays.equals(oldArgs, args))
      return; // There is no need to signal a change if there is no change
    
    // All arguments are converted before the XML is touched, so an unsupported value throws
    // IllegalArgumentException while the stored list is still unchanged.
    if (args != null && args.length > 0) {
      // convert args to xml
      List<XmlObject> xmlArgs = new ArrayList<XmlObject>(args.length);
      for (Object arg : args) {
        XmlObject xmlArg = convertArgToXmlObject(arg);
        xmlArgs.add(xmlArg);
      }

      // An existing list is emptied and reused; otherwise one is created by passing true.
      MethodArgumentList argumentList = getMethodArgumentListFromXmlObject(false);
      if (argumentList != null) {
        // remove all existing args
        removeAllChildren(argumentList);
      } else {
        // create
        argumentList = getMethodArgumentListFromXmlObject(true);
      }

      // append the args
      for (XmlObject xmlArg : xmlArgs) {
        // Structured elements go through the typed add helpers; simple XmlBeans values fall
        // through to the literal branches below.
        if (xmlArg instanceof Branch) {
          addBranch(argumentList, (Branch) xmlArg);
        } else if (xmlArg instanceof Method) {
          addMethod(argumentList, (Method) xmlArg);
        } else if (xmlArg instanceof Operator) {
          addOperator(argumentList, (Operator) xmlArg);
        } else if (xmlArg instanceof VariableDocument.Variable) {
          addVariable(argumentList, (VariableDocument.Variable) xmlArg);
        } else if (xmlArg instanceof LiteralDocument.Literal) {
          addLiteral(argumentList, (LiteralDocument.Literal) xmlArg);
        // primitive values are written as literal elements
        } else if (xmlArg instanceof XmlBoolean){
          appendLiteralArgument(argumentList,"boolean", xmlArg);          
        } else if (xmlArg instanceof XmlInt) {
          // In XmlBeans XmlInt derives from XmlLong, which derives from XmlInteger, which derives
          // from XmlDecimal, so the narrower types must be tested first or every integer would be
          // written as a decimal.
          appendLiteralArgument(argumentList,"integer", xmlArg);
        } else if (xmlArg instanceof XmlLong){
          appendLiteralArgument(argumentList,"long", xmlArg);          
        } else if (xmlArg instanceof XmlInteger) {
          appendLiteralArgument(argumentList,"integer", xmlArg);
        } else if (xmlArg instanceof XmlDecimal) {
          appendLiteralArgument(argumentList,"decimal", xmlArg);
        } else if (xmlArg instanceof XmlDouble) {
          appendLiteralArgument(argumentList,"double", xmlArg);
        } else if (xmlArg instanceof XmlFloat) {
          appendLiteralArgument(argumentList,"float", xmlArg);
        } else if (xmlArg instanceof XmlString) {
          appendLiteralArgument(argumentList,"string", xmlArg);
        }

      }
    } else {
      // Writing zero arguments removes the argument list element entirely instead of leaving it
      // empty.
      removeMethodArgumentListFromXmlObject();
    }

    // invalidate cache
    if (argumentsCache != null) argumentsCache.clear();
    // Dropped rather than refilled, so the next read reconverts from the XML just written.
    argumentsCache = null;
    
    // Fired with the old array read from XML and the new array as passed; a null input arrives
    // here as an empty array.
    propertyChanged("methodArguments", oldArgs, args);
  }

  /**
   * Appends the text of a primitive xml value to the argument list as a
   * literal element with an explicitly declared "lit" prefix.
   * 
   * @param argumentList
   * @param localName
   * @param literal
   */
  private static void appendLiteralArgument(XmlObject argumentList, String localName, XmlObject literal) {
    // Format is simple:
    // <l:null />
    // <l:int>3</l:int>
    // <l:long>232327827837287837287387287</l:long>
    
    QName name = new QName(LITERAL_NAMESPACE_URI,localName,"lit");
    // The element is named localName in the literal namespace and gets its own namespace
    // declaration for prefix "lit", so the prefix is bound on the element itself.
    XmlCursor cc = literal.newCursor();
    XmlCursor pc = argumentList.newCursor();
    try {
      // getTextValue gives the value's lexical text, for example "3" for an XmlInt holding 3.
      String text = cc.getTextValue();
      // values without text are not appended
      if (text != null) {
        // Moving to the end token places the new element after all existing children, which keeps
        // argument order.
        pc.toEndToken();
        pc.beginElement(name);
        pc.insertNamespace(name.getPrefix(), name.getNamespaceURI());
        if(text != null) {
          pc.insertChars(text);
        }
      }
    } finally {
      // Both cursors are disposed in finally so they are released even if insertion throws.
      cc.dispose();
      pc.dispose();
    }
    
  }


  protected abstract void removeMethodArgumentListFromXmlObject();


  /**
   * Unwraps literal documents from either schema, then maps XmlBeans simple values to boxed Java
   * values and variable and property elements to argument holders; anything unrecognised,
   * including a literal with no known field set, is wrapped in an UnknownArgument so
   * convertArgToXmlObject can write it back unchanged.
   */
  protected Object convertXmlObjectArg(XmlObject arg)
      throws IllegalArgumentException {
    if (arg instanceof com.bea.p13n.expression.schema.LiteralDocument) {
      arg = ((com.bea.p13n.expression.schema.LiteralDocument) arg).getLiteral();
    } else if (arg instanceof LiteralDocument) {
      arg = ((LiteralDocument) arg).getLiteral2();
    }
    // Subtypes are tested before their XmlBeans base types, XmlInt before XmlLong before
    // XmlInteger before XmlDecimal, for the same reason as in setMethodArguments.
    if (arg instanceof XmlBoolean) {
      return ((XmlBoolean) arg).getBooleanValue();
    } else if (arg instanceof XmlString) {
      return ((XmlString) arg).getStringValue();
    } else if (arg instanceof XmlInt) {
      return ((XmlInt) arg).getIntValue();
    } else if (arg instanceof XmlLong) {
      return ((XmlLong) arg).getLongValue();
    } else if (arg instanceof XmlInteger) {
      // An arbitrary-size integer is narrowed with intValue, which keeps only the low 32 bits; for
      // example 4294967301 (2^32 + 5) reads back as 5.
      return ((XmlInteger) arg).getBigIntegerValue().intValue();
    } else if (arg instanceof XmlDecimal) {
      // Decimals come back as double, so a value such as 0.1 becomes the nearest double rather
      // than an exact decimal.
      return ((XmlDecimal) arg).getBigDecimalValue().doubleValue();
    } else if (arg instanceof XmlDouble) {
      return ((XmlDouble) arg).getDoubleValue();
    } else if (arg instanceof XmlFloat) {
      return ((XmlFloat) arg).getFloatValue();
    } else if (arg instanceof LiteralDocument.Literal) {
      LiteralDocument.Literal lit = ((LiteralDocument.Literal) arg);
      // The null marker is checked first; the other fields are tried in a fixed order and the
      // first one set wins.
      if (lit.isSetNull())
        return null;
      if (lit.isSetBoolean())
        return Boolean.valueOf(lit.getBoolean());
      if (lit.isSetDouble())
        return Double.valueOf(lit.getDouble());
      if (lit.isSetInt())
        return Integer.valueOf(lit.getInt());
      if (lit.isSetLong())
        return Long.valueOf(lit.getLong());
      if (lit.isSetString())
        return lit.getString();
    } else {
      if (arg instanceof VariableDocument.Variable) {
        return new VariableArgument((VariableDocument.Variable) arg);
      } else if (arg instanceof GetPropertyDocument.GetProperty) {
        GetPropertyDocument.GetProperty prop = (GetPropertyDocument.GetProperty) arg;
        VariableDocument.Variable var = prop.getVariable();
        // The property set type is derived from the variable's alias; without a variable both the
        // type and the variable name are null, which later makes the reference incomplete.
        return new PropertyRefArgument(var != null ? getPropertySetType(var) : null,
                prop.getPropertySet(), prop.getName(), var != null ? var.getName() : null);
      }
    }
   
    return new UnknownArgument(arg);
  }


  /**
   * Builds the exception without throwing it, so the caller decides whether to throw; the message
   * names the runtime class when an argument is given.
   */
  protected IllegalArgumentException unsupportedXmlObjectArg(XmlObject arg) {
    StringBuilder buf = new StringBuilder(
        "Unrecongized xml object argument");
    if (arg != null) {
      buf.append(" '").append(arg.getClass().getName()).append('\'');
    }
    return new IllegalArgumentException(buf.toString());
  }


  protected XmlObject convertArgToXmlObject(Object arg)
      throws IllegalArgumentException {
    // Java null becomes a literal element holding a null child, which convertXmlObjectArg reads
    // back as null.
    if (arg == null) {
      LiteralDocument doc = LiteralDocument.Factory.newInstance();
      LiteralDocument.Literal lit = doc.addNewLiteral2();
      lit.addNewNull();
      return lit;
    }
    if (arg instanceof Boolean) {
      XmlBoolean o = XmlBoolean.Factory.newInstance();
      o.setBooleanValue((Boolean) arg);
      return o;
    } else if (arg instanceof String) {
      XmlString o = XmlString.Factory.newInstance();
      o.setStringValue((String) arg);
      return o;
    } else if (arg instanceof Double) {
      XmlDouble o = XmlDouble.Factory.newInstance();
      o.setDoubleValue((Double) arg);
      return o;
    } else if (arg instanceof Float) {
      XmlFloat o = XmlFloat.Factory.newInstance();
      o.setFloatValue((Float) arg);
      return o;
    } else if (arg instanceof Long) {
      XmlLong o = XmlLong.Factory.newInstance();
      o.setLongValue((Long) arg);
      return o;
    } else if (arg instanceof Number) {
      XmlInt o = XmlInt.Factory.newInstance();
      o.setIntValue(((Number) arg).intValue());
      return o;
    } else if (arg instanceof VariableArgument) {
      VariableDocument.Variable var = VariableDocument.Factory.newInstance()
          .addNewVariable();
      var.setName(((VariableArgument) arg).name);
      var.setTypeAlias(((VariableArgument) arg).typeAlias);
      return var;
    } else if (arg instanceof PropertyRefArgument) {
      PropertyRefArgument ref = (PropertyRefArgument) arg;
      GetPropertyDocument.GetProperty prop = GetPropertyDocument.Factory
          .newInstance().addNewGetProperty();
      VariableDocument.Variable var = prop.addNewVariable();    
      // A null property set type is written as an empty alias, and the variable name is set only
      // when non-empty.
      String typeAlias = getTypeAlias(ref.propertySetType);
      var.setTypeAlias(typeAlias != null ? typeAlias : "");
      if (ref.variableName != null && ref.variableName.length() > 0) {
        var.setName(ref.variableName);
      }
      // Missing names are written as empty strings; the completeness check treats empty like null,
      // so such a reference stays incomplete after a round trip.
      prop.setPropertySet(ref.propertySetName != null
          ? ref.propertySetName : "");
      prop.setName(ref.propertyName != null ? ref.propertyName : "");
      return prop;
    } else if (arg instanceof UnknownArgument) {
      // Unknown arguments hand back the XML they were built from, so unrecognised elements are
      // written back as they were read.
      return ((UnknownArgument) arg).rawArg;
    }
    // Any other type, for example a Character or a Date, ends here with an
    // IllegalArgumentException naming its class.
    throw unsupportedObjectArg(arg);
  }


  protected IllegalArgumentException unsupportedObjectArg(Object arg) {
    StringBuilder buf = new StringBuilder(
        "Unsupported object argument");
    if (arg != null) {
      buf.append(" '").append(arg.getClass().getName()).append('\'');
    }
    return new IllegalArgumentException(buf.toString());
  }


  private static PropertyRefModel.PropertySetType
      getPropertySetType(VariableDocument.Variable var) {
    return findPropertySetType(var.getTypeAlias());
  }


  /**
   * Tries the alias as one of the five fixed keys, then searches the info service's alias map for
   * an entry whose value equals the alias and maps that entry's key; if the map held key "user"
   * with value "u", the alias "u" resolves to USER. The first match in the map's iteration order
   * wins; null input or no match gives null.
   */
  public static PropertyRefModel.PropertySetType findPropertySetType(String typeAlias) {
    PropertyRefModel.PropertySetType psType = null;
    if (typeAlias != null) {
      psType = getPropertySetType(typeAlias);
      if (psType == null) {
        // look the alias up among the values of the type alias map
        for (Map.Entry<String,String> ent
            : RuleModelInfoSvc.get().getTypeAliasMap().entrySet()) {
          if (typeAlias.equals(ent.getValue())) {
            // found the type
            psType = getPropertySetType(ent.getKey());
            break;
          }
        }
      }
    }
    return psType;
  }

  /**
   * Fixed mapping from the five built-in aliases; getTypeAlias below is its inverse.
   */
  private static PropertyRefModel.PropertySetType
      getPropertySetType(String typeAlias) {
    if ("user".equals(typeAlias)) {
      return PropertyRefModel.PropertySetType.USER;
    } else if ("request".equals(typeAlias)) {
      return PropertyRefModel.PropertySetType.REQUEST;
    } else if ("session".equals(typeAlias)) {
      return PropertyRefModel.PropertySetType.SESSION;
    } else if ("event".equals(typeAlias)) {
      return PropertyRefModel.PropertySetType.EVENT;
    } else if ("appl".equals(typeAlias)) {
      return PropertyRefModel.PropertySetType.APPLICATION_DEFINED;
    }
    return null;
  }


  /**
   * Gives null for a null type and for any enum value not listed in the switch.
   */
  private static String getTypeAlias(PropertyRefModel.PropertySetType psType) {
    if (psType != null) {
      switch (psType) {
        case USER: return "user";
        case REQUEST: return "request";
        case SESSION: return "session";
        case EVENT: return "event";
        case APPLICATION_DEFINED: return "appl";
        default: return null;
      }
    }
    return null;
  }


  /**
   * Holds & represents an unknown/non-compatible XML object argument.
   */
  public static final class UnknownArgument {
    final XmlObject rawArg;

    public UnknownArgument(XmlObject rawArg) {
      XmlObject copy = null;
      if (rawArg != null) {
        // Falls back to XmlObject.copy when makeSafeCopy returns null, so a non-null input always
        // gets a copy.
        copy = ClauseModel.makeSafeCopy(rawArg);
        if (copy == null) copy = rawArg.copy();
      }
      this.rawArg = copy;
    }


    public QName getQName() {
      if (rawArg != null) {
        return XmlObjectModel.getQName(rawArg);
      }
      return null;
    }


    /**
     * Equal when both hold the same object, including two nulls, or when both are non-null and
     * XmlBeans valueEquals reports equal values.
     */
    public boolean equals(Object o) {
      if (o instanceof UnknownArgument) {
        return rawArg == ((UnknownArgument) o).rawArg
            || (rawArg != null
              && ((UnknownArgument) o).rawArg != null
              && rawArg.valueEquals(((UnknownArgument) o).rawArg));
      }
      return false;
    }


    public int hashCode() {
      return rawArg != null ? rawArg.hashCode() : 31;
    }


    public String toString() {
      StringBuilder buf = new StringBuilder("UnknownArgument[qname=");
      return buf.append(getQName()).append(']').toString();
    }
  }


  /**
   * Holds & represents the name and type alias for a variable.
   */
  public static final class VariableArgument {
    public final String name, typeAlias;

    public VariableArgument(String name, String typeAlias) {
      this.name = name;
      this.typeAlias = typeAlias;
    }


    /**
     * Private, so only code inside MethodCallModel builds one directly from a variable element.
     */
    private VariableArgument(VariableDocument.Variable var) {
      this(var.getName(), var.getTypeAlias());
    }


    /**
     * Compares both fields through Model.equals, the same helper PropertyRefArgument uses.
     */
    public boolean equals(Object o) {
      if (o instanceof VariableArgument) {
        return Model.equals(name, ((VariableArgument) o).name)
            && Model.equals(typeAlias,  ((VariableArgument) o).typeAlias
              );
      }
      return false;
    }


    /**
     * Null fields contribute fixed values 17 and 11, and the parts are added, so equal pairs
     * always give equal hashes.
     */
    public int hashCode() {
      return (name != null ? name.hashCode() : 17)
          + (typeAlias != null ? typeAlias.hashCode() : 11);
    }


    public String toString() {
      StringBuilder buf = new StringBuilder("VariableArgument[name=");
      buf.append(name).append(",typeAlias=").append(typeAlias);
      return buf.append(']').toString();
    }
  }


  /**
   * Holds & represents details necessary for retrieving a property value
   * from a variable.
   */
  public static final class PropertyRefArgument {
    public final PropertyRefModel.PropertySetType propertySetType;
    public final String propertySetName, propertyName;
    public final String variableName;


    public PropertyRefArgument(PropertyRefModel.PropertySetType type,
        String propertySetName, String propertyName, String variableName) {
      this.propertySetType = type;
      this.propertySetName = propertySetName;
      this.propertyName = propertyName;
      this.variableName = variableName;
    }


    // without a variable name
    public PropertyRefArgument(PropertyRefModel.PropertySetType type,
        String propertySetName, String propertyName) {
      // A reference built this way has a null variable name and so never passes
      // determineArgumentIsComplete.
      this.propertySetType = type;
      this.propertySetName = propertySetName;
      this.propertyName = propertyName;
      this.variableName = null;
    }


    /**
     * All four fields take part, so two references differing only in variable name are not equal.
     */
    public boolean equals(Object o) {
      if (o instanceof PropertyRefArgument) {
        return Model.equals(propertySetType, ((PropertyRefArgument) o).propertySetType)
            && Model.equals(propertySetName, ((PropertyRefArgument) o).propertySetName)
            && Model.equals(propertyName, ((PropertyRefArgument) o).propertyName)
            && Model.equals(variableName, ((PropertyRefArgument) o).variableName);
      }
      return false;
    }


    /**
     * Sums the four field hashes, with fixed primes for null fields, so references equal under
     * equals hash alike.
     */
    public int hashCode() {
      return (propertySetType != null ? propertySetType.hashCode() : 53)
          + (propertySetName != null ? propertySetName.hashCode() : 59)
          + (propertyName != null ? propertyName.hashCode() : 61)
          + (variableName != null ? variableName.hashCode() : 67);
    }


    /**
     * Produces text such as PropertyRefArgument[name=Set/prop,type=USER,var=v].
     */
    public String toString() {
      StringBuilder buf = new StringBuilder("PropertyRefArgument[");
      buf.append("name=").append(propertySetName).append('/');
      buf.append(propertyName).append(",type=").append(propertySetType);
      buf.append(",var=").append(variableName);
      return buf.append(']').toString();
    }
  }


}
