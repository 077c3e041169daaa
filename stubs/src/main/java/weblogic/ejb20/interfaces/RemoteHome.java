/*
 * Stand-in for the application server's EJB container: what the container's RMI skeletons call on
 * a bean's home besides the home's own methods.
 */
package weblogic.ejb20.interfaces;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface RemoteHome
{
    /** @return a new object of the home's bean */
    EJBObject allocateEJBObject() throws RemoteException;

    /** @return the object of the home's bean with that primary key */
    EJBObject allocateEJBObject(Object primaryKey) throws RemoteException;

    /** @return the key that objects of this home compare by in isIdentical */
    String getIsIdenticalKey() throws RemoteException;

    boolean usesBeanManagedTx() throws RemoteException;

    /** Takes the home out of service. */
    void undeploy() throws RemoteException;
}
