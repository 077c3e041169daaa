/*
 * Binds the action type; it declares no members of its own and takes all its behaviour from
 * OpenAttributeTypeImpl.
 */
package com.bea.p13n.rules.schema.impl;

import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;
import com.bea.p13n.rules.schema.Action;

import org.apache.xmlbeans.SchemaType;

/**
 * <p/>
 * XML Type: action
 *
 * @see Action
 */
public class ActionImpl extends OpenAttributeTypeImpl implements Action {
    private static final long serialVersionUID = 1L;
    public ActionImpl (SchemaType sType)
    {
        super(sType);
    }

}
