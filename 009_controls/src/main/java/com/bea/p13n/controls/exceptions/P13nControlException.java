package com.bea.p13n.controls.exceptions;

import com.bea.p13n.util.debug.Debug;

/**
 * This class is an exception that is thrown by control methods when
 * an underlying p13n method throws an exception.
 */
public class P13nControlException extends Exception {

    /**
     * Debug output is enabled per class, so only this exception's debug switch controls the
     * logging in debugIt.
     */
    private static final Debug debug =
            Debug.getInstance(P13nControlException.class);
    
    public P13nControlException(String msg) {
        super(msg);
        debugIt();
    }
    
    public P13nControlException(Throwable t) {
        super(t);
        debugIt();
    }

    public P13nControlException(String msg, Throwable t) {
        super(msg,t);
        debugIt();
    }
    
    /**
     * Runs from every constructor, so each instance is logged with its stack trace at creation
     * time, whether or not it is later caught.
     */
    private void debugIt() {
        if (debug.ON) {
            debug.out("P13N control exception: " + this.toString());
            this.printStackTrace();
        }
    }
}
