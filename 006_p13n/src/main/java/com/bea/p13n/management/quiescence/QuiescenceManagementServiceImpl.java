package com.bea.p13n.management.quiescence;

import com.bea.p13n.util.debug.Debug;

import java.util.Collection;

/**
 * QuiescenceManagementService implementation. Uses QuiescencePersistence for reading in
 * the quiescence modes.
 */
public class QuiescenceManagementServiceImpl implements QuiescenceManagementService {

	/** Debug statements */
	private static final Debug debug = Debug.getInstance(QuiescenceManagementServiceImpl.class);

	/** Persistence for the quiescence modes */
	private static QuiescencePersistence persist = null;

	/**
	 * Constructs the service. Loads the persistence object to be used for persistent storage of
	 * quiescence modes. Uses QuiescenceServiceFactory to create the persistent object.
	 * @see com.bea.p13n.management.quiescence.QuiescencePersistence
	 * @see com.bea.p13n.management.quiescence.QuiescenceServiceFactory
	 */
	public QuiescenceManagementServiceImpl() {
		// The field is static, so every new instance replaces the persistence object seen by all
		// instances.
		persist = QuiescenceServiceFactory.getPersistenceService();
	}

	/**
	 * Pass-through implementation
	 * @see com.bea.p13n.management.quiescence.QuiescenceManagementService#getModeDescriptors
	 * @see com.bea.p13n.management.quiescence.QuiescencePersistence#getModeDescriptors
	 */
	@Override
	public Collection<QuiescenceModeDescriptor> getModeDescriptors() throws QuiescenceException {
		debug.out("getModeDescriptors()");
		Collection<QuiescenceModeDescriptor> modeDescriptors = null;
		try {
			modeDescriptors = persist.getModeDescriptors();
		} catch (QuiescencePersistenceException qpe) {
			throw new QuiescenceException("Problem retrieving quiescence mode descriptors", qpe);
		}
		// The persistence layer may return null; it is passed on unchanged, so callers must handle
		// null as well as an empty collection.
		if (modeDescriptors != null) {
			debug.out("getModeDescriptors() size = ", modeDescriptors.size());
		} else {
			debug.out("getModeDescriptors() is null.");
		}
		return modeDescriptors;
	}

	/**
	 * Pass-through implementation
	 * @see com.bea.p13n.management.quiescence.QuiescenceManagementService#getModeDescriptors
	 * @see com.bea.p13n.management.quiescence.QuiescencePersistence#getModeDescriptors
	 */
	@Override
	public Collection<QuiescenceModeDescriptor> getModeDescriptors(QuiescenceResource resource) throws QuiescenceException {
		debug.out("getModeDescriptors resource = ", resource);
		Collection<QuiescenceModeDescriptor> modeDescriptors = null;
		try {
			modeDescriptors = persist.getModeDescriptors(resource);
		} catch (QuiescencePersistenceException qpe) {
			throw new QuiescenceException("Problem retrieving mode descriptors for resource: " + resource, qpe);
		}
		// A null result from persistence is returned as is, not turned into an empty collection.
		if (modeDescriptors != null) {
			debug.out("getModeDescriptors(resource) size = ", modeDescriptors.size());
		} else {
			debug.out("getModeDescriptors(resource) is null.");
		}
		return modeDescriptors;
	}

	/**
	 * Pass-through implementation
	 * @see com.bea.p13n.management.quiescence.QuiescenceManagementService#getModeDescriptorByName
	 * @see com.bea.p13n.management.quiescence.QuiescencePersistence#getModeDescriptor
	 */
	@Override
	public QuiescenceModeDescriptor getModeDescriptorByName(String modeName) throws QuiescenceException {
		QuiescenceModeDescriptor descriptor = null;
		try {
			// No null or existence check here; whatever persistence returns for an unknown name,
			// null included, reaches the caller.
			descriptor = persist.getModeDescriptor(modeName);
		} catch (QuiescencePersistenceException qpe) {
			throw new QuiescenceException("Problem retrieving mode descriptor: " + modeName, qpe);
		}
		return descriptor;
	}

	/**
	 * Iterates through all the mode descriptors and returns the last one marked as default.
	 * @see com.bea.p13n.management.quiescence.QuiescenceManagementService#getDefaultModeDescriptor
	 * @see com.bea.p13n.management.quiescence.QuiescencePersistence#getModeDescriptors
	 */
	@Override
	public QuiescenceModeDescriptor getDefaultModeDescriptor() throws QuiescenceException {
		Collection<QuiescenceModeDescriptor> modeDescriptors = null;
		QuiescenceModeDescriptor defaultDescriptor = null;
		
		try {
			modeDescriptors = persist.getModeDescriptors();
		} catch (QuiescencePersistenceException qpe) {
			throw new QuiescenceException("Problem retrieving the default mode descriptor", qpe);
		}
		
		// A null collection yields a null default rather than an exception.
		if (modeDescriptors != null) {
			for (QuiescenceModeDescriptor descriptor : modeDescriptors) {
				// No break: if several descriptors are marked default, the last one in iteration
				// order wins. Returns null when none is marked.
				if (descriptor.isDefault()) {
					defaultDescriptor = descriptor;
				}
			}
		}
		return defaultDescriptor;
	}

	/**
	 * Creates a new management context
	 * @see com.bea.p13n.management.quiescence.QuiescenceManagementService#createManagementContext
	 */
	@Override
	public QuiescenceManagementContext createManagementContext() {
		return new QuiescenceManagementContext();
	}

}
