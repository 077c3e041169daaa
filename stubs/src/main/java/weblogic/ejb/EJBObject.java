/*
 * Stand-in for the application server's extended bean object interface, which the generated
 * bean objects implement.
 */
package weblogic.ejb;

public interface EJBObject extends javax.ejb.EJBObject
{
    /**
     * Tells the object that it is about to be taken out of service; a remote method, as all of a
     * remote interface's, so that the object goes to other processes as an RMI stub.
     */
    void operationsComplete() throws java.rmi.RemoteException;
}
