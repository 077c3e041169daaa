package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.exceptions.ApplicationException;

/** Thrown when the asked-for tree is not available.
 * The TreeBuildInfo contains info about the state of the tree.
 */

public class TreeNotBuiltException extends ApplicationException {
    private String proxyName;
    private TreeBuildInfo info;

    /**
     * info must be non-null. getMessage and getRecommendedAction both call through it.
     */
    public TreeNotBuiltException(String proxyName, String message,
            TreeBuildInfo info) {
        super(message);
        this.proxyName = proxyName;
        this.info = info;
    }

    public TreeBuildInfo getTreeBuildInfo() {
        return info;
    }

    public String getProxyName() {
        return proxyName;
    }

    public String getRecommendedAction() {
        return info.getRecommendedAction();
    }

    /**
     * The recommended action is appended straight after the message with no separator. The action
     * texts begin with two spaces for that reason.
     */
    public String getMessage() {
        return super.getMessage() + getRecommendedAction();
    }

}
