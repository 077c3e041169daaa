package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.PortalIdentifier;

import java.io.Serializable;

/**
 * Implementation of PortalIdentifier.
 */
public class PortalIdentifierImpl extends AbstractResourceIdentifier implements PortalIdentifier, Serializable
{


    // fields for formatting exceptions
    private final static PortalManagerExceptionTextFormatter textFormatter =
    new PortalManagerExceptionTextFormatter();;

    /**
     * Stores the name of the application that deployed the portal.
     */
    private String applicationName;

    /**
     * The web-app name forms the part after the single "/" in the identifier.
     */
    private String webAppName;


    /**
     * Creates a new PortalIdentifierImpl with the given applicationName and webAppName.
     *
     * @param applicationName The application identifier for this portal.
     * @param webAppName The web-app name for this portal.
     */
    protected PortalIdentifierImpl(String applicationName, String webAppName) {
        setApplicationName(applicationName);
        setWebAppName(webAppName);
        // A portal identifier refers to itself as its own portal.
        setPortalIdentifier(this);
        setResourceType(101);
    }

    /**
     * Parses "app/webapp"; the resource type is not set on this path.
     */
    protected PortalIdentifierImpl(String portalIdentifier) {
        parseIdentifier(portalIdentifier);
        setPortalIdentifier(this);
    }

  /**
   * Creates a new PortalIdentifierImpl.
   */
    protected PortalIdentifierImpl() {
        setPortalIdentifier(this);
    }

    /**
     * Returns the application name of this portal identifier.
     *
     * @return The application name.
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Returns the web-app name of this portal identifier.
     *
     * @return The web-app name.
     */
    public String getWebAppName() {
        return webAppName;
    }

    /**
     * Sets the name of the application.
     *
     * @param applicationName name of the application
     */
    private void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
        // The identifier is regenerated only once both names are present, so the first setter
        // called never builds a string containing null.
        if (webAppName != null) {
            generateIdentifier();
        }
    }

    /**
     * Sets the name of the web-app.
     *
     * @param webAppName Name of the web-app.
     */
    private void setWebAppName(String webAppName) {
        this.webAppName = webAppName;
        if (applicationName != null) {
            generateIdentifier();
        }
    }

    protected String constructIdentifier() {
            return applicationName + "/" + webAppName;
    }

    /**
     * Generates the name of the property set that is associated with this
     * portal.
     *
     * @return name of the property set for this portal
     */
    public String getPropertySetName() {
        // For example, application "app" and web app "web" give "portal_app_web".
        return "portal_" + applicationName + "_" + webAppName;
    }

    /**
     * Replaces both names from an "app/webapp" string, with the same rules as parseIdentifier.
     */
    public void setName(String identifier) {
        parseIdentifier(identifier);
    }

    private void parseIdentifier(String identifier) {

        // Exactly one "/" is required: "a/b" parses; "ab" and "a/b/c" throw
        // IllegalArgumentException. Either side may be empty, for example "/b".
        int position = identifier.indexOf("/");
        if (position == -1) {
            throw new IllegalArgumentException(textFormatter.mustContainSeparator("/", identifier));
        }
        if (identifier.lastIndexOf("/") != position) {
            throw new IllegalArgumentException(textFormatter.tooManySeparators("/", identifier));
        }
        setApplicationName(identifier.substring(0, position));
        setWebAppName(identifier.substring(position + 1));
    }
}
