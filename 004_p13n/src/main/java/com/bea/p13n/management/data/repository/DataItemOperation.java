/*
 * Pairs a data item with the action to apply to it. The action is kept as its type string, such as
 * "UPDATE", so it is written and read as a plain XML value. The inherited item fields are
 * marshalled first and the action after them.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

/**
 * An Operation represents a DataItem and the DataAction to be performed on it.
 *
 *
 */
public class DataItemOperation extends DataItemImpl implements XmlMarshalable
{

    // the type string of the DataAction
    private String mAction;

    /**
     * Leaves the action null until setAction or xmlUnmarshal fills it.
     */
    public DataItemOperation() {

    }

    /**
     * The action must not be null, because its type string is read at once; the item's fields are
     * taken from di by the superclass.
     */
    public DataItemOperation( DataItem di, DataAction action ) {
      super( di, true );
      setAction( action.getType() );
    }

    public String getAction() {
        return mAction;
    }

    public void setAction( String action ) {
        mAction = action;
    }

    // XmlMarshalable //////////////////////////////////////////////////

    public String getXmlName() {
        return getClassXmlName();
    }

    /**
     * xmlUnmarshal reads the same two parts in the same order, inherited fields first and then
     * "action".
     */
    public void xmlMarshal( XmlMarshallingContext ctx ) throws XmlMarshalException {
        super.xmlMarshal( ctx );
        ctx.marshal( "action", mAction );
    }

    public void xmlUnmarshal( XmlUnmarshallingContext ctx ) throws XmlMarshalException {
        super.xmlUnmarshal( ctx );
        mAction = ctx.unmarshalString( "action" );
    }

    public static String getClassXmlName() {
        return "data-item-operation";
    }

}
