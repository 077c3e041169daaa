package com.bea.portal.admin.internal.persistence.delegate;

/**
 * Convenience class for building the string
 * that represents Portal Taxonomy
 * 
 */

public class ResourceTaxonomy {

	/**
	 * A null portal name makes the StringBuffer constructor throw NullPointerException. A portal
	 * "p1" with group "g1" gives "p1/g1".
	 */
	public static String createTaxonomy(String aPortalName, String aPortalGroupName) {
		StringBuffer pt = new StringBuffer(aPortalName);
		
		if ( aPortalGroupName != null ) {
			pt.append("/"); //$NON-NLS-1$
			pt.append(aPortalGroupName);
		}
		return pt.toString();
	}

}
