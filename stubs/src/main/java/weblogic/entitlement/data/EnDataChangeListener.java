// Stand-in for the application server's entitlement data: told when the stored roles or policies
// change.
package weblogic.entitlement.data;

public interface EnDataChangeListener {
}
