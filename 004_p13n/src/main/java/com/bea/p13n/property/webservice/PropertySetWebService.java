package com.bea.p13n.property.webservice;

/**
 * WebService interface
 *
 **/

public interface PropertySetWebService extends javax.ejb.EJBObject
{

  /**
   * Retrieves a String array of propertyset names for the given
   * property set type.
   * @param type The type of propertyset (e.g. "units.system")
   * @return a String array of units name for the given 'type'
   */
  public String[] getPropertySetNames(String type) throws java.rmi.RemoteException,
    javax.ejb.EJBException;


  /**
   * Returns an XML formatted properties of the property set with the
   * given 'type' and 'name'
   * @param type the type of propertyset (e.g "units.system")
   * @param name the name of the propertyset (e.g. "english")
   * @return an XML formatted String of the properties of the property set
   */
  public String getPropertySetXml(final String type, final String name)
    throws java.rmi.RemoteException, javax.ejb.EJBException;



}
