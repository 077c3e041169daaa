/*
 * Signals that the admin server is offline. Every constructor passes its message to
 * ManagementLogger.adminServerOffline, so each instance is reported when it is created, even if it
 * is never thrown. An optional flag records inconsistent state and can be changed after
 * construction.
 */
package com.bea.p13n.management;

import com.bea.p13n.exceptions.SystemException;
import com.bea.p13n.i18n.ManagementLogger;

public class AdminServerNotRunningException extends SystemException {

	/**
	 * Stays false unless a flag-taking constructor or setInconsistentState sets it.
	 */
	boolean inConsistentState = false;

	public AdminServerNotRunningException( String msg ) {
		super( msg );
        ManagementLogger.adminServerOffline(msg);
	}

	public AdminServerNotRunningException( String msg, Throwable cause ) {
		super( msg, cause );
        ManagementLogger.adminServerOffline(msg);
	}

	public AdminServerNotRunningException (String s, boolean inConsistentStateflag){
		super(s);
        ManagementLogger.adminServerOffline(s);
		// The message is reported before the flag is stored.
		this.inConsistentState = inConsistentStateflag;
	}

	public AdminServerNotRunningException (String s, Throwable cause, boolean inConsistentStateflag){
		super(s, cause);
        ManagementLogger.adminServerOffline(s);
		this.inConsistentState = inConsistentStateflag;
	}

	public boolean isInInconsistentState(){
		return inConsistentState;
	}

	public void setInconsistentState(boolean inConsistentStateflag){
		this.inConsistentState = inConsistentStateflag;
	}
}
