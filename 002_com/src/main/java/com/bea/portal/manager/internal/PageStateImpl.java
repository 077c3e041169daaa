package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;
import com.bea.portal.model.UserPageState;
import com.bea.portal.model.UserPageStateMetadata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a page that has been personalized.  The <code>PageState</code>
 * has information about both the metadata and layout state.
 */
public class PageStateImpl implements PageState, Serializable {

  // fields for formatting exceptions
  private static final PortalManagerExceptionTextFormatter textFormatter = 
    new PortalManagerExceptionTextFormatter();

  //
  // Member variables
  //
  
  /**
   * The page from which this state is derived.
   */
  private Page page;

  /**
   * The full user state of the page; null if only metadata is assigned.
   */
  private UserPageState userPageState;

  /**
   * Always set whenever a page state is set; the metadata-based getters throw NullPointerException
   * until setUserPageStateMetadata or setUserPageState has been called.
   */
  private UserPageStateMetadata userPageStateMetadata;

  /**
   * Contains a collection of PortletState objects for a page.  
   */
  private List portletStates;
  
  /**
   * Identifier of portlet to be maximized
   *
   */
  private PortletIdentifier maximizedPortlet;
  
  /**
   * Identifier of portlet to be edited
   *
   */
  private PortletIdentifier editedPortlet;

  /**
   * Protected creator for internal use.
   *
   * @param page  The page from which this
   *              <code>PageState</code> is derived.
   */
  protected PageStateImpl(Page page) {

    this.page = page;
  }

  /**
   * Returns the identifier for this resource.
   *
   * @return The unique identifier for this resource.
   */
  public PageIdentifier getPageIdentifier() {
    // Available in both the metadata-only and the full state.
    return userPageStateMetadata.getPageIdentifier();
  }
  
  /**
   * Returns the display name of this page.
   *
   * @return The display name of this resource.
   */
  public String getDisplayName() {
    return userPageStateMetadata.getDisplayName();
  }
  
  /**
   * Returns an indication of whether the display type is an image or text.
   *
   * @return display type of page.
   */
  public String getDisplayType() {
    // The result is "Image" only when both images (0 and 1) exist and the metadata asks for
    // "Image"; anything else falls back to "Text", including a null metadata display type.
    if ((getImageName(1) != null) && 
        (getImageName(0) != null)) {
      if ("Image".equals(userPageStateMetadata.getDisplayType())) {
        return "Image";
      }
    }
    return "Text";
  }
  
  /**
   * Returns an indication of whether or not the page title is mutable.
   *
   * @return True if the page title is mutable, false otherwise.
   */
  public Boolean isDisplayMutable() {
    return userPageStateMetadata.isDisplayMutable();
  }

  /**
   * Returns the index of the page at which it will be displayed in the 
   * pages menu.
   *
   * @return The page index.
   */    
  public int getIndex() {
      return userPageStateMetadata.getIndex();
  }

  /**
   * Returns the identifier for the page layout.
   *
   * @return The identifier for this layout.
   */        
  public LayoutIdentifier getLayoutIdentifier() {
      // In a metadata-only state userPageState is null, so the layout is unavailable and an
      // IllegalStateException is thrown.
      if (userPageState == null) {
          throw new IllegalStateException(textFormatter.pageStateOnlyFullyDefinedForCurrentPage());
      }
      return userPageState.getLayoutIdentifier();
  }

  /**
   * Returns a List of Strings that represent portlet identifiers for the 
   * specified placeholderId.
   *
   * @param placeholderId the identifier for the placeholder, cannot not be 
   * null.
   * @return A List of portlet Identifiers for the specified placeholder 
   */    
  public List getPortletsForPlaceholder(String placeholderId) {
      if (userPageState == null) {
          throw new IllegalStateException(textFormatter.pageStateOnlyFullyDefinedForCurrentPage());
      }
      return userPageState.getPortletsForPlaceholder(placeholderId);
  }

  public String getImageName(int imageType) {   
    return page.getImageName(imageType);
  }

  /**
   * Returns the layouts defined for the page.
   *
   * @return A <code>List</code> of the page's layouts.
   */
  public List getLayouts() {
    return page.getLayouts();
  }

  /**
   * Returns a List of Portlet objects; the Portlet objects describe the portlets as 
   * defined for the page.
   * @return a List of <code>Portlet</code> objects defined for the page
   */
  public List getPortlets() {
    return page.getPortlets();
  }

  /**
   * Returns a HashMap of Portlet objects; the Portlet objects describe the portlets as 
   * defined for the page.
   * @return a HashMap of <code>Portlet</code> objects defined for the page
   */
  public HashMap getPortletMap() {
    return page.getPortletMap();
  }
  
  /**
   * Returns the <code>PortletState</code> for the given portlet identifier.
   * 
   * @param portletId The portlet identifier.
   * @return The <code>PortletState</code> for the specified portlet identifier.
   */
  public PortletState getPortletState(PortletIdentifier portletId)
    {
      if (userPageState == null) {
          throw new IllegalStateException(textFormatter.pageStateOnlyFullyDefinedForCurrentPage());
      }
      // Matching is by portlet name only, not by full identifier equality; the first state with
      // that name wins.
      Iterator it = portletStates.iterator();
      while (it.hasNext()) {
        PortletState returnValue = (PortletState)it.next();
        if (returnValue.getPortletIdentifier().getName().equals(portletId.getName())) {
          return returnValue;
        }
      }
      // An unknown portlet is reported as an argument error instead of returning null.
      throw new IllegalArgumentException(textFormatter.unableToLocatePortletState(portletId.getName()));
    }
  
  /**
   * Returns an <code>Iterator</code> of <code>PortletState</code>s.
   *
   * @return An <code>Iterator</code> of <code>PortletState</code>s.
   */
  public Iterator getPortletStates()
    {
      if (userPageState == null) {
          throw new IllegalStateException(textFormatter.pageStateOnlyFullyDefinedForCurrentPage());
      }
      return portletStates.iterator();
    }

  /**
   * Sets the <code>UserPageState</code> for this PageState, along with its
   * metadata and the resulting portlet states.
   *
   * @param userPageState The <code>UserPageState</code> associated with this 
   * PageState.  
   */
  public void setUserPageState(UserPageState userPageState) {

    // The order matters: setting the metadata clears userPageState and portletStates, so both must
    // be assigned afterwards or they would end up null.
    setUserPageStateMetadata(userPageState.getMetadata());
    this.userPageState = userPageState;
    portletStates = 
      InternalFactory.createPortletStates(page, userPageState);
  }

  /**
   * Sets the <code>UserPageStateMetadata</code> for this PageState.  Use this 
   * method if you wish to create a PageState that has only metadata assigned 
   * to it.
   *
   * @param userPageStateMetadata The <code>UserPageStateMetadata</code> 
   * associated with this PageState.  
   */
  public void setUserPageStateMetadata(UserPageStateMetadata userPageStateMetadata) {

    this.userPageStateMetadata = userPageStateMetadata;
    // Dropping the full state here keeps the full-state getters throwing instead of returning
    // stale data for the new metadata.
    userPageState = null;
    portletStates = null;
  }
  
  /**
   * Returns the <code>PortletIdentifier</code> of the maximized portlet.
   *
   * @return The maximized <code>PortletIdentifier</code>.
   */
  public PortletIdentifier getMaximizedPortlet() {
    return maximizedPortlet;
  }
  
  /**
   * Sets the <code>PortletIdentifier</code> of the maximized portlet.
   *
   * @param portletIdentifier The <code>PortletIdentifier</code> of the 
   *                          maximized portlet.
   */
  public void setMaximizedPortlet(PortletIdentifier portletIdentifier) {
    maximizedPortlet = portletIdentifier;
  }
  
  /**
   * Returns the <code>PortletIdentifier</code> of the portlet being edited.
   *
   * @return The <code>PortletIdentifier</code> of the portlet being edited.
   */
  public PortletIdentifier getEditedPortlet() {
    return editedPortlet;
  }
  
  /**
   * Sets the <code>PortletIdentifier</code> of the portlet being edited.
   *
   * @param portletIdentifier The <code>PortletIdentifier</code> of the 
   *                          portlet being edited.
   */
  public void setEditedPortlet(PortletIdentifier portletIdentifier) {
    editedPortlet = portletIdentifier;
  }
  
  /**
   * Returns a String that represents the value of this object.
   * @return a String representation of this <code>Object</code>
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("maximized portlet: " + maximizedPortlet);
    // No separator is added between the two parts, so they run together in the output.
    buf.append("edited portlet: " + editedPortlet);
    return buf.toString();
  }
}
