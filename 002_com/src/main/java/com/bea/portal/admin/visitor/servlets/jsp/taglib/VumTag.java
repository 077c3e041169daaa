package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.portal.admin.VisitorUserConstants;
import com.bea.portal.admin.ejb.VisitorUserManager;
import com.bea.portal.admin.ejb.VisitorUserManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base Tag handler for the visitor user administration tags. The VisitorUserManager is looked up
 * when the container hands the tag its page context, so it is ready in doStartTag.
 */
public abstract class VumTag extends TagSupport
{
	/**
	 * The VisitorUserManager of this web application; null when the lookup failed, in which
	 * case the failure's log id is in the page attribute "logId".
	 */
	protected VisitorUserManager vum = null;

	/**
	 * Sets the page context and gets a reference to the VisitorUserManager.
	 */
	public void setPageContext(PageContext pageContext)
	{
		super.setPageContext(pageContext);
		String logId = null;
		// The field is cleared first so that a reused handler does not keep an earlier manager
		// when this lookup fails.
		vum = null;
		try
		{
			Context ctx = new InitialContext();
			Object obj = ctx.lookup(VisitorUserConstants.VISITOR_USER_MANAGER_JNDI_NAME);
			// narrow is needed for a remote home reference. A reference of the wrong type fails
			// with ClassCastException, which is caught below.
			VisitorUserManagerHome home = (VisitorUserManagerHome)
				PortableRemoteObject.narrow(obj, VisitorUserManagerHome.class);
			vum = home.create();
		}
		catch (NamingException exc)
		{
			// Each failure is logged and its id is left in the page attribute "logId" for the page
			// to show. Tags must check vum for null before using it.
			logId = CommonAdminLogger.namingException(exc.getMessage(), exc);
			pageContext.setAttribute("logId", logId);
		}
		catch (ClassCastException exc)
		{
			logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
			pageContext.setAttribute("logId", logId);
		}
		catch (CreateException exc)
		{
			logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
			pageContext.setAttribute("logId", logId);
		}
		catch (RemoteException exc)
		{
			// A RemoteException from create is logged as an uncaught exception, unlike the other
			// failures above.
			logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
			pageContext.setAttribute("logId", logId);
		}
	}

	/**
	 * Resets the tag handlers variables.
	 */
	public void release()
	{
		super.release();
		vum = null;
	}
}
