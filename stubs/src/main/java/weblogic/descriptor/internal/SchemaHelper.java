/*
 * Stand-in for the application server's mapping between descriptor bean properties and schema
 * elements.
 */
package weblogic.descriptor.internal;

public interface SchemaHelper
{
    int getPropertyIndex(String elementName);

    SchemaHelper getSchemaHelper(int propertyIndex);

    String getElementName(int propertyIndex);

    boolean isArray(int propertyIndex);

    boolean isBean(int propertyIndex);

    boolean isConfigurable(int propertyIndex);

    boolean isKey(int propertyIndex);

    boolean hasKey();

    String[] getKeyElementNames();

    String getRootElementName();
}
