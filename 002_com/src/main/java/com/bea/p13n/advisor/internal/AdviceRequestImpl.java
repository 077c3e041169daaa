package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.AdviceRequest;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 *  AdviceRequestImpl
 */
public class AdviceRequestImpl implements AdviceRequest, Serializable {

  // uri identifies the Advislet to invoke.
  private String uri = null;

  private String identifier = null;

  // The attributeMap contains name/value pairs.

  private Map attributeMap = new TreeMap();

  /**
   * Set when the object is constructed, in milliseconds since the epoch, and never changed
   * afterwards, not even by setUri or setId.
   */
  private long creationTime = System.currentTimeMillis();

  public AdviceRequestImpl(String uri, String identifier) {
      this.uri = uri;
      this.identifier = identifier;
  }

  /**
   * Gets the Advislet uri. 
   *
   * @return String representing the uri of the Advislet.
   */
  public String getUri()
  {
    return this.uri;
  }

  /**
   * Sets the Advislet uri.
   *
   */
  public void setUri(String uri)
  {
    this.uri = uri;
  }

  /**
   * Gets an attribute in the AdvisletRequest.
   *
   * @param key String that identifies the object to retrieve.
   * @return Object associated with the key in the AdvisletRequest.
   */
  public Object getAttribute(String key)
  {
    return attributeMap.get(key);
  }

  /**
   * Gets a Collection of names for all attributes in the 
   * AdvisletRequest.
   *
   * @return Collection of Object names.
   */
  public Collection getAttributeNames()
  {
    // This is the live key set of the TreeMap, so changes to the request show through it, and
    // removing from it removes the attribute.
    return attributeMap.keySet();
  }

  
  /**
   * Gets the creation time for the AdvisletRequest.
   *
   * @return long value representing the time the request was
   * created.
   */
  public long getCreationTime()
  {
    return creationTime;
  }

  
  /**
   * Gets the AdvisletRequest identifier. This is used to
   * identify the AdvisletRequest.
   *
   * @return String that identifies the
   * AdvisletRequest.
   */
  public String getId()
  {
    return identifier;
  }
  
  /**
   * Sets the AdvisletRequest identifier. This is used to
   * identify the AdvisletRequest.
   *
   * @param identifier String that identifies the AdvisletRequest.
   */
  public void setId(String identifier)
  {
      this.identifier = identifier;
  }
  
  /**
   * Removes an attribute from the AdvisletRequest.
   *
   * @param key Object that identifies the object to be removed.
   */
  public void removeAttribute(String key)
  {
      attributeMap.remove(key);
  }
  
  /**
   * Sets an attribute in the AdvisletRequest.
   *
   * @param key Object that uniquely identifies the object.
   * @param value Object to be placed in the AdvisletRequest.
   */
  public void setAttribute(String key, Object value)
  {
    // Keys are kept sorted in a TreeMap, so a null key throws NullPointerException; a null value
    // is stored as is and reads back as absent.
    attributeMap.put(key, value);
  }

  /**
   * Debug method to get string representation of the AdvisletRequest.
   *
   * @return String representing the state of the AdvisletRequest.
   */
  public String toString() {

    StringBuffer buf = new StringBuffer();

    buf.append("+++++++++++++++++++++++++++++\n");
    buf.append("AdvisletRequest for URI prefix: " + getUri() + "\n");
    buf.append("Id: " + getId() + "\n");
    buf.append("Creation Time: " + new Timestamp(getCreationTime()) + "\n");
    buf.append("Properties:\n");

    for(Iterator iter = attributeMap.keySet().iterator(); iter.hasNext();)
      {
	// Every key is a String because setAttribute only takes String keys, so this cast cannot fail.
	String key = (String) iter.next();
	buf.append("Key: " + key + " = " + attributeMap.get(key) + "\n");
      }

    buf.append("+++++++++++++++++++++++++++++\n");

    return buf.toString();
  }
}
