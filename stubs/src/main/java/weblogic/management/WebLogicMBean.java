/*
 * Stand-in for the application server's base interface of its management beans: each has a
 * name that identifies it among the beans of its type.
 */
package weblogic.management;

public interface WebLogicMBean
{
    public String getName();
}
