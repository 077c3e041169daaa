/*
 * Hands out one shared Sequencer per sequence name. It builds JDBCSequencer instances on first
 * request and keeps them in a static map for the life of the class.
 */
package com.soldarex.commerce.util;

import java.util.HashMap;

public class SequencerFactory {

	static private HashMap sequencers = null;

	/**
	 * Create is called to get an instance of Sequencer. One Sequencer is
	 * created and cached per sequence name.
	 */
	public static Sequencer createSequencer(String sequenceName) {
		Sequencer sequencer = null;

		if (sequencers == null) {
			// Locks on this class's own Class object, looked up once and cached in
			// sequencerFactoryClass, so that only one thread creates the map.
			synchronized(sequencerFactoryClass == null ? (sequencerFactoryClass = classForName("com.soldarex.commerce.util.SequencerFactory")) : sequencerFactoryClass) {
				if (sequencers == null) {
					sequencers = new HashMap();
				}
			}
		} else {
			sequencer = (Sequencer)sequencers.get(sequenceName);
		}

		if (sequencer == null) {
			synchronized(sequencers) {
				// Reads the map again under its lock so that two threads asking for the same new
				// name receive the same instance.
				sequencer = (Sequencer)sequencers.get(sequenceName);
				if (sequencer == null) {
					sequencer = new JDBCSequencer("SEQUENCER", sequenceName, 2000L);
					sequencers.put(sequenceName, sequencer);
				}
			}
		}

		return sequencer;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class sequencerFactoryClass;
}
