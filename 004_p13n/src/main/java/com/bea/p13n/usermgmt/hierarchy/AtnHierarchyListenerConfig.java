/*
 * Watches a descriptor bean of Atn hierarchy settings and applies its changes to a shared
 * AtnMasterTree in two phases: prepareUpdate compares the proposed bean with the current state and
 * records what differs, activateUpdate applies the recorded differences, and rollbackUpdate clears
 * them. The constructor registers this listener on the bean and stop unregisters it.
 */
package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.security.config.AtnHierarchyBean;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashSet;
import java.util.Set;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.DescriptorBean;

public class AtnHierarchyListenerConfig implements BeanUpdateListener {

  private final static Debug debug = Debug.getInstance(AtnHierarchyListenerConfig.class);

  private AtnMasterTree masterTree;
  private AtnHierarchyBean atnHierarchyBean;

  private boolean maxTreeSizeUpdated;
  private boolean ttlUpdated;
  private Set<String> addedAtnProviders;
  private Set<String> removedAtnProviders;

  public AtnHierarchyListenerConfig(AtnHierarchyBean atnHierarchyBean, AtnMasterTree masterTree) {
    this.masterTree = masterTree;
    this.atnHierarchyBean = atnHierarchyBean;
    debug.out("Starting AtnHierarchy AttributeListener on", atnHierarchyBean);
    ((DescriptorBean) atnHierarchyBean).addBeanUpdateListener(this);
  }

  public void stop() {
    ((DescriptorBean) atnHierarchyBean).removeBeanUpdateListener(this);
  }

  public void prepareUpdate(BeanUpdateEvent event) {
    prepareUpdate((AtnHierarchyBean) event.getProposedBean());
  }

  public void prepareUpdate(AtnHierarchyBean proposedBean) {

    // Only flags are kept here; activateUpdate reads the size and TTL from the held bean, not from
    // the proposed one.
    maxTreeSizeUpdated = proposedBean.getMaxTreeSize() != atnHierarchyBean.getMaxTreeSize();
    ttlUpdated = proposedBean.getTtl() != atnHierarchyBean.getTtl();

    // Providers are compared with the tree's current provider list, not the old bean; for example,
    // current {A,B} and proposed {B,C} give added {C} and removed {A}.
    Set<String> currentProviders = new HashSet<String>(masterTree.getProviderList());
    addedAtnProviders = proposedBean.getAtnProviders();
    addedAtnProviders.removeAll(currentProviders);

    removedAtnProviders = currentProviders;
    removedAtnProviders.removeAll(proposedBean.getAtnProviders());
  }

  public void rollbackUpdate(BeanUpdateEvent event) {
    rollbackUpdate();
  }

  public void rollbackUpdate() {
    maxTreeSizeUpdated = false;
    ttlUpdated = false;
    addedAtnProviders = null;
    removedAtnProviders = null;
  }

  public void activateUpdate(BeanUpdateEvent event) {
    activateUpdate();
  }

  /**
   * Resize and TTL changes are applied first, then removals, then additions.
   */
  public void activateUpdate() {
    if (maxTreeSizeUpdated) {
      masterTree.resize(atnHierarchyBean.getMaxTreeSize());
    }
    if (ttlUpdated) {
      masterTree.resetTtl(atnHierarchyBean.getTtl());
    }
    // The sets are null before any prepareUpdate and after a rollback, so no providers change
    // then.
    if (removedAtnProviders != null) {
      for (String provider: removedAtnProviders) {
        masterTree.removeAtnProvider(provider);
      }
    }
    if (addedAtnProviders != null) {
      for (String provider: addedAtnProviders) {
        try {
          masterTree.addAtnProvider(provider);
        } catch (TreeSizeExceededException e) {
          debug.out(e);
        } catch (OperationNotSupportedException e) {
          debug.out(e);
        }
      }
    }
  }
}
