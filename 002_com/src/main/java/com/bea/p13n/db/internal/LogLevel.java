package com.bea.p13n.db.internal;

/**
 * Log levels used for entries in the discards log; the level specified
 * should correspond to the level of importance of the problem detected.
 */
class LogLevel {

	private final String name;

	private LogLevel(String name)  {
		this.name = name;
	}

	public String toString() {
		return name;
	}        
	/**
	 * Final and based on identity, so only the same constant instance compares equal.
	 */
	public final boolean equals(Object that) { return super.equals(that);  }

	public final int hashCode() { return super.hashCode(); }
			
	public static final LogLevel INFORMATION  = new LogLevel("(Info)");

	/** use if an exception was thrown but is ok */
	public static final LogLevel WARNING  	  = new LogLevel("(Warn)");

	/** use if an exception was thrown and it was significant */
	public static final LogLevel ERROR        = new LogLevel("(Error)");
	
	/** use if an exception was thrown and it was certainly bad */
	public static final LogLevel FATAL    	  = new LogLevel("(Fatal)");
}
