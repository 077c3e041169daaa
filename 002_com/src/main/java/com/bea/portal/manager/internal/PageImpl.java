package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The model object describes the page-level information about a Page object.
 * Nearly all information about pages is static.
 *
 */
public class PageImpl extends AbstractResource implements Page, Serializable {

    protected PageImpl(PageIdentifier id) {
        // The portal scope comes from the page identifier, so id must not be null and must carry
        // its portal.
        super(id.getPortalIdentifier());
		setIdentifier(id);
    }

    /**
     * Returns the <code>PageIdentifier</code> identifying this <code>Page</code>.
     *
     * @return the identifier
     */
    public PageIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * Returns the name of the image icon of the given type.
     *
     * @return the image name
	 * @param imageType an integer indicating the image type:
	 *        0 (default), 1 (selected) or 2 (rollover)
	 * @exception IllegalArgumentException if an unsupported image type is
	 *            specified by the imageType parameter
     */
    public String getImageName(int imageType) {
		// Valid indices are 0 to 2, matching the three slots of imageMap. Any value outside them,
		// e.g. -1 or 3, throws here rather than raising ArrayIndexOutOfBoundsException.
		if (imageType < 0 || imageType >= MAX_IMAGES) {
			throw new IllegalArgumentException(
				textFormatter.unknownImageType(imageType)
			);
		}
        return imageMap[imageType];
    }

    /**
     * Returns the layouts of this page, or <tt>null</tt> if none are specified.
     *
     * @return the layouts of this page
     */
    public List getLayouts() {
        return layouts;
    }

    /**
     * Returns the portlet with the specified identifier on this page.
     *
     * @return the portlet with the given identifier
     * @param portletId the identifier of the portlet to retrieve
     * @exception IllegalArgumentException if a portlet with the given
     *            identifier does not exist on this page.
     */
    public Portlet getPortlet(PortletIdentifier portletId) {

        // A null result can mean either no mapping or a key mapped to null. containsKey tells them
        // apart, so a key mapped to null returns null instead of throwing. Calling this before
        // setPortlets throws NullPointerException.
        Portlet portlet = (Portlet) portlets.get(portletId);
        if (portlet == null && !portlets.containsKey(portletId)) {
            throw new IllegalArgumentException(
                textFormatter.unableToLocatePortlet(portletId.getName())
            );
        }
        return portlet;
    }

    /**
     * Returns the portlets assigned to this page.  If none, returns
     * an empty list.
     *
     * @return a list of Portlet objects
     * @see Portlet
     */
    public List getPortlets() {
		// Returns a fresh copy, so callers can change the list without touching the page. Portlets
		// are listed in HashMap order.
		ArrayList list = new ArrayList(portlets.size());
		Iterator iter = portlets.values().iterator();
		while (iter.hasNext()) {
			list.add(iter.next());
		}
		return list;
	}

	/** this is needed to build the PageState
	 */
	public HashMap getPortletMap() {
		// This returns the live internal map rather than a copy, so changes through it change the
		// page.
		return portlets;
	}

	protected void setIdentifier(PageIdentifier i) {
		identifier = i;
    }

    /**
     * This is protected only because we only need it when we build the
     * object.  We don't need to make it externally visible.
     *
     * A blank image name is stored as <tt>null</tt>.
     *
     * @exception IllegalArgumentException if a invalid image type parm
     *            is given.
     */
    protected void setImageName(int imageType, String name) {
		if (imageType < 0 || imageType >= MAX_IMAGES) {
			throw new IllegalArgumentException(
				textFormatter.unknownImageType(imageType)
			);
		}
		// Blank names such as "" or "  " are stored as null, so getImageName returns null for both
		// unset and blank images.
		if (name != null && name.trim().length() < 1) {
			name = null;
		}
		imageMap[imageType] = name;
    }

    /**
     * This is protected only because we only need it when we build the
     * object.  We don't need to make it externally visible.
     */
	protected void setLayouts(List layoutList) {
        layouts = layoutList;
	}

    /**
     * This is protected only because we only need it when we build the
     * object.  We don't need to make it externally visible.
     */
	protected void setPortlets(HashMap portletMap) {
        // The map is kept by reference, not copied. Later changes by the caller show through
        // getPortletMap, getPortlet and setPortlet.
        portlets = portletMap;
	}

	boolean containsPortlet(Portlet portlet) {
		return portlets.containsKey(portlet.getIdentifier());
	}

    void setPortlet(Portlet portlet) {
        // Keyed by the portlet's identifier, so adding a portlet whose identifier is already
        // present replaces the earlier entry.
        portlets.put(portlet.getIdentifier(), portlet);
    }

    /**
     * Returns the identifier, image names, layouts and portlets of this
     * object as a string.
     * @return some fields of this object as a string
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(250);
        buf.append("\nIdentifier: " + identifier.getId());
        // Indices 0, 1 and 2 are the default, selected and rollover images, all within the range
        // getImageName accepts.
        buf.append("\nDefaultImageName: " + getImageName(0));
        buf.append("\nSelectedImageName: " + getImageName(1));
        buf.append("\nRolloverImageName: " + getImageName(2));
        if (layouts != null) {
            int numLayouts = layouts.size();
            buf.append("\nLayouts available: " + numLayouts);
            for (int i = 0; i < numLayouts; i++) {
                buf.append("\nLayout " + i + ": " + layouts.get(i));
            }
        } else {
            buf.append("\nNo Layouts available.");
        }
        if (portlets != null) {
            int numPortlets = portlets.size();
            buf.append("\nPortlets available: " + numPortlets);
			Iterator itr = getPortletMap().values().iterator();
            while (itr.hasNext()) {
                buf.append(
                    "\nPortlet: " + itr.next());
            }
        } else {
            buf.append("\nNo Portlets available.");
        }
        buf.append("\n------------------");
        buf.append("\n");
        return buf.toString();
    }

    private static final PortalManagerExceptionTextFormatter textFormatter =
		new PortalManagerExceptionTextFormatter();

    private PageIdentifier identifier;
    private String imageMap[] = new String[MAX_IMAGES];
    private List layouts;
    private HashMap portlets;
}
