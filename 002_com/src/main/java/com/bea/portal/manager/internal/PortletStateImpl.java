/*
 * Gives a session-level view of one portlet by laying local overrides over two sources. The
 * Portlet supplies default URLs and the webflow namespace. A UserPortletState, attached later
 * through setUserPortletState, supplies identity, placement, capability flags, display name and
 * the stored minimized flag. Every delegating getter needs that user state attached first, and so
 * does isMinimized until setMinimized is called; otherwise they throw NullPointerException.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;
import com.bea.portal.model.UserPortletState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PortletStateImpl implements PortletState,
										 Serializable
{
    /**
     * The class object is looked up once by name through classForName and cached in
     * portletStateImplClass, then passed to Debug to get this class's logger.
     */
    private final static Debug debug = Debug.getInstance(PortletStateImpl.portletStateImplClass == null ? (PortletStateImpl.portletStateImplClass = classForName("com.bea.portal.manager.internal.PortletStateImpl")) : PortletStateImpl.portletStateImplClass);

    private UserPortletState userPortletState;
    private Portlet          portlet;

	// minimized state set during this session.  it is only used
	// once userHasMinimized is true; until then "isMinimized"
	// returns the value held in userPortletState.
	private boolean minimized = false;

	/**
	 * Becomes true on the first setMinimized call and never resets, so from then on the local flag
	 * wins, even when it holds false.
	 */
	private boolean userHasMinimized = false;

	private String  webflowNamespace;

	/**
	 * Maps an Integer URL type to a URL given through setUrl; a type with no entry falls back to
	 * the portlet's URL.
	 */
	private Map     webflowUrls;

    protected PortletStateImpl(Portlet portlet)
    {
        this.portlet = portlet;
        this.webflowUrls = new HashMap();
    }

    public PortletIdentifier getPortletIdentifier()
    {
        return userPortletState.getPortletIdentifier();
    }

    public PlaceholderIdentifier getPlaceholderIdentifier()
    {
        return userPortletState.getPlaceholderIdentifier();
    }

    public int getPlaceholderIndex()
    {
        return userPortletState.getPlaceholderIndex();
    }

    public boolean isMinimized()
    {
        if (debug.ON) debug.out(
		   "portlet identifier (" + portlet.getIdentifier() + "\n"+
		   "   userHasMinimized: " + userHasMinimized + "\n"+
		   "   local minimzied: " + minimized + "\n"+
		   "   userPortletState.isMinimized(): " + userPortletState.isMinimized() +"\n");

		// Example: if the stored state says minimized and setMinimized(false) was called, this
		// returns false.
		if(userHasMinimized)
			return minimized;
		else
        	return userPortletState.isMinimized();
    }

    public void setMinimized(boolean min)
    {
		userHasMinimized = true;
		minimized = min;
    }

    public String getUrl(int portletUrlType)
    {
		String url = null;
        // A type mapped to null reads like an unmapped one, so the portlet's URL is used. Example:
        // after setUrl(2, "a"), getUrl(2) returns "a" and getUrl(3) still asks the portlet.
        url = (String) webflowUrls.get(new Integer(portletUrlType));
		if(url == null) {
        	url = portlet.getUrl(portletUrlType);
		}
        return url;
    }

    public void setUrl(int portletUrlType, String url)
    {
		webflowUrls.put(new Integer(portletUrlType), url);
    }

    public String getWebflowNamespace()
    {
		String pns = webflowNamespace;
		// Setting the namespace back to null restores the portlet's value.
		if(pns == null) {
            pns = portlet.getWebflowNamespace();
		}
        return pns;
    }

    public void setWebflowNamespace(String namespace)
    {
		webflowNamespace = namespace;
    }

    /**
     * A local minimized override already made stays in force over the new state's flag.
     */
    public void setUserPortletState(UserPortletState ups)
    {
        this.userPortletState = ups;

		if (debug.ON) debug.out("\n***\n"+
			    "user portlet state (" + portlet.getIdentifier() + ") is minimized: " +
				userPortletState.isMinimized()+"\n***\n");
    }

    public boolean isFloatable()
    {
        return userPortletState.isFloatable();
    }

    public boolean isMinimizable()
    {
        return userPortletState.isMinimizable();
    }

    public boolean isHelpable()
    {
        return userPortletState.isHelpable();
    }

    public boolean isMaximizable()
    {
        return userPortletState.isMaximizable();
    }

    public boolean isEditable()
    {
        return userPortletState.isEditable();
    }

    public boolean isRemovable()
    {
        return userPortletState.isRemovable();
    }

    public String getDisplayName()
    {
        return userPortletState.getDisplayName();
    }

    /**
     * A version of forName that converts to NoClassDefFoundError instead of
     * ClassNotFoundException
     *
     * @throws NoClassDefFoundError
     */

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

    static Class portletStateImplClass;

}
