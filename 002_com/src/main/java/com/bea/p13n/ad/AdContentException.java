package com.bea.p13n.ad;

import com.bea.p13n.placeholder.ContentException;

/**
 * Thrown when an ad's content can't be found or rendered.
 */
public class AdContentException extends ContentException
{
    public AdContentException() {
        super();
    }

    public AdContentException(String msg) {
        super(msg);
    }

    /**
     * Keeps the cause, so a wrapped RemoteException or other failure stays reachable.
     */
    public AdContentException(String msg, Throwable t) {
        super(msg, t);
    }
}
