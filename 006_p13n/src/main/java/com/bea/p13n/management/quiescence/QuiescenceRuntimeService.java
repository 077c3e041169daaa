package com.bea.p13n.management.quiescence;

/**
 * Service that provides runtime access to a runtime quiescence
 * state.
 * 
 */
public interface QuiescenceRuntimeService {

  /**
   * Returns whether Quiescence is enabled.
   * @return True if enabled. False otherwise.
   */
  public boolean isQuiescenceEnabled();


  /**
   * Returns whether this instance of an application is in quiescence state.
   * 
   * @return the quiescence decision for the application instance
   */
  public QuiescenceDecision isApplicationInQuiescence();


  /**
   * Returns whether this resource is in quiescence state.
   * 
   * @param resource any resource
   * @return the quiescence decision for the resource
   */
  public QuiescenceDecision isResourceInQuiescence(QuiescenceResource resource);

  /**
   * Returns whether the application is in quiescence state for this subject.
   * 
   * @param subject any subject
   * @return the quiescence decision for the subject
   */
  public QuiescenceDecision isApplicationInQuiescence(String subject);

  /**
   * Returns whether this subject is in quiescence state in the specified resource.
   * 
   * @param subject any subject
   * @param resource any resource to get subject access whithin
   * @return the quiescence decision for the subject when trying to access said resource.
   */
  public QuiescenceDecision isResourceInQuiescence(String subject, QuiescenceResource resource);

  /**
   * Returns a clone of the current quiescence state.
   */
  public QuiescenceState getStateClone();
  
  /**
   * Updates the current quiescence state.
   * @param state the new state parameters
   * @param persist whether to persist the state or not
   */
  public QuiescenceManagementDecision updateState(QuiescenceState state,
		                                  boolean persist);
}
