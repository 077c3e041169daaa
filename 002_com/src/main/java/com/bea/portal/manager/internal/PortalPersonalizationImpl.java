/*
 * Holds one profile's personalization of a portal: display name, home page, selected skin, nav bar
 * orientation, and three maps keyed by identifier for skin definitions, layout definitions and
 * per-page personalizations. List setters rebuild a whole map from a list, keying each element by
 * its own identifier, while single-item setters add to or replace within the current map.
 * copySimpleAttributes copies the scalar fields and shallow-clones the skin and layout maps.
 * copyAttributes also deep-copies every page personalization under this object's identifier, so
 * the identifier must be set before it runs. clone and narrowClone build a new instance through
 * these two copy paths.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.LayoutDefinition;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * PortalPersonalization implementation.
 *
 */

public class PortalPersonalizationImpl extends AbstractPersonalizedResource
	implements MutablePortalPersonalization, Serializable
{

    /**
     * Shared formatter that supplies the localized messages for the IllegalArgumentExceptions
     * thrown below.
     */
    private static final PortalManagerExceptionTextFormatter textFormatter = 
	new PortalManagerExceptionTextFormatter();

    private PortalPersonalizationIdentifier identifier;
    private String displayName;
    private PageIdentifier homePage;
    private SkinIdentifier selectedSkinId;
    /**
     * Skin definitions keyed by each definition's getIdentifier(); getSkins and getSkin read it,
     * setSkins replaces it and setSkin adds one entry.
     */
    private Map skinMap = new HashMap();
    /**
     * Layout definitions, keyed the same way as skinMap.
     */
    private Map layoutMap = new HashMap();
    private int navBarOrientation;
    /**
     * Page personalizations keyed by page identifier; setPagePersonalizationMap requires any
     * replacement to be a HashMap as well.
     */
    private HashMap pages = new HashMap();

    private static Debug debug = Debug.getInstance(PortalPersonalizationImpl.class);
    
    /**
     * Leaves identifier null; setIdentifier must run before getPortalIdentifier, clone, compare or
     * copyAttributes, which all read it.
     */
    protected PortalPersonalizationImpl()
    {
    }
    
    protected PortalPersonalizationImpl(PortalPersonalizationIdentifier id)
    {
	super(id.getProfileIdentity(), id.getPortalIdentifier());
	setIdentifier(id);
    }
    
    protected PortalPersonalizationImpl(PortalPersonalizationIdentifier id,
					PortalPersonalization template)
    {
	super(id.getProfileIdentity(), id.getPortalIdentifier());
	// Only this implementation is accepted because copyAttributes reads the template's private
	// maps directly; any other PortalPersonalization type throws IllegalArgumentException.
	if (!(template instanceof PortalPersonalizationImpl)) {
	    throw new IllegalArgumentException(textFormatter.badTemplateType());
	}
	// The identifier must be in place before copying, since copyAttributes builds every copied
	// page's identifier from getIdentifier().
	setIdentifier(id);
	copyAttributes((PortalPersonalizationImpl)template);
    }

    public PortalPersonalizationIdentifier getIdentifier()
    {
	return identifier;
    }

    public PortalIdentifier getPortalIdentifier()
    {
	return identifier.getPortalIdentifier();
    }

    public String getDisplayName()
    {
	return displayName;
    }

    public PageIdentifier getHomePage()
    {
	return homePage;
    }

    public SkinIdentifier getSelectedSkin()
    {
	return selectedSkinId;
    }

    public List getSkins()
    {
	// Returns a new list, so callers can change it without touching skinMap; its order is whatever
	// the HashMap iteration gives.
	ArrayList skinList = new ArrayList(skinMap.size());
	Iterator skinIter = skinMap.values().iterator();
	while(skinIter.hasNext()) {
	    skinList.add(skinIter.next());
	}
	return skinList;
    }

    /**
     * Unlike getSkins, hands back the live map, so changes made through it show up in this object.
     */
    public Map getSkinMap()
    {
	return skinMap;
    }

    public SkinDefinition getSkin(SkinIdentifier skinId)
    {
	SkinDefinition skin = (SkinDefinition)skinMap.get(skinId);
	// An unknown identifier is an error here rather than a null result; the message carries the
	// skin's name.
	if (skin == null) {
	    throw new IllegalArgumentException(
		textFormatter.skinNotAvailable(skinId.getName()));
	}
	return skin;
    }

    public List getLayouts()
    {
	ArrayList layoutList = new ArrayList(layoutMap.size());
	Iterator layoutIter = layoutMap.values().iterator();
	while(layoutIter.hasNext()) {
	    layoutList.add(layoutIter.next());
	}
	return layoutList;
    }

    /**
     * Live map, as with getSkinMap.
     */
    public Map getLayoutMap()
    {
	return layoutMap;
    }

    public LayoutDefinition getLayout(LayoutIdentifier layoutId)
    {
	LayoutDefinition layout = (LayoutDefinition)layoutMap.get(layoutId);
	// An unknown layout identifier throws rather than returning null.
	if (layout == null) {
	    throw new IllegalArgumentException(
		textFormatter.layoutNotAvailable(layoutId.getName()));
	}
	return layout;
    }

    public int getNavBarOrientation()
    {
	return navBarOrientation;
    }

    public PagePersonalization getPagePersonalization(PageIdentifier pageId)
    {
	// Returns null when nothing is stored for pageId; unlike getMutablePagePersonalization it
	// never creates an entry.
	return (PagePersonalization)pages.get(pageId);
    }

    public Iterator getPagePersonalizations()
    {
	// Iterates the live map values; adding a page through getMutablePagePersonalization or
	// setPagePersonalization during iteration makes the HashMap iterator throw
	// ConcurrentModificationException.
	return pages.values().iterator();
    }

    public MutablePagePersonalization getMutablePagePersonalization(PageIdentifier pageId)
    {
	// The cast assumes the stored value is mutable; an entry stored through setPagePersonalization
	// that is not a MutablePagePersonalization throws ClassCastException here.
	MutablePagePersonalization mpp = (MutablePagePersonalization)getPagePersonalization(pageId);

	if (mpp == null) {
	    // For a missing page, a new empty personalization is built from this object's profile
	    // identity and portal and the requested page, then stored under its page identifier so
	    // later calls return that same instance.
	    PagePersonalizationIdentifier ppId =
		new PagePersonalizationIdentifierImpl(getProfileIdentity(), 
						      getPortalIdentifier(),
						      pageId);
	    mpp = new PagePersonalizationImpl(ppId);
	    pages.put(mpp.getPageIdentifier(), mpp);
	}
	return mpp;
    }

    public Iterator getMutablePagePersonalizations()
    {
	// Same iterator as getPagePersonalizations; no separate mutable view is kept.
	return getPagePersonalizations();
    }

    public String getGroupIdentifier()
    {
	return this.getProfileIdentity().getGroupname();
    }

    public void setIdentifier(PortalPersonalizationIdentifier identifier)
    {
	this.identifier = identifier;
    }

    public void setDisplayName(String displayName)
    {
	this.displayName = displayName;
    }

    public void setHomePage(PageIdentifier homePage)
    {
	this.homePage = homePage;
    }

    public void setSelectedSkin(SkinIdentifier selectedSkinId)
    {
	this.selectedSkinId = selectedSkinId;
    }

    protected void setSkinMap(Map skinMap)
    {
	// Stores the given map itself, not a copy; copySimpleAttributes casts it to HashMap when this
	// object is a copy source, so other Map types would throw ClassCastException there.
	this.skinMap = skinMap;
    }

    public void setSkins(List skinList) 
    {
	// Entries are keyed by each skin's identifier, so when two skins share one, the later wins:
	// [s1 with id X, s2 with id X] leaves only s2. An empty list yields an empty map.
	int numSkins = skinList.size();
	HashMap map = new HashMap(numSkins);
	for(int i = 0; i < numSkins; i++) {
	    SkinDefinition skin = (SkinDefinition)skinList.get(i);
	    map.put(skin.getIdentifier(), skin);
	}
	setSkinMap(map);
    }

    public void setSkin(SkinDefinition skin) 
    {
	// Adds or replaces the entry for this skin's identifier in the current map.
	skinMap.put(skin.getIdentifier(), skin);
    }

    public void setLayout(LayoutDefinition layout) 
    {
	layoutMap.put(layout.getIdentifier(), layout);
    }

    protected void setLayoutMap(Map layoutMap)
    {
	this.layoutMap = layoutMap;
    }

    public void setLayouts(List layoutList) 
    {
	// Same keying and duplicate rule as setSkins.
	int numLayouts = layoutList.size();
	HashMap map = new HashMap(numLayouts);
	for(int i = 0; i < numLayouts; i++) {
	    LayoutDefinition layout = (LayoutDefinition)layoutList.get(i);
	    map.put(layout.getIdentifier(), layout);
	}
	setLayoutMap(map);
    }

    public void setNavBarOrientation(int navBarOrientation)
    {
	this.navBarOrientation = navBarOrientation;
    }

    public void setPagePersonalization(PagePersonalization pageP13n)
    {
        PageIdentifier pageId = pageP13n.getPageIdentifier();
        // HashMap.put returns the previous value for pageId; it only chooses the debug message,
        // and the new personalization is stored either way.
        PagePersonalization existingPageP13n = 
	    (PagePersonalization)pages.put(pageId, pageP13n);
        if (debug.isOn()) {
                if (existingPageP13n != null) {
                    debug.out("Replacing pageP13n: " + pageP13n.getIdentifier());
                } else {
                    debug.out("Adding pageP13n: " + pageP13n.getIdentifier());
                }
        }
    }

    public void setPagePersonalizationMap(HashMap pages)
    {
	// Stores the given map itself, so later changes the caller makes to it show up here.
	this.pages = pages;
    }

    public void setPagePersonalizations(List pagesList)
    {
	// Replaces the whole page map, dropping pages not in the list; on a repeated page identifier
	// the later element wins.
	int numPages = pagesList.size();
	HashMap map = new HashMap(numPages);
	for(int i = 0; i < numPages; i++) {
	    PagePersonalization p13n = (PagePersonalization)pagesList.get(i);
	    map.put(p13n.getPageIdentifier(), p13n);
	}
	setPagePersonalizationMap(map);
    }
    public void copyAttributes(PortalPersonalizationImpl source)
    {
	// Scalar fields and shallow map clones come first; page personalizations are then deep-copied,
	// not shared with the source.
	copySimpleAttributes(source);
	HashMap copiedPages = new HashMap();
	for (Iterator iter = source.pages.keySet().iterator();
	     iter.hasNext(); ) {
	    Object key = iter.next();
	    PagePersonalizationImpl impl = (PagePersonalizationImpl)source.pages.get(key);
	    // Each copy gets an identifier made from this object's profile identity and portal but the
	    // source page's identifier, so pages copied from another profile belong to this one.
	    PagePersonalizationIdentifier newId =
		InternalFactory.createPagePersonalizationIdentifier(getIdentifier().
									     getProfileIdentity(),
								    getIdentifier().
									     getPortalIdentifier(),
								    impl.getIdentifier().
									    getPageIdentifier());
	    PagePersonalizationImpl newPageP13n = impl.deepCopy(newId);
	    // Stored under the source's key, so lookups by page identifier find the copies.
	    copiedPages.put(key, newPageP13n);
	}
	// Replaces the page map outright, dropping any pages this object held before.
	setPagePersonalizationMap(copiedPages);
    }

    public void copySimpleAttributes(PortalPersonalizationImpl source)
    {
	setDisplayName(source.getDisplayName());
	setHomePage(source.getHomePage());
	setSelectedSkin(source.getSelectedSkin());
	// HashMap.clone is shallow: the new maps hold the same definition objects as the source, and
	// only adding or removing entries stays independent. The casts require HashMaps; a null source
	// map leaves this object's map as it was.
	if (source.skinMap != null) {
	    setSkinMap((HashMap)((HashMap)source.skinMap).clone());
	}
	if (source.layoutMap != null) {
	    setLayoutMap((HashMap)((HashMap)source.layoutMap).clone());
	}
	setNavBarOrientation(source.getNavBarOrientation());
    }

    public Object clone() {
	// The new instance shares this identifier and then receives every attribute, including
	// deep-copied pages.
	PortalPersonalizationImpl clone = new PortalPersonalizationImpl(getIdentifier());
	clone.copyAttributes(this);
	return clone;
    }

    public Object narrowClone() {
        PortalPersonalizationImpl clone = new PortalPersonalizationImpl(getIdentifier());
	// Like clone but without pages; the copy's page map starts empty.
	clone.copySimpleAttributes(this);
	return clone;
    }

    public String toString()
    {
	StringBuffer buf = new StringBuffer();
	
	buf.append("\n----------------------------");
	buf.append ("\nPortalPersonalization: " + getIdentifier().getId());
	buf.append ("\nIdentifier: " + identifier);
	buf.append("\n----------------------------");
	buf.append( "\nDisplayName: " + getDisplayName());
	buf.append( "\nHomePage: " + homePage);
	buf.append( "\nSelectedSkin: " + selectedSkinId);
	buf.append( "\nNavBar: " + navBarOrientation);

	// -1 marks a null map, distinct from 0 for an empty one.
	int numSkins = (skinMap != null) ? skinMap.size() : -1;
	buf.append("\nNumber of skins: " + numSkins);
	if( skinMap != null )
	{
	    Iterator skinIt = skinMap.values().iterator();
	    while (skinIt.hasNext()) 
	    {
		buf.append((skinIt.next()));
	    }
	}

	int numLayouts = (layoutMap != null) ? layoutMap.size() : -1;
	buf.append("\nNumber of layouts: " + numLayouts);
	if( layoutMap != null )
	{
	    Iterator layoutIt = layoutMap.values().iterator();
	    while (layoutIt.hasNext()) 
	    {
		buf.append((layoutIt.next()));
	    }
	}

	int numPages = (pages != null) ? pages.size() : -1;
	buf.append("\nNumber of pages: " + numPages);
	if( pages!= null )
	{
	    Iterator pagesIt = pages.values().iterator();
	    while (pagesIt.hasNext()) 
	    {
		buf.append((pagesIt.next()));
	    }
	}
        buf.append("\n----------------------------");
	return buf.toString();
    }

    /**
     * Compares identifier, display name, selected skin, nav bar orientation,
     * skins and layouts of this object with those of the specified object.
     */
    public boolean compare(Object obj)
    {
	if (obj == null || !(obj instanceof PortalPersonalizationImpl))
	{
	    return false;
	}

	PortalPersonalizationImpl comp = (PortalPersonalizationImpl) obj;

	// Requires this object's identifier to be set; a null one throws NullPointerException.
	if (!identifier.equals(comp.identifier))
	{
	    return false;
	}

	// Two null display names count as equal; null against non-null does not.
	if (displayName == null && comp.displayName != null 
	    || (displayName != null && !displayName.equals(comp.displayName)))
	{
	    return false;
	}

	if (selectedSkinId == null && comp.selectedSkinId != null 
	    || (selectedSkinId != null && !selectedSkinId.equals(comp.selectedSkinId)))
	{
	    return false;
	}

	if (navBarOrientation != comp.navBarOrientation)
	{
	    return false;
	}

	List skins = getSkins();
	List compSkins = comp.getSkins();
	if (skins == null && compSkins != null)
	{
	    return false;
	}
	else if (skins != null && compSkins == null)
	{
	    return false;
	}
	else if (skins != null)
	{
	    if (skins.size() != compSkins.size())
	    {
	        return false;
	    }
	    else 
	    {
	        // Order is ignored: each skin must equal exactly one element of the other list. For
	        // [A,B] against [B,A] every count is 1 and the check passes, while a comp list holding
	        // A twice gives A a count of 2 and returns false.
	        int numSkins = skins.size();
	        for (int i = 0; i < numSkins; i++)
	        {
	            int count = 0;
	            Object skin = skins.get(i);
	            for (int j = 0; j < numSkins; j++)
	            {
		        if (skin.equals(compSkins.get(j)))
		        {
		            count++;
		        }
	            }
	            if (count != 1)
	            {
		        return false;
	            }
	        }
	    }
	}

	// Layouts follow the same order-free count rule as skins. Home page and page personalizations
	// play no part in the result.
	List layouts = getLayouts();
	List compLayouts = comp.getLayouts();
	if (layouts == null && compLayouts != null)
	{
	    return false;
	}
	else if (layouts != null && compLayouts == null)
	{
	    return false;
	}
	else if (layouts != null)
	{
	    if (layouts.size() != compLayouts.size())
	    {
	        return false;
	    }
	    else 
	    {
	        int numLayouts = layouts.size();
	        for (int i = 0; i < numLayouts; i++)
	        {
	            int count = 0;
	            Object layout = layouts.get(i);
	            for (int j = 0; j < numLayouts; j++)
	            {
		        if (layout.equals(compLayouts.get(j)))
		        {
		            count++;
		        }
	            }
	            if (count != 1)
	            {
		        return false;
	            }
	        }
	    }
	}
	return true;
    }

}
