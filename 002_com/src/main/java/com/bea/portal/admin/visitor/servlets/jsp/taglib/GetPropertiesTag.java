/*
 * Loads the definitions of a named user property set and stores them on the JSP page under the
 * attribute named by id. doStartTag looks up the PropertySetManager home through JNDI and creates
 * a manager from it. It then asks the manager for the "USER" property set named by propertySet and
 * stores that set's definition map. Naming, cast, create and remote failures are each logged, and
 * the resulting log id is stored under "logId" in place of the result. The home's Class object is
 * resolved lazily into a static field that every instance shares.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.i18n.CommonAdminLogger;

import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.jsp.tagext.TagSupport;

public class GetPropertiesTag extends VumTag
{
    private String propertySet = null;
    private String id = null;

    /**
     * Resets the attribute fields after the superclass cleanup. The static class cache is not
     * touched, so it lives as long as the class.
     */
    public void release()
    {
        super.release();
        propertySet = null;
        id = null;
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


    public int doStartTag()
    {
        String logId = null;

        PropertySetManagerHome home = null;
        try {
              if (home == null) {
                   // The conditional expression both stores the resolved Class in the static cache
                   // and returns it. Later calls then reuse the cached value without calling
                   // Class.forName again.
                   Object ref = JndiHelper.lookupNarrow(
                        "java:comp/env/ejb/PropertySetManager",
                        (propertySetManagerHomeClass != null) ? propertySetManagerHomeClass :
                        (propertySetManagerHomeClass = classForName("com.bea.p13n.property.PropertySetManagerHome")));
                   // If the bound object is not a PropertySetManagerHome, this cast throws
                   // ClassCastException, which the generic logger branch below records.
                   home = (PropertySetManagerHome)ref;
               }
               PropertySetManager psManager = home.create();
               // "USER" selects the property-set type, and the tag's propertySet attribute names
               // the set within it.
               PropertySet ps = psManager.getPropertySet("USER", propertySet);
               Map propertyDefs = ps.getPropertyDefinitions();
               this.pageContext.setAttribute(id, propertyDefs);
         } catch (NamingException exc) {
                 logId = CommonAdminLogger.namingException(exc.getMessage(), exc);
                 this.pageContext.setAttribute("logId", logId);
          } catch (ClassCastException exc) {
                 logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
                 this.pageContext.setAttribute("logId", logId);
          } catch (CreateException exc) {
                 logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
                 this.pageContext.setAttribute("logId", logId);
          } catch (java.rmi.RemoteException e) {
             // The lookup is only reached through RemoteException. Every cause, including a null
             // detail that turns the throw into NullPointerException, is logged by the single
             // Throwable clause.
             home = null;
             try {
                   throw e.detail;
              } catch (Throwable exc) {
                  logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                  this.pageContext.setAttribute("logId", logId);
             }
          }
        return( TagSupport.SKIP_BODY );
    }

    static private Class propertySetManagerHomeClass;

    /**
     * A missing class becomes NoClassDefFoundError. That is an Error, so none of doStartTag's
     * catch clauses handle it, and it propagates to the page.
     */
    static private Class classForName(String className) {
        try {
           return Class.forName(className);
        } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
