package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.InstanceMethod;
import com.bea.p13n.expression.schema.InstanceMethodDocument;
import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.model.Model;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Collections;

import org.apache.xmlbeans.XmlObject;

/**
 * The model of the instance-method clause from the rules schema.
 */
public class InstanceMethodModel extends NamedMethodCallModel
    implements BoundVariableProvider
{
    /**
     * Static data member holding the type of model.
     */
    public static final String CLAUSE_TYPE = "wlp:instance-method";

    /**
     * Simple class to recognize supported XmlObjects so we can
     * create / add the necessary model.
     */
    public static class Recognizer implements ClauseModelRecognizer
    {
        /** Return true if the given XmlObject can be rendered by this model */
        public boolean recognize(XmlObject xmlObj, String clauseType)
        {
            // We always know our own XmlObject
            return (xmlObj instanceof InstanceMethod);
        }
    }


    /** The type to use for our variable */
    private transient Reference<String> typeAliasCache = null;

    /** The variable name to use for our variable */
    private transient Reference<String> varNameCache = null;


    @Override
    public XmlObject createNewXmlObject(String schemaType)
        throws IllegalArgumentException
    {
        InstanceMethod im = InstanceMethodDocument.Factory.newInstance()
                .addNewInstanceMethod();
        // The new element starts with an empty variable name, type alias and method name, so the
        // getters return empty strings rather than null on a fresh clause.
        VariableDocument.Variable var = im.addNewVariable();
        var.setName("");
        var.setTypeAlias("");
        im.setName("");
        return im;
    }


    @Override
    public void setXmlObject(String schemaType, XmlObject xml)
        throws IllegalArgumentException
    {
        checkElement(xml, InstanceMethod.class);
        // A null schema type falls back to CLAUSE_TYPE so the model always carries a type.
        super.setXmlObject((schemaType != null) ? schemaType : CLAUSE_TYPE,
                xml);
    }


    @Override
    protected boolean determineIsComplete()
    {
        // the variable name must be set if you are using an instance method
        return isValidTypeAlias(getTypeAlias()) &&
               isValidVariableName(getVariableName()) &&
               super.determineIsComplete();
    }


    @Override
    public boolean determineArgumentIsComplete(Object object)
    {
        // in the "If" clause, there cannot be member functions that take property refs
        // or variables as arguments
        if (!isInActions() && ((object instanceof PropertyRefArgument) ||
                               (object instanceof VariableArgument)))
            return false;
        return super.determineArgumentIsComplete(object);
    }


    @Override
    public void clearCachedData()
    {
        // Each cache is cleared and set to null so the next get re-reads the XML after the cached
        // data is invalidated.
        super.clearCachedData();
        if (typeAliasCache != null)
            typeAliasCache.clear();
        typeAliasCache = null;
        if (varNameCache != null)
            varNameCache.clear();
        varNameCache = null;
    }


    protected InstanceMethod getInstanceMethod()
    {
        return (InstanceMethod)getRootXmlObject();
    }


    @Override
    protected String getMethodNameFromXmlObject()
    {
        return getInstanceMethod().getName();
    }


    @Override
    protected void setMethodNameToXmlObject(String methodName)
    {
        getInstanceMethod().setName(methodName);
    }


    @Override
    protected MethodArgumentList getMethodArgumentListFromXmlObject(
            boolean create)
    {
        MethodArgumentList mal = null;
        // Returns null when no argument list exists and create is false; with create true an empty
        // list is added to the XML.
        if (getInstanceMethod().isSetArguments())
        {
            mal = getInstanceMethod().getArguments();
        }
        else if (create)
        {
            mal = getInstanceMethod().addNewArguments();
        }
        return mal;
    }


    @Override
    protected void removeMethodArgumentListFromXmlObject()
    {
        // Unset only when present, so calling this with no argument list does nothing.
        if (getInstanceMethod().isSetArguments())
        {
            getInstanceMethod().unsetArguments();
        }
    }


    /**
     * Get the user entered name for the variable used to execute this method.
     * If the variable name is not set, <code>null</code> is returned.
     */
    public String getVariableName()
    {
        String varName = null;
        if (varNameCache != null)
        {
            varName = varNameCache.get();
            if (varName != null)
                return varName;
        }
        VariableDocument.Variable var = getInstanceMethod().getVariable();
        if (var != null)
            varName = var.getName();
        if (varNameCache != null)
            varNameCache.clear();
        // Caches the read value, null included, so the next call returns at once; a cached null or
        // a cleared soft reference falls through to a fresh read from the XML on every call.
        varNameCache = new SoftReference<String>(varName);
        return varName;
    }


    /**
     * Set the user entered name for the variable used to execute this method.
     *
     * @param varName
     *            the variable name used to bind the object instance
     */
    public void setVariableName(String varName)
    {
        // Read through the getter first, so the cache is filled and an unchanged value returns
        // early with no XML write and no change event.
        String old = getVariableName();
        if (Model.equals(old, varName))
            return;
        VariableDocument.Variable var = getInstanceMethod().getVariable();
        if (var == null)
            var = getInstanceMethod().addNewVariable();
        var.setName(varName);
        if (varNameCache != null)
            varNameCache.clear();
        // Dropping the cache after writing makes the next getVariableName() read the new name back
        // from the XML rather than the old value.
        varNameCache = null;
        propertyChanged("variableName", old, varName);
    }


    /**
     * Get the type alias used on this method invocation. If none is set,
     * <code>null</code> is returned.
     *
     * @return the type alias used
     */
    public String getTypeAlias()
    {
        String type = null;
        if (typeAliasCache != null)
        {
            type = typeAliasCache.get();
            if (type != null)
                return type;
        }
        VariableDocument.Variable var = getInstanceMethod().getVariable();
        if (var != null)
            type = var.getTypeAlias();
        if (typeAliasCache != null)
            typeAliasCache.clear();
        // Same scheme as the variable-name cache: a null alias is stored, but a null from get()
        // sends the next call back to the XML, so the cache never hides a later change to the
        // element.
        typeAliasCache = new SoftReference<String>(type);
        return type;
    }


    /**
     * Set the type alias to be used for the object instances of this method.
     *
     * @param type
     *            the type alias to be used for the object instances of this
     *            method
     */
    public void setTypeAlias(String type)
    {
        String old = getTypeAlias();
        if (Model.equals(old, type))
            return;
        VariableDocument.Variable var = getInstanceMethod().getVariable();
        if (var == null)
            var = getInstanceMethod().addNewVariable();
        var.setTypeAlias(type);
        if (typeAliasCache != null)
            typeAliasCache.clear();
        // Cleared after the write so getTypeAlias() sees the new alias; the old value was read
        // before the write so propertyChanged reports the true previous value.
        typeAliasCache = null;
        propertyChanged("typeAlias", old, type);
    }


    @Override
    public Collection<VariableArgument> getBoundVariables()
    {
        // Always exactly one bound variable, built from the current name and alias, even when
        // either is null.
        return Collections.singletonList(
                new VariableArgument(getVariableName(), getTypeAlias()));
    }
}
