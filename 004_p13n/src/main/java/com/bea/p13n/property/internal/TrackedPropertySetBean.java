/*
 * Entity bean holding one tracked property value for an anonymous user. ejbCreate copies the
 * property id, user id, property-set name, property name and serializable value into abstract
 * accessors that the container implements. The lifecycle callbacks only log through one shared
 * Debug instance, and getValue unwraps the stored value.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.usermgmt.profile.internal.SerializableWrapper;
import com.bea.p13n.util.debug.Debug;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class TrackedPropertySetBean implements EntityBean
{


    /**
     * get/set methods
     */

    public abstract String getAnonymousPropertyId();
    public abstract void setAnonymousPropertyId(String id);
    public abstract String getAnonymousUserId();
    public abstract void setAnonymousUserId(String userId);
    public abstract void setPropertySetName(String propertySetName);
    public abstract String getPropertySetName();
    public abstract void setPropertyName(String propertyName);
    public abstract String getPropertyName();
    public abstract void setPropertyValue(java.io.Serializable o);
    public abstract java.io.Serializable getPropertyValue();

    private EntityContext ctx = null;

    public void setEntityContext(EntityContext theCtx) {
	ctx = theCtx;
    }

    public void unsetEntityContext() {
	ctx = null;
    }

    public void ejbActivate() {
	debug.here();
    }

    public void ejbPassivate() {
	debug.here();
    }

    public void ejbLoad() {
	debug.out(describe());
    }

    public void ejbStore() {
	debug.out(describe());
    }

    public void ejbRemove() throws javax.ejb.RemoveException {
    }

    public String ejbCreate(String anonymousPropertyId, String anonymousUserId, String propertySetName, String propertyName, java.io.Serializable propertyValue) throws javax.ejb.CreateException {
	debug.out("TPSB.ejbCreate(), id: " + anonymousPropertyId + ", psName: " +
		      propertySetName + ", pName: " + propertyName + ", value: " + propertyValue);

	setAnonymousPropertyId( anonymousPropertyId );
	setAnonymousUserId( anonymousUserId );
	setPropertySetName( propertySetName );
	setPropertyName( propertyName );
	setPropertyValue( propertyValue );
	// Returns null, as container-managed persistence expects; the container takes the key from the
	// fields set above.
	return null;
    }

    public void ejbPostCreate(String anonymousPropertyId, String anonymousUserId, String propertySetName, String propertyName, java.io.Serializable propertyValue) {
	debug.out(describe());
    }

    public Object getValue() {
	// A stored value that is not a SerializableWrapper gives a ClassCastException here, and a null
	// value fails on the following call.
	SerializableWrapper sw = (SerializableWrapper) getPropertyValue();
	return sw.getValue();
    }

    public String describe() {
	return toString();
    }

    public String toString() {
	StringBuffer buf = new StringBuffer();
	// The id is followed directly by its label with no separator, so id "a1" and set "ps" start
	// the text as "a1PropertySet: ps".
	buf = buf.append(getAnonymousPropertyId())
	    .append("PropertySet: " + getPropertySetName())
	    .append("\t, AnonUserId: " + getAnonymousUserId())
	    .append("\t, Property: " + getPropertyName())
	    .append("\t, Value: " + getPropertyValue() + "\n");
	return buf.toString();
    }

    /**
     * Shared by every instance; the lifecycle callbacks write through it.
     */
    static private final Debug debug =
	Debug.getInstance(TrackedPropertySetBean.class);
}
