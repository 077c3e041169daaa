/*
 * Wraps a DataRepository in a serializable handle; a deserialized copy loses the reference, so
 * getInstance then throws IllegalStateException.
 */
package com.bea.p13n.management.data.tools.browser;

import com.bea.p13n.management.data.repository.DataRepository;

import java.io.Serializable;

/**
 * Server side handle to the <code>DataRepository</code>
 *
 */
public class DataRepositoryHandle implements Serializable {

    /**
     * Transient, so serialization skips it and leaves null in any copy rebuilt from the stream.
     */
    private transient DataRepository mInstance;

    public DataRepositoryHandle(DataRepository instance) {
        mInstance = instance;
    }


    public DataRepository getInstance() {
        // Null here means deserialized or constructed with null.
        if (mInstance == null) {
            String err = "Illegal handle state; please do not " +
                    "access datarepository browser pages via a cluster " +
                    "proxy";
            throw new IllegalStateException();
        } else {
            return mInstance;
        }
    }
}
