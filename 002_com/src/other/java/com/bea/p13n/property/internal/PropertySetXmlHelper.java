/*
 * Converts property sets to and from XML text. Reading parses and validates a string into a JDOM
 * document, then walks the root's children in document order. Property-set fields are filled
 * directly, and each property element becomes a definition whose restricted and default values are
 * converted to typed objects once its datatype is known. Writing builds a namespaced document from
 * a property set's name, description, type and definitions, then serializes it with indentation.
 * The datatype names and value formats used on each side match, so output from the writer can be
 * read back by the parser.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetParseException;
import com.bea.p13n.property.PropertySetXMLException;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.XMLDateTimeUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * This class provides functionality for converting a <code>PropertySet</code>
 * to and from XML.
 */
public class PropertySetXmlHelper
{
//
//  Namespace
//
public static final String PS_PREFIX                 = "ps";
/**
 * Every element the writer creates, root included, is placed in this namespace under the ps
 * prefix.
 */
public static final String PS_URI                    = "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1";

//
//  Namespace - XMLSchema-instance
//
public static final String XSI_PREFIX                = "xsi";
public static final String XSI_URI                   = "http://www.w3.org/2001/XMLSchema-instance";
public static final String SCHEMA_LOC_NAME           = "schemaLocation";
/**
 * Uses the xsi:schemaLocation format: a namespace URI and a schema file location, separated by one
 * space.
 */
public static final String SCHEMA_LOC_VALUE          = "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1" +
                                                       " " +
                                                       "property-set-1_0_1.xsd";

//
//  Element names
//
public static final String PROPERTY_SET              = "propertyset";
/**
 * Both the set and each property use this tag for their name, and the parser matches it at both
 * levels. PROPERTY_NAME has the same text but is not used here.
 */
public static final String NAME                      = "name";
public static final String DESCRIPTION               = "description";
public static final String TYPE                      = "type";
public static final String PROPERTY                  = "property";
public static final String PROPERTY_NAME             = "name";
public static final String PROPERTY_DESCRIPTION      = "description";
public static final String IS_MULTIVALUED            = "is-multivalued";
public static final String IS_RESTRICTED             = "is-restricted";
public static final String DATA_TYPE                 = "datatype";
/**
 * These six strings are compared case-sensitively in getDataType and written back by getTypeName.
 * Changing one alters both the parsed and the emitted datatype text.
 */
public static final String TEXT                      = "Text";    // PropertyDefinition.TEXT
public static final String INTEGER                   = "Integer";    // PropertyDefinition.INTEGER
public static final String FLOAT                     = "Float";    // PropertyDefinition.FLOAT
public static final String BOOLEAN                   = "Boolean";    // PropertyDefinition.BOOLEAN
public static final String DATE_TIME                 = "Date/Time";    // PropertyDefinition.DATE_TIME
public static final String USER_DEFINED              = "User-defined";    // PropertyDefinition.USER_DEFINED
public static final String RESTRICTED_VALUE          = "restricted-value";
public static final String DEFAULT_VALUE             = "default-value";

// ------------------------------------------------------------
// SAX Parsers
// ------------------------------------------------------------
//  Note: Parsers must implement SAX2 specified interfaces
private static final String   SAX_PARSER             = "weblogic.apache.xerces.parsers.SAXParser";


/**
 * Shared by all static methods to build the messages for every parse exception thrown below.
 */
private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();
private static final Debug debug                                  = Debug.getInstance(
                                                                        EntityPropertyManagerImpl.class);


/**
 * This method creates a new <code>PropertySet</code> from the given XML
 * string.
 *
 * @param propertySetXml The XML to use.
 * @return The <code>PropertySet</code> representation of the XML.
 */
public static PropertySet getPropertySetFromXml(String propertySetXml) throws PropertySetParseException
{
    // The reader only wraps the caller's string. All parse failures surface from build.
    StringReader       reader     = new StringReader(propertySetXml);
    Document           document   = null;

    try
    {
        // The second argument turns on validation, so a document that breaks its declared grammar
        // fails here rather than in createPropertySet.
        SAXBuilder         builder    = new SAXBuilder(SAX_PARSER,true);
        //resolve entities through the default resolver
        builder.setEntityResolver(DefaultEntityResolver.instance);
        document = builder.build(reader);
    }
    catch (Exception e)
    {
        // Parser, I/O and validation errors of any kind are all wrapped in the same checked
        // exception, with the cause kept.
        throw new PropertySetParseException(e);
    }
    // Runs only after a successful build, so document is never null here.
    return createPropertySet(document);
}


/**
 * This method creates a new <code>PropertySet</code> from the given XML
 * <code>Document</code>.
 *
 * @param document The XML <code>Document</code> to use.
 * @return The <code>PropertySet</code> representation of the
 *         <code>Document</code>.
 */
public static PropertySet createPropertySet(Document document) throws PropertySetParseException
{
    Element rootElement = document.getRootElement();
    if (rootElement == null)
        throw new PropertySetParseException(textFormatter.emptyRootElement());
    // getName returns the local name, so the root's namespace prefix is not checked; only the tag
    // text "propertyset" is.
    if (!PROPERTY_SET.equals(rootElement.getName()))
        throw new PropertySetParseException(textFormatter.unknownRootElement(rootElement.getName()));

    PropertySetImpl propertySet = new PropertySetImpl();
    Element child              = null;
    List children              = rootElement.getChildren();
    int numChildren            = children.size();
    boolean knownTag           = false;
    for (int i = 0; i < numChildren; i++)
    {
        child = (Element) children.get(i);
        // Unrecognized tags, and repeats of name, description or type, come back false. They are
        // only logged when debugging is on and never fail the parse.
        knownTag = handleElement(propertySet,child);
        if ((!knownTag) && (debug.ON))
        {
            debug.out("XML tag: " + child.getName() + " was not recognized.");
        }
    }

    // Name and type are mandatory. An element present but blank still fails, because handleElement
    // stores the trimmed empty string. Description may be absent.
    if ((propertySet.getName() == null)
        || (propertySet.getName().length() == 0))
        throw new PropertySetParseException(textFormatter.noPropertySetNameInXML());
    if ((propertySet.getType() == null)
        || (propertySet.getType().length() == 0))
        throw new PropertySetParseException(textFormatter.noPropertySetTypeInXML());

    return propertySet;
}



/**
 * This method returns a new XML <code>Document</code> that represents the
 * supplied <code>PropertySet</code>.
 *
 * @param propertySet The <code>PropertySet</code> to convert to XML.
 * @return The XML document for the <code>PropertySet</code>.
 */
public static String getXmlFromPropertySet(PropertySet propertySet)
{
    // The writer defines both namespaces itself. The xsi one is used only for the schemaLocation
    // attribute on the root.
    Namespace psNamespace = Namespace.getNamespace(PS_PREFIX, PS_URI);
    Namespace xsiNamespace = Namespace.getNamespace(XSI_PREFIX, XSI_URI);    
    Element propertySetRoot = new Element(PROPERTY_SET, psNamespace);
    propertySetRoot.addAttribute(new Attribute(SCHEMA_LOC_NAME, SCHEMA_LOC_VALUE, xsiNamespace));    
    Document document     = new Document(propertySetRoot);
    addTextNode(document, propertySetRoot, NAME,                    propertySet.getName(),
                psNamespace);
    addTextNode(document, propertySetRoot, DESCRIPTION,             propertySet.getDescription(),
                psNamespace);
    addTextNode(document, propertySetRoot, PropertySetXmlHelper.TYPE,
                propertySet.getType(),psNamespace);

    Element propertyDefinition = null;

    // Definitions are written in the map's key-set iteration order, so element order depends on
    // the map implementation.
    Map    propertyDefinitions = propertySet.getPropertyDefinitions();
    if (propertyDefinitions != null)
    {
        Iterator propertyDefinitionNameIterator = propertyDefinitions.keySet().iterator();
        String propertyName           = null;
        PropertyDefinition definition = null;
        while (propertyDefinitionNameIterator.hasNext())
        {
            propertyName                    = (String) propertyDefinitionNameIterator.next();
            definition                      = (PropertyDefinition) propertyDefinitions.get(propertyName);
            propertyDefinition              = new Element(PROPERTY, psNamespace);
            // The property element is attached to the root before its children are added.
            // addTextNode only appends to the given parent, so either order yields the same tree.
            propertySetRoot.addContent(propertyDefinition);
            addTextNode(document, propertyDefinition, NAME,            propertyName,
                        psNamespace);
            addTextNode(document, propertyDefinition, DESCRIPTION,     definition.getDescription(),
                        psNamespace);
            addTextNode(document, propertyDefinition, IS_MULTIVALUED,  String.valueOf(definition.isMultiValued()),
                        psNamespace);
            addTextNode(document, propertyDefinition, IS_RESTRICTED,   String.valueOf(definition.isRestricted()),
                        psNamespace);
            // getTypeName turns the int type into the same text getDataType reads. Any
            // unrecognized int is written as "User-defined".
            addTextNode(document, propertyDefinition, DATA_TYPE,       getTypeName(definition.getType()), 
                        psNamespace);

            // 
            // Restricted values
            //
            Collection restrictedValues = definition.getRestrictedValues();
            // Each restricted value becomes its own restricted-value element. A null or empty
            // collection writes none.
            if ((restrictedValues != null) && (restrictedValues.size() > 0))
            {
                Iterator valueIter = restrictedValues.iterator();
                while (valueIter.hasNext())
                    addTextNode(document, propertyDefinition, RESTRICTED_VALUE, formatValue(valueIter.next()), psNamespace);
            }

            //
            // Default values
            //
            Object defaultValue = definition.getDefaultValue();
            if (defaultValue != null)
            {
                // A collection default, which handlePropertyDefinition builds for multivalued
                // properties, is written as one default-value element per member. Any other object
                // becomes a single element.
                if (defaultValue instanceof Collection)
                {
                    Iterator defIter = ((Collection) defaultValue).iterator();
                    while (defIter.hasNext())
                        addTextNode(document, propertyDefinition, DEFAULT_VALUE, formatValue(defIter.next()), psNamespace);
                }
                else
                    addTextNode(document, propertyDefinition, DEFAULT_VALUE, formatValue(defaultValue), psNamespace);
            }
        }
    }

    return toXML(document);
}


/**
 * Creates a namespaced child element holding text and appends it as the parent's last child. The
 * doc argument is not read.
 */
protected static void addTextNode(Document doc, Element parent, String type, String text, Namespace ns)
{
    Element e = new Element(type, ns);
    e.addContent(text);
    parent.addContent(e);
}


/**
 * Timestamps use the XML time-instant format so getTypedValue can read them back for Date/Time
 * properties. Everything else uses toString, e.g. a Long 42 gives "42". A null argument throws
 * NullPointerException.
 */
protected static String formatValue(Object o)
{
    String textValue = null;
    if (o instanceof Timestamp)
        textValue = XMLDateTimeUtil.formatTimeInstant((Timestamp) o);
    else        
        textValue = o.toString();

    return textValue;
}

public static String toXML(Document incoming)
{
  // Uses the older JDOM constructor: a two-space indent, with the boolean turning on newlines.
  XMLOutputter         outputter   = new XMLOutputter("  ", true);
  StringWriter         out         = new StringWriter();
  try
  {
    outputter.output(incoming,out);
  }
  catch (IOException e)
  {
    // PropertySetXMLException must be unchecked, since toXML declares no checked exceptions. An
    // IOException is unlikely when writing into a StringWriter.
    throw new PropertySetXMLException(e);
  }
  return out.toString();
}


/**
 * Only the first name, description or type element is stored, because each branch fires only while
 * its field is still null. For example, two name elements "a" then "b" keep "a", and "b" returns
 * false.
 */
protected static boolean handleElement(PropertySetImpl propertySet,Element child)
    throws PropertySetParseException
{
    boolean wasHandled = false;
    String tagName = child.getName();
    if (NAME.equals(tagName))
    {
        if (propertySet.getName() == null)
        {
            propertySet.setName(child.getTextTrim());
            wasHandled = true;
        }
        else
            wasHandled = false;
    }
    else if (DESCRIPTION.equals(tagName))
    {
        if (propertySet.getDescription() == null)
        {
            propertySet.setDescription(child.getTextTrim());
            wasHandled = true;
        }
        else
            wasHandled = false;
    }
    else if (TYPE.equals(tagName))
    {
        if (propertySet.getType() == null)
        {
            propertySet.setType(child.getTextTrim());
            wasHandled = true;
        }
        else
            wasHandled = false;
    }
    else if (PROPERTY.equals(tagName))
    {
        // Property elements always report handled, or throw a PropertySetParseException from
        // handlePropertyDefinition.
        wasHandled = handlePropertyDefinition(propertySet,child);
    }
    return wasHandled;
}


/**
 * Values are collected as strings first, because the datatype element may come after them in
 * document order. They are converted only once the loop has fixed the final type.
 */
protected static boolean handlePropertyDefinition(PropertySetImpl propertySet, Element element)
    throws PropertySetParseException
{
    List children              = element.getChildren();
    int numChildren            = children.size();
    Element child              = null;
    String tagName             = null;
    PropertyDefinitionImpl def = new PropertyDefinitionImpl();

    String propertyName = null;
    String stringValue  = null;
    Object value        = null;
    
    //
    //  These hold the string defaults
    //
    ArrayList defaultValueStrings    = new ArrayList();
    ArrayList restrictedValueStrings = new ArrayList();

    //  Parse the property definition
    for (int i = 0; i < numChildren; i++)
    {
        child   = (Element) children.get(i);
        tagName = child.getName();
        if (NAME.equals(tagName))
        {
            // The first name and first description win. Later boolean and datatype elements
            // overwrite earlier ones, so the last of those wins.
            if (propertyName == null)
                propertyName = child.getTextTrim();
        }
        else if (DESCRIPTION.equals(tagName))
        {
            if (def.getDescription() == null)
                def.setDescription(child.getTextTrim());
        }
        else if (IS_MULTIVALUED.equals(tagName))
        {
            // Boolean.valueOf is true only for "true" in any letter case. Any other text,
            // including "yes" or blank, sets false.
            def.setMultiValued(Boolean.valueOf(child.getTextTrim()).booleanValue());
        }
        else if (IS_RESTRICTED.equals(tagName))
        {
            def.setRestricted(Boolean.valueOf(child.getTextTrim()).booleanValue());
        }
        else if (DATA_TYPE.equals(tagName))
        {
          // getDataType maps every string, even blank or unknown text, to one of the six types, so
          // the text itself never makes isValidType fail.
          def.setType(getDataType(child.getTextTrim()));
        }
        else if (RESTRICTED_VALUE.equals(tagName))
        {
            stringValue = child.getTextTrim();
            restrictedValueStrings.add(stringValue);
        }
        else if (DEFAULT_VALUE.equals(tagName))
        {
            stringValue = child.getTextTrim();
            defaultValueStrings.add(stringValue);
        }
    }

    //property names must be non blank
    if ((propertyName == null) 
        || (propertyName.length() == 0))
        throw new PropertySetParseException(textFormatter.noPropertyNameInXML());

    // This can only reject a type that no datatype element set, depending on what
    // PropertyDefinitionImpl starts with. It must run before conversion, since getTypedValue
    // returns null for an unknown type.
    if (!isValidType(def.getType()))
        throw new PropertySetParseException(textFormatter.invalidPropertyTypeInXML(propertyName));

    //
    //  PropertyDefinition is set up;go about converting and setting
    //  the restricted values and default values
    //
    //
    //  Set the restricted values first
    //
    int type = def.getType();
    // Restricted values are converted with the same type as defaults. A single bad value, such as
    // "abc" under Integer, aborts the whole parse.
    int length = restrictedValueStrings.size();
    if (length > 0)
    {
        Collection restrictedValues = new ArrayList();
        for (int i = 0; i < length; i++)
        {
            stringValue = (String) restrictedValueStrings.get(i);
            value       = getTypedValue(stringValue,type);
            restrictedValues.add(value);
        }
        def.setRestrictedValues(restrictedValues);
    }
    //
    //  Set the default value(s)
    //
    length = defaultValueStrings.size();
    if (length > 0)
    {
        // A multivalued property always gets a Collection default, even with just one
        // default-value element. This is what lets the writer tell the two cases apart.
        if (def.isMultiValued())
        {
            Collection defaultValues = new ArrayList();
            for (int i = 0; i < length; i++)
            {
                stringValue = (String) defaultValueStrings.get(i);
                value       = getTypedValue(stringValue,type);
                defaultValues.add(value);
            }
            def.setDefaultValue(defaultValues);
        }
        else
        {
            //  There should be only one default value
            if (length > 1)
                throw new PropertySetParseException(textFormatter.singlePropWithMultiDefaultsInXML(propertyName));
            // With exactly one element, e.g. "42" under Integer, the default becomes Long 42
            // rather than a one-item list.
            stringValue = (String) defaultValueStrings.get(0);
            value       = getTypedValue(stringValue,type);
            def.setDefaultValue(value);
        }
    }

    //
    //  Add the property definition to the property set
    //
    propertySet.addPropertyDefinition(propertyName,def);

    // A property whose name repeats an earlier one is passed to addPropertyDefinition like any
    // other. What happens to the earlier definition is up to PropertySetImpl.
    return true;
}


/**
 * Converts one string for a known datatype. The caller must have checked the type with
 * isValidType, since an unmatched type falls through every case and returns null.
 */
protected static Object getTypedValue(String stringValue,int type)
    throws PropertySetParseException
{
    Object value = null;
    switch (type)
    {
        case PropertyDefinition.TEXT:
        case PropertyDefinition.USER_DEFINED:
            value = stringValue;
            break;
        case PropertyDefinition.BOOLEAN:
            // Never fails: any text other than "true" in any case becomes Boolean.FALSE.
            value = Boolean.valueOf(stringValue);
            break;
        case PropertyDefinition.INTEGER:
            try
            {
                // Integer properties are stored as Long, so "12" gives 12L. "1.5", blank text and
                // values beyond the long range all throw.
                value = Long.valueOf(stringValue);
            }
            catch (NumberFormatException nfe)
            {
                throw new PropertySetParseException(textFormatter.badDefaultTypeInXML(stringValue,"long or integer"),nfe);
            }
            break;
        case PropertyDefinition.FLOAT:
            try
            {
                // Float properties are stored as Double, so "2" gives 2.0. Text Double cannot
                // parse throws.
                value = Double.valueOf(stringValue);
            }
            catch (NumberFormatException nfe)
            {
                throw new PropertySetParseException(textFormatter.badDefaultTypeInXML(stringValue,"double or float"),nfe);
            }
            break;
        case PropertyDefinition.DATE_TIME:
            try
            {
                // The parsed date is copied into a Timestamp, matching formatValue's Timestamp
                // branch on output.
                value = new Timestamp(XMLDateTimeUtil.readTimeInstantAsDate(stringValue).getTime());
            }
            catch (Exception e)
            {
                //  Catch any other exception as well
                throw new PropertySetParseException(textFormatter.badDefaultTypeInXML(stringValue,"date representation"),e);
            }
            break;
    }
    return value;
}


protected static boolean isValidType(int type)
{
    // Checks membership in exactly the six PropertyDefinition datatype constants. Any other int is
    // rejected.
    return ((type == PropertyDefinition.TEXT) ||
            (type == PropertyDefinition.INTEGER) ||
            (type == PropertyDefinition.FLOAT) ||
            (type == PropertyDefinition.BOOLEAN) ||
            (type == PropertyDefinition.DATE_TIME) ||
            (type == PropertyDefinition.USER_DEFINED));
}


protected static int getDataType(String typeName)
{
  // The -1 start value is never returned, because every branch below assigns a type.
  int type = -1;
  // Absent, blank or unrecognized names all fall back to User-defined, so a misspelled "integer"
  // in lowercase silently becomes User-defined rather than Integer.
  if ((typeName == null) || (typeName.length()==0))
      type = PropertyDefinition.USER_DEFINED;
  else if (TEXT.equals(typeName))
      type = PropertyDefinition.TEXT;
  else if (INTEGER.equals(typeName))
      type = PropertyDefinition.INTEGER;
  else if (FLOAT.equals(typeName))
      type = PropertyDefinition.FLOAT;
  else if (BOOLEAN.equals(typeName))
      type = PropertyDefinition.BOOLEAN;
  else if (DATE_TIME.equals(typeName))
      type = PropertyDefinition.DATE_TIME;
  else
      type = PropertyDefinition.USER_DEFINED;
  return type;
}

private static String getTypeName(int n)
{
  // Starts from the User-defined text so an int outside the six constants still yields a name that
  // getDataType accepts.
  String name = "User-defined";

  switch(n)
  {
    case PropertyDefinition.BOOLEAN:
      name = BOOLEAN;
      break;
    case PropertyDefinition.DATE_TIME:
      name = DATE_TIME;
      break;
    case PropertyDefinition.FLOAT:
      name = FLOAT;
      break;
    case PropertyDefinition.INTEGER:
      name = INTEGER;
      break;
    case PropertyDefinition.TEXT:
      name = TEXT;
      break;
    case PropertyDefinition.USER_DEFINED:
      name = USER_DEFINED;
      break;
  }
  return name;
}

}
