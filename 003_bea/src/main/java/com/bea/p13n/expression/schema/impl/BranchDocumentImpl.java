/*
 * XMLBeans binding for a document holding one branch element, which is read, replaced or appended
 * in the underlying store while the object's monitor is held. Lookups accept either the branch or
 * the if element name, but new elements are always created under the branch name.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.BranchDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a complex type.
 */
public class BranchDocumentImpl extends XmlComplexContentImpl implements BranchDocument
{
  private static final long serialVersionUID = 1L;
    
    public BranchDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName BRANCH$0 = 
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
    /**
     * Lookup set used by getBranch and setBranch, so a stored element named if in the same
     * namespace is treated as the Branch too.
     */
    private static final QNameSet BRANCH$0_QNAMESET = QNameSet.forArray( new QName[] { 
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if")
    } );
    
    
    /**
     * Gets the "branch" element
     */
    @Override
    public Branch getBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            // Index 0 reads only the first matching element; null comes back when none is stored.
            target = (Branch)get_store().find_element_user(BRANCH$0_QNAMESET, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "branch" element
     */
    @Override
    public void setBranch(Branch branch)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().find_element_user(BRANCH$0_QNAMESET, 0);
            // An existing branch or if element is reused, so a branch element is added only when
            // neither is present.
            if (target == null)
            {
                target = (Branch)get_store().add_element_user(BRANCH$0);
            }
            // Copies the given value's content into the stored element.
            target.set(branch);
        }
    }
    
    /**
     * Appends and returns a new empty "branch" element
     */
    @Override
    public Branch addNewBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            // Appends without looking for an existing element, unlike setBranch.
            target = (Branch)get_store().add_element_user(BRANCH$0);
            return target;
        }
    }
}
