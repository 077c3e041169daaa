package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.AbstractPropertyLocator;

/** Property locator that uses the behaviour inherited from AbstractPropertyLocator unchanged. */
public class PropertyLocatorImpl extends AbstractPropertyLocator {

}
