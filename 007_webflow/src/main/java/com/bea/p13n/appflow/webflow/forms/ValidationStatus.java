/*
 * Mutable boolean holder, starting false, through which static helpers report a flag back to their
 * caller.
 */
package com.bea.p13n.appflow.webflow.forms;

public class ValidationStatus {
    public boolean bStatus = false;

    public ValidationStatus (){
    }
    public boolean getStatus () { return this.bStatus;}
    public void setStatus (boolean value) { this.bStatus = value;}

}
