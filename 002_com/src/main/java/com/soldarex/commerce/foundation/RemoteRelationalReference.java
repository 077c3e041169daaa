package com.soldarex.commerce.foundation;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * <p>The <code>RemoteRelationalReference</code> interface defines the methods supported
 * by a Relational Component.
 */
public interface RemoteRelationalReference {

    /**
     * This method is used to register the ENTRY key for a
     * map-type (m-type) relationship.
     *
     * @param __mapKey The entry Key to set
     *
     */
    public void set__mapKey(Object __mapKey) throws RemoteException;

    /**
     * This method returns the entry Key of a map-type (m-type)
     * relationship.
     *
     * @return the entry Key of the relationship
     *
     */
    public Object get__mapKey() throws RemoteException;

    /**
     * This method is used to register the (remote) SK-EJBObject which manages the
     * composite Smart instance as the instance of the containing Class associated
     * with an attribute of l-type or m-type relationship.
     *
     * @param __containingEntity the containing EJBObject
     *
     */
    public void set__containingEntity(EJBObject __containingEntity) throws RemoteException;

    /**
     * This method returns the EJBObject for the
     * composite Smart instance as the instance of the containing Class associated
     * with an attribute of l-type or m-type relationship.
     *
     * @return the containing EJBObject
     *
     */
    public EJBObject get__containingEntity() throws RemoteException;


    /**
     * This method is used to set a reference on the element object to
     * the containing object
     *
     * @param belonging the containing Belonging
     *
     */
    public void set__containingBelonging(Belonging belonging) throws RemoteException;

    /**
     * This method returns the containing Smart Component reference from an element
     * to its containing parent object
     *
     * @return the containing Belonging
     *
     */
    public Belonging get__containingBelonging() throws RemoteException;

    /**
     * Returns the class identifier of the relational object.
     *
     * @return the class identifier
     */
    public String get__classIdentifier()  throws RemoteException ;

    /**
     * Returns the sequence number for the object to ensuring unique ordering
     * of objects.
     *
     * @return the sequence number
     */
    public Long get__sequenceNumber()  throws RemoteException;

}
