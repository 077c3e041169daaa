/*
 * Defines four shared DataAction constants, each made by passing one of the four type strings to
 * DataActionImpl, plus getType for reading an action's type string.
 */
package com.bea.p13n.management.data.message;

import com.bea.p13n.management.data.message.internal.DataActionImpl;

/**
 * Represents data manipulation type.
 */
public interface DataAction
{
    /**
     * DataItemOperation and DataItemOperationResult carry their action as a plain String, so these
     * type strings are what such code sets and compares.
     */
    public static final String ACTION_UPDATE_TYPE = "UPDATE";
    public static final String ACTION_DELETE_TYPE = "DELETE";
    public static final String ACTION_CREATE_TYPE = "CREATE";
    public static final String ACTION_NOOP_TYPE   = "NOOP";

    public static final DataAction ACTION_UPDATE =
        new DataActionImpl(ACTION_UPDATE_TYPE);

    public static final DataAction ACTION_DELETE =
        new DataActionImpl(ACTION_DELETE_TYPE);

    public static final DataAction ACTION_CREATE =
        new DataActionImpl(ACTION_CREATE_TYPE);

    public static final DataAction ACTION_NOOP =
        new DataActionImpl(ACTION_NOOP_TYPE);

    public String getType ();
}
