package com.bea.p13n.management.quiescence;

import java.util.Collection;

/**
 * Persistence interface for saving and loading the state of quiescence. This
 * will have to be extended for different persistence needs (JDBC connection pool,
 * JMS, servlet init params, etc....). Allows the core quiescence system to be
 * independent of the persistence solution though.
 */
public interface QuiescencePersistence {

	/**
	 * Persist quiescence state
	 * @param state The quiescence state to persist
	 */
	public void saveState(QuiescenceState state) throws QuiescencePersistenceException;

	/**
	 * Return persisted quiescence state
	 * @return The persisted quiescence state
	 */
	public QuiescenceState getState() throws QuiescencePersistenceException;

	/**
	 * Delete saved persisted state
	 */
	public void deleteState() throws QuiescencePersistenceException;

	/**
	 * Return mode descriptors for the system
	 * @return Mode descriptors for the system
	 */
	public Collection<QuiescenceModeDescriptor> getModeDescriptors() throws QuiescencePersistenceException;

	/**
	 * Return the mode descriptors for the given resource
	 * @param resource The resource to look up
	 * @return Mode descriptors for the given resource
	 */
	public Collection<QuiescenceModeDescriptor> getModeDescriptors(QuiescenceResource resource) throws QuiescencePersistenceException;

	/**
	 * Return the mode descriptor for the given mode name
	 * @param modeName ID of the mode to grab
	 * @return Mode descriptor for the given mode name
	 */
	public QuiescenceModeDescriptor getModeDescriptor(String modeName) throws QuiescencePersistenceException;
}
