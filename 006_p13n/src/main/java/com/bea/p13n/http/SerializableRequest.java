package com.bea.p13n.http;

import com.bea.p13n.property.ConfigurableEntity;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a http servlet request that supports
 * serialization. It also implements the {@link ConfigurableEntity}
 * interface to provide properties for the servlet environment.
 *
 */
public interface SerializableRequest extends HttpServletRequest, ConfigurableEntity,
    Serializable
{

  /**
   * Associates a session with this request.
   */
  public void setP13NSession(SerializableSession session);

  /**
   * Returns the session associated with this request.
   */
  public SerializableSession getP13NSession();

  /**
   * Sets the principal from the given request.
   */
  public void setPrincipal(HttpServletRequest realRequest);

  /**
   * Value, or null if none.
   */
  public Object getProperty(String propertyName, String scope);

  /**
   * Value, or null if none.
   */
  public String getPropertyAsString(String propertyName, String scope);

  /**
   * Value, or null if none.
   */
  public Object getPropertyNoDefault(String propertyName, String scope);

  /**
   * Value, or defaultValue if none.
   */
  public Object getProperty(String propertyName, String scope,
      Object defaultValue);

  /**
   * Sets the successor.
   **/
  public void setSuccessor(String propertyName, RequestSuccessor successorEntity);

  /**
   * Gets the successor.
   */
  public RequestSuccessor getSuccessor(String propertyName);

  /**
   * A pluggable successor entity for a property of this request.
   */
  public interface RequestSuccessor
  {
    /**
     * Return value or null
     */
    public Object getProperty(String propertyName, String scope);
  }

}
