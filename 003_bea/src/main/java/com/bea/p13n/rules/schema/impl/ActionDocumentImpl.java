/*
 * Binds a document holding one action element or one of the elements allowed to stand in its
 * place, such as end-scenario or add-role-object. Reads and updates search the whole set of
 * allowed names, so a substitute that is already present counts as the action. New elements are
 * only ever created under the plain action name. All access is synchronized on the store monitor
 * and fails on an object detached from its document.
 */
package com.bea.p13n.rules.schema.impl;

import com.bea.p13n.rules.schema.Action;
import com.bea.p13n.rules.schema.ActionDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * <p/>
 * Document containing one "action" element or one of its substitutes.
 *
 * @see ActionDocument
 */
public class ActionDocumentImpl extends XmlComplexContentImpl implements ActionDocument {
    private static final long serialVersionUID = 1L;
    public ActionDocumentImpl (SchemaType sType)
    {
        super(sType);
    }


    /**
     * Name used only when an element has to be created; lookups use the wider name set declared
     * next.
     */
    private static final QName ACTION_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "action");
    // "action" together with the elements that may stand in its place
    private static final QNameSet ACTION_QNAME_SET = QNameSet.forArray( new QName[] {
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-email-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-classification-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-capability-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-catalog-query-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "end-scenario"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-placeholders-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-role-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "action"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-discount-object"),
    }
    );

    /**
     * Gets the "action" element
     */
    public Action getAction()
    {
        synchronized (monitor ())
        {
            this.check_orphaned ();
            Action target = null;
            // Matches the first child whose name is in the set; a document holding end-scenario
            // returns that element typed as an Action.
            target = (Action)get_store ().find_element_user (ACTION_QNAME_SET, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "action" element
     */
    public void setAction(Action action)
    {
        synchronized (monitor ())
        {
            this.check_orphaned ();
            Action target = null;
            target = (Action)get_store ().find_element_user (ACTION_QNAME_SET, 0);
            // A substitute such as add-discount-object that is already present is overwritten in
            // place and keeps its name; only an empty document gains a new plain action element.
            if (target == null)
            {
                target = (Action)get_store ().add_element_user (ACTION_QNAME);
            }
            // set copies the given action's content into the target node, so later changes to the
            // argument do not reach this document.
            target.set(action);
        }
    }

    /**
     * Appends and returns a new empty "action" element
     */
    public Action addNewAction()
    {
        synchronized (monitor ())
        {
            this.check_orphaned ();
            Action target = null;
            // Always appends under the plain action name, even when an action or a substitute is
            // already present.
            target = (Action)get_store ().add_element_user (ACTION_QNAME);
            return target;
        }
    }
}
