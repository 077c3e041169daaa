package com.bea.portal.i18n;

import com.bea.p13n.i18n.CatalogTextFormatter;

import java.util.Locale;

/**
 * Message texts of the portal manager persistence catalog, formatted for a locale.
 */
public class PortalManagerPersistenceExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The locale is the JVM default, read once when the formatter is built.
     */
    public PortalManagerPersistenceExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String blankPageNameNotAllowed()
    {
        return format("Blank page name not allowed.");
    }

    /**
     * Placeholder ID fills {0}, entity key fills {1} and rows fills {2}, in that order.
     */
    public String createMappingForEntityError(Object placeholderId, Object entityKey, Object rows)
    {
        return format(
                "Create mapping for entity error: placeholder ID {0}, entity key {1}, rows {2}", placeholderId, entityKey, rows);
    }

    public String entityNotFoundForRefColumnName(Object entityKey, Object refColumnName)
    {
        return format(
                "Entity not found for ref column name: entity key {0}, ref column name {1}", entityKey, refColumnName);
    }

    public String errorSettingEmptyStringIntoDatabase()
    {
        return format("Error setting empty string into database.");
    }

    /**
     * Name fills {0} and number fills {1}.
     */
    public String invalidDataInDatabase(Object name, Object number)
    {
        return format("Invalid data in database: name {0}, number {1}", name, number);
    }

    /**
     * The placeholder ID name comes first and the statement key second.
     */
    public String invalidNameForEntity(Object placeholderIdName, Object statementKey)
    {
        return format(
                "Invalid name for entity: placeholder ID name {0}, statement key {1}", placeholderIdName, statementKey);
    }

    public String layoutNotPortalScoped()
    {
        return format("Layout not portal scoped.");
    }

    public String methodNotRequired()
    {
        return format("Method not required.");
    }

    /**
     * A separate key from multipleRows, though the texts are close. Callers choose one by name.
     */
    public String moreThanOneRow()
    {
        return format("More than one row.");
    }

    public String multipleRows()
    {
        return format("Multiple rows.");
    }

    public String noRowsReturned()
    {
        return format("No rows returned.");
    }

    /**
     * One text covers both zero and several affected rows, so the message does not say which case
     * occurred.
     */
    public String noneOrMultipleRowsAffected()
    {
        return format("None or multiple rows affected.");
    }

    public String notYetImplemented()
    {
        return format("Not yet implemented.");
    }

    public String nullDataInDatabase(Object name)
    {
        return format("Null data in database: {0}", name);
    }

    public String nullGroupName()
    {
        return format("Null group name.");
    }

    public String nullLayout()
    {
        return format("Null layout.");
    }

    public String nullPagePersonalization()
    {
        return format("Null page personalization.");
    }

    public String nullPortalPersonalization()
    {
        return format("Null portal personalization.");
    }

    public String nullPortletPersonalization()
    {
        return format("Null portlet personalization.");
    }

    public String nullProfileIdentity()
    {
        return format("Null profile identity.");
    }

    public String nullSkin()
    {
        return format("Null skin.");
    }

    public String pageNotPortalScoped()
    {
        return format("Page not portal scoped.");
    }

    public String placeholderNotPageScoped()
    {
        return format("Placeholder not page scoped.");
    }

    public String portalEntityNotFound(Object portalId)
    {
        return format("Portal entity not found: {0}", portalId);
    }

    /**
     * arg1 fills the unlabeled {1} after the ID. portalP13nNotFoundForLoad takes its arguments the
     * same way.
     */
    public String portalP13nNotFoundForDelete(Object portalP13nId, Object arg1)
    {
        return format(
                "Portal p 13 n not found for delete: portal p 13 n ID {0}, {1}", portalP13nId, arg1);
    }

    public String portalP13nNotFoundForLoad(Object portalP13nId, Object arg1)
    {
        return format(
                "Portal p 13 n not found for load: portal p 13 n ID {0}, {1}", portalP13nId, arg1);
    }

    /**
     * Takes only the ID, unlike the two messages above that also take a second argument.
     */
    public String portalP13nPagesNotFoundForDelete(Object portalP13nId)
    {
        return format("Portal p 13 n pages not found for delete: {0}", portalP13nId);
    }

    public String portletNotPortalScoped()
    {
        return format("Portlet not portal scoped.");
    }

    public String skinNotPortalScoped()
    {
        return format("Skin not portal scoped.");
    }

    public String sqlException()
    {
        return format("SQL exception.");
    }

    public String sqlKeyNotFound()
    {
        return format("SQL key not found.");
    }

    public String unableToAccessClass(Object managerClass)
    {
        return format("Unable to access class: {0}", managerClass);
    }

    public String unableToConstructClass(Object managerClass)
    {
        return format("Unable to construct class: {0}", managerClass);
    }

    public String unableToCreateMapping(Object portalId)
    {
        return format("Unable to create mapping: {0}", portalId);
    }

    /**
     * The locate, access and construct steps for a manager class each have their own text. Each
     * takes the class as {0}.
     */
    public String unableToLocateClass(Object managerClass)
    {
        return format("Unable to locate class: {0}", managerClass);
    }

    public String unableToLocateEntity(Object placeholderId)
    {
        return format("Unable to locate entity: {0}", placeholderId);
    }

    public String unknownEntityType(Object entityType)
    {
        return format("Unknown entity type: {0}", entityType);
    }
}
