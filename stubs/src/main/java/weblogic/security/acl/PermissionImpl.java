/*
 * Stand-in for the application server's named permission of its access control lists, such as
 * "reserve" or "shutdown" on a connection pool.
 */
package weblogic.security.acl;

public class PermissionImpl
{
    private final String name;

    public PermissionImpl(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        return o instanceof PermissionImpl && name.equals(((PermissionImpl) o).name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }
}
