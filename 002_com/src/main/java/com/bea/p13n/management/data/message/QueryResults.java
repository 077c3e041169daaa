/*
 * Holds an ordered list of data items and turns it into XML and back through the marshalling
 * contexts. xmlMarshal writes one child element per item, named by the item's own getXmlName.
 * xmlUnmarshal rebuilds the list by reading items until the context returns null.
 */
package com.bea.p13n.management.data.message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class QueryResults implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private List mDataItemList = new LinkedList();

    //**************************************************************************
    // get/set methods
    //**************************************************************************

    public List getDataItemList() {
        // Returns the live list, not a copy, so anything a caller adds or removes here is what
        // xmlMarshal later writes.
        return mDataItemList;
    }

    public void addDataItem(DataItem dataItem) {
        mDataItemList.add(dataItem);
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        for (Iterator i = mDataItemList.iterator(); i.hasNext();) {
            // Every element must implement XmlMarshalable; anything else put into the list through
            // getDataItemList makes this cast throw ClassCastException.
            XmlMarshalable v = (XmlMarshalable) i.next();
            ctx.marshal(v.getXmlName(), v);
        }
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        // Unmarshal dataItemList.
        for (XmlMarshalable dataItem = null; (dataItem = ctx.unmarshal("DataItem")) != null;) {
            // The list is not cleared first, so unmarshalling into an instance that already has
            // items appends after them, in the order they are read.
            mDataItemList.add(dataItem);
        }
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "query-results";
    }
}
