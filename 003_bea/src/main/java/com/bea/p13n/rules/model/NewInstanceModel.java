package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.NewInstance;
import com.bea.p13n.expression.schema.NewInstanceDocument;
import com.bea.p13n.model.Model;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Arrays;

import org.apache.xmlbeans.XmlObject;

/**
 * @see com.bea.p13n.expression.schema.NewInstance
 */
public class NewInstanceModel extends MethodCallModel {

  /** Clause type for new-instance clauses. */
  public static final String CLAUSE_TYPE = "wlp:new-instance";

  /**
   * Recognizes NewInstance clauses.
   */
  public static class Recognizer implements ClauseModelRecognizer {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.p13n.rules.model.ClauseModelRecognizer#recognize(org.apache.xmlbeans
     * .XmlObject, java.lang.String)
     */
    @Override
    public boolean recognize(XmlObject clause, String clauseType) {
      return clause instanceof NewInstance;
    }

  }

  /** Cache value of getTypeAlias method */
  private transient Reference<String> typeAliasCache = null;
  
  /** Cache value of getMethodSignature method */
  private transient Reference<String[]> methodSignatureCache = null;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.bea.p13n.rules.model.ClauseModel#createNewXmlObject(java.lang.String)
   */
  @Override
  public XmlObject createNewXmlObject(String clauseType)
      throws IllegalArgumentException {
    NewInstance ni = NewInstanceDocument.Factory.newInstance()
        .addNewNewInstance();
    // An empty alias is set on a new clause so the attribute exists; determineIsComplete judges
    // whether the empty value is valid.
    ni.setTypeAlias("");
    return ni;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.bea.p13n.rules.model.ClauseModel#setXmlObject(java.lang.String,
   * org.apache.xmlbeans.XmlObject)
   */
  @Override
  public void setXmlObject(String clauseType, XmlObject clause)
      throws IllegalArgumentException {
    checkElement(clause, NewInstance.class);
    // A null clause type defaults to CLAUSE_TYPE.
    super.setXmlObject(clauseType != null ? clauseType : CLAUSE_TYPE, clause);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.p13n.rules.model.ClauseModel#determineIsComplete()
   */
  @Override
  protected boolean determineIsComplete() {
    // A clause is complete only when the created type and every signature type are valid aliases
    // and the inherited argument checks also pass.
    boolean complete = isValidTypeAlias(getTypeAlias());
    if (complete) {
      for (String type : getMethodSignature()) {
        if (!isValidTypeAlias(type)) {
          complete = false;
          break;
        }
      }
    }
    return complete && super.determineIsComplete();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.rules.model.ClauseModel#clearCachedData()
   */
  @Override
  public void clearCachedData() {
    // Both caches are dropped so later reads reflect the current XML after external changes.
    super.clearCachedData();
    if (typeAliasCache != null)
      typeAliasCache.clear();
    typeAliasCache = null;
    if (methodSignatureCache != null)
      methodSignatureCache.clear();
    methodSignatureCache = null;
  }

  /**
   * Get the model object's root XML object.
   * 
   * @return The model object's root XML object.
   */
  protected NewInstance getNewInstance() {
    return (NewInstance) getRootXmlObject();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.bea.p13n.rules.model.MethodCallModel#getMethodArgumentListFromXmlObject
   * (boolean)
   */
  @Override
  protected MethodArgumentList getMethodArgumentListFromXmlObject(
      boolean create) {
    // With create false, a missing argument list yields null instead of adding an element to the
    // XML.
    if (getNewInstance().isSetArguments()) {
      return getNewInstance().getArguments();
    } else if (create) {
      return getNewInstance().addNewArguments();
    } else {
      return null;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.bea.p13n.rules.model.MethodCallModel#removeMethodArgumentListFromXmlObject
   * ()
   */
  @Override
  protected void removeMethodArgumentListFromXmlObject() {
    if (getNewInstance().isSetArguments()) {
      getNewInstance().unsetArguments();
    }
  }

  /**
   * Get the value of the typeAlias attribute.
   * 
   * @return The value of the typeAlias attribute (which may be null).
   */
  public String getTypeAlias() {

    String type = null;
    if (typeAliasCache != null) {
      // The soft reference may have been cleared by the garbage collector, so a null result falls
      // through to re-reading the XML.
      type = typeAliasCache.get();
      if (type != null)
        return type;
    }
    type = getNewInstance().getTypeAlias();
    // A null type alias is cached too, but reads as a miss on the next call, so an unset alias is
    // re-read each time.
    if (typeAliasCache != null)
      typeAliasCache.clear();
    typeAliasCache = new SoftReference<String>(type);
    return type;
  }

  /**
   * Set the value of the typeAlias attribute.
   * 
   * @param typeAlias
   *          The new value to set the typeAlias attribute to (may be null).
   */
  public void setTypeAlias(String typeAlias) {
    String old = getTypeAlias();
    // No XML write or property event happens when the value is unchanged, including when both
    // values are null.
    if (!Model.equals(old, typeAlias)) {
      getNewInstance().setTypeAlias(typeAlias);
      if (typeAliasCache != null)
        typeAliasCache.clear();
      typeAliasCache = null;
      propertyChanged("typeAlias", old, typeAlias);
    }
  }

  /**
   * Get the value of the methodSignature attribute.
   * 
   * @return The value of the methodSignature attribute (which will be an empty
   *         array if it is unset).
   */
  public String[] getMethodSignature() {
    String[] types = null;
    if (methodSignatureCache != null) {
      types = methodSignatureCache.get();
      if (types != null)
        return types;
    }
    types = getMethodSignatureNoCache();
    if (methodSignatureCache != null)
      methodSignatureCache.clear();
    methodSignatureCache = new SoftReference<String[]>(types);
    return types;
  }

  /**
   * Implementation of getMethodSignature that does not use any caches.
   * 
   * @return The value of the methodSignature attribute (which will be an empty
   *         array if it is unset).
   */
  protected String[] getMethodSignatureNoCache() {
    NewInstance.ArgumentsSignature sig = getNewInstance().getArgumentsSignature();
    String[] types = null;
    if (sig != null) {
      types = sig.getTypeAliasArray();
    }
    if (types == null) {
      types = new String[0];
    } else {
      // The stored array is copied so callers and the soft-reference cache never share the XML
      // bean's array; the cached array is still returned as is, so callers must not modify it.
      types = types.clone();
    }
    return types;
  }

  /**
   * Set the value of the methodSignature attribute.
   * 
   * @param types
   *          The new value to set the methodSignature attribute to (may be
   *          null or empty to unset).
   */
  public void setMethodSignature(String... types) {
    String[] old = getMethodSignatureNoCache();
    // Compared against the uncached value so a stale cache cannot hide a real change; a null
    // argument differs from the empty array returned when unset, so setting null on an unset
    // signature still fires an event.
    if (!Arrays.equals(old, types)) {
      // A null or empty signature removes the arguments-signature element entirely rather than
      // leaving an empty one, which reads back as an empty array.
      if (types != null && types.length > 0) {
        NewInstance.ArgumentsSignature sig = getNewInstance().getArgumentsSignature();
        if (sig == null) {
          sig = getNewInstance().addNewArgumentsSignature();
        }
        sig.setTypeAliasArray(types);
      } else {
        if (getNewInstance().isSetArgumentsSignature()) {
          getNewInstance().unsetArgumentsSignature();
        }
      }
      // The cache is dropped only after the XML is updated, so the next read reloads the new
      // value.
      if (methodSignatureCache != null)
        methodSignatureCache.clear();
      methodSignatureCache = null;
      propertyChanged("methodSignature", old, types);
    }
  }

}
