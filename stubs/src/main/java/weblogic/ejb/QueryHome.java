/*
 * Stand-in for the application server's query extension of an entity home, which the generated
 * entity homes and their client stubs implement. The stand-in runs no dynamic queries.
 */
package weblogic.ejb;

public interface QueryHome
{
}
