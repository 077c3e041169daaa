package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown to prevent building of very large hierarchies. The maximum tree size
 * is set via 'maxTreeSize' on the AtnHierarchyMBean.
 */

public class TreeSizeExceededException extends ApplicationException {
    private int maxSize;

    /**
     * Creates an Exception raised when the maximum tree size is exceeded
     *
     * @param message
     * @param maxSize
     */
    public TreeSizeExceededException(String message, int maxSize) {
        super(message);
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Fixed at 10000, whatever maxSize was passed in.
     */
    public int getDefaultTreeSize() {
        return 10000;
    }

    public int getMaxTreeSizeAllowed() {
        // The upper bound is the largest int value, 2147483647.
        return Integer.MAX_VALUE;
    }

    public String getRecommendedAction() {
        return "  Reset the AtnHierarchyMBean parameter 'maxTreeSize' and rebuild the trees.";
    }

    public String getMessage() {
        // The MBean hint is always appended, so the message never ends with the caller's text
        // alone.
        return super.getMessage() + getRecommendedAction();
    }

}
