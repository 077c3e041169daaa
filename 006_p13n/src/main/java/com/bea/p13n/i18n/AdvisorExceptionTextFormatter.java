package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the advisor catalog, formatted for a locale.
 */
public class AdvisorExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The default locale is read once here, so a later change of the JVM default does not affect
     * an existing instance.
     */
    public AdvisorExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Texts without placeholders still pass through MessageFormat, so a single quote in them must
     * be written twice to be printed.
     */
    public String attributeKeyNotAnInstanceofString()
    {
        return format("Attribute key not an instanceof string.");
    }

    public String attributeValueNotAnInstanceofClass()
    {
        return format("Attribute value not an instanceof class.");
    }

    public String elementNotFound(Object uri)
    {
        return format("Element not found: {0}", uri);
    }

    public String errorProcessingCompoundAdvislet()
    {
        return format("Error processing compound advislet.");
    }

    public String errorProcessingCompoundTransform()
    {
        return format("Error processing compound transform.");
    }

    /**
     * Placeholders are filled in argument order. A placeholder with no matching argument, such as
     * {3}, stays in the text as is.
     */
    public String inCorrectValueClass(Object key, Object valueClass, Object value, Object clazz)
    {
        return format(
                "In correct value class: key {0}, value class {1}, value {2}, clazz {3}", key, valueClass, value, clazz);
    }

    public String invalidRegistryElement(Object qualifiedName, Object stringValue)
    {
        return format(
                "Invalid registry element: qualified name {0}, string value {1}", qualifiedName, stringValue);
    }

    public String noValueForAttributeKey(Object key)
    {
        return format("No value for attribute key: {0}", key);
    }

    public String nullAdviceRequest()
    {
        return format("Null advice request.");
    }

    public String oddNumberofAttributes()
    {
        return format("Odd numberof attributes.");
    }

    public String unSupportedGetAdvice()
    {
        return format("Un supported get advice.");
    }
}
