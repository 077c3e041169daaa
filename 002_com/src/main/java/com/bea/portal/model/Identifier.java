package com.bea.portal.model;

import java.io.Serializable;

/**
 * Represents an identifier used to uniquely identify a model (persistable) object. 
 */
public interface Identifier extends Serializable
{

   /**
    * Gets the value of the id attribute. Id is the attribute that can be
    * unique within a context to identify an object.
    */
   String getId();

}
