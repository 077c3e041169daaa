/*
 * Stand-in for the application server's concurrent hash map.
 */
package weblogic.utils.collections;

public class ConcurrentHashMap extends java.util.concurrent.ConcurrentHashMap
{
    public ConcurrentHashMap()
    {
    }

    public ConcurrentHashMap(int initialCapacity)
    {
        super(initialCapacity);
    }
}
