/*
 * Holds one portlet's definition: identifier, display name, webflow namespace, a URL per integer
 * type, and a set of nullable Boolean flags. Reads are plain getters except getUrl, which tells an
 * unknown URL type from one stored as null. copyAttributes writes this portlet's state into a
 * caller-supplied instance and returns it, giving the target its own URL map and its own Boolean
 * objects.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Portlet implementation.
 *
 */
public class PortletImpl extends AbstractResource implements Portlet, Serializable{

    private static final PortalManagerExceptionTextFormatter textFormatter = 
	new PortalManagerExceptionTextFormatter();


    private PortletIdentifier identifier;
    private String displayName;
    private String webflowNamespace;    
    /**
     * URL strings keyed by the boxed urlType; a key may map to null, which getUrl still treats as
     * a known type.
     */
    private HashMap urlMap = new HashMap();
	/**
	 * The flags are Boolean objects, not primitives, so each may be null; copyAttributes carries
	 * null through unchanged.
	 */
	private Boolean editable;
	private Boolean available;
	private Boolean mandatory;
	private Boolean movable;
	private Boolean minimizable;
	private Boolean maximizable;
	private Boolean floatable;
	private Boolean visible;
	private Boolean defaultStateMinimized;
	private Boolean loginRequired;
	private Boolean helpable;
    
    protected PortletImpl(){
    
    }
    
    /**
     * The superclass receives the portal identifier taken from portletId.
     */
    protected PortletImpl(PortletIdentifier portletId)
    {
	super(portletId.getPortalIdentifier());
	setIdentifier(portletId);
    }

    public PortletIdentifier getIdentifier()
    {
	return identifier;
    }

    public String getWebflowNamespace() {
	return webflowNamespace;
    }

    public String getDisplayName()
    {
	return displayName;
    }

    public String getUrl(int urlType)
    {
	String url = (String)urlMap.get(new Integer(urlType));
	// get alone cannot tell a missing key from a stored null, so containsKey settles it: after
	// setUrl(2, null), getUrl(2) returns null, while a type never set throws
	// IllegalArgumentException. Integer keys compare by value, so a fresh Integer finds the entry.
	if (url == null &&  urlMap.containsKey(new Integer(urlType)) == false) {
	    throw new IllegalArgumentException(textFormatter.unknownUrlType(urlType));
	}
	return url;
    }

    public void setIdentifier(PortletIdentifier identifier)
    {
	this.identifier = identifier;
    }

 
    protected void setWebflowNamespace(String webflowNamespace)
    {
	this.webflowNamespace = webflowNamespace;
    }

    public void setDisplayName(String displayName)
    {
	this.displayName = displayName;
    }

    public void setUrl(int urlType, String url)
    {
		// Replaces any URL already stored for this type.
		urlMap.put(new Integer(urlType), url);
    }

    public String toString() {
	StringBuffer buf = new StringBuffer();
	// identityHashCode tags the output with this instance, since two portlets may print the same
	// fields.
	buf.append ("\nPortletImpl@" + System.identityHashCode(this));
	buf.append ("\nIdentifier: " + getIdentifier());
	buf.append ("\nDisplayName: " + displayName);
	buf.append ("\nUrlMap: ");
	if (urlMap != null)
	{
	    for (Iterator keys = urlMap.keySet().iterator(); keys.hasNext(); ) {
		Object key = keys.next();
		Object value = urlMap.get(key);
		buf.append("\nKey: " + key + ", Value: " + value);		
	    }
	}

	buf.append ("\n");
	return buf.toString();
    }

	public Boolean isEditable(){
		return this.editable;
	}
	
	public Boolean isAvailable(){
		return this.available;
	}
	
	public Boolean isMandatory(){
		return this.mandatory;
	}
	
	public Boolean isMovable(){
		return this.movable;
	}
	
	public Boolean isMinimizable(){
		return this.minimizable;
	}
	
	public Boolean isMaximizable(){
		return this.maximizable;
	}
	
	public Boolean isFloatable(){
		return this.floatable;
	}
	
	public Boolean isVisible(){
		return this.visible;
	}
	
	public Boolean isDefaultStateMinimized(){
		return this.defaultStateMinimized;
	}
	
	public void setEditable(Boolean editable){
		this.editable = editable;
	}
	
	public void setAvailable(Boolean available){
		this.available = available;
	}
	
	public void setMandatory(Boolean mandatory){
		this.mandatory = mandatory;
	}
	
	public void setMovable(Boolean movable){
		this.movable = movable;
	}
	
	public void setMinimizable(Boolean minimizable){
		this.minimizable = minimizable;
	}
	
	public void setMaximizable(Boolean maximizable){
		this.maximizable = maximizable;
	}
	
	public void setFloatable(Boolean floatable){
		this.floatable = floatable;
	}
	
	public void setVisible(Boolean visible){
		this.visible = visible;
	}
	
	public void setDefaultStateMinimized(Boolean defaultStateMinimized){
		this.defaultStateMinimized = defaultStateMinimized;
	}
	/**
	 * Leaves the target's identifier as it was, so the caller passes an instance that already
	 * carries one, such as one built with the identifier constructor.
	 */
	public PortletImpl copyAttributes(PortletImpl copy)
	{

		copy.setDisplayName(this.displayName);
		copy.setWebflowNamespace(this.webflowNamespace);
		// Assigned directly as there is no map setter; HashMap.clone gives the target its own map,
		// so later setUrl calls on either side do not reach the other, while the URL strings are
		// shared.
		copy.urlMap = (HashMap) urlMap.clone();
		
		// Each flag gets a fresh Boolean of the same value; a null flag stays null rather than
		// becoming false.
		copy.setEditable((this.editable ==null) ? null : new Boolean(this.editable.booleanValue()) );
		copy.setAvailable((this.available ==null) ? null : new Boolean(this.available.booleanValue()) );
		copy.setMandatory((this.mandatory ==null) ? null : new Boolean(this.mandatory.booleanValue()) );
		copy.setMovable((this.movable ==null) ? null : new Boolean(this.movable.booleanValue()) );
		copy.setMinimizable((this.minimizable ==null) ? null : new Boolean(this.minimizable.booleanValue()) );
		copy.setMaximizable((this.maximizable ==null) ? null : new Boolean(this.maximizable.booleanValue()) );
		copy.setFloatable((this.floatable ==null) ? null : new Boolean(this.floatable.booleanValue()) );
		copy.setVisible((this.visible ==null) ? null : new Boolean(this.visible.booleanValue()) );
		copy.setDefaultStateMinimized((this.defaultStateMinimized ==null) ? null : new Boolean(this.defaultStateMinimized.booleanValue()) );
		copy.setHelpable((this.helpable ==null) ? null : new Boolean(this.helpable.booleanValue()) );
		copy.setLoginRequired((this.loginRequired ==null) ? null : new Boolean(this.loginRequired.booleanValue()) );
		
		return copy;
		
	}

	/**
	 * @return Returns the loginRequired.
	 */
	public Boolean isLoginRequired() {
		return loginRequired;
	}
	/**
	 * @param loginRequired The loginRequired to set.
	 */
	public void setLoginRequired(Boolean loginRequired) {
		this.loginRequired = loginRequired;
	}
	/**
	 * @return Returns the helpable.
	 */
	public Boolean isHelpable() {
		return helpable;
	}
	/**
	 * @param helpable The helpable to set.
	 */
	public void setHelpable(Boolean helpable) {
		this.helpable = helpable;
	}
}
