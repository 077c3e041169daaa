package com.bea.portal.admin.resource.servlets.jsp;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * This is a utility class to retrieve Portal personalization data that is to be associated with a 
 * group.
 */
public class GroupPersonalizationHelper
{
	private static Debug debug = Debug.getInstance(GroupPersonalizationHelper.class);

	/**
	 * Either retrieve or create a MutablePortalPersonalization to be associated with the portal
	 * and group of the specified <remarks>groupPortal</remarks>.
	 * @param groupPortal	the portal and group for which personalization data will be retrieved
	 * @param pageContext	a reference to the tags <remarks>PageContext</remarks>
	 * @return the MutablePortalPersonalization.
	 * @throws JspException
	 */
	public static MutablePortalPersonalization getPortalPersonalization(GroupPortal groupPortal, PageContext pageContext) throws JspException
        {
			AdminResourceManager adminResourceManager = null;
			MutablePortalPersonalization portalPersonalization = null; 
			// Both identities come from groupPortal, so a null groupPortal fails here with a
			// NullPointerException before any lookup.
			PortalIdentifier portalId = groupPortal.getPortalIdentifier();
			ProfileIdentity profileId = ProfileFactory.createProfileIdentity(null, groupPortal.getGroupIdentifier());
			String logId = null;
			
			// Get a reference to the PortalAdminResourceManger
			try {
					// getAdminResourceManager reports failures by throwing JspException, which is
					// caught here.
					adminResourceManager = AdminTagHelper.getAdminResourceManager(pageContext);
			}
			catch (JspException ex)
			{
				throw new JspException("Error occurred when trying to get a MutablePortalPersonalization");
			}
			
			// Go get the portal personalization
			try 
			{
				// A null result means no stored personalization exists for this portal and group,
				// so a new one is built below.
				portalPersonalization = (MutablePortalPersonalization) adminResourceManager.getPortalPersonalization(groupPortal);
				if (debug.ON && portalPersonalization != null)			
					debug.out("We found an existing portal personalization for " + portalId + " portal and group " + groupPortal.getGroupIdentifier());	
				if (portalPersonalization == null) {
					if (debug.ON)			
						debug.out("We couldn't find an existing portal personalization for " + portalId + " portal and group " + groupPortal.getGroupIdentifier() + " so we need to create one");				
					// The new personalization is only created in memory; it is not stored until
					// savePortalPersonalization is called.
					portalPersonalization = (MutablePortalPersonalization) PortalFactory.createPortalPersonalization(profileId, portalId);		
				}				
			}
			catch (RemoteException e)
			{
				// After a remote failure the error is logged and null is returned, so callers must
				// handle a null personalization.
				handleException(e, pageContext);					
			}	
			return portalPersonalization;
        }

	/**
	 * Saves the Portal MutablePortalPersonalization referenced by <remarks>portalPersonalization</remarks>.
	 * @param portalPersonalization reference of the MutablePortalPersonalization to be saved.
	 * @param pageContext save a reference to the personalization Tags PageContext
	 * @throws JspException
	 */
	public static void savePortalPersonalization(MutablePortalPersonalization portalPersonalization, PageContext pageContext) throws JspException 
        {
			AdminResourceManager adminResourceManager = null;
			String logId = null;

			// Get a reference to the PortalAdminResourceManger
			try {
					adminResourceManager = AdminTagHelper.getAdminResourceManager(pageContext);
			}
			catch (JspException ex)
			{
				throw new JspException("Error occurred when trying to get a MutablePortalPersonalization");
			}
			
			
			// Set the personalization
			try {
					// Remote failures are logged, the "logId" page attribute is set, and the
					// caller receives a JspException.
					adminResourceManager.setPortalPersonalization(portalPersonalization);
			}
			catch (RemoteException e)
			{
				handleException(e, pageContext);					
				throw new JspException("Error occurred when trying to save a MutablePortalPersonalization");
			}							
        }

	/**
	 * Retrieves the Portal data associated with the GroupPortal <remarks>groupPortal</remarks>
	 * @param groupPortal represents the portal to retrieve
	 * @param pageContext a reference to the personalization Tags PageContext
	 * @return the portal, or null if it could not be retrieved
	 * @throws JspException
	 */
	public static Portal getPortal(GroupPortal groupPortal, PageContext pageContext) throws JspException
		{
			AdminResourceManager adminResourceManager = null;			
			PortalIdentifier portalId = groupPortal.getPortalIdentifier();
			Portal portal = null;

			// Get a reference to the PortalAdminResourceManger
			try {
					adminResourceManager = AdminTagHelper.getAdminResourceManager(pageContext);
			}
			catch (JspException ex)
			{
				throw new JspException("Error occurred when trying to get AdminResourceManager");
			}


			// Go get the portal
			try 
			{
			   // Only the portal identifier is sent, so the group part of groupPortal plays no
			   // part in this lookup.
			   portal = adminResourceManager.getPortal(portalId);
			}
			catch (RemoteException e)
			{
				handleException(e, pageContext);	
			}	
			return portal;
		}

	/**
	 * Logs the cause of a remote failure and stores the resulting log id in the page context.
	 * @param e
	 * @param pageContext
	 */
    private static void handleException (RemoteException e, PageContext pageContext)
    {
		String logId = null;
		// Determine what kind of application exception has occurred
		try {
				// Rethrowing the wrapped detail lets the catch order pick a logger for each kind
				// of application exception; the last catch takes any other cause.
				throw e.detail;
			}
		catch (AdminResourceSystemException exc) {
				logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			}
		catch (DelegatedAdminSecurityException exc) {
				logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
				pageContext.setAttribute("logId", logId);
			}
		catch (com.bea.portal.admin.IllegalArgumentException exc) {
				logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			}
		catch (Throwable exc) {
				logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			}
    }

    private GroupPersonalizationHelper()
        {
        }
			
}
