/*
 * Stand-in for the application server's base of generated schema helpers: it knows no element.
 */
package weblogic.descriptor.internal;

public abstract class AbstractSchemaHelper2 implements SchemaHelper
{
    public int getPropertyIndex(String elementName)
    {
        return -1;
    }

    public SchemaHelper getSchemaHelper(int propertyIndex)
    {
        return null;
    }

    public String getElementName(int propertyIndex)
    {
        return null;
    }

    public boolean isArray(int propertyIndex)
    {
        return false;
    }

    public boolean isBean(int propertyIndex)
    {
        return false;
    }

    public boolean isConfigurable(int propertyIndex)
    {
        return false;
    }

    public boolean isKey(int propertyIndex)
    {
        return false;
    }

    public boolean hasKey()
    {
        return false;
    }

    public String[] getKeyElementNames()
    {
        return new String[0];
    }

    public String getRootElementName()
    {
        return null;
    }
}
