package com.bea.p13n.management.quiescence;

import java.util.Collection;

/**
 * The lookup methods may throw QuiescenceException; creating a context does not.
 */
public interface QuiescenceManagementService {

  /**
   * Returns all known modes.
   */
  Collection<QuiescenceModeDescriptor> getModeDescriptors()
          throws QuiescenceException;

  /**
   * Returns all known modes that apply to the given resource.
   *
   * @param resource The resource to ask about.
   */
  Collection<QuiescenceModeDescriptor> getModeDescriptors(QuiescenceResource resource)
          throws QuiescenceException;

  /**
   * Return the named mode
   *
   * @return The named mode
   */
  QuiescenceModeDescriptor getModeDescriptorByName(String name)
          throws QuiescenceException;

  /**
   * Return the default mode
   *
   * @return The default mode
   */
  QuiescenceModeDescriptor getDefaultModeDescriptor()
          throws QuiescenceException;

  /**
   * Returns a new QuiescenceManagementContext that can be used to change the state of the system.
   */
  QuiescenceManagementContext createManagementContext();
}
