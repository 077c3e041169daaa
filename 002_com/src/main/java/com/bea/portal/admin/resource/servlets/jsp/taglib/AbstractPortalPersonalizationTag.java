package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.resource.servlets.jsp.GroupPersonalizationHelper;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the base Tag handler for Tags that will be working with portal personalization.
 */
public abstract class AbstractPortalPersonalizationTag extends TagSupport
{
	/**
	 * Despite its name, groupId holds the whole GroupPortal, and both the portal and profile
	 * identities come from it.
	 */
	private GroupPortal groupId = null;
	private Portal 		portal = null;
	private PortalIdentifier portalId = null;
	private ProfileIdentity profileId = null;
	private MutablePortalPersonalization portalPersonalization = null;

	private static Debug debug = Debug.getInstance( AbstractPortalPersonalizationTag.class);


  /**
   * Sets the group id.
   * @param theGroupId  the group from which to get or set an attribute value
   */
	public void setGroupId(GroupPortal theGroupId)
	{
		groupId = theGroupId;
	}

	public GroupPortal getGroupId()
	{
		return groupId;
	}

	/**
	 * Resets the tag handlers variables.
	 */
	public void release()
	{
		super.release();
		portal = null;
		groupId  = null;
		portalPersonalization = null;
		portalId = null;
		profileId = null;
	}

  /**
   * Retrieves a reference to a mutable portal personalization
   * @return the <code>MutablePortalPersonalization</code> contained within this portal. A new
   *         one is created if one cannot be found.
   * @throws javax.servlet.jsp.JspTagException
   */ 
  protected MutablePortalPersonalization getMutablePortalPersonalization()
		throws JspTagException
  {
  		// Cached until release, so one tag reads the personalization once and later edits and
  		// saves all go to that same object.
  		if ( portalPersonalization != null )
  			return portalPersonalization;
 
		try 
		{
			// This can return null after a remote failure; callers then fail with a
			// NullPointerException on first use.
			portalPersonalization = GroupPersonalizationHelper.getPortalPersonalization ( groupId, pageContext );
		}
		catch (JspException ex)
		{
			throw (new JspTagException ("Unable to get MutablePortalPersonalization."));
		}
		
		return portalPersonalization;
  }

  /**
   * Retrieves a reference to a portal personalization
   * @return the <code>PortalPersonalization</code> contained within this portal. A new
   *         one is created if one cannot be found.
   * @throws javax.servlet.jsp.JspTagException
   */
  protected PortalPersonalization getPortalPersonalization()
  	throws JspTagException
  {
  		portalPersonalization = getMutablePortalPersonalization();
  		return( portalPersonalization );
  }

  protected Portal getPortal()
	{
  		Portal portal = null;
  		try 
  		{
  			// Unlike getMutablePortalPersonalization, failures here are not cached and yield null.
  			portal = GroupPersonalizationHelper.getPortal( groupId, pageContext );
  		}
  		catch (JspException ex)
  		{
  			// ignored; null is returned
  		}		
  		return( portal );
	}

  protected PortalIdentifier getPortalIdentifier()
  {
    // Lazily cached; groupId must be set before the first call or a NullPointerException is
    // thrown.
    if (portalId == null)
    	portalId = groupId.getPortalIdentifier();

    return portalId;
  }
  
  protected ProfileIdentity getProfileIdentifier()
	{
  		if (profileId == null)
  			profileId = ProfileFactory.createProfileIdentity(null, groupId.getGroupIdentifier());

  		return profileId;
	}

  /**
   * Sets the page personalization on this portal and saves the portal personalization.
   */
  protected void savePortalPersonalization( PagePersonalization pagePersonalization )
  {
  	if (debug.ON)
  		debug.out("pagePersonalization = " + pagePersonalization.getIdentifier());
    // portalPersonalization must already be loaded by getMutablePortalPersonalization, or this
    // throws a NullPointerException.
    portalPersonalization.setPagePersonalization( pagePersonalization );
    save();
  }
  
  /**
   * Saves the portal personalization; only the instance held by this tag is accepted.
   */
  protected void savePortalPersonalization( PortalPersonalization thePortalPersonalization ) throws JspTagException
  {
  	if (debug.ON)
  		debug.out("saving portalPersonalization = " + portalPersonalization.getIdentifier());

  	// Only the instance cached by this tag may be saved; any other object is rejected.
  	if ( !thePortalPersonalization.equals( portalPersonalization ) )
  	{
  		throw( new JspTagException( "Unable to save MutablePortablePersonalization." ) );
  	}

	save();
  }

  
  private void save()
  {
  	try 
  	{
  		// Failures are rethrown unchecked, so callers can tell whether the save succeeded.
  		GroupPersonalizationHelper.savePortalPersonalization(portalPersonalization, pageContext);
  	} 
  	catch (JspException ex) 
  	{ 
  		throw new RuntimeException("Unable to save MutablePortalPersonalization.", ex);
  	}
  }
}
