/*
 * Lists the pages of a group's portal whose personalization in that group is not marked available,
 * as page personalizations sorted by PageNameComparator, and stores that list in the page context
 * under the tag's id. doStartTag first looks up the portal and then the group's portal
 * personalization through the inherited arm. A remote failure in either lookup is logged, its log
 * id is put under "logId", and the tag ends without storing a list. Otherwise every portal page
 * name is compared against the names of the available personalizations, and the pages left
 * unmatched are kept. groupId must be set before the tag starts, and release clears it so the
 * instance can be reused.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Tag that lists, sorted by name, the pages of a group portal that are not
 * marked available in the group's portal personalization.
 */
public class GetAvailablePagesForGroupTag
        extends ArmTag {

        
    /**
     * Supplies the portal identifier for the first lookup, and is itself the key for the
     * personalization lookup.
     */
    private GroupPortal groupId = null;    

    static Class availablePagesForGroupTagClass;

    /**
     * Debug output is keyed by this class, which classForName resolves once and caches in the
     * static field above.
     */
    private static Debug debug = Debug.getInstance(availablePagesForGroupTagClass == null
        ? (availablePagesForGroupTagClass = classForName("com.bea.portal.admin.resource.servlets.jsp.taglib.GetAvailablePagesForGroupTag"))
        : availablePagesForGroupTagClass);
        
    
    /**
     * @see javax.servlet.jsp.tagext.Tag#release
     */
    public void release()
    {
        // Dropping the reference keeps a reused tag instance from carrying over the previous
        // group.
        groupId = null;
        super.release();
    }

    public void setGroupId(GroupPortal groupId) {this.groupId = groupId;}
    public GroupPortal getGroupId() {return groupId;}  
    
    
    /**
     * Stores the list of page personalizations under the tag id.
     */   
    public int doStartTag() 
            throws JspException
    {
        Portal portal = null;
        PortalPersonalization portalP13n = null;
        String logId = null;
        try {
            // A null groupId fails here with NullPointerException, which the RemoteException
            // handler below does not catch.
            if (debug.ON) debug.out("portalId = "+groupId.getPortalIdentifier());
            
            // A RemoteException here is unwrapped to its detail and logged by type, and the tag
            // returns without going further.
            portal = super.arm.getPortal( 
            groupId.getPortalIdentifier());
            // JspTagException is a JspException, not a RemoteException, so a null portal leaves
            // doStartTag instead of being logged here.
            if (portal == null) {
                throw new JspTagException("Can't retrieve portal from '" + 
                groupId.getGroupIdentifier() + "'");
            }
            

        } catch (RemoteException e ) {
            Throwable e2 = null;
            
            // detail holds the cause that the remote call wrapped; rethrowing it lets the catches
            // below choose a logger by its type.
            e2 = e.detail;
                        
        try { 
            // If detail is null, this throw raises NullPointerException, which the last catch logs
            // as uncaught.
            throw e2; 
            } catch ( AdminResourceSystemException exc ) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
                    pageContext.setAttribute( "logId", logId ); 
            } catch ( DelegatedAdminSecurityException exc ) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
                    pageContext.setAttribute( "logId", logId ); 
            } catch ( com.bea.portal.admin.IllegalArgumentException exc ) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                    pageContext.setAttribute( "logId", logId );  
            } catch ( Throwable exc ) {
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                    pageContext.setAttribute( "logId", logId );  
        }
        // Nothing is stored under id on this path, so the page sees only logId.
        return SKIP_BODY;
    }            

        
    try {
            if (debug.ON) debug.out("groupId = "+groupId);
    
            // Run only when the portal lookup succeeded; a failure here is logged and the tag
            // returns without going further.
            portalP13n = super.arm.getPortalPersonalization( 
            groupId);
            // As with the portal, a null personalization leaves doStartTag as JspTagException
            // rather than being logged.
            if (portalP13n == null) {
                throw new JspTagException("Can't retrieve portal personalization for '" + 
                groupId + "'");
            }

        } catch (RemoteException e) {
            Throwable e2 = null;
            
            e2 = e.detail;
                        
        try { 
            throw e2; 
            } catch ( AdminResourceSystemException exc ) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
                    pageContext.setAttribute( "logId", logId ); 
            } catch ( DelegatedAdminSecurityException exc ) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
                    pageContext.setAttribute( "logId", logId ); 
            } catch ( com.bea.portal.admin.IllegalArgumentException exc ) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                    pageContext.setAttribute( "logId", logId );  
            } catch ( Throwable exc ) {
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                    pageContext.setAttribute( "logId", logId );  
        }
        return SKIP_BODY;
    }
        
        
        // Reached only when both lookups returned; a logged remote failure has already returned.
        List allPageList = portal.getPages();
        List selectedPageList = new ArrayList();

          Iterator pagesIt = portalP13n.getPagePersonalizations();
          while (pagesIt.hasNext()) {
            PagePersonalization pageP13n = (PagePersonalization)pagesIt.next();
            // Both null and false count as not available, so only personalizations explicitly
            // marked available are collected for exclusion.
            if (pageP13n.isAvailable() == null || !pageP13n.isAvailable()) {
                continue;
            }
            
            selectedPageList.add(pageP13n);
        }
        
        List pageList = new ArrayList();
        
        if (debug.ON) {
            debug.out("allPageList size = "+allPageList.size());
            debug.out("selectedPageList size = "+selectedPageList.size());
        }
        
        if (allPageList != null && selectedPageList != null) {
            String pageDefName = null;
            String pageP13nName = null;
            boolean isSelected = false;

            // Order comes from PageNameComparator, and elements it reports as equal are kept once.
            TreeSet set = new TreeSet(new PageNameComparator());

            for (int i=0; i<allPageList.size(); i++) {
                pageDefName = ((NamedIdentifier)((Page)allPageList.
                                                      get(i)).getIdentifier()).
                    getName();
                // Linear name match. For example, with portal pages A, B and C and an available
                // personalization for B only, B breaks out on its match while A and C find none
                // and go on to the set.
                for (int k=0; k<selectedPageList.size(); k++) {
                    pageP13nName =
                            ((NamedIdentifier)((PagePersonalization)selectedPageList.
                                                      get(k)).getPageIdentifier()).
                        getName();
                        
                    if (debug.ON) {                        
                        debug.out("allPageList["+i+"] = "+pageDefName);
                        debug.out("selectedPageList["+k+"] = "+pageP13nName);
                    }
                        
                    if (pageP13nName.equals(pageDefName)) {
                        isSelected = true;
                        break;
                    }
                }

                if (!isSelected) {

                    // Looks up this group's personalization for the unmatched page by its
                    // identifier; whatever that returns is what enters the set.
                    Page availablePage = (Page)allPageList.get(i);
                    PagePersonalization availablePageP13n = portalP13n.
                        getPagePersonalization(availablePage.getIdentifier());

                    set.add(availablePageP13n);

                }
                // Reset so that a match for one page does not mark the next page as selected.
                isSelected = false;
            }

            if (set.size() != 0) {

                Iterator sorted = set.iterator();
                while (sorted.hasNext()) {
                    pageList.add( (PagePersonalization) sorted.next());
                }
            }
        }        
        
        // Stored as a List, possibly empty, under the tag's id.
        pageContext.setAttribute( id, pageList);
        
        return SKIP_BODY;
    }

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        // Turning the checked exception into an Error lets the static Debug initializer call this
        // without a try block.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
