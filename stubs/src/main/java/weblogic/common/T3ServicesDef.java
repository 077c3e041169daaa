// Stand-in for the application server's startup class API: the services the server hands a
// startup class.
package weblogic.common;

public interface T3ServicesDef {
}
