package com.bea.portal.admin.resource.servlets.jsp;

import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * This is a utility class to get a reference to a Portal AdminResourceManager
 */
public class AdminTagHelper
{
	private static Debug debug = Debug.getInstance(AdminTagHelper.class);
	
	/**
	 *
	 * @param pageContext
	 * @return a reference to the Portal AdminResourceManager.
	 * @throws JspException
	 */
    public static AdminResourceManager getAdminResourceManager(PageContext pageContext) throws JspException
        {
			// armHome is a local, so it starts null on every call and the JNDI lookup runs each
			// time; the null checks and resets below change nothing across calls.
			AdminResourceManagerHome armHome = null; 
			AdminResourceManager arm = null;
			String logId = null;
			
			// Get a reference to the AdminResourceManager
			try {
					if (armHome == null)
						armHome = (AdminResourceManagerHome)JndiHelper.lookupNarrow( "java:comp/env/ejb/AdminResourceManager", AdminResourceManagerHome.class );

					// Any of the failures caught below is logged and then reported to the
					// caller as a JspException.
					arm = armHome.create();
				}
			catch (NamingException exc)
				{ 
					armHome = null;		// make sure we do this lookup again!
					logId = CommonAdminLogger.namingException(exc.getMessage(), exc);
					// Each failure stores the logger's id under the page attribute "logId",
					// replacing any earlier id on the page.
					pageContext.setAttribute("logId", logId);
					throw new JspException(exc.getMessage());
				}
			catch (ClassCastException exc)
				{
					armHome = null;		// make sure we do this lookup again!
					logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
					pageContext.setAttribute("logId", logId);
					throw new JspException(exc.getMessage());
				}
			catch (CreateException exc)
				{
					armHome = null;		// make sure we do this lookup again!
					logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
					pageContext.setAttribute("logId", logId);
					throw new JspException(exc.getMessage());
				}
			catch (java.rmi.RemoteException e)
				{
					armHome = null;		// make sure we do this lookup again!
					try {
						// Rethrowing the wrapped detail lets its own message and stack trace be
						// logged instead of the RemoteException wrapper's.
						throw e.detail;
					}
					catch (Throwable exc) {
						logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
						pageContext.setAttribute("logId", logId);
						throw new JspException(exc.getMessage());
					}
				}
							 
			return arm;
        }

    private AdminTagHelper()
        {
        }

}
