/*
 * Wraps a static-method clause element as a clause model, giving NamedMethodCallModel its method
 * name and argument list through the XML accessor hooks at the end. The type alias is read through
 * a soft-reference cache, which clearCachedData and setTypeAlias drop so the next read goes back
 * to the XML. The clause is complete only when its type alias is valid and the inherited checks
 * also pass.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.StaticMethod;
import com.bea.p13n.expression.schema.StaticMethodDocument;
import com.bea.p13n.model.Model;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

import org.apache.xmlbeans.XmlObject;

public class StaticMethodModel
  extends NamedMethodCallModel
{
  public static final String CLAUSE_TYPE = "wlp:static-method";
  
  private transient Reference<String> typeAliasCache;
  
  public static class Recognizer implements ClauseModelRecognizer
  {
    public boolean recognize(XmlObject clause, String clauseType)
    {
      // Matches on the element's class alone, so clauseType plays no part in recognition.
      return clause instanceof StaticMethod;
    }
  }

  public void setXmlObject(String clauseType, XmlObject clause)
    throws IllegalArgumentException
  {
    checkElement(clause, StaticMethod.class);
    // A null clause type falls back to CLAUSE_TYPE, so the superclass always receives a type
    // string.
    super.setXmlObject(clauseType != null ? clauseType : CLAUSE_TYPE,
                       clause);
  }

  public XmlObject createNewXmlObject(String clauseType)
    throws IllegalArgumentException
  {
    StaticMethod m = StaticMethodDocument.Factory.newInstance().addNewStaticMethod();
    // New elements get empty strings rather than absent values for the alias and name.
    m.setTypeAlias("");
    m.setName("");
    return m;
  }

  public void clearCachedData()
  {
    super.clearCachedData();
    if (typeAliasCache != null) typeAliasCache.clear();
    typeAliasCache = null;
  }
  
  protected boolean determineIsComplete()
  {
    return (isValidTypeAlias(getTypeAlias()) &&
            super.determineIsComplete());
  }
  
  protected StaticMethod getStaticMethod()
  {
    return (StaticMethod)getRootXmlObject();
  }

  public String getTypeAlias()
  {
    String type = null;
    if (typeAliasCache != null)
    {
      type = typeAliasCache.get();
      if (type != null) return type;
    }
    
    type = getStaticMethod().getTypeAlias();
    if (typeAliasCache != null) typeAliasCache.clear();
    // A null alias is wrapped as well, so get() returns null and every later call reads the XML
    // again.
    typeAliasCache = new SoftReference<String>(type);
    return type;
  }
  
  public void setTypeAlias(String typeAlias)
  {
    String old = getTypeAlias();
    if (!Model.equals(old, typeAlias))
    {
      getStaticMethod().setTypeAlias(typeAlias);
      if (typeAliasCache != null) typeAliasCache.clear();
      // The cache is dropped, not refilled, so the next getTypeAlias reads the value just written.
      typeAliasCache = null;
      propertyChanged("typeAlias", old, typeAlias);
    }
  }

  /**
   * With create false, a missing arguments element yields null instead of adding an empty one, so
   * read-only calls leave the XML unchanged.
   */
  protected MethodArgumentList getMethodArgumentListFromXmlObject(boolean create)
  {
    if (getStaticMethod().isSetArguments())
    {
      return getStaticMethod().getArguments();
    }
    else if (create)
    {
      return getStaticMethod().addNewArguments();
    }
    else
    {
      return null;
    }
  }

  protected String getMethodNameFromXmlObject()
  {
    return getStaticMethod().getName();
  }

  protected void removeMethodArgumentListFromXmlObject()
  {
    if (getStaticMethod().isSetArguments())
    {
      getStaticMethod().unsetArguments();
    }
  }

  protected void setMethodNameToXmlObject(String methodName)
  {
    getStaticMethod().setName(methodName);
  }
}
