/*
 * Groups the results of several data sync operations as a count and a list of
 * DataSyncResultMessage objects. Marshalling writes the count first, then one element per message,
 * named by that message's getXmlName. Unmarshalling reads the count, then keeps reading messages
 * until the context returns null.
 */
package com.bea.p13n.management.data.message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SubResults implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private int mDataSyncResultCount;
    private List mDataSyncResultMessageList = new LinkedList();

    //**************************************************************************
    // get/set methods
    //**************************************************************************

    public int getDataSyncResultCount() {
        return mDataSyncResultCount;
    }

    /**
     * The count is stored separately and is not derived from or checked against the list size;
     * addDataSyncResultMessage does not change it.
     */
    public void setDataSyncResultCount(int dataSyncResultCount) {
        mDataSyncResultCount = dataSyncResultCount;
    }

    public List getDataSyncResultMessageList() {
        // Returns the live list rather than a copy, so changes a caller makes show up in the next
        // xmlMarshal.
        return mDataSyncResultMessageList;
    }

    public void addDataSyncResultMessage(DataSyncResultMessage dataSyncResultMessage) {
        mDataSyncResultMessageList.add(dataSyncResultMessage);
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException   {
        // Written even when zero, because the int overload always emits an element.
        ctx.marshal("data-sync-result-count", mDataSyncResultCount);
        for (Iterator i = mDataSyncResultMessageList.iterator(); i.hasNext();) {
            // Each entry must implement XmlMarshalable or this cast throws ClassCastException.
            XmlMarshalable v = (XmlMarshalable) i.next();
            ctx.marshal(v.getXmlName(), v);
        }
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        // Unmarshal dataSyncResultCount.
        mDataSyncResultCount = ctx.unmarshalInt("data-sync-result-count");

        // Unmarshal dataSyncResultMessageList.
        for (XmlMarshalable dataSyncResultMessage = null;
             (dataSyncResultMessage = ctx.unmarshal("DataSyncResultMessage")) != null;) {
            // Appends to the existing list without clearing it, keeping the order in which the
            // messages were read.
            mDataSyncResultMessageList.add(dataSyncResultMessage);
        }
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "sub-results";
    }
}
