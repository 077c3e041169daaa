package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.security.config.AtnHierarchyBean;
import com.bea.p13n.security.config.P13nSecurityConfigHelper;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.internal.AtnHierarchyConfig;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Use the <code>AtnMasterTree</code> class to create a representation of one
 * or more Atn provider hierarchies. Once the <code>AtnMasterTree</code> class
 * is instantiated, other classes can check for group membership in an
 * <code>AtnMasterTree</code> instance. Before checking for group membership,
 * you must pass to the <code>AtnMasterTree</code> class the name or names of
 * one or more Atn providers from which you want to obtain group hierarchies.
 *
 * <h3>Persistence</h3>
 *
 * The <code>AtnMasterTree</code> class does not contain any persistent
 * storage.
 *
 */
public class AtnMasterTree
{
    private static final Debug debug = Debug.getInstance(AtnMasterTree.class);

    private long timeToLive;
    private Locale atnLocale = Locale.US;
    private int maxTreeSize;
    private int totalNumGroups;

    private AtnBootstrap bootstrapMode;
    private ArrayList<String> providerList = new ArrayList();
    private ArrayList<String> onsProviders = new ArrayList();
    private TreeBuildInfo treeBuildInfo;
    private boolean bootstrapped;

    private AtnHierarchyListenerConfig listenerConfig;

    /**
     * Creates the master tree and configures it from the Atn hierarchy configuration.
     *
     */
    AtnMasterTree()
    {
        try
        {
            // treeBuildInfo must exist before configure runs, since the later build steps record
            // state in it.
            treeBuildInfo = new TreeBuildInfo(this);
            final AtnHierarchyConfig config = P13nSecurityConfigHelper.getAtnHierarchy();
            configure(config);

            // From here on, builds go straight through the proxy rather than through a privileged
            // action.
            bootstrapped = true;
            treeBuildInfo.setState(TreeState.UNINITIALIZED);
        }
        catch (Throwable t)
        {
            if (debug.ON)
                t.printStackTrace();

            // Any configuration failure, including an unknown bootstrap mode, surfaces as
            // UserManagementException.
            throw new UserManagementException("Cannot build AtnMaster tree " + t.toString() );
        }

    }

    /**
     *  Creates a group in the specified AtnTree
     * @param proxy the proxy to use to lookup the appropriate tree
     * @param name the name of the group to create in the tree whose root is managed by the specified proxy
     * @throws TreeNotBuiltException if the tree is not constructed for some reason
     */
    void createGroup(AtnManagerProxy proxy, String name) throws TreeNotBuiltException
    {
        // The overall group limit is checked before the tree lookup. Once the count reaches
        // maxTreeSize, further creates fail with FAILED_TSE even if the provider's tree has room.
        if (totalNumGroups >= maxTreeSize)
        {
            treeBuildInfo.setState(TreeState.FAILED_TSE);
            treeBuildInfo.setFailedProvider(proxy.getName());
            throw new TreeNotBuiltException(proxy.getName(),
                            treeBuildInfo.toString(),
                            treeBuildInfo);
        }

        AtnTree tree = getAtnTree(proxy);
        tree.createGroup(name);
        // This count must stay in step with the group removal and removeAtnTree, or the shared
        // size limit drifts.
        totalNumGroups++;
    }

    /**
     * Adds a group to another group in the specified AtnTree
     * @param proxy the proxy to use to lookup the appropriate tree
     * @param parentGroup the name of the parent group
     * @param childGroup the name of the child group to add to the parent
     * @throws TreeNotBuiltException if the tree is not constructed for some reason
     */
    void addGroupToGroup(AtnManagerProxy proxy, String parentGroup, String childGroup)
            throws TreeNotBuiltException
    {
        AtnTree tree = getAtnTree(proxy);
        tree.addGroupToGroup(parentGroup, childGroup);
    }

    /**
     * Removes the specfied tree completely.  Since the proxy represents a particular security provider, the whole hierarchy
     * for the provider will be removed
     * @param proxy the proxy lookup up the appropriate hierarchy
     * @throws TreeNotBuiltException if the tree cannot be built for some reason
     */
    void removeAtnTree(AtnManagerProxy proxy) throws TreeNotBuiltException
    {

        AtnTree tree = getAtnTree(proxy);
        // Setting BUILDING makes concurrent getAtnTree calls fail fast while the tree is being
        // removed from the factory.
        treeBuildInfo.setState(TreeState.BUILDING);

        // decrement the totalNumGroups since we are removing all the groups
        totalNumGroups -= tree.size();
        AtnTreeFactory.removeAtnTree(tree);
        treeBuildInfo.setState(TreeState.COMPLETED);
    }

    /**
     *
     * @param proxy the proxy to use to lookup the appropriate AtnTree
     * @param groupName the name of the group to remove from the hierarchy managed by the
     *                  specified proxy
     * @throws TreeNotBuiltException if the tree cannot be built for some reason
     * @throws TreeSizeExceededException if the tree size is greater than the configured max size
     */
    void removeGroup(AtnManagerProxy proxy, String groupName)
            throws TreeNotBuiltException, TreeSizeExceededException
    {
        AtnTree tree = getAtnTree(proxy);
        tree.removeGroup(groupName);
        totalNumGroups--;
    }

    /**
     *  Removes the specified group from another group in the specified tree
     * @param proxy the proxy to lookup the appropriate AtnTree
     * @param parentGroup the parent group to remove the specified child group from
     * @param childGroup the child group to remove from the parent group
     * @throws TreeNotBuiltException if the tree cannot be built for some reason
     * @throws TreeSizeExceededException if the tree size is greater than the configured max size*
     */
    void removeGroupFromGroup(AtnManagerProxy proxy, String parentGroup, String childGroup)
            throws TreeNotBuiltException, TreeSizeExceededException
    {
        AtnTree tree = getAtnTree(proxy);
        tree.removeGroupFromGroup(parentGroup, childGroup);
    }

    /**
     * Explicitly expires the AtnTree
     * @param atnProxy the proxy to use to lookup the appropriate AtnTree
     * @throws TreeNotBuiltException if the specified tree cannot be built for some reason
     */
    synchronized void expireAtnTree(AtnManagerProxy atnProxy)
            throws TreeNotBuiltException
    {
        AtnTree tree = getAtnTree(atnProxy);
        //Mark the tree as expired.
        tree.expire();
    }

    List<String> getProviderList()
    {
        return providerList;
    }

    List<String> getOnsProviders()
    {
        return onsProviders;
    }

    /**
     * Returns the AtnTree for the specified provider.  If the tree is rebuilding, will
     * return immediately with the TreeNotBuiltException.
     * NOTE: This method is package-private used internally by framwork.
     * @param proxy the proxy to use to lookup the appropriate AtnTree
     * @return the AtnTree (Hierarchy) for the specified provider
     * @throws TreeNotBuiltException if the tree is not completely constructed
     */
    AtnTree getAtnTree(final AtnManagerProxy proxy) throws TreeNotBuiltException
    {
        final String providerName = proxy.getName();
        AtnTree tree;

        // While any build is running, lookups are refused rather than blocked, so callers must be
        // ready to retry on TreeNotBuiltException.
        if (treeBuildInfo.isTreeBuilding())
        {
            throw new TreeNotBuiltException(proxy.getName(),
                    "Tree is still building",
                    treeBuildInfo);
        }

        tree = AtnTreeFactory.getAtnTree(proxy);

        if (tree == null) //Not created yet, or removed?
        {
            //Try to build the tree
            treeBuildInfo.setFailedProvider(providerName);

            // A provider already known not to support the needed operations is never retried here;
            // only rebuild clears onsProviders.
            if (onsProviders.contains(providerName))
            {
                debug.out("Provider doesn't support ops needed to build tree.  Skipping...");
                treeBuildInfo.setState(TreeState.FAILED_ONS);
                throw new TreeNotBuiltException(providerName,
                                                treeBuildInfo.toString(),
                                                treeBuildInfo);
            }

            // Trees are only built on demand for configured providers. Unknown names reset the
            // state to UNINITIALIZED.
            if (!providerList.contains(providerName))
            {
                debug.out("Provider name: " + providerName + " is not contained in list of providers: " + providerList);
                treeBuildInfo.setState(TreeState.UNINITIALIZED);
                throw new TreeNotBuiltException(providerName,
                                                treeBuildInfo.toString(),
                                                treeBuildInfo);
            }

            // canRebuild in TreeBuildInfo decides whether a missing tree may be rebuilt on lookup.
            // When it says no, the lookup fails without contacting the provider.
            if (!treeBuildInfo.canRebuild())
            {
                throw new TreeNotBuiltException(providerName,
                                                treeBuildInfo.toString(),
                                                treeBuildInfo);
            }

            try
            {
                tree = createAtnTree(proxy);
            }
            catch (TreeSizeExceededException e)
            {
                treeBuildInfo.setState(TreeState.FAILED_TSE);
                treeBuildInfo.setFailedProvider(proxy.getName());
                 throw new TreeNotBuiltException(providerName,
                                            treeBuildInfo.toString(),
                                            treeBuildInfo);
            }
            catch (OperationNotSupportedException e)
            {
                //createAtnTree has already set the appropriate state
                throw new TreeNotBuiltException(providerName,
                                       treeBuildInfo.toString(),
                                       treeBuildInfo);
            }
        }
        else
        {
            //AtnTree exists, but is it expired?
            checkTreeExpired(proxy, tree);
        }

       return tree;
    }

    /**
     * Resets the group count and the list of providers not supporting the needed operations,
     * then rebuilds all AtnTrees.
     * @throws TreeSizeExceededException if the size of any of the trees is larger than the configured size
     */
    synchronized void rebuild(String groupOrigin)
            throws TreeSizeExceededException
    {
        debug.out("**** REBUILDING ATN PROVIDERS ****");
        //Clear the current list of on's proivders
        totalNumGroups = 0;
        // Clearing onsProviders lets providers that failed before be tried again in this rebuild.
        onsProviders.clear();

        buildAtnProviders(groupOrigin);
    }

    public TreeBuildInfo getTreeBuildInfo()
    {
        return treeBuildInfo;
    }

    /**
     * Gets the AtnBootstrap associated with this tree.
     * @return the bootstrap mode for this tree
     */
    AtnBootstrap getBootstrap()
    {
        return bootstrapMode;
    }

    synchronized void buildAtnProviders(final String groupOrigin)
            throws TreeSizeExceededException
    {
        AtnTree tree = null;

        if (providerList.isEmpty())
        {
            debug.out("No providers to build...");
            return;
        }

        // The group count restarts at zero because every tree's size is added again as it is
        // built.
        totalNumGroups = 0;
        debug.out("Building atn providers, max tree size " + maxTreeSize);
        // Providers are built in list order, and every tree draws on the same maxTreeSize budget.
        // If an early provider uses up the budget, a later one fails with
        // TreeSizeExceededException and the remaining providers are not built.
        for (String providerName : providerList)
        {
            debug.out("Building provider : " + providerName);
            final AtnManagerProxy proxy = AtnProxyHelper.getAtnProxy(providerName);

            try
            {
                if (!bootstrapped)  //Need to do this as a privileged action
                {
                    // Before the constructor sets bootstrapped, trees are built inside a
                    // privileged action. A checked exception cannot leave PrivilegedAction.run, so
                    // anything but OperationNotSupportedException is wrapped in a
                    // UserManagementException and unwrapped again in the catch below.
                    AtnProxyHelper.doPriviledged(new PrivilegedAction<AtnTree>() {
                       public AtnTree run(){
                           AtnTree providerTree = null;
                           try
                           {
                               providerTree = createAtnTree(proxy);
                           }
                           catch (OperationNotSupportedException ons)
                           {
                               //already handled in createAtnTree
                           }
                           catch (Exception e)
                           {
                                throw new UserManagementException(e.toString(), e);
                           }

                           // Returns null when the provider does not support listing groups; that
                           // case is recorded in createAtnTree and is not an error here.
                           return providerTree;
                       }
                    });
                }
                else
                {
                    // "PROXY" rebuilds each tree from scratch through its proxy. Any other origin
                    // rebuilds the already built tree in place, and falls back to the proxy when
                    // none exists.
                    if (groupOrigin.equals("PROXY"))
                    {
                        debug.out("Building tree from proxy");
                        tree = createAtnTree(proxy);
                    }

                    else //Building from nodes
                    {
                        debug.out("Building tree from nodes");
                        tree = AtnTreeFactory.getAtnTree(proxy);
                        if (tree == null)
                        {
                            //Shouldn't happen, but go ahead and rebuild from proxy
                            debug.out("Expected to find tree already built, but did not.  Building from proxy");
                            tree = createAtnTree(proxy);
                        }
                         else
                        {
                            treeBuildInfo.setState(TreeState.BUILDING);
                            tree.rebuild(maxTreeSize, timeToLive);
                            totalNumGroups += tree.size();
                        }
                    }
                    // State is set to COMPLETED after each provider. A provider skipped for
                    // unsupported operations leaves FAILED_ONS only until a later provider in the
                    // list succeeds.
                    treeBuildInfo.setState(TreeState.COMPLETED);
                    debug.out("Tree is of size " + tree.size());
                }
            }
            catch (OperationNotSupportedException ons)
            {
                //no op. This has already been handled in createAtnTree
                //but keep going in case there are other providers we can create
            }
            catch (TreeSizeExceededException tse)
            {
                //Since we are rebuilding, the state may not be set properly, so set it here
                treeBuildInfo.setState(TreeState.FAILED_TSE);
                treeBuildInfo.setFailedProvider(proxy.getName());
                //Halt building of the rest of hte trees
                throw tse;
            }
            catch (UserManagementException ume)
            {
                // A size overflow raised inside the privileged action arrives as the cause of a
                // UserManagementException. It is rethrown as TreeSizeExceededException so callers
                // see the same failure whichever path built the tree.
                Throwable cause = ume.getCause();
                if (cause instanceof TreeSizeExceededException)
                {
                    debug.out("Tree size exceed limits. Halt tree building");
                    TreeSizeExceededException realTse = (TreeSizeExceededException) cause;
                    //re-throw
                    throw realTse;
                }

                //Don't know what type it is, but if it looks like we were building, set state accordingly
                if (treeBuildInfo.isTreeBuilding())
                {
                    debug.out("Exception during tree build, can't determine cause.  Setting state to FAILED_UNRECOVERABLE");
                    treeBuildInfo.setState(TreeState.FAILED_UNRECOVERABLE);
                }
                throw ume;
            }
            catch (Throwable t)
            {
                //Don't know what type it is, but if it looks like we were building, set state accordingly
                if (treeBuildInfo.isTreeBuilding())
                {
                    debug.out("Exception during tree build, can't determine cause.  Setting state to FAILED_UNRECOVERABLE");
                    treeBuildInfo.setState(TreeState.FAILED_UNRECOVERABLE);
                }
                throw new UserManagementException(t.toString(), t);
            }
        }
        debug.out("Finished creating trees for all providers, tree state is: " + treeBuildInfo.getState());
    }

    synchronized void resize(int newSize)
    {
        debug.out("Setting new tree size to " + newSize);
        // Only later builds and rebuilds see the new limit. Trees already built and the current
        // group count are left as they are.
        maxTreeSize = newSize;
    }

    synchronized void resetAtnProviders(String[] newProviders)
                             throws TreeSizeExceededException
    {
        debug.here();
        setProvidersToBuild(newProviders);
    }

    /**
     * Adds an Atn provider to use to construct {@link AtnTree}.
     *
     */
    synchronized void addAtnProvider(String providerName)
            throws TreeSizeExceededException, OperationNotSupportedException
    {
        debug.here();
        // Adding a name that is already configured does nothing, and no tree is built for it.
        if (!providerList.contains(providerName))
        {
            providerList.add(providerName);

            AtnManagerProxy proxy = AtnProxyHelper.getAtnProxy(providerName);
            if (proxy == null)
                throw new UserManagementException("Cannot find AtnManagerProxy for provider named " + providerName);

            // Only AUTOMATIC mode builds the tree right away. In MANUAL mode it is built on first
            // lookup or on rebuild.
            if (bootstrapMode.equals(AtnBootstrap.AUTOMATIC))
                createAtnTree(proxy);
        }
    }

    /**
     * Removes a provider from the list of providers current configured
     *
     */
    synchronized void removeAtnProvider(String providerName)
    {
        debug.here();

        // The provider is taken out of the list before its tree is removed. As a result, a later
        // lookup reports UNINITIALIZED instead of rebuilding the tree.
        providerList.remove(providerName);

        AtnManagerProxy proxy = AtnProxyHelper.getAtnProxy(providerName);
        if (proxy == null)
            throw new UserManagementException("Cannot find AtnManagerProxy for provider named " + providerName);

        try {
            removeAtnTree(proxy);
        }
        catch (TreeNotBuiltException ignore) {
            debug.out("Tree for provider " + providerName + " does not exist -- cannot remove.");
        }
    }

    /**
     * Resets the TTL for the configured AtnTrees all at once.
     * @param newTtl the new TTL in seconds
     */
    synchronized void resetTtl(int newTtl)
    {
        debug.here();

        // The TTL is given in seconds and stored in milliseconds. 1000L keeps the product a long,
        // so for example 3,000,000 s becomes 3,000,000,000 ms with no int overflow.
        timeToLive = newTtl * 1000L;
    }

    synchronized AtnTree createAtnTree(AtnManagerProxy atnProxy)
        throws TreeSizeExceededException, OperationNotSupportedException
    {
        treeBuildInfo.setState(TreeState.BUILDING);
        // Each new tree may only use what the trees already built have left. For example, with
        // maxTreeSize 1000 and 700 groups already counted, this tree is limited to 300 nodes.
        int numNodesLeft = maxTreeSize - totalNumGroups;
        debug.out("Creating atn tree " + atnProxy.getName() +
                ". Max tree size is " + maxTreeSize + ". Total num groups so far: " +
                totalNumGroups + ". NumNodes left: " + numNodesLeft);

        AtnTree tree;
        try
        {
            tree = AtnTreeFactory.buildAtnTree(atnProxy, numNodesLeft, timeToLive, atnLocale);
        }
        catch (OperationNotSupportedException ons)
        {
            treeBuildInfo.setFailedProvider(atnProxy.getName());
            treeBuildInfo.setState(TreeState.FAILED_ONS);
            onsProviders.add(atnProxy.getName());
            debug.out(atnProxy.getName() + " does not support group listing, setting state to FAILED_ONS");
            throw ons;
        }
        catch (TreeSizeExceededException e)
        {
            debug.out("Tree size exceeded, setting state to FAILED_TSE");
            treeBuildInfo.setState(TreeState.FAILED_TSE);
            treeBuildInfo.setFailedProvider(atnProxy.getName());
            throw e;
        }
        catch (Throwable t)
        {
            if (debug.ON)
                t.printStackTrace();
            treeBuildInfo.setFailedProvider(atnProxy.getName());
            treeBuildInfo.setState(TreeState.FAILED_UNRECOVERABLE);
            // An unexpected failure discards every tree, not just this provider's. Callers then
            // rebuild all of them instead of working with a partial hierarchy.
            AtnTreeFactory.removeAllTrees();
            throw new UserManagementException(t.toString(), t);
        }
        // totalNumGroups is only increased after a successful build, so a failed provider adds
        // nothing to the running count.
        totalNumGroups += tree.size();
        treeBuildInfo.setState(TreeState.COMPLETED);
        debug.out("Finished creating Atn tree " + atnProxy.getName() + " , size " + totalNumGroups);

        return tree;
    }

    private void checkTreeExpired(AtnManagerProxy proxy, AtnTree atnTree)
        throws TreeNotBuiltException
    {
        if (atnTree.isExpired())
        {
            String name = atnTree.toString();
            if (debug.ON)
                debug.out("AtnTree for " + name +
                          " has expired.  Recreating....");
            try
            {
                treeBuildInfo.setState(TreeState.BUILDING);
                atnTree.rebuild(maxTreeSize, timeToLive);
                treeBuildInfo.setState(TreeState.COMPLETED);
            }
            catch (TreeSizeExceededException e)
            {
                treeBuildInfo.setState(TreeState.FAILED_TSE);
                treeBuildInfo.setFailedProvider(proxy.getName());
                throw new TreeNotBuiltException(name,
                                        treeBuildInfo.toString(),
                                        treeBuildInfo);
            }
            catch (Throwable t)
            {
                treeBuildInfo.setState(TreeState.FAILED_UNRECOVERABLE);
                treeBuildInfo.setFailedProvider(proxy.getName());
                throw new TreeNotBuiltException(name,
                                                treeBuildInfo.toString(),
                                                treeBuildInfo);
            }
        }
    }

    private void configure(AtnHierarchyConfig config)
    {
        debug.here();

        if (config instanceof AtnHierarchyBean)
            listenerConfig = new AtnHierarchyListenerConfig((AtnHierarchyBean)config, this);

        final int sweepInterval = config.getSweepInterval();

        AtnTreeFactory.setSweepInterval(sweepInterval);

        // The configured TTL in seconds is converted to milliseconds, for example 600 s becomes
        // 600000 ms.
        timeToLive = config.getTtl() * (long)1000;
        maxTreeSize = config.getMaxTreeSize();
        atnLocale = getLocale(config);

        //Configure initial Atn providers to build trees for.
        Set<String> atnProviders = config.getAtnProviders();
        // Providers are set before the bootstrap mode is parsed. An invalid mode therefore throws
        // only after the provider list is already filled.
        setProvidersToBuild(atnProviders.toArray(new String[atnProviders.size()]));

        String mode = config.getBootstrapMode();

        if (debug.ON)
        {
            debug.out("Created AtnMasterTree with these configs: ");
            System.err.println("\tSweep interval (seconds): " + sweepInterval);
            System.err.println("\tTime to live (millisecs) before tree expires: " + timeToLive);
            System.err.println("\tMax tree size: " + maxTreeSize);
            System.err.println("\tBootstrap mode: " + mode);
            System.err.println("\tLocale: " + atnLocale);
            System.err.println("\tProviders to build: ");
            if (providerList != null)
            {
                for (String aProvider : providerList)
                {
                    System.err.println("\t\tProvider: " + aProvider);
                }
            }
        }

        //Set up the bootstrapping.
        //
        if (mode.equalsIgnoreCase("Automatic"))
        {
            bootstrapMode = AtnBootstrap.AUTOMATIC;
            debug.out("Bootstrapping AtnTrees for all configured Atn Providers specified by the AtnHierarchyBean");
        }
        else if (mode.equalsIgnoreCase("Manual"))
        {
            bootstrapMode = AtnBootstrap.MANUAL;
            debug.out("All AtnTrees should be constructed programmatically.");
        }
        else
        {
            // Any mode other than Automatic or Manual, matched without regard to case, makes
            // construction fail.
            throw new IllegalArgumentException("AtnHierarchyBean configured with an upspecified bootstrap mode: " + mode);
        }

    }

    /**
     * Obtains the <code>Locale</code> from the configuration, falling back to
     * the system default (or <code>Locale.US</code>) when no language is configured.
     */
    private Locale getLocale(AtnHierarchyConfig config)
    {
        String language = config.getLocaleLanguage();
        // The country is only read when a language is set, and the variant only when a country is
        // set as well. Anything set further down without the level above it is ignored.
        if (language == null || language.length() == 0)
        {
            if (debug.ON)
                debug.out("Got locale from system, not config...");

            Locale locale = Locale.getDefault();
            if (locale != null)
                return locale;
            else
                return Locale.US;
        }

        String country = config.getLocaleCountry ();
        if (country == null || country.length() == 0)
            return new Locale(language);

        String variant = config.getLocaleVariant();

        if (variant == null || variant.length () == 0)
            return new Locale(language, country);

        return new Locale(language, country, variant);
    }


    private void setProvidersToBuild(String[] providers)
    {
        providerList.clear();

        if (providers != null)
        {
            for (String aProviderName : providers)
            {
                // A "*" or "all" entry, with "all" matched without regard to case, replaces the
                // list with every provider and ends the loop. Names before or after it have no
                // effect.
                if (aProviderName.equals("*") || aProviderName.equalsIgnoreCase("all"))
                {
                    debug.out("Adding all providers");
                    // A new list is assigned here, so any list returned earlier by getProviderList
                    // no longer reflects the configured providers.
                    providerList = new ArrayList(Arrays.asList(AtnProxyHelper.getAllProviders()));
                    return;
                }

                // Duplicate names are kept only once, in order of first appearance.
                if ( (!providerList.contains(aProviderName)))
                    providerList.add(aProviderName);

            }
            debug.out("Now have providers " + providerList);
        }
    }

    /**
     * When this object is finalized, the listener is stopped and the sweeper and all trees held by
     * AtnTreeFactory are cleared.
     */
    public void finalize()
    {

        if (listenerConfig != null)
        {
            listenerConfig.stop();
            listenerConfig = null;
        }

        AtnTreeFactory.stopSweeper();
        AtnTreeFactory.removeAllTrees();

    }


}
