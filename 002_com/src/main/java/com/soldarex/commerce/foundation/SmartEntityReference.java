package com.soldarex.commerce.foundation;

/**  
* All smart objects though which access to Entity EJBs are mediated do so via the
* reference to an Entity EJB.  This interface provides for the virtual representation tier of an Entity EJB.
* All Smart objects have their own J2EE Application Server and behaviour/functionality container abstractions.
* By introducing references to SmartEntityBeans we can add data and provide and alter runtime behaviours beyond
* or within the abstraction provided by the application container.
* A container-managed transparent reference to an EJB either directly or indirectly through a container proxy. 
*/

public interface SmartEntityReference {

/** Returns a non-transient handle to an EJB
* 
*/
public javax.ejb.EJBObject getEJBObject();

/** Fulfills commitment to self-assemble to the given EJBObject
* 
*/
public void setEJBObject(javax.ejb.EJBObject ejbObject);

/**
 * The getJNDIName method is used to return the JNDI Name to the
 * InitialDefaultContext
 * <p>
 * 
 * @return String
 */
public String getJNDIName();

/**  Compares whether or not two EJBObjects reference the same EJBHome and have the same primaryKey.
*/
public int compareTo(javax.ejb.EJBObject object);

/**  Compares whether or not two EJBObjects reference the same EJBHome and have the same primaryKey.
*/
public int compareTo(SmartEntityReference object);
}
