package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import java.util.List;

/**
 * Holds the master tree, the current build state and the name of the provider that failed. The
 * state starts as UNINITIALIZED and changes only through the package-private setters.
 */
public class TreeBuildInfo {
    private AtnMasterTree masterTree;

    // Following is set to the name of the provider that fails
    private String failedProvider;
    private TreeState treeState = TreeState.UNINITIALIZED;

    private TreeBuildInfo() {
    }

    public TreeBuildInfo(AtnMasterTree masterTree) {
        this.masterTree = masterTree;
    }

    public boolean providerInList(String providerName) {
        List providers = masterTree.getProviderList();
        // A null provider list counts as the provider not being listed.
        return providers != null ? providers.contains(providerName) : false;
    }

    /**
     * Returns true when the tree build has completed.
     */
    public boolean treeBuildOK() {
        return treeState.equals(TreeState.COMPLETED);
    }

    /**
     * Returns true when the tree build ended in one of the failed states.
     */
    public boolean treeBuildFailed() {
        return treeState.equals(TreeState.FAILED_UNRECOVERABLE)
                || treeState.equals(TreeState.FAILED_ONS)
                || treeState.equals(TreeState.FAILED_TSE);
    }

    /**
     * Checks for an in-progress build
     */
    public boolean isTreeBuilding() {
        return treeState.equals(TreeState.BUILDING);
    }

    public boolean isTreeBuilt() {
        // True for every state except BUILDING, so UNINITIALIZED and the failed states also count
        // as built.
        return !(treeState.equals(TreeState.BUILDING));
    }

    /** returns true if this
     * is a tree state that can still be rebuilt
     */
    public boolean canRebuild() {
        // Only FAILED_UNRECOVERABLE and FAILED_ONS block a rebuild. FAILED_TSE and all other
        // states allow one.
        return !(treeState.equals(TreeState.FAILED_UNRECOVERABLE) || treeState
                .equals(TreeState.FAILED_ONS));
    }

    public boolean treeUnitialized() {
        return treeState.equals(TreeState.UNINITIALIZED);
    }

    public String getFailedProvider() {
        return failedProvider;
    }

    /**
     * Is the proxy name in the master tree's list of ONS providers
     */
    public boolean isProviderReadOnly(AtnManagerProxy proxy) {
        return masterTree.getOnsProviders().contains(proxy.getName());
    }

    void setState(TreeState state) {
        this.treeState = state;
    }

    public TreeState getState() {
        return treeState;
    }

    /**
     * String concatenation turns an unset failedProvider into the text "null" in these messages.
     */
    public String getRecommendedAction() {
        if (treeState.equals(TreeState.FAILED_ONS)) {
            return "  Remove " + failedProvider
                    + " from the list of providers to build. ";
        } else if (treeState.equals(TreeState.FAILED_TSE)) {
            return "  " + failedProvider
                    + " exceeded max tree size.  Increase the maximum tree size. ";
        } else if (treeState.equals(TreeState.FAILED_UNRECOVERABLE)) {
            return "  Unrecoverable errors.  Remove " + failedProvider
                    + " from the list of providers to build.";
        } else if (treeState.equals(TreeState.UNINITIALIZED)) {
            return "  Tree is uninitialized.  Add provider " + failedProvider
                    + " to list of providers to build.";
        } else if (treeState.equals(TreeState.BUILDING)) {
            return "  Atn trees are still building...wait a bit and try again.";
        }
        // COMPLETED, and any state not matched above, ends here.
        return "  OK to use tree";
    }

    public String toString() {
        // Includes the recommended action, so the text varies with both the state and
        // failedProvider.
        return "State: " + treeState + ". " + getRecommendedAction();
    }

    void setFailedProvider(String name) {
        this.failedProvider = name;
    }

}
