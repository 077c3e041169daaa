/*
 * Asks the inherited dam object whether the realm is writable and stores the Boolean answer as a
 * page attribute named by id. If dam raises a RemoteException, its nested cause is logged through
 * the logger matching its type. The log identifier is then stored under "logId" instead, and the
 * id attribute is left unset.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;

/**
 * The IsWritableRealmTag is used by the Delegated
 * Admin Manager to determine if the realm is writable.
 *
 */
public class IsWritableRealmTag extends DamTag
{
    /**
     * Page attribute name for the result; it must be set before doStartTag runs.
     */
    private String id = null;

    public IsWritableRealmTag()
    {
    }

    public void release()
    {
        super.release();
        id = null;
    }

    public void setId( String newId )
    {
        id = newId;
    }

    public String getId()
    {
        return id;
    }

    public int doStartTag()
    {
        try
        {
            // The result is boxed because page attributes hold objects.
            Boolean isWritableRealm = new Boolean( super.dam.isWritableRealm());
            pageContext.setAttribute( id, isWritableRealm );
        }
        catch( java.rmi.RemoteException e )
        {
            String logId = null;
            try
            {
                // Rethrowing the detail lets the clauses below dispatch on the nested cause's
                // type.
                throw e.detail;
            }
            catch ( DelegatedAdminSystemException exc )
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSystemException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( DelegatedAdminSecurityException exc )
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException( exc.getUsername(), exc.getResource(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( com.bea.portal.admin.IllegalArgumentException exc )
            {
                logId = CommonAdminLogger.illegalArgumentException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( Throwable exc )
            {
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }
        // Returns 0 on both paths, so the tag body is never evaluated.
        return 0;
    }
}
