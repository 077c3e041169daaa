package com.bea.p13n.property.servlets.jsp.taglib;

/**
 * Defines Constants shared by classes of the JSP Taglib
 */
public interface PropertySetTagConstants {
  /**
   *Tag has successfully created the property.
   */
  int CREATE_PROPERTY_OK = 400;
  /**
   *Tag failed to create the property.
   */
  int CREATE_PROPERTY_FAILED = 401;

  /**
   *Tag has successfully removed the property.
   */
  int DELETE_PROPERTY_OK = 402;
  /**
   *Tag failed to remove the property.
   */
  int DELETE_PROPERTY_FAILED = 403;

  /**
   *The specified property type is invalid. 
   */
  int INVALID_PROPERTY_TYPE = 404;

  /**
   *The specified boolean property is invalid.
   */
  int INVALID_BOOLEAN_PROPERTY = 405;

  /**
   *The specified property has already been created. 
   */
  int PROPERTY_EXISTS = 406;
  
  /**
   *The specified property set is invalid or does not exist.
   */
  int INVALID_PROPERTY_SET = 407;

  /**
   *Search for property set names succeeded
   */
  int PROPERTY_SET_SEARCH_OK = 409;

  /**
   *Search for property set names failed
   */
  int PROPERTY_SET_SEARCH_FAILED = 410;
  /**
   *Search for property names succeeded
   */
  int PROPERTY_SEARCH_OK = 411;

  /**
   *Search for property names failed
   */
  int PROPERTY_SEARCH_FAILED = 412;

  /**
   * Property is not restricted
   */
  int PROPERTY_NOT_RESTRICTED = 413;
}
