/*
 * Models a variable-binding clause, an element holding one variable child with a type alias and a
 * name. Both values are cached in plain transient fields, where null means "read again from XML".
 * The binding is complete when the alias and name are valid and, inside a conditions model, no
 * other binding there has the same name. It reports itself as exactly one bound variable built
 * from the current name and alias.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.model.Model;

import java.util.Collection;
import java.util.Collections;

import org.apache.xmlbeans.XmlObject;

public class VariableBindingModel
  extends ClauseModel
  implements BoundVariableProvider
{
  public static final String CLAUSE_TYPE = "wlp:variable-binding";

  private transient String typeAlias;
  private transient String name;

  public static class Recognizer implements ClauseModelRecognizer
  {
    public boolean recognize(XmlObject element, String clauseType)
    {
      return element instanceof VariableBindingDocument.VariableBinding;
    }
  }

  public void setXmlObject(String clauseType, XmlObject clause)
    throws IllegalArgumentException
  {
    checkElement(clause, VariableBindingDocument.VariableBinding.class);
    // The variable child is added before the superclass stores the clause, because getVariable()
    // is dereferenced by every getter and setter.
    if (((VariableBindingDocument.VariableBinding)clause).getVariable() == null)
    {
      ((VariableBindingDocument.VariableBinding)clause).addNewVariable();
    }
    super.setXmlObject(clauseType != null ? clauseType : CLAUSE_TYPE,
                       clause);
  }

  public XmlObject createNewXmlObject(String clauseType)
    throws IllegalArgumentException
  {
    VariableBindingDocument.VariableBinding vb = VariableBindingDocument.Factory.newInstance().addNewVariableBinding();
    VariableDocument.Variable var = vb.addNewVariable();
    var.setTypeAlias("");
    var.setName("");
    return vb;
  }

  public void clearCachedData()
  {
    // Nulling both fields makes the next getter reload from the variable element.
    typeAlias = null;
    name = null;
  }

  protected boolean determineIsComplete()
  {
    String name = getName();
    String typeAlias = getTypeAlias();
    if (isValidTypeAlias(typeAlias) &&
        isValidVariableName(name))
    {
      Model parent = getParent();
      // Uniqueness is checked only under a conditions model, and any other parent skips it.
      if (parent instanceof RuleModel.ConditionsModel)
      {
        // make sure the name is unique
        for (Model clause: ((RuleModel.ConditionsModel)parent).getChildren())
        {
          if ((clause != this) &&
              (clause instanceof VariableBindingModel))
          {
            // Case-sensitive match: two bindings both named "user" in one conditions model each
            // find the other, so both report incomplete.
            if (name.equals(((VariableBindingModel)clause).getName()))
            {
              return false;
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  protected VariableBindingDocument.VariableBinding getVariableBinding()
  {
    return (VariableBindingDocument.VariableBinding)getRootXmlObject();
  }

  protected VariableDocument.Variable getVariable()
  {
    return getVariableBinding().getVariable();
  }

  public String getTypeAlias()
  {
    // If the XML alias is null the field stays null, and each call reads the XML again.
    if (typeAlias == null) typeAlias = getVariable().getTypeAlias();
    return typeAlias;
  }

  public void setTypeAlias(String typeAlias)
  {
    String old = getTypeAlias();
    if (!Model.equals(old, typeAlias))
    {
      getVariable().setTypeAlias(typeAlias);
      // The cache is set to the new value directly, so no re-read is needed after a change.
      this.typeAlias = typeAlias;
      propertyChanged("typeAlias", old, typeAlias);
    }
  }

  public String getName()
  {
    if (name == null) name = getVariable().getName();
    return name;
  }

  public void setName(String name)
  {
    String old = getName();
    if (!Model.equals(old, name))
    {
      getVariable().setName(name);
      this.name = name;
      propertyChanged("name", old, name);
    }
  }

  public Collection<MethodCallModel.VariableArgument> getBoundVariables()
  {
    // A new one-element list is built on every call, so later renames are not reflected in lists
    // already returned.
    return Collections.singletonList(new MethodCallModel.VariableArgument(getName(),
                                                                          getTypeAlias()));
  }
}
