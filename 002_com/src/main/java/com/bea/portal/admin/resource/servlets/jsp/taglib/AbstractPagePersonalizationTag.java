package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletPersonalization;

import javax.servlet.jsp.JspTagException;

/**
 *
 * This is the base Tag handler for Tags that will be working with page personalization.
 */
public abstract class AbstractPagePersonalizationTag extends AbstractPortalPersonalizationTag
{
	/**
	 * pageId is only set once getMutablePagePersonalization has run; until then getPageIdentifier
	 * returns null.
	 */
	private String pageName = null;
	private PageIdentifier pageId = null;
	private MutablePagePersonalization pagePersonalization = null;

	private static Debug debug = Debug.getInstance( AbstractPagePersonalizationTag.class );

  /**
   * Sets the page name.
   * @param thePageName  the name of of the page in which to get or set an attribute value
   */
	public void setPageName(String thePageName)
	{
		pageName = thePageName;
	}

  /**
   * @return the pageName= attribute
   */
	public String getPageName()
	{
		return pageName;
	}

  /**
    * Resets the tag handlers variables.
    */
	public void release()
	{
		super.release();

		pageName = null;
		pagePersonalization = null;
		pageId = null;
	}

  /**
   * Retrieves a reference to a mutable page personalization
   * @return the MutablePagePersonalization contained within this portal. A new
   *         one is created if one cannot be found.
   * @throws javax.servlet.jsp.JspTagException
   */
  protected MutablePagePersonalization getMutablePagePersonalization()
    throws JspTagException
  {
        // The result is cached for the life of the tag until release, so pageName changes after
        // the first call are ignored.
        if ( pagePersonalization != null )
            return pagePersonalization;

        // Building on the portal personalization makes a new page personalization belong to the
        // same cached portal object that is saved later.
        MutablePortalPersonalization portalPersonalization = getMutablePortalPersonalization();
        PortalIdentifier portalId = getPortalIdentifier();

        pageId = PortalFactory.createPageIdentifier( portalId, pageName );
        pagePersonalization = portalPersonalization.getMutablePagePersonalization( pageId );

        if (debug.ON && pagePersonalization != null)
                debug.out("We found an existing page personalization for " + pageName );
        if (pagePersonalization == null) {
            if (debug.ON)
                debug.out("We couldn't find an existing page personalization for " +pageName + " so we need to create one");
            pagePersonalization = (MutablePagePersonalization)PortalFactory.createPagePersonalization( getProfileIdentifier(), portalId, pageId );
        }

        // Reached only if the factory itself returns null.
        if ( pagePersonalization == null )
            throw new JspTagException( "Unable to get a MutablePagePersonalizaiton." );

        return( pagePersonalization );
  }

  /**
   * Retrieves a reference to a page personalization
   * @return the <code>PagePersonalization</code> contained within this portal. A new
   *         one is created if one cannot be found.
   * @throws javax.servlet.jsp.JspTagException
   */
  protected PagePersonalization getPagePersonalization()
    throws JspTagException
  {
        // Assigning the same cached object back leaves the cache unchanged.
        pagePersonalization = getMutablePagePersonalization();
        return( pagePersonalization );
  }

  protected PageIdentifier getPageIdentifier()
  {
    return pageId;
  }

  /**
   * Sets the portlet personalization on this page and saves the portal personalization.
   */
  protected void savePagePersonalization( PortletPersonalization portletPersonalization )
  {
        if (debug.ON)
            debug.out( "saving portletPersonalization = " + portletPersonalization );
        // pagePersonalization must already be loaded; calling this before
        // getMutablePagePersonalization gives a NullPointerException.
        pagePersonalization.setPortletPersonalization( portletPersonalization );
        save();
  }

  /**
   * Saves the page personalization; only the instance held by this tag is accepted.
   */
  protected void savePagePersonalization( MutablePagePersonalization thePagePersonalization ) throws JspTagException
  {
        if (debug.ON)
            debug.out( "saving pagePersonalization = " + pagePersonalization.getIdentifier() );

        // Only the instance cached by this tag may be saved, so edits made on another copy cannot
        // be silently dropped.
        if ( !thePagePersonalization.equals( pagePersonalization ) )
        {
            throw( new JspTagException( "Unable to save MutablePagePersonalization." ) );
        }

        save();
  }


  private void save()
  {
    // Saving writes the page back into the portal personalization and then saves the whole portal
    // personalization remotely.
    savePortalPersonalization( pagePersonalization );
  }
}
