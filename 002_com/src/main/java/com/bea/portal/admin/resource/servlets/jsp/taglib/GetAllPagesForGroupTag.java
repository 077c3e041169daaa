/*
 * JSP tag that finds the portal a group portal belongs to and publishes that portal's page list in
 * page scope under the tag's id. The inherited arm resolves the portal from the group portal's
 * portal identifier. When the call fails remotely, the cause is unwrapped, logged through the
 * matching i18n logger, and the log id is stored as "logId".
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.Portal;

import java.rmi.RemoteException;
import java.util.List;

import javax.servlet.jsp.JspException;

public class GetAllPagesForGroupTag extends ArmTag
{
	/**
	 * Despite its name, this holds a whole GroupPortal; only its portal identifier is read.
	 */
	private GroupPortal groupId = null;

    /** Used to output debugging info. */
    private static Debug debug = Debug.getInstance(GetAllPagesForGroupTag.class);

	/**
	 * Clears the attribute before the superclass release so a reused handler starts empty.
	 */
	public void release()
    {
		groupId = null;
		super.release();
    }

    public void setGroupId(GroupPortal groupId)
    {
		this.groupId = groupId;
	}

    public GroupPortal getGroupId()
    {
		return groupId;
	}

    public int doStartTag() throws JspException
    {
        String logId = null;
		try {
			// groupId must be set before the tag runs; a null here raises NullPointerException,
			// which the RemoteException handler does not catch.
			Portal portal = super.arm.getPortal(groupId.getPortalIdentifier());
			List pageList = portal.getPages();
			// When the portal has no page list, no attribute is written, so the id attribute keeps
			// any earlier value or stays absent.
			if (pageList != null) {
				pageContext.setAttribute(id, pageList);
			}
		}
        catch (RemoteException e) {
            try {
                // Dispatches on the remote cause's concrete type; any unlisted type, including a
                // null detail, ends in the Throwable handler.
                throw e.detail;
            }
            catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),
                        exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                            exc.getUsername(),
                            exc.getResource(),
                            exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(),
                        exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (Throwable exc) {
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(),
                        exc);
                pageContext.setAttribute("logId", logId);
            }
		}

        return SKIP_BODY;
    }
}
