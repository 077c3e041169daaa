package com.bea.p13n.management.quiescence;

import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Collection;

public class QuiescenceManagementContext
        implements Serializable {

  private static final Debug debug = Debug.getInstance( QuiescenceManagementContext.class );

  ////////////////////////////////////
  // Internal Runtime State
  ////////////////////////////////////

  protected static transient QuiescencePersistence persist = null;
  /**
   * These services are static and shared by all contexts, and each new context overwrites them.
   */
  protected static transient QuiescenceRuntimeService runtime = null;

  /**
   * The local state, cloned from the runtime and modified by this context.
   */
  protected transient QuiescenceState state = null;

  /**
   * hasUncommittedChanges indicates if this context has "uncommitted changes."
   */
  protected transient boolean hasUncommittedChanges = false;

  ////////////////////////////////////
  // Constructors
  ////////////////////////////////////

  /**
   * Creates a management context used to change the state of a runtime.
   *
   */
  public QuiescenceManagementContext()
  {
    this.persist = QuiescenceServiceFactory.getPersistenceService();
    this.runtime = QuiescenceServiceFactory.getRuntimeService();
    // Each context works on a private clone; nothing reaches the runtime until the state is
    // committed.
    this.state = runtime.getStateClone();
  }

  ////////////////////////////////////
  // Runtime State Query
  ////////////////////////////////////

  /**
   * Returns the current mode states in this management context
   */
  public Collection<QuiescenceMode> getCurrentModeStates() {
    return state.getCurrentModes();
  }

  /**
   * Returns the current mode state for the given resource.
   */
  public QuiescenceMode getCurrentModeState(QuiescenceResource resource) {
    return state.getCurrentMode(resource);
  }

  ////////////////////////////////////
  // Runtime State Modification
  ////////////////////////////////////

  /**
   * Updates the local machine state.  A successful update marks this context as having
   * uncommitted changes.
   *
   * @return the decision of the local update
   */
  public QuiescenceManagementDecision updateLocalState(QuiescenceModeTransition transition) {

    // A failed update leaves the uncommitted flag unchanged.
    QuiescenceManagementDecision localTry = state.update(transition);
    if(localTry.wasSuccessful())
    {
      hasUncommittedChanges = true;
    }
    return localTry;

  }


  /**
   * Returns true if this context has changed its state since the creation of this context or the
   * last successful commitLocalStateToRuntime()
   */
  public boolean hasUncommittedChanges() {
    return hasUncommittedChanges;
  }

  /**
   * commitLocalStateToRuntime updates the runtime with the locally changed state.  On success
   * the local state is refreshed from the runtime.
   */
  public QuiescenceManagementDecision commitLocalStateToRuntime(boolean honorVersion) {

    // When honorVersion is true, the runtime may reject a state whose version has been overtaken.
    // On failure the local state and flag are kept so the caller can retry.
    QuiescenceManagementDecision decision = runtime.updateState(state, honorVersion);
    if(!decision.wasSuccessful())
    {
      return decision;
    }

    hasUncommittedChanges = false;

    // A fresh clone is taken after the commit, so changes made by others are picked up.
    state = runtime.getStateClone();
    return decision;
  }

}
