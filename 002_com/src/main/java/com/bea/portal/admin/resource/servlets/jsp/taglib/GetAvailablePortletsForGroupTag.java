package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that publishes, under the page-context name in id, the portlet personalizations of one page
 * of a group portal: the ones that already exist plus a new, unselected one for every portlet of
 * the page that has none.
 */
public class GetAvailablePortletsForGroupTag extends ArmTag 
{
	private GroupPortal groupId = null;
	private String pageName = null;
	private String id = null;
	private static Debug debug = Debug.getInstance(GetAvailablePortletsForGroupTag.class);

	/**
	 * Clear the property values for reuse.
	 */
	public void release() 
	{
		groupId = null;
		pageName = null;
		id = null;
		super.release();
	}

	/**
	 * Process the start tag.
	 * 
	 * @exception JspException A JSP Exception
 	 * @return int
	 */
	public int doStartTag() throws JspException 	
	{
		Portal portal = null;
		PortalPersonalization portalP13n = null;
		String logId = null;

		if (debug.ON) debug.out("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& START\n");

		if (debug.ON) debug.out("pageName: " + getPageName());
		if (debug.ON) debug.out("groupId: " + getGroupId());
		if (debug.ON) debug.out("id: " + getId());

		// get the associated portal
		try {
			if (debug.ON) debug.out("portalId = " + groupId.getPortalIdentifier());
			// A RemoteException caught below is logged, its log id is published, and the tag
			// returns without going further.
			portal = super.arm.getPortal(groupId.getPortalIdentifier());

			if (portal == null) {
				// This JspTagException is not a RemoteException, so it is not caught here and
				// leaves doStartTag.
				throw new JspTagException("Can't retrieve portal from '"+groupId.getGroupIdentifier()+"'");
			}
		} catch (RemoteException e) {
                  try {
                     // Rethrowing the wrapped cause lets each admin exception type pick its own
                     // logger; the returned log id is stored as "logId" for the page to show.
                     throw e.detail;
                  } catch (AdminResourceSystemException exc) {
                     logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  } catch (DelegatedAdminSecurityException exc) {
                     logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                     logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  } catch (Throwable exc) {
                     logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  }
                  return 0;
		}

		// get the portal personalization
		try {
			if (debug.ON) debug.out("groupId = " + groupId);
			// The same rule applies here: if this call fails with a RemoteException, it is logged
			// and the tag returns without going further.
			portalP13n = super.arm.getPortalPersonalization(groupId);

			if (portalP13n == null) {
				throw new JspTagException("Can't retrieve portal personalization for '"+groupId+"'");
			}
		} catch (RemoteException e) {
                  try {
                    throw e.detail;
                  } catch (AdminResourceSystemException exc) {
                     logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  } catch (DelegatedAdminSecurityException exc) {
                     logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                     logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  } catch (Throwable exc) {
                     logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                     super.pageContext.setAttribute("logId", logId);
                  }
                  return 0;
		}	

		if (debug.ON) debug.out("PortalPersonalization:\n" + portalP13n);
		
		// get the PortalIdentifier and create the PageIdentifier
		PortalIdentifier portalId = portal.getIdentifier();
		String localPageName = getPageName();		
		// The page is looked up by name inside the group's portal, so pageName has to match a page
		// of that portal.
		PageIdentifier pageId = PortalFactory.createPageIdentifier(portalId, localPageName);
		
		// get the page personalization
		PagePersonalization pageP13n = portalP13n.getPagePersonalization(pageId);		
		
		// get all the portlets that are currently associated with this page
		// (that is, all portlets available to this page)
		List allPortletsList = portal.getPage(pageId).getPortlets();
		
		// This starts with every personalization that already exists for the page, whatever its
		// available or visible flags are.
		List selectedPortletsList = new ArrayList();		

		// get the portlets that are indicated
		// as selected and add them to the "selected" list
		for (Iterator portletIt = pageP13n.getPortletPersonalizations(); portletIt.hasNext();) 
		{
			PortletPersonalization portletP13n = (PortletPersonalization)portletIt.next();

			if (debug.ON) debug.out("adding portlet to selctedPortlets: " + portletP13n.getPortletIdentifier());

			// add to selectedPortletsList
			selectedPortletsList.add(portletP13n);
		}

		if (debug.ON) debug.out("selectedPortletsList size = " + selectedPortletsList.size());

		// loop through all of the available (allPortletsList) portlets
		// and if the selectedPortletsList does not already have
		// a PortletPersonalization for the portlet then create one
		if (allPortletsList != null && selectedPortletsList != null)
		{
			String portletDefName = null;
			String portletP13nName = null;
			boolean isSelected = false;

			for (int i=0; i < allPortletsList.size(); i++)
			{
				// Portlets are matched by the name of their identifier, not by identifier
				// equality, so this cast assumes every portlet identifier is a NamedIdentifier.
				portletDefName = ((NamedIdentifier)((Portlet)allPortletsList.get(i)).getIdentifier()).getName();

				// This is a linear scan for each portlet, so the cost grows as portlets times
				// personalizations. New entries are added to the same list, so later scans also
				// check them.
				for (int k=0; k < selectedPortletsList.size(); k++)
				{
					portletP13nName = ((NamedIdentifier)((PortletPersonalization)selectedPortletsList.get(k)).getPortletIdentifier()).getName();

					if (debug.ON) debug.out("allPortletsList["+i+"] = " + portletDefName);
					if (debug.ON) debug.out("selectedPortletsList["+k+"] = "+ portletP13nName);

					// if the selectedPortletsList has
					// the portlet then stop searching
					if (portletP13nName.equals(portletDefName))
					{
						if (debug.ON) debug.out("portlet is already selected: " + portletP13nName);

						isSelected = true;
						break;
					}
				}

				// the portlet was not found in the 
				// selectedPortletsList, so create a 
				// PortletPersonalization for the portlet
				// and add it to the selectedPortletsList
				if (!isSelected)
				{					
					PortletPersonalization portletP13n = null;

					try {
						portletP13n = createPortletPersonalization(portal, portalP13n, pageId, (Portlet) allPortletsList.get(i) );
					} catch (Exception e) {
                                          // When creating the personalization fails, that portlet
                                          // is logged and skipped, and the rest of the page is
                                          // still processed.
                                          logId = CommonAdminLogger.genericException(e.getMessage(), e);
                                          super.pageContext.setAttribute("logId", logId);
					}

					if (portletP13n != null)
					{
						if (debug.ON) debug.out("Found a non-null PortletPersonalization; adding it to the model: " + portletP13n.getPortletIdentifier());

						// add to selectedPortletsList
						selectedPortletsList.add(portletP13n);
					}
				}				
				// The flag is reset after every portlet so that one match does not mark the next
				// portlet as selected.
				isSelected = false;
			}
			
			if (debug.ON) debug.out("setting attribute in the pageContext with size: " + selectedPortletsList.size());
			if (debug.ON) debug.out("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& END\n");
			
			// publish the selectedPortletsList to the page context 
			// for use by other jsp tags
			super.pageContext.setAttribute(id, selectedPortletsList);
		}

		// 0 is Tag.SKIP_BODY, so the tag body is never evaluated.
		return 0;
	}	
	
	/**
	 * Creates a portlet personalization for the specified portlet
	 * but keeps the portlet marked as unselected
	 */
	private PortletPersonalization createPortletPersonalization(Portal portal, PortalPersonalization portalP13n, PageIdentifier pageId, Portlet portlet) throws Exception
	{		
		// get the portlet personalization identifier
		PortletIdentifier portletId = portlet.getIdentifier();

		if (debug.ON) debug.out("creating MutablePortletPersonalization with id: " + portletId);		

		// get the MutablePortalPersonalization corresponding to the portalId
		MutablePortalPersonalization mPortalP13n = (MutablePortalPersonalization) portalP13n;			
		
		// get the MutablePagePersonalization corresponding to the pageId
		MutablePagePersonalization mPageP13n = mPortalP13n.getMutablePagePersonalization(pageId);	
		
		// get the MutablePortletPersonalization corresponding to the portletId				
		MutablePortletPersonalization mPortletP13n = mPageP13n.getMutablePortletPersonalization(portletId);
		
		// update its values and make it unselected
		
		// set this to false because this is an unselected portlet
		mPortletP13n.setAvailable(new Boolean(false));
		
		// set this to false because this is an unselected portlet
		mPortletP13n.setVisible(new Boolean(false));
		
		mPortletP13n.setDefaultStateMinimized(portlet.isDefaultStateMinimized());
		mPortletP13n.setDisplayName(((NamedIdentifier)portlet.getIdentifier()).getName());
		mPortletP13n.setFloatable(portlet.isFloatable());
		mPortletP13n.setMandatory(portlet.isMandatory());
		mPortletP13n.setMaximizable(portlet.isMaximizable());
		mPortletP13n.setMinimizable(portlet.isMinimizable());
		// The current minimized state starts from the portlet's default state.
		mPortletP13n.setMinimized(portlet.isDefaultStateMinimized());
		mPortletP13n.setMovable(portlet.isMovable());

		// set the PortalPersonalization object model
		super.arm.setPortalPersonalization(mPortalP13n);		

		// This re-read happens only when debug is on and its result is never used; failures here
		// are just printed.
		if (debug.ON) 
		{
			// get the updated portal personalization
			PortalPersonalization test = null;
			
			try {
			  test = super.arm.getPortalPersonalization(groupId);
			} catch (Exception e) {
				if (debug.ON) debug.out("caught exception: " + e);				
			}				

			debug.out("adding an unselected portlet from the model: " + portletId);
			debug.out("MutablePortletPersonalization portletIdentifier: " + mPortletP13n.getPortletIdentifier());
		}

		return mPortletP13n;
	}	

	/**
	 * Set the page name.
	 * @param pageName The page name.
	 */	
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * Get the page name.
	 * @return String, The pageName property.
	 */	
	public String getPageName() {
		return pageName;
	}

	/**
	 * Set the property ID.
	 * @param id The string ID value.
	 */	
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get the property ID.
	 * @return String, The ID value.
	 */	
	public String getId() {
		return id;
	}

	/**
	 * Set the groupId.
	 * @param groupId The GroupPortal object.
	 */	
	public void setGroupId(GroupPortal groupId) {
		this.groupId = groupId;
	}

	/**
	 * Get the groupId.
	 * @return GroupPortal, The groupPortal property.
	 */	
	public GroupPortal getGroupId() {
		return groupId;
	}
}
