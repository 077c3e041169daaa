/*
 * Stand-in for the application server's EJB container: the view of a bean home that tells the
 * name it is bound under in the naming tree.
 */
package weblogic.ejb20.interfaces;

import java.rmi.RemoteException;

public interface BaseEJBHomeIntf
{
    public String getJNDINameAsString() throws RemoteException;
}
