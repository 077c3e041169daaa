/*
 * Stand-in for the application server's extended bean object interface, which the generated
 * bean objects implement.
 */
package weblogic.ejb;

public interface EJBObject extends javax.ejb.EJBObject
{
    /** Tells the object that it is about to be taken out of service. */
    void operationsComplete();
}
