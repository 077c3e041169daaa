package com.bea.p13n.usermgmt.servlets.jsp.taglib;

/**
 * Base class for tags that work with result codes
 */
public abstract class ResultTag extends UserManagementTag {
    
    /**
     * The attribute name under which subclasses store their Integer result code.
     */
    protected String result;
    
    public void release() {
        super.release();
        result = null;
    }
    
    public String getResult() {
        return result;
    }
   
    public void setResult(String _result) {
        result = _result;
    }
}
