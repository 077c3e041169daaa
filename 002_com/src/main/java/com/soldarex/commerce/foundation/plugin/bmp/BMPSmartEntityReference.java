package com.soldarex.commerce.foundation.plugin.bmp;

import com.soldarex.commerce.foundation.SmartEntityReference;
import com.soldarex.commerce.foundation.exception.SystemException;
import com.soldarex.commerce.util.Logger;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 *
 * This is a ADT for encapsulating a reference to a BMP entity.
 *
 * @see com.soldarex.commerce.foundation.SmartEntityReference
 */
public abstract class BMPSmartEntityReference implements SmartEntityReference, Serializable
{
	/**
	 * The EJB object is transient and is found again through doQuery after deserialization.
	 */
	private transient EJBObject ejbObject;

	private String attributeIdentifier;

	private Object container;

	/**
	 * The constructor sets the attribute handle and the handle to
	 * the container class.
	 *
	 * @param attributeIdentifier The name of the attribute we are gaining access to.
	 * @param container A reference to the containing class.
	 */
	public BMPSmartEntityReference(String attributeIdentifier, Object container)
	{
		this.attributeIdentifier=attributeIdentifier;

		this.container=container;
	}

	//	Abstract methods.
	//------------------------------------------------------------------------------------------------------------

	public abstract EJBObject doQuery(String attributeIdentifier, Object container);

	//	Maintenance of the referenced EJB object.
	//------------------------------------------------------------------------------------------------------------

	/**
	 * This method returns the referenced ejb object, querying it on first access.
	 *
	 * @return The referenced ejb object.
	 */
	public EJBObject getEJBObject()
	{
		if (ejbObject==null)
		{
			// Queried once and cached; a null result is queried again on the next call.
			ejbObject=doQuery(attributeIdentifier, container);
		}

		return ejbObject;
	}

	/**
	 * This method allows an external element to set the referenced ejb object.
	 */
	public void setEJBObject(EJBObject anEJBObject)
	{
		ejbObject=anEJBObject;
	}

	//	Access encapsulation.
	//------------------------------------------------------------------------------------------------------------

	public String getJNDIName()
	{
		try
		{
			// Reads through getEJBObject, so the reference is queried again if nothing is cached.
			return ((Object)getEJBObject().getEJBHome()).toString();
		}
		catch (RemoteException e)
		{
			Logger.getInstance().log(
									203,
									e.getMessage(),
									e);

			throw new SystemException("orMap", "unrecoverableException", e);
		}
	}

	/**
	 * This method compares this object to another EJBObject according to thier
	 * primary key representations.
	 *
	 * @see java.lang.Comparable
	 * @param o The EJBObject to compare against.
	 * @return The results of the comparasion of the primary keys.
	 */
	public int compareTo(EJBObject o)
	{
		try
		{
			Object myPrimaryKey=this.getEJBObject().getPrimaryKey();
			Object yourPrimaryKey=o.getPrimaryKey();

			// Keys are compared as strings, so numeric keys order lexically: "10" sorts before
			// "9".
			return myPrimaryKey.toString().compareTo(yourPrimaryKey.toString());
		}
		catch (RemoteException e)
		{
			Logger.getInstance().log(
									203,
									e.getMessage(),
									e);

			throw new SystemException("orMap", "unrecoverableException", e);
		}
	}

	/**
	 * This method compares this object to another reference according to thier
	 * primary key representations.
	 *
	 * @see java.lang.Comparable
	 * @param o The SmartEntityReference to compare against.
	 * @return The results of the comparasion of the primary keys.
	 */
	public int compareTo(SmartEntityReference o)
	{
		return compareTo(o.getEJBObject());
	}
}
