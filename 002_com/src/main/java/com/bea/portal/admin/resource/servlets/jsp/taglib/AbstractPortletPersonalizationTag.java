package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import javax.servlet.jsp.JspTagException;

/**
 * This is the base Tag handler class for all Tags that will be working with
 * portlet personalization data.
 */
public abstract class AbstractPortletPersonalizationTag extends AbstractPagePersonalizationTag
{
  private String portletName = null;
  private MutablePortletPersonalization portletPersonalization = null;
  private PortletIdentifier portletId = null;
  
  private static Debug debug = Debug.getInstance(AbstractPortletPersonalizationTag.class);

  /**
   * Sets the name of the portlet.
   * @param thePortletName the name of the portlet on which to get or set an attribute value
   */
  public void setPortletName(String thePortletName)
  {
        portletName = thePortletName;
  }

  /**
   * @return the portletName= attribute
   */
  public String getPortletName()
  {
        return portletName;
  }

  /**
   * Resets the tag handlers variables.
   */
  public void release()
  {
        super.release();

        portletName = null;
        portletPersonalization = null;
        portletId = null;
  }

  /**
   * Retrieves a reference to a mutable portlet personalization
   * @return the <code>MutablePortletPersonalization</code> contained within this portal. A new
   *         one is created if one cannot be found.
   * @throws javax.servlet.jsp.JspTagException
   */
  protected MutablePortletPersonalization getMutablePortletPersonalization()
        throws JspTagException
  {
        if ( portletPersonalization != null )
            return portletPersonalization;

        MutablePagePersonalization pagePersonalization = getMutablePagePersonalization();
        PortalIdentifier portalId = getPortalIdentifier();

        // The portlet identifier is built from the portal and portlet name only; the page comes
        // from the cached page personalization.
        portletId = PortalFactory.createPortletIdentifier( portalId, portletName );
        portletPersonalization = pagePersonalization.getMutablePortletPersonalization( portletId );

        if (debug.ON && portletPersonalization != null)
                debug.out("We found an existing portlet personalization for " + portletName);
        if (portletPersonalization == null) {
            if (debug.ON)
                debug.out("We couldn't find an existing portlet personalization for " + portletName +
                          " so we need to create one");

            // getPageIdentifier is valid here because getMutablePagePersonalization above has
            // already set it.
            portletPersonalization = (MutablePortletPersonalization)PortalFactory.createPortletPersonalization( getProfileIdentifier(), portalId, getPageIdentifier(), portletId );
        }
        
        // If the factory returned null, this debug line throws a NullPointerException before the
        // null check below can run.
        if ( debug.ON )
          debug.out( "portletPersonalization " + portletPersonalization.getIdentifier() );

        if ( portletPersonalization == null )
            throw new JspTagException( "Unable to get a MutablePortletPersonalization." );

        return( portletPersonalization );
  }

  /**
   * Retrieves a reference to a portlet personalization
   * @return the <code>PortletPersonalization</code> contained within this page. A new
   *         one is created if one cannot be found.
   * @throws javax.servlet.jsp.JspTagException
   */
  protected PortletPersonalization getPortletPersonalization()
        throws JspTagException
  {
    portletPersonalization = getMutablePortletPersonalization();
    return( portletPersonalization );
  }

  protected PortletIdentifier getPortletIdentifier()
  {
    return portletId;
  }

  /**
   * Saves the portlet personalization; only the instance held by this tag is accepted.
   */
  protected void savePortletPersonalization( MutablePortletPersonalization thePortletPersonalization ) throws JspTagException
  {
        // Only the instance cached by this tag may be saved, so this runs before any logging or
        // writing.
        if ( !thePortletPersonalization.equals( portletPersonalization ) )
        {
            throw( new JspTagException( "Unable to save MutablePortletPersonalization." ) );
        }

        if (debug.ON)
            debug.out( "saving portletPersonalization = " + portletPersonalization.getIdentifier() );

        // Saving cascades from portlet to page to portal, and only the portal personalization is
        // actually sent remotely.
        savePagePersonalization( portletPersonalization );
  }
}
