package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the property catalog, formatted for a locale.
 */
public class PropertyExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Passes the default locale as it is when the formatter is built. A later change of the
     * default is not passed on.
     */
    public PropertyExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * stringValue is {0} and arg1 is {1}.
     */
    public String badDefaultTypeInXML(Object stringValue, Object arg1)
    {
        return format("Bad default type in XML: string value {0}, {1}", stringValue, arg1);
    }

    public String badPropertySetURI(Object uri)
    {
        return format("Bad property set URI: {0}", uri);
    }

    public String emptyRootElement()
    {
        return format("Empty root element.");
    }

    /**
     * JNDI home name is {0} and primary key string is {1}, the same order as
     * errorRetrievingSuccessor.
     */
    public String entityNotFound(Object jndiHomeName, Object pkString)
    {
        return format(
                "Entity not found: JNDI home name {0}, PK string {1}", jndiHomeName, pkString);
    }

    public String entityNotFoundById(Object anEntityId)
    {
        return format("Entity not found by ID: {0}", anEntityId);
    }

    public String errorGettingConnection()
    {
        return format("Error getting connection.");
    }

    public String errorReadingUserDefined(Object propertyValueId)
    {
        return format("Error reading user defined: {0}", propertyValueId);
    }

    public String errorRetrievingSuccessor(Object jndiHomeName, Object pkString)
    {
        return format(
                "Error retrieving successor: JNDI home name {0}, PK string {1}", jndiHomeName, pkString);
    }

    /**
     * Entity, property key and property value ids fill {0}, {1} and {2} in that order.
     */
    public String errorWritingUserDefined(Object entityId, Object propertyKeyId, Object propertyValueId)
    {
        return format(
                "Error writing user defined: entity ID {0}, property key ID {1}, property value ID {2}", entityId, propertyKeyId, propertyValueId);
    }

    public String explicitPropertyError(Object propertyName)
    {
        return format("Explicit property error: {0}", propertyName);
    }

    public String invalidPropertyType(Object propertyType)
    {
        return format("Invalid property type: {0}", propertyType);
    }

    public String invalidPropertyTypeInXML(Object propertyName)
    {
        return format("Invalid property type in XML: {0}", propertyName);
    }

    public String multiValueError()
    {
        return format("Multi value error.");
    }

    /**
     * Home name is {0} and home class name is {1}.
     */
    public String noFindByPrimaryKey(Object homeName, Object homeClassName)
    {
        return format(
                "No find by primary key: home name {0}, home class name {1}", homeName, homeClassName);
    }

    /**
     * The XML messages below with no arguments name no property or set in their text.
     */
    public String noJndiName()
    {
        return format("No JNDI name.");
    }

    public String noPropertyNameInXML()
    {
        return format("No property name in XML.");
    }

    public String noPropertySetNameInXML()
    {
        return format("No property set name in XML.");
    }

    /**
     * Takes the JNDI home name. PropertyLogger.noPropertySetType takes no argument.
     */
    public String noPropertySetType(Object jndiHomeName)
    {
        return format("No property set type: {0}", jndiHomeName);
    }

    public String noPropertySetTypeInXML()
    {
        return format("No property set type in XML.");
    }

    public String nullPropertyNameError()
    {
        return format("Null property name error.");
    }

    public String propertyTypeError(Object arg0, Object arg1)
    {
        return format("Property type error: {0}, {1}", arg0, arg1);
    }

    /**
     * This method and the two below share the order class name {0}, then type {1}.
     */
    public String repositoryClassCast(Object className, Object type)
    {
        return format("Repository class cast: class name {0}, type {1}", className, type);
    }

    public String repositoryClassNotFound(Object className, Object type)
    {
        return format("Repository class not found: class name {0}, type {1}", className, type);
    }

    public String repositoryCreateError(Object className, Object type)
    {
        return format("Repository create error: class name {0}, type {1}", className, type);
    }

    public String restrictedValueError()
    {
        return format("Restricted value error.");
    }

    public String singlePropWithMultiDefaultsInXML(Object propertyName)
    {
        return format("Single prop with multi defaults in XML: {0}", propertyName);
    }

    public String unknownExtension(Object extension)
    {
        return format("Unknown extension: {0}", extension);
    }

    public String unknownRootElement(Object rootName)
    {
        return format("Unknown root element: {0}", rootName);
    }
}
