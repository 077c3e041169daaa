package com.bea.portal.model;

/** 
 * A PageIdentifier object uniquely identifies a Page in a Portal.
 */

public interface PageIdentifier extends NamedResourceIdentifier {  }
