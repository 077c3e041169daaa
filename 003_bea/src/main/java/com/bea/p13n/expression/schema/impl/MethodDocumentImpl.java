/*
 * Binds an XML document whose root is a method element, or any element named in METHOD_QNAME_SET,
 * to a typed Method object on top of the XMLBeans store. Reads match the first child whose name is
 * in that set. A document rooted at a string contains or math sqrt element is therefore still
 * returned as a Method. New elements are always created under the plain method name. Each accessor
 * locks monitor() and calls check_orphaned() before it touches get_store(), so calls on the same
 * tree run one at a time.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MethodDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML MethodDocument(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is a complex type.
 */
public class MethodDocumentImpl extends XmlComplexContentImpl implements MethodDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The superclass keeps sType and uses it to resolve the child elements this document may hold.
     */
    public MethodDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Name used whenever a new child must be created; lookups use the wider set below instead.
     */
    private static final QName METHOD_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
    /**
     * Names accepted as the method element on read: the method element itself plus the string,
     * math, collection, rules-extension and expression elements listed here, which may stand in
     * its place. Entry order has no effect because QNameSet is a set. A new substitutable element
     * must be added here, or getMethod will not find it.
     */
    private static final QNameSet METHOD_QNAME_SET = QNameSet.forArray( new QName[] { 
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","contains"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","to-radians"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","to-degrees"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-property"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","static-method"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","new-instance"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","log"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","rint"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","equals-ignore-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","exp"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","compare-to-ignore-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","maximum"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","floor"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","substring"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","tan"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1","contains-all"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","pow"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","atan"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","method"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","like"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","cos"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","round"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","ieee-remainder"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","abs"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","shopping-cart-get-total"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","char-at"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-role"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-event-type"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","sqrt"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","divide"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","multiply"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","starts-with"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","shopping-cart-get-product-item-category-quantity"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","add-content-selector-object"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","length"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","subtract"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1","contains"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","sin"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","trim"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","to-upper-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","instance-method"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","shopping-cart-get-product-item-quantity"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","ceil"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","minimum"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","concat"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","asin"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-classification"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","to-lower-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","add"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","atan2"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","ends-with"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","random-number"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","replace"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","acos")
    });
    
    
    /**
     * Gets the "method" element
     */
    public Method getMethod()
    {
        // Holding the monitor keeps the lookup from interleaving with a concurrent set or add on
        // the same tree.
        synchronized (monitor())
        {
            // Fails fast if this object has been removed from its document, instead of reading a
            // detached store.
            check_orphaned();
            Method target = null;
            // Index 0 picks the first matching child. With none present, find_element_user yields
            // null, which is returned as is, so callers must handle a document without a method
            // element.
            target = (Method)get_store().find_element_user(METHOD_QNAME_SET, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "method" element
     */
    public void setMethod(Method method)
    {
        // The lookup and the possible add run under one lock, so two concurrent setters cannot
        // both create a new method element.
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            // Uses the same wide lookup as getMethod. An existing contains or sqrt element is
            // therefore overwritten in place and keeps its own element name.
            target = (Method)get_store().find_element_user(METHOD_QNAME_SET, 0);
            
            if (target == null)
            {
                // A child is created only when no matching one exists, and it is always named
                // method, never one of the substitutes.
                target = (Method)get_store().add_element_user(METHOD_QNAME);
            }
            // Replaces the stored element's content with that of method; the element found or
            // created above is the one that stays in the tree.
            target.set(method);
        }
    }
    
    /**
     * Appends and returns a new empty "method" element
     */
    public Method addNewMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            // Appends unconditionally, so calling this when a method child already exists leaves
            // two children, and getMethod still returns only the first.
            target = (Method)get_store().add_element_user(METHOD_QNAME);
            return target;
        }
    }
}
