/*
 * Switches the current application into and out of a blocking quiescence mode. Enabling builds
 * capability resources for the non-versioned application name and wraps them in a transition to
 * the mode named "Blocked". It applies that transition to a management context's local state and
 * then commits the state to the runtime. Disabling hands a new state straight to the runtime
 * service.
 */
package com.bea.p13n.management.quiescence;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.Authentication;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.SubjectUtils;

public class QuiescenceApplicationHelper {

  /**
   * Change the state of the application to "in quiescence mode"
   *
   * @throws com.bea.p13n.management.quiescence.QuiescencePersistenceException
   */
  public static void enableQuiescenceMode()
    throws QuiescencePersistenceException {

    // The returned resource service is not used in this method.
    QuiescenceServiceFactory.getResourceService();

    QuiescenceManagementService mgmt = QuiescenceServiceFactory.getManagementService();
    QuiescencePersistence persist = QuiescenceServiceFactory.getPersistenceService();
    // The context starts from a clone of the runtime state, so changes stay local until they are
    // committed.
    QuiescenceManagementContext context = mgmt.createManagementContext();

    /* create the list of resources that we should block */
    String enterpriseApplicationName = ApplicationHelper.getNonVersionedAppName();

    // Nine resources are added, each with a null web application and resource ID and differing
    // only in capability name.
    List<QuiescenceResource> affectedResources = new ArrayList<QuiescenceResource>();

    /* boot resource permissions */
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "Can Manage"));
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_update"));

    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_delete"));
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_create"));

    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_vis_update"));
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_vis_create"));
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_vis_instantiate"));
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_vis_delete"));
    affectedResources.add(new QuiescenceResource(enterpriseApplicationName,
                                                 null, null, "can_vis_publish"));

    // The current subject's user name is recorded in the transition.
    String username = SubjectUtils.getUsername( Authentication.getCurrentSubject() );
    // The mode descriptor is looked up by name in persistence.
    QuiescenceModeDescriptor BLOCKING_MODE = persist.getModeDescriptor(BLOCKING_MODE_STR);
    QuiescenceModeMessageCatalog catalog = new QuiescenceModeMessageCatalog();
    QuiescenceModeTransition transition = new QuiescenceModeTransition(BLOCKING_MODE, affectedResources, username,
                                                  null, false, null, catalog);
    // This changes only the context's cloned state; nothing reaches the runtime until the commit
    // that follows.
    context.updateLocalState(transition);

    // force the changes to propagate
    context.commitLocalStateToRuntime(false);
  }

  /**
   * Change the state of application to not be in quiescence mode
   *
   */
  public static void disableQuiescenceMode() {
    // No management context or transition is used here; the runtime state is replaced directly.
    QuiescenceRuntimeService runtime = QuiescenceServiceFactory.getRuntimeService();
    QuiescenceState state = QuiescenceServiceFactory.getNewState();
    // The false argument is the same honorVersion flag that the enable path passes when it
    // commits.
    runtime.updateState(state, false);
  }

  /**
   * Name of the blocking quiescence mode.
   */
  private static final String BLOCKING_MODE_STR = "Blocked";
}
