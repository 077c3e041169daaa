package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the portal manager catalog, formatted for a locale.
 */
public class PortalManagerExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is the JVM default, read once when the formatter is built.
     */
    public PortalManagerExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * These method names start with a capital letter unlike the rest. Callers use them as spelled.
     */
    public String IllegalListOfPortletIdentifiers()
    {
        return format("Illegal list of portlet identifiers.");
    }

    public String IllegalMasterUriMap()
    {
        return format("Illegal master URI map.");
    }

    public String IllegalStateTraversal(Object arg0)
    {
        return format("Illegal state traversal: {0}", arg0);
    }

    public String NullIdentifier()
    {
        return format("Null identifier.");
    }

    public String NullPortletCategoryIdentifier()
    {
        return format("Null portlet category identifier.");
    }

    public String PortletIdentifiersNotFound()
    {
        return format("Portlet identifiers not found.");
    }

    public String badTemplateType()
    {
        return format("Bad template type.");
    }

    public String canNotPersistPersonalizationForAnonymousUser()
    {
        return format("Can not persist personalization for anonymous user.");
    }

    public String deploymentManagerNotYetInitialized()
    {
        return format("Deployment manager not yet initialized.");
    }

    /**
     * Same text as PortalManagerLogger.duplicatePortalDefinition. Keep the two in step so the
     * logged and the thrown message read alike.
     */
    public String duplicatePortalDefinition(Object webAppName, Object itemUri)
    {
        return format(
                "Duplicate portal definition: web app name {0}, item URI {1}", webAppName, itemUri);
    }

    public String errorClearingPortalCaches()
    {
        return format("Error clearing portal caches.");
    }

    public String errorReadingXmlFile()
    {
        return format("Error reading XML file.");
    }

    /**
     * The rootDir argument is what fills {0} in the text.
     */
    public String fileNotFound(Object rootDir)
    {
        return format("File not found: {0}", rootDir);
    }

    /**
     * Argument order follows the text. For example, incompleteUri("/files", "shop") gives
     * "Incomplete URI: file web prefix /files, web app name shop".
     */
    public String incompleteUri(Object fileWebPrefix, Object webAppName)
    {
        return format(
                "Incomplete URI: file web prefix {0}, web app name {1}", fileWebPrefix, webAppName);
    }

    /**
     * Names the layout; layoutUnavailable below is the variant without an argument.
     */
    public String layoutNotAvailable(Object layoutIdName)
    {
        return format("Layout not available: {0}", layoutIdName);
    }

    public String layoutUnavailable()
    {
        return format("Layout unavailable.");
    }

    /**
     * arg0 fills the unlabeled {0}, and identifier fills {1}. tooManySeparators takes its
     * arguments in the same order.
     */
    public String mustContainSeparator(Object arg0, Object identifier)
    {
        return format("Must contain separator: {0}, identifier {1}", arg0, identifier);
    }

    public String nameForResourceError()
    {
        return format("Name for resource error.");
    }

    public String nameMustBeNonNull()
    {
        return format("Name must be non null.");
    }

    public String noJdbcPersistenceManager()
    {
        return format("No JDBC persistence manager.");
    }

    public String noPortletPersistenceManager()
    {
        return format("No portlet persistence manager.");
    }

    public String nullPage()
    {
        return format("Null page.");
    }

    public String nullPageId()
    {
        return format("Null page ID.");
    }

    public String nullPagePersonalizationIdentifier()
    {
        return format("Null page personalization identifier.");
    }

    public String nullPortlet()
    {
        return format("Null portlet.");
    }

    public String nullPortletId()
    {
        return format("Null portlet ID.");
    }

    public String onlyCurrentSkinDefinitionAccessible()
    {
        return format("Only current skin definition accessible.");
    }

    public String pageScopedResourceMustHaveNonNullPage()
    {
        return format("Page scoped resource must have non null page.");
    }

    public String pageStateOnlyFullyDefinedForCurrentPage()
    {
        return format("Page state only fully defined for current page.");
    }

    /**
     * portalIdentifierMustBeSpecified is a separate key with close wording. Callers pick one by
     * name, so neither can be dropped without changing them.
     */
    public String portalIdNotSpecified()
    {
        return format("Portal ID not specified.");
    }

    public String portalIdentifierMustBeSpecified()
    {
        return format("Portal identifier must be specified.");
    }

    public String portalNotDeployed(Object portalId)
    {
        return format("Portal not deployed: {0}", portalId);
    }

    public String skinNotAvailable(Object skinIdName)
    {
        return format("Skin not available: {0}", skinIdName);
    }

    public String tooManySeparators(Object arg0, Object identifier)
    {
        return format("Too many separators: {0}, identifier {1}", arg0, identifier);
    }

    public String unableToDetermineIfUserIsMemberOfGroup(Object username, Object groupName)
    {
        return format(
                "Unable to determine if user is member of group: username {0}, group name {1}", username, groupName);
    }

    /**
     * Takes the page id. unableToLocatePageState takes the id name instead.
     */
    public String unableToLocatePage(Object pageId)
    {
        return format("Unable to locate page: {0}", pageId);
    }

    public String unableToLocatePageState(Object pageIdName)
    {
        return format("Unable to locate page state: {0}", pageIdName);
    }

    public String unableToLocatePortalDefinition()
    {
        return format("Unable to locate portal definition.");
    }

    public String unableToLocatePortlet(Object portletIdName)
    {
        return format("Unable to locate portlet: {0}", portletIdName);
    }

    public String unableToLocatePortletState(Object portletIdName)
    {
        return format("Unable to locate portlet state: {0}", portletIdName);
    }

    public String unableToLocateUserPageStateMetadata(Object idName)
    {
        return format("Unable to locate user page state metadata: {0}", idName);
    }

    public String unableToPersistDefaultConfig()
    {
        return format("Unable to persist default config.");
    }

    /**
     * The image type fills {0}. unknownUrlType does the same with the URL type.
     */
    public String unknownImageType(Object imageType)
    {
        return format("Unknown image type: {0}", imageType);
    }

    public String unknownUrlType(Object urlType)
    {
        return format("Unknown URL type: {0}", urlType);
    }

    public String visitMethodNullParameters()
    {
        return format("Visit method null parameters.");
    }
}
