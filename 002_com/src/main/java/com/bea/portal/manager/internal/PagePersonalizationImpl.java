package com.bea.portal.manager.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;
import com.bea.portal.model.PortletPersonalizationIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Represents layout and configuration state for a page.
 */
public class PagePersonalizationImpl
    extends AbstractPersonalizedResource
    implements MutablePagePersonalization, Serializable
{
    //
    // Member variables
    //

    /** Cached class reference used to look up the debug instance. */
    static Class pagePersonalizationImplClass;

    /**
     * The class reference is resolved once through classForName and cached in a static field, so a
     * missing class surfaces as NoClassDefFoundError during class initialization.
     */
    private static Debug debug =
        Debug.getInstance(pagePersonalizationImplClass == null ? 
                          (pagePersonalizationImplClass = classForName("com.bea.portal.manager.internal.PagePersonalizationImpl"))
                          : pagePersonalizationImplClass);

    /** The identifier of the resource. */
    private PagePersonalizationIdentifier identifier;

    /** The layout identifier. */
    private LayoutIdentifier layout;

    /** Supported layouts. */
    private List layouts = new ArrayList();

    /** The page index. */
    private int index = -1;

    /** Portlet personalizations. */
    private HashMap portlets = new HashMap();

    /** Indicates whether or not the resource is available. */
    private Boolean available;

    /** Indicates whether or not the resource should be visible. */
    private Boolean visible;

    /** Indicates whether or not the resource is mandatory. */
    private Boolean mandatory;

    /** Indicates whether or not the page is entitled. */
    private Boolean entitled;
    
    /** Indicates whether or not the page title is customizable. */
    private Boolean displayMutable;
    
    /**
     * Holds the display type string as given; it is copied, compared and printed with the other
     * attributes but never checked here.
     */
    private String  displayType;

    /**
     * Protected creator for internal use.
     *
     */
    protected PagePersonalizationImpl() {
    }

    /**
     * The identifier must not be null, since its profile identity and portal identifier are read
     * before it is stored.
     */
    protected PagePersonalizationImpl(PagePersonalizationIdentifier identifier) {
        super(identifier.getProfileIdentity(), identifier.getPortalIdentifier());
        this.identifier = identifier;
    }

    /**
     * Returns the identifier for this resource.
     *
     * @return The unique identifier for this resource.
     */
    public PagePersonalizationIdentifier getIdentifier() {
        return identifier;
    }
    
    /**
     * Returns the identifier of the page that this personalization is for.
     */
    public PageIdentifier getPageIdentifier() {
        return identifier.getPageIdentifier();
    }
    
    /**
     * Returns the layout identifier.
     *
     * @return The layout identifier.
     */
    public LayoutIdentifier getLayout() {
        return layout;
    }

    /**
     * Returns a <code>List</code> of supported <code>LayoutIdentifier</code>s.
     *
     * @return The list of supported layouts.
     */
    public List getLayouts() {
        return layouts;
    }

    /**
     * Returns the index of the page at which it will be displayed in the pages menu.
     *
     * @return The page index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns an indication of whether or not the resource is available.
     *
     * @return Whether or not the resource is available.
     */
    public Boolean isAvailable() {
        return available;
    }

    /**
     * Returns an indication of whether or not the resource is mandatory.
     *
     * @return Whether or not the resource is mandatory.
     */
    public Boolean isMandatory() {
        return mandatory;
    }

    /**
     * Returns an indication of whether or not the resource is visible.
     *
     * @return Whether or not the page is visible.
     */
    public Boolean isVisible() {
        return visible;
    }

    /**
     * Returns the entitled flag, which indicates whether this page is entitled for the current user.
     *
     * @return True if the page is entitled, false otherwise.
     */
    public Boolean isEntitled() {
        return entitled;
    }

    /**
     * Returns the displayMutable flag, which indicates whether this pages' title is customizable.
     *
     * @return True if the title is customizable, false otherwise.
     */
    public Boolean isDisplayMutable() {
        return displayMutable;
    }

    /**
     * Returns the type of the pages' display type.
     *
     * @return type.
     */
    public String getDisplayType() {
        return displayType;
    }


    /**
     * Returns the portlet personalization definition for the portlet with the given identifier.
     *
     * @param portletId The identifier of the portlet for which to retrieve a
     * personalization definition.
     * @return The portlet personalization definition.
     */
    public PortletPersonalization getPortletPersonalization(PortletIdentifier portletId) {
        return (PortletPersonalization) portlets.get(portletId);
    }

    /**
     * Returns an <code>Iterator</code> of <code>PortletPersonalization</code>s.
     *
     * @return An <code>Iterator</code> of <code>PortletPersonalization</code>s.
     */
    public Iterator getPortletPersonalizations() {
        return portlets.values().iterator();
    }

    /**
     * Returns a mutable portlet personalization for the portlet with the specified identifier.
     *
     * @param portletId The identifier of the portlet for which to return a mutable
     * personalization definition.
     * @return The mutable personalization.
     */
    public MutablePortletPersonalization getMutablePortletPersonalization(PortletIdentifier portletId) {
        // The cast assumes every entry in the portlet map is mutable; a read-only
        // PortletPersonalization stored through setPortletPersonalization would make this throw
        // ClassCastException.
        MutablePortletPersonalization mpp =
            (MutablePortletPersonalization) getPortletPersonalization(portletId);

        // A missing entry is created on demand and stored, so repeated calls for the same portlet
        // return the same instance rather than a fresh one each time.
        if (mpp == null) {
            PortletPersonalizationIdentifier ppId =
                new PortletPersonalizationIdentifierImpl(getProfileIdentity(),
                                                         getPortalIdentifier(),
                                                         getPageIdentifier(),
                                                         portletId);
            mpp = new PortletPersonalizationImpl(ppId);
            // The key is taken from the new object rather than from portletId, so lookups depend
            // on the created identifier reporting the same portlet identifier with matching equals
            // and hashCode.
            portlets.put(mpp.getPortletIdentifier(), mpp);
        }

        return mpp;
    }

    /**
     * Returns the portlet personalization definitions for this page personalization.
     *
     * @return The portlet personalization definitions.
     */
    public Iterator getMutablePortletPersonalizations() {
        // Returns the same iterator as the read-only accessor; callers are expected to cast the
        // elements to the mutable type.
        return getPortletPersonalizations();
    }


    /**
     * Sets the unique identifier for this resource.
     *
     * @param identifier The identifier for this resource.
     */
    public void setIdentifier(PagePersonalizationIdentifier identifier) {
        this.identifier = identifier;
    }

    /**
     * Sets the layout identifier.
     *
     * @param layout The layout identifier.
     */
    public void setLayout(LayoutIdentifier layout) {
        this.layout = layout;
    }

    /**
     * Sets the list of layouts that are supported for this pages.
     * The list should contain instances of <code>LayoutIdentifier</code>s.
     *
     * @param layouts The list of supported layouts.
     */
    public void setLayouts(List layouts) {
        // The list is stored by reference, so later changes made by the caller show through this
        // object; copyAttributes clones it only when copying.
        this.layouts = layouts;
    }

    /**
     * Sets the index of the page at which it will be displayed in the pages menu.
     *
     * @param index The page index.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets the available flag for this resource.
     *
     * @param available The available flag.
     */
    public void setAvailable(Boolean available) {
        this.available = available;
    }

    /**
     * Sets the mandatory flag, which indicates whether or not this page is mandatory.
     *
     * @param mandatory The mandatory flag.
     */
    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * Sets the visible flag, which indicates whether or not this page is visible.
     *
     * @param visible The visible flag.
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the entitled flag, which indicates whether this page is entitled for the current user.
     *
     * @param entitled The entitled flag, which indicates whether this page is entitled for the current user.
     */
    public void setEntitled(Boolean entitled) {
        this.entitled = entitled;
    }

    /**
     * Sets the diplayMutable flag, which indicates whether this page's title is customizable.
     *
     * @param displayMutable The displayMutable flag, which indicates whether this page's title is customizable.
     */
    public void setDisplayMutable(Boolean displayMutable) {
        this.displayMutable = displayMutable;
    }

    /**
     * Sets the type of display (text or image).
     *
     * @param displayType The type of display (text or image)
     */
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    /**
     * Sets the specified portlet personalization for this page.
     *
     * @param portletP13n The portlet personalization.
     */
    public void setPortletPersonalization(PortletPersonalization portletP13n) {
        // A null argument throws NullPointerException here, before the map is touched.
        PortletIdentifier portletId = portletP13n.getPortletIdentifier();
        // HashMap.put returns the previous value for the key, which is used only to choose between
        // the "Replacing" and "Adding" log messages.
        PortletPersonalization existingPortletP13n = (PortletPersonalization) portlets.put(portletId, portletP13n);

	if (debug.isOn()) {
	    if (existingPortletP13n != null) {
		debug.out("Replacing portletP13n: " + portletP13n.getIdentifier());
	    }
	    else {
		debug.out("Adding portletP13n: " + portletP13n.getIdentifier());
	    }
	}
    }

    /**
     * Sets all portlet personalizations for this page from the given HashMap.
     *
     * @param portlets The portlet personalizations to set.
     */
    public void setPortletPersonalizations(HashMap portlets) {
        // The map is kept by reference, not copied; a null map would make later lookups and
        // iteration throw.
        this.portlets = portlets;
    }

    /**
     * Removes the personalization for specified portlet.
     *
     * @param portletId the identifier for the portlet whoses personalization
     * is to be removed
     */
    public void removePortletPersonalization(PortletIdentifier portletId) {
      portlets.remove(portletId);
    }


    /**
     * Sets all portlet personalizations for this page from the given List.
     *
     * @param portletList The portlet personalizations to set
     */
    public void setPortletPersonalizations(List portletList) {
        // If two entries share a portlet identifier, the later one in the list replaces the
        // earlier one in the map.
        int numPortlets = portletList.size();
        // The map is sized to the list length as its initial capacity; three portlets gives new
        // HashMap(3), and it still grows as needed.
        HashMap map = new HashMap(numPortlets);
        for (int i = 0; i < numPortlets; i++) {
            PortletPersonalization p13n = (PortletPersonalization)portletList.get(i);
            map.put(p13n.getPortletIdentifier(), p13n);
        }
        setPortletPersonalizations(map);
    }

    /**
     * Creates and returns a deep copy of this <code>PagePersonalization</code>.
     *
     * @return A deep copy of this <code>PagePersonalization</code>.
     */
    public Object clone() {
        // Create a "narrow" clone of this page personalization.
        PagePersonalizationImpl clone = (PagePersonalizationImpl) narrowClone();

        // Clone the portlet personalizations that belong to this page personalization.
        copyPortlets(clone);

        // The clone keeps this object's identifier, and its portlet personalizations are new
        // copies rather than shared references.
        return clone;
    }

    /**
     * Returns a deep copy of this <code>PagePersonalization</code>, but with the specified identifier.
     *
     * @param ppId The <code>PagePersonalizationIdentifier</code> to associate with the deep copy.
     *
     * @return A deep copy of this <code>PagePersonalization</code>, but with the specified identifier.
     */
    public PagePersonalizationImpl deepCopy(PagePersonalizationIdentifier ppId) {
        // Unlike clone, the copy gets the given identifier, and copyPortlets rebuilds each portlet
        // identifier from ppId so the copied portlets point at the new page personalization.
        PagePersonalizationImpl pageP13n = InternalFactory.createPagePersonalization(ppId);
        // Attributes must be copied before portlets only in the sense that both read from this
        // object; copyPortlets reads the target's identifier, which the factory already set.
        copyAttributes(pageP13n);
        copyPortlets(pageP13n);
        return pageP13n;
    }
    
    // copy most attributes
    // but not things directly related to the identifier, like portlets and id
    protected void copyAttributes(PagePersonalizationImpl pageP13n) {
        // Layout and the Boolean flags are shared references to immutable values; only the layouts
        // list is duplicated.
        pageP13n.setIndex(index);
        pageP13n.setLayout(layout);
        if (layouts != null) {
            // This cast assumes the list is an ArrayList; a List of any other type set through
            // setLayouts would throw ClassCastException. The clone is shallow, so the
            // LayoutIdentifier elements are shared.
            pageP13n.setLayouts((ArrayList)((ArrayList)layouts).clone());
        }
        pageP13n.setDisplayName(getDisplayName());
        pageP13n.setAvailable(isAvailable());
        pageP13n.setMandatory(isMandatory());
        pageP13n.setVisible(isVisible());
        pageP13n.setEntitled(isEntitled());
        pageP13n.setDisplayMutable(isDisplayMutable());
        pageP13n.setDisplayType(getDisplayType());
    }
    
    // Clones the portlet personalizations that belong to the specified page personalization.
    protected void copyPortlets(PagePersonalizationImpl pageP13n) {
        // New portlet identifiers take the profile, portal and page from the target's identifier,
        // keeping only each portlet's own identifier from the source.
        PagePersonalizationIdentifier ppId = pageP13n.getIdentifier();
        HashMap copiedPortlets = new HashMap();
        Iterator iter = portlets.keySet().iterator();
        // Iterate over the keys (portlet identifiers).
        while (iter.hasNext()) {
            Object key = iter.next();
            // Every value must be a PortletPersonalizationImpl, because copy is defined on the
            // implementation class.
            PortletPersonalizationImpl impl = (PortletPersonalizationImpl) portlets.get(key);                
            PortletPersonalizationIdentifier oldId = impl.getIdentifier();
            // Create the new portlet personalization identifier.
            PortletPersonalizationIdentifier newId =
                InternalFactory.createPortletPersonalizationIdentifier(ppId.getProfileIdentity(),
                                                                       ppId.getPortalIdentifier(),
                                                                       ppId.getPageIdentifier(),
                                                                       oldId.getPortletIdentifier());
            // Make a deep copy of the PortletPersonalizationImpl and put it into our HashMap.
            copiedPortlets.put(key, impl.copy(newId));
        }
        // The existing map keys are reused unchanged, so each key still equals the portlet
        // identifier carried by its copy.
        pageP13n.setPortletPersonalizations(copiedPortlets);
    }

    /*
     * Creates and returns a copy of this <code>PagePersonalization</code>.  The clone will not contain
     * a deep copy of the <code>PortletPersonalization</code>s.
     *
     * @return A cloned <code>PagePersonalization</code>.
     *
     */
    public Object narrowClone() {
        // The clone has an empty portlet map and the same identifier as this object.
        PagePersonalizationImpl clone = InternalFactory.createPagePersonalization(identifier);
        copyAttributes(clone);
        return clone;
    }
    
  /**
   * Returns a String that represents the value of this object.
   * @return a String representation of this <code>Object</code>
   */
  public String toString() {
                    
    StringBuffer buf = new StringBuffer();
    buf.append("\n----------------------------");
    // Throws NullPointerException if the object was built with the no-argument constructor and
    // never given an identifier.
    buf.append("\nPagePersonalization for " + identifier.getId());
    buf.append("\n----------------------------");
                
    buf.append("\nDisplayName: " + displayName);
    buf.append("\nLayout: " + layout);
    buf.append("\nIndex: " + index);      
    buf.append("\nAvailable? " + isAvailable());
    buf.append("\nMandatory? " + isMandatory());
    buf.append("\nVisible? " + isVisible());
    buf.append("\nDisplayMutable? " + isDisplayMutable());
    buf.append("\nDisplayType? " + getDisplayType());

    // The portlets map can be null only after setPortletPersonalizations(null), and the layouts
    // list only after setLayouts(null).
    if (portlets != null) {
        int numPortlets = portlets.size();
        buf.append("\nPortletP13ns: " + numPortlets);
        Iterator iter = getPortletPersonalizations();
        while (iter.hasNext()) {
            buf.append(iter.next());
        }
    } else {
        buf.append("\nNo PortletP13ns.");
    }

    if (layouts != null) {
        int numLayouts = layouts.size();
        buf.append("\nLayoutPool: " + numLayouts);
        Iterator iterB = getLayouts().iterator();
        while (iterB.hasNext()) {
            buf.append(iterB.next());
        }
    } else {
        buf.append("\nNo Layouts.");
    }
    return buf.toString();
  }

  /**
   * Method for comparing two instances of  <code>PagePersonalization</code>s to check
   * that all their members are the same.
   *
   * @return a boolean true if the condition is met, false otherwise.
   */
  public boolean compare(Object obj) {

      // Unlike equals, this compares field by field and ignores the portlet personalizations.
      if (obj == null || !(obj instanceof PagePersonalizationImpl)) {
          return false;
      }

      PagePersonalizationImpl impl = (PagePersonalizationImpl)obj;

      // Throws NullPointerException if this object has no identifier; a null identifier on the
      // other object just gives false.
      if (!identifier.equals(impl.identifier)) {
          return false;
      }

      if ((displayName == null && impl.displayName != null) || (displayName != null && !displayName.equals(impl.displayName))) {
          return false;
      }

      if ((layout == null && impl.layout != null) || (layout != null && !layout.equals(impl.layout))) {
          return false;
      }

      if (index != impl.index) {
          return false;
      }

      if ((available == null && impl.available != null) || (available != null && !available.equals(impl.available))) {
          return false;
      }
            
      if ((visible == null && impl.visible != null) || (visible != null && !visible.equals(impl.visible))) {
          return false;
      }            

      if ((mandatory == null && impl.mandatory != null) || (mandatory != null && !mandatory.equals(impl.mandatory))) {
          return false;
      }            

      if ((entitled == null && impl.entitled != null) || (entitled != null && !entitled.equals(impl.entitled))) {
          return false;
      }            

      if ((displayMutable == null && impl.displayMutable != null) || (displayMutable != null && !displayMutable.equals(impl.displayMutable))) {
          return false;
      }            
      if ((displayType == null && impl.displayType != null) || (displayType != null && !displayType.equals(impl.displayType))) {
          return false;
      }            

      if (layouts == null && impl.layouts != null) {
          return false;
      }

      if (layouts != null) {
          if (impl.layouts == null) {
              return false;
          } else if (layouts.size() != impl.layouts.size()) {
              return false;
          } else {
              // The layouts are compared as a set: order is ignored, but every element of this
              // list must appear exactly once in the other list. For example, [A,B] matches [B,A],
              // while [A,A] never matches anything, even another [A,A].
              int numLayouts = layouts.size();
              for (int i=0; i<numLayouts; i++) {
                  int count = 0;
                  Object layout = layouts.get(i);
                  for (int j=0; j<numLayouts; j++) {
                      if (layout.equals(impl.layouts.get(j))) {
                          count++;
                      }
                  }
                  if (count != 1) {
                      return false;
                  }
              }
          }
      }

      return true;
  }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrown as an Error so it can be used inside the static field initializer, which
            // cannot throw checked exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
