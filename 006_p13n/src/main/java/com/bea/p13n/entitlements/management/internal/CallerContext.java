/*
 * Holds one P13nContextHandler, stored by the constructor and returned as the same reference by
 * getContextHandler; nothing in this class reassigns it afterwards.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.service.P13nContextHandler;

/**
 * Holds the caller's context handler.
 */

public class CallerContext {

	private P13nContextHandler p13nContextHandler;
	
	public CallerContext(P13nContextHandler aContextHandler) {
		p13nContextHandler = aContextHandler;
	}

	public P13nContextHandler getContextHandler() {
		return p13nContextHandler;
	}
}
