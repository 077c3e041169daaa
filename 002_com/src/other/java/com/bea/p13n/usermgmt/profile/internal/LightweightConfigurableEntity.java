package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.AbstractConfigurableEntity;

/**
 * A lightweight, non-persistent configurable entity, used as the backing
 * store of anonymous profiles.
 */
public class LightweightConfigurableEntity extends AbstractConfigurableEntity
{

}
