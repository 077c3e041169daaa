/*
 * Fetches one property definition from a named user property set and stores it on the JSP page
 * under the attribute named by id. It follows the same JNDI and EJB sequence as loading a whole
 * set: look up the PropertySetManager home, create a manager, and get the "USER" set named by
 * propertySet. It then picks the single definition named by propertyName. Each failure type is
 * logged, and its log id is stored under "logId" instead of a result. The class extends TagSupport
 * directly, so it reads pageContext through super rather than using any inherited manager object.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.i18n.CommonAdminLogger;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.jsp.tagext.TagSupport;

public class GetPropertyDefinitionTag extends TagSupport {

    private String propertyName = null;
    private String propertySet = null;
    private String id = null;

    /**
     * Clears the three attribute fields after TagSupport's own cleanup. The static class cache
     * remains set.
     */
    public void release() {
        super.release();
        propertyName = null;
        propertySet = null;
        id = null;
    }

    /**
     * Set the propertyName
     */
    public void setPropertyName(String newPropertyName) {
        propertyName = newPropertyName;
    }

    /**
     * Get the propertyName
     */
    public String getPropertyName() {
        return( propertyName );
    }

    /**
     * Set the propertySet
     */
    public void setPropertySet(String newPropertySet) {
        propertySet = newPropertySet;
    }

    /**
     * Get the propertySet
     */
    public String getPropertySet() {
        return( propertySet );
    }

    /**
     * Set the id
     */
    public void setId(String newId) {
        id = newId;
    }

    /**
     * Get the id
     */
    public String getId() {
        return( id );
    }

    public int doStartTag() {
        String logId = null;

        PropertySetManagerHome home = null;
        try {
           if (home == null) {
                 // The JNDI name is resolved relative to the component's environment. The lookup
                 // narrows the result to the home class, which is cached statically on first use.
                 Object ref = JndiHelper.lookupNarrow(
                                 "java:comp/env/ejb/PropertySetManager",
                                   (propertySetManagerHomeClass != null) ? propertySetManagerHomeClass :
                                   (propertySetManagerHomeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")));
                 home = (PropertySetManagerHome)ref;
           }

           // Each doStartTag creates a new manager from the home, because neither the home nor the
           // manager is kept between calls.
           PropertySetManager psManager = home.create();
           PropertySet ps = psManager.getPropertySet("USER", propertySet);
           PropertyDefinition property = ps.getPropertyDefinition(propertyName);
           // The definition is stored under id as returned by getPropertyDefinition, with no check
           // before it is published.
           super.pageContext.setAttribute(id, property);

         } catch (NamingException exc) {
                 logId = CommonAdminLogger.namingException(exc.getMessage(), exc);
                 super.pageContext.setAttribute("logId", logId);
          } catch (ClassCastException exc) {
                 logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
                 super.pageContext.setAttribute("logId", logId);
          } catch (CreateException exc) {
                 logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
                 super.pageContext.setAttribute("logId", logId);
          } catch (java.rmi.RemoteException e) {
             // Every remote cause is logged through uncaughtException. A null detail turns the
             // throw into NullPointerException, which the Throwable clause also catches.
             home = null;
             try {
                   throw e.detail;
              } catch (Throwable exc) {
                  logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                  super.pageContext.setAttribute("logId", logId);
             }
          }
         return( TagSupport.SKIP_BODY );
    }

    static private Class propertySetManagerHomeClass;

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError. That Error escapes
     * doStartTag, because none of its catch clauses match it.
     */
    static private Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
