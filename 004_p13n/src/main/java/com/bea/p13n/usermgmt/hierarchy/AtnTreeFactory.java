package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Builds and manages a list of AtnTree objects.
 */
public class AtnTreeFactory {

  private static final Debug debug = Debug.getInstance(AtnTreeFactory.class);
  /**
   * Keyed by AtnTree.toString(), which is the proxy name.
   */
  private static Map<String, AtnTree> atnTrees =
      Collections.synchronizedMap(new HashMap<String, AtnTree>());
  private static AtnTreeSweeper treeSweeper;

  /**
   * This flag is not reset by stopSweeper, so after a stop no new sweeper is created.
   */
  private static boolean sweeperCreated = false;
  /**
   * Must be set before the first tree is built, because the sweeper reads it when it is created.
   */
  private static int sweepInterval;

  /**
   * @param sweepIntervalInSeconds in seconds
   */
  static void setSweepInterval(int sweepIntervalInSeconds) {
    sweepInterval = sweepIntervalInSeconds;
  }

  static Set<AtnTree> getAtnTrees() {
    // A snapshot, so the sweeper can iterate without holding the map lock.
    return new HashSet<AtnTree>(atnTrees.values());
  }

  /**
   * Gets the AtnTree that is cached for this proxy's atn provider.
   * @param proxy
   */
  static AtnTree getAtnTree(AtnManagerProxy proxy) {
    return atnTrees.get(proxy.getName());
  }

    /**
     * Provides access to the AtnTree that is associated with the Atn provider
     * with the given name.
     *
     * @param proxyName
     * @return atnTree
     */
  static AtnTree getAtnTree(String proxyName) {
    // Looks up the tree through the proxy's name, the same key used when the tree was stored.
    AtnManagerProxy proxy = AtnProxyHelper.getAtnProxy(proxyName);
    return getAtnTree(proxy);
  }

  /**
   * Builds an AtnTree from the given AtnManagerProxy object.
   * @param atnProxy
   * @param maxSize
   * @param ttl - time to live
   * @param locale
   * @return AtnTree
   * @throws UserManagementException
   * @throws OperationNotSupportedException
   */
  static AtnTree buildAtnTree(
            AtnManagerProxy atnProxy,
            int maxSize, long ttl,
            Locale locale)
          throws TreeSizeExceededException, OperationNotSupportedException {
    // Serialize building per proxy so concurrent callers don't rebuild a tree
    // that is still being built.
    synchronized (atnProxy)  {
      // When a tree already exists it is rebuilt in place with the new limits rather than
      // replaced.
      AtnTree atnTree = getAtnTree(atnProxy);

      if (atnTree != null) {
        debug.out("Rebuilding existing tree");
        try {
          atnTree.rebuild(maxSize, ttl);
        } catch (TreeSizeExceededException ee) {
          // On failure the tree is dropped from the cache and emptied, so callers never receive a
          // half-built tree.
          removeAtnTree(atnTree); //this tree is bogus and no good.  delete it.
          throw ee;
        } catch (Throwable t) {
          removeAtnTree(atnTree);
          throw new UserManagementException("Cannot get tree because of errors trying " +
              " to rebuild tree " + t.toString());
        }
      } else {
        debug.out("Creating new ATN tree.");
        // The sweeper is created lazily on the first new tree and uses the interval set
        // beforehand.
        if (!sweeperCreated) {
          createAtnTreeSweeper();
        }
        atnTree = new AtnTree(atnProxy, maxSize, ttl, locale);
        try {
          atnTree.build();
        } catch (OperationNotSupportedException ons) {
          if (debug.ON) {
            debug.out("Cannot build AtnTree for provider " +
                atnProxy.getName() + " because " + ons.toString());
          }
          atnTree = null;
          throw ons;
        } catch (TreeSizeExceededException tse) {
          if (debug.ON) {
            debug.out("Cannot build AtnTree for provider " +
               atnProxy.getName() + " because " + tse.toString());
            tse.printStackTrace();
          }
          atnTree = null;
          throw tse;
        }
        // Only a successfully built tree is cached.
        atnTrees.put(atnTree.toString(), atnTree);
      }
      return atnTree;
    }
  }

  static synchronized void removeAtnTree(AtnTree tree) {
    debug.here();
    if (tree != null) {
      Object removed = atnTrees.remove(tree.toString());
      debug.out("Removed " + tree.toString() + " result: " + removed);
      // Also empties the tree, so anyone still holding a reference gets IllegalStateException on
      // lookups.
      tree.cleanUp(true);
      tree = null;
    }
  }

  private static void createAtnTreeSweeper() {
    if (!sweeperCreated) {
      if (debug.ON) {
        debug.out("Creating AtnTree sweeper with sweep interval of " +
            sweepInterval + " seconds.");
      }
      treeSweeper = new AtnTreeSweeper(sweepInterval);
      sweeperCreated = true;
    }
  }


  static void removeAllTrees() {
    if (atnTrees != null) {
      for (Iterator keys = atnTrees.keySet().iterator();
          keys.hasNext(); ){
        String proxy = (String)keys.next();
        AtnTree tree = atnTrees.get(proxy);
        // Trees are emptied as well as dropped, so held references stop answering.
        tree.cleanUp(true);
        tree = null;
      }
      atnTrees.clear();
    }
  }

  static void stopSweeper() {
    if (treeSweeper != null) {
      treeSweeper.stop();
      treeSweeper = null;
    }
  }

}
