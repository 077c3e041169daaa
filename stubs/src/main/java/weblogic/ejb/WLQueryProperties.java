/*
 * Stand-in for the application server's properties of a dynamic query (see QueryHome).
 */
package weblogic.ejb;

public interface WLQueryProperties
{
}
