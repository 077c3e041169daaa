/*
 * Converts property sets to and from XML with JDOM. For parsing, a string is built into a JDOM
 * document without validation, and each child of the root "propertyset" element is passed to
 * handleElement, which fills a PropertySetImpl. Property elements go to handlePropertyDefinition,
 * which collects raw value strings and converts them only once the datatype is known. For
 * serializing, the set's fields and definitions are written as elements in the ps namespace, and
 * toXML renders the result as indented text. getDataType and getTypeName map between datatype
 * names and the integer codes 0 to 5, in both directions.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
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

public class PropertySetXmlHelper {
  /**
   * Element names for the set itself. They are matched against JDOM local names, so a parsed
   * element matches whether or not it carries the ps namespace.
   */
  public static final String PROPERTY_SET = "propertyset";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  public static final String TYPE = "type";

  public static final String PROPERTY = "property";
  /**
   * Same text as NAME and DESCRIPTION. The two are told apart only by whether the element sits
   * under the root or under a property element.
   */
  public static final String PROPERTY_NAME = "name";
  public static final String PROPERTY_DESCRIPTION = "description";
  public static final String IS_MULTIVALUED = "is-multivalued";
  public static final String IS_RESTRICTED = "is-restricted";
  public static final String DATA_TYPE = "datatype";
  public static final String TEXT = "Text";
  public static final String INTEGER = "Integer";
  public static final String FLOAT = "Float";
  public static final String BOOLEAN = "Boolean";
  public static final String DATE_TIME = "Date/Time";
  public static final String USER_DEFINED = "User-defined";
  public static final String RESTRICTED_VALUE = "restricted-value";
  public static final String DEFAULT_VALUE = "default-value";
  /**
   * Read as an attribute of the root element. Boolean.valueOf gives true only for "true" in any
   * letter case, so a missing attribute or any other value means false.
   */
  public static final String ENABLE_ENCRYPTION = "enable-encryption";

  public static final String PS_PREFIX = "ps";
  public static final String PS_URI =
      "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1";
  public static final String XSI_PREFIX = "xsi";
  public static final String XSI_URI = "http://www.w3.org/2001/XMLSchema-instance";
  public static final String SCHEMA_LOC_NAME = "schemaLocation";
  /**
   * The usual xsi:schemaLocation form: a namespace URI and a schema file name, separated by a
   * space.
   */
  public static final String SCHEMA_LOC_VALUE = PS_URI + " property-set-1_0_1.xsd";

  private static final PropertyExceptionTextFormatter textFormatter =
      new PropertyExceptionTextFormatter();
  private static final Debug debug = Debug.getInstance(PropertySetXmlHelper.class);

  public static PropertySet getPropertySetFromXml(String xml)
      throws PropertySetParseException {
    StringReader reader = new StringReader(xml);
    Document document = null;
    try {
      // The builder is non-validating, so a document that breaks the schema still parses here; the
      // checks in createPropertySet and handlePropertyDefinition are the only structural rules
      // applied. Entities are resolved through DefaultEntityResolver.
      SAXBuilder builder = new SAXBuilder(false);
      builder.setEntityResolver(DefaultEntityResolver.instance);
      document = builder.build(reader);
    } catch (Exception ex) {
      // Malformed XML and any other build failure all surface as a PropertySetParseException that
      // wraps the cause.
      throw new PropertySetParseException(ex);
    }
    return createPropertySet(document);
  }

  public static PropertySet createPropertySet(Document document)
      throws PropertySetParseException {
    Element root = document.getRootElement();
    if (root == null) {
      throw new PropertySetParseException(textFormatter.emptyRootElement());
    }
    if (!PROPERTY_SET.equals(root.getName())) {
      throw new PropertySetParseException(textFormatter.unknownRootElement(root.getName()));
    }
    // The encryption flag must be known when the set is constructed, so it is read before any
    // children are handled.
    PropertySetImpl propertySet = new PropertySetImpl(Boolean.valueOf(root.getAttributeValue(
        ENABLE_ENCRYPTION)).booleanValue());
    List children = root.getChildren();
    int numChildren = children.size();
    Element child = null;

    // Children can come in any order. Unrecognized or duplicate elements make handleElement return
    // false; they are only logged, never rejected.
    for (int i = 0; i < numChildren; i++) {
      child = (Element) children.get(i);
      if (! handleElement(propertySet, child)) {
        if (debug.ON) debug.out("XML tag: " + child.getName() + " was not recognized.");
      }
    }
    // Name and type are checked after the loop because they may appear anywhere among the
    // children. Description is optional. For example, <name/> sets the name to "", which blocks
    // any later name element and then fails here.
    if (propertySet.getName() == null || propertySet.getName().length() == 0)
      throw new PropertySetParseException(textFormatter.noPropertySetNameInXML());
    if (propertySet.getType() == null || propertySet.getType().length() == 0)
      throw new PropertySetParseException(textFormatter.noPropertySetTypeInXML());
    return propertySet;
  }


  public static String getXmlFromPropertySet(PropertySet propertySet) {
    if (propertySet == null) {
      if (debug.ON) debug.out("Cannot get XML for null property set");
      // A null set gives null rather than an exception, so callers must be ready for a null
      // string.
      return null;
    }
    Namespace ns = Namespace.getNamespace(PS_PREFIX, PS_URI);
    Namespace xsi = Namespace.getNamespace(XSI_PREFIX, XSI_URI);
    Element propertySetElement = new Element(PROPERTY_SET, ns);
    // The schemaLocation attribute takes the xsi prefix. It sits only on the root, which is the
    // one place the output refers to the schema file.
    propertySetElement.setAttribute(new Attribute(SCHEMA_LOC_NAME, SCHEMA_LOC_VALUE, xsi));
    Document document = new Document(propertySetElement);

    // addTextNode appends, so the order of these calls fixes the order of elements in the output:
    // name, description, type, then one property element per definition.
    addTextNode(document, propertySetElement, NAME, propertySet.getName(), ns);
    addTextNode(document, propertySetElement, DESCRIPTION, propertySet.getDescription(), ns);
    addTextNode(document, propertySetElement, TYPE, propertySet.getType(), ns);
    Map propertyDefinitions = propertySet.getPropertyDefinitions();
    if (propertyDefinitions != null) {
      // Properties are written in the map's key iteration order. The parser accepts any order.
      for (Iterator it = propertyDefinitions.keySet().iterator(); it.hasNext(); ) {
        String propertyName = (String) it.next();
        PropertyDefinition def = (PropertyDefinition) propertyDefinitions.get(propertyName);

        Element defElement = new Element(PROPERTY, ns);
        propertySetElement.addContent(defElement);
        addTextNode(document, defElement, PROPERTY_NAME, propertyName, ns);
        addTextNode(document, defElement, PROPERTY_DESCRIPTION, def.getDescription(), ns);
        // Written as "true" or "false", which Boolean.valueOf reads back to the same value in
        // handlePropertyDefinition.
        addTextNode(document, defElement, IS_MULTIVALUED,
                    String.valueOf(def.isMultiValued()), ns);
        addTextNode(document, defElement, IS_RESTRICTED,
                    String.valueOf(def.isRestricted()), ns);
        // getTypeName turns the code back into the label that getDataType accepts. For example,
        // code 1 becomes "Integer", which parses back to 1.
        addTextNode(document, defElement, DATA_TYPE, getTypeName(def.getType()), ns);
        Collection restrictedValues = def.getRestrictedValues();
        if (restrictedValues != null && restrictedValues.size()>0) {
          for (Iterator valueIter=restrictedValues.iterator(); valueIter.hasNext(); ) {
            Object value = valueIter.next();
            addTextNode(document, defElement, RESTRICTED_VALUE, formatValue(value), ns);
          }
        }
        Object defaultValue = def.getDefaultValue();
        if (defaultValue != null) {
          // A collection default becomes one default-value element per item. The parser gathers
          // repeated default-value elements back into a list only when is-multivalued is true.
          if (defaultValue instanceof Collection) {
            for (Iterator defIter=((Collection)defaultValue).iterator(); defIter.hasNext(); ) {
              Object value = defIter.next();
              addTextNode(document, defElement, DEFAULT_VALUE, formatValue(value), ns);
            }
          } else {
            addTextNode(document, defElement, DEFAULT_VALUE, formatValue(defaultValue), ns);
          }
        }
      }
    }
    return toXML(document);
  }

  /**
   * Builds a namespaced element holding the text and appends it after the parent's existing
   * children.
   */
  protected static void addTextNode(Document doc, Element parent,
                                    String type, String text, Namespace ns) {
    Element elt = new Element(type, ns);
    elt.addContent(text);
    parent.addContent(elt);
  }

  /**
   * Renders a restricted or default value as element text. A Timestamp uses the XML Schema
   * time-instant format so that getTypedValue can parse it back for the Date/Time type. Anything
   * else uses toString; for example, Long 42 becomes "42".
   */
  protected static String formatValue(Object o) {
    String textValue = null;
    // if defaultValue is a Date then plug it into the field
    // using the proper schemaType format
    if (o instanceof Timestamp) {
      textValue = XMLDateTimeUtil.formatTimeInstant((Timestamp) o);
    } else {
      textValue = o.toString();
    }
    return textValue;
  }

  /**
   * Serializes the document as indented XML.
   */
  public static String toXML(Document incoming) {
    // Raw format keeps text content as it is, while setIndent adds line breaks and a two-space
    // indent between elements.
    XMLOutputter outputter = new XMLOutputter(Format.getRawFormat().setIndent("  "));
    StringWriter out = new StringWriter();
    try {
      outputter.output(incoming, out);
    } catch (IOException e) {
      // The checked IOException is rethrown wrapped in PropertySetXMLException, so callers do not
      // have to declare it.
      throw new PropertySetXMLException(e);
    }
    return out.toString();
  }


  /**
   * Applies one root child to the set and reports whether it was used. For name, description and
   * type, the first occurrence wins and its text is trimmed; a repeat returns false. A property
   * element returns whatever handlePropertyDefinition returns.
   */
  protected static boolean handleElement(PropertySetImpl propertySet, Element child)
      throws PropertySetParseException {
    String tagName = child.getName();
    if (NAME.equals(tagName)) {
      if (propertySet.getName() != null) return false; // if it has already been set
      propertySet.setName(child.getTextTrim());
      return true;
    } else if (DESCRIPTION.equals(tagName)) {
      if (propertySet.getDescription() != null) return false; // if it has already been set
      propertySet.setDescription(child.getTextTrim());
      return true;
    } else if (TYPE.equals(tagName)) {
      if (propertySet.getType() != null) return false; // if it has already been set
      propertySet.setType(child.getTextTrim());
      return true;
    } else if (PROPERTY.equals(tagName)) {
      return handlePropertyDefinition(propertySet, child);
    }
    return false;
  }


  protected static boolean handlePropertyDefinition(PropertySetImpl propertySet,
                                                    Element element)
      throws PropertySetParseException {
    List children = element.getChildren();
    int numChildren = children.size();
    Element child = null;
    String tagName = null;
    PropertyDefinitionImpl def = new PropertyDefinitionImpl();
    String propertyName = null;
    // Values are kept as strings until the loop ends, because the datatype element may come after
    // the value elements in document order.
    ArrayList defaultValueStrings = new ArrayList();
    ArrayList restrictedValueStrings = new ArrayList();

    for (int i = 0; i < numChildren; i++) {
      child = (Element) children.get(i);
      tagName = child.getName();
      // The first name and description win. For is-multivalued, is-restricted and datatype, each
      // later element overwrites the earlier one.
      if (PROPERTY_NAME.equals(tagName)) {
        if (propertyName == null) {
          propertyName = child.getTextTrim();
        }
      } else if (PROPERTY_DESCRIPTION.equals(tagName)) {
        if (def.getDescription() == null) {
          def.setDescription(child.getTextTrim());
        }
      } else if (IS_MULTIVALUED.equals(tagName)) {
        def.setMultiValued(Boolean.valueOf(child.getTextTrim()));
      } else if (IS_RESTRICTED.equals(tagName)) {
        def.setRestricted(Boolean.valueOf(child.getTextTrim()));
      } else if (DATA_TYPE.equals(tagName)) {
        // values are converted after this loop, once the type is known
        def.setType(getDataType(child.getTextTrim()));
      } else if (RESTRICTED_VALUE.equals(tagName)) {
        String stringValue = child.getTextTrim();
        restrictedValueStrings.add(stringValue);
      } else if (DEFAULT_VALUE.equals(tagName)) {
        String stringValue = child.getTextTrim();
        defaultValueStrings.add(stringValue);
      }
    }
    // A property with no name, or a blank one, makes the whole parse fail, not just this property.
    if (propertyName == null || propertyName.length() == 0) {
      throw new PropertySetParseException(textFormatter.noPropertyNameInXML());
    }
    if (!isValidType(def.getType())) {
      throw new PropertySetParseException(textFormatter
                                          .invalidPropertyTypeInXML(propertyName));
    }
    int type = def.getType();
    int length = restrictedValueStrings.size();
    // set the restricted values
    if (length > 0) {
      ArrayList restrictedValues = new ArrayList();
      for (int i=0; i<length; ++i) {
        String stringValue = (String) restrictedValueStrings.get(i);
        Object value = getTypedValue(stringValue, type);
        restrictedValues.add(value);
      }
      def.setRestrictedValues(restrictedValues);
    }
    length = defaultValueStrings.size();
    if (length > 0) {
      // set the default value
      // if it is multi then set it as a list
      if (def.isMultiValued()) {
        ArrayList defaultValues = new ArrayList();
        for (int i=0; i<length; i++) {
          String stringValue = (String) defaultValueStrings.get(i);
          Object value = getTypedValue(stringValue, type);
          defaultValues.add(value);
        }
        def.setDefaultValue(defaultValues);
      } else {
        // For example, is-multivalued "false" with two default-value elements is rejected rather
        // than keeping one of them.
        if (length > 1) {
          throw new PropertySetParseException(textFormatter
              .singlePropWithMultiDefaultsInXML(propertyName));
        } else {
          String stringValue = (String) defaultValueStrings.get(0);
          def.setDefaultValue(getTypedValue(stringValue, type));
        }
      }
    }
    // The definition is added only after every check and conversion has passed, so a failed
    // property leaves the set without it.
    propertySet.addPropertyDefinition(propertyName, def);
    return true;
  }

  /**
   * Converts one value string to the Java type for a datatype code. Float becomes a Double and
   * Integer becomes a Long; for example, "3" becomes Long 3, and "abc" throws with a message
   * naming the expected type. Text and User-defined keep the string. Boolean never fails, because
   * anything other than "true" gives false. A code that matches no case returns null.
   */
  protected static Object getTypedValue
      (String stringValue, int type)
      throws PropertySetParseException {
    Object value = null;

    switch (type) {
      case PropertyDefinition.BOOLEAN: // Boolean
        value = Boolean.valueOf(stringValue);
        break;
      case PropertyDefinition.FLOAT: // Float
        try {
          value = Double.valueOf(stringValue);
        } catch (NumberFormatException nfe) {
          throw new PropertySetParseException(textFormatter.badDefaultTypeInXML(
              stringValue, "double or float"), nfe);
        }
        break;
      case PropertyDefinition.INTEGER: // Integer
        try {
          value = Long.valueOf(stringValue);
        } catch (NumberFormatException nfe) {
          throw new PropertySetParseException(textFormatter.badDefaultTypeInXML(
              stringValue, "long or integer"), nfe);
        }
        break;
      case PropertyDefinition.USER_DEFINED: // User-defined
      case PropertyDefinition.TEXT: // Text
        value = stringValue;
        break;
      case PropertyDefinition.DATETIME: // Date/Time
        try {
          // Any exception here, including a NullPointerException if the parse result is null and
          // getTime is called on it, is reported as a bad date representation.
          value = new Timestamp(XMLDateTimeUtil.readTimeInstantAsDate(stringValue).getTime());
        } catch (Exception e) {
          throw new PropertySetParseException(textFormatter.badDefaultTypeInXML(
              stringValue, "date representation"), e);
        }
        break;
    }
    return value;
  }


  protected static boolean isValidType(int type) {
    return type == PropertyDefinition.TEXT ||
        type == PropertyDefinition.INTEGER ||
        type == PropertyDefinition.FLOAT ||
        type == PropertyDefinition.BOOLEAN ||
        type == PropertyDefinition.DATETIME ||
        type == PropertyDefinition.USER_DEFINED;
  }

  /**
   * Maps a datatype label to a code with a case-sensitive match. Empty, null and unrecognized
   * labels all give 5, the code getTypeName writes as "User-defined". For example, "text" in lower
   * case gives 5, not 3.
   */
  protected static int getDataType(String typeName) {
    int type = -1;
    if (typeName == null || typeName.length() == 0) {
      type = 5;
    } else if (TEXT.equals(typeName)) {
      type = 3;
    } else if (INTEGER.equals(typeName)) {
      type = 1;
    } else if (FLOAT.equals(typeName)) {
      type = 2;
    } else if (BOOLEAN.equals(typeName)) {
      type = 0;
    } else if (DATE_TIME.equals(typeName)) {
      type = 4;
    } else {
      type = 5;
    }
    return type;
  }

  /**
   * The inverse of getDataType. Any code outside 0 to 5 also falls back to "User-defined".
   */
  private static String getTypeName(int n) {
    String name = USER_DEFINED;
    switch (n) {
      case 0: name = BOOLEAN; break;
      case 2: name = FLOAT; break;
      case 1: name = INTEGER; break;
      case 3: name = TEXT; break;
      case 4: name = DATE_TIME; break;
      case 5: name = USER_DEFINED; break;
    }
    return name;
  }
}
