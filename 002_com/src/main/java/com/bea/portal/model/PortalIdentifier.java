package com.bea.portal.model;

/**
 * The PortalIdentifier interface defines an identifier for a specific
 * <code>Portal</code> model object.  An <code>PortalIdentifier</code> has
 * three parts: (1) an application name, (2) a Web application name, and (3) a
 * unique name for an <code>Portal</code>.
 *
 * @see com.bea.portal.model.Portal
 */
public interface PortalIdentifier extends ResourceIdentifier {

   /**
    * Gets the name of the application associated with the
    * <code>Portal</code>.
    *
    * @return The name of an Enterprise Application.
    */
   public String getApplicationName();

   /**
    * Gets the name of the Web application associated with the
    * <code>Portal</code>.
    *
    * @return The name of a Web Application.
    */
   public String getWebAppName();

   /**
    * Gets the name of the property set associated with the
    * <code>Portal</code> describing the portal.
    *
    * @return The name of a property set describing the portal.
    */
   public String getPropertySetName();
}
