package com.bea.p13n.http;

import com.bea.p13n.property.ConfigurableEntity;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

/**
 * This is a http servlet session that supports
 * serialization. It also implements the {@link ConfigurableEntity}
 * interface to provide properties for the servlet environment.
 *
 *
 */
public interface SerializableSession extends HttpSession, ConfigurableEntity, Serializable
{

  /**
   * Returns the associated real session.
   */
  public HttpSession getSessionDelegate();

  /**
   * Property lookup by name and scope; unlike the three-argument overload, this form takes no
   * fallback value for a missing property.
   */
  public Object getProperty(String propertyName, String scope);

  /**
   * Value, or null if none.
   */
  public String getPropertyAsString(String propertyName, String scope);

  /**
   * Value or null
   */
  public Object getPropertyNoDefault(String propertyName, String scope);

  /**
   * Value, or defaultValue if none.
   */
  public Object getProperty(String propertyName, String scope,
      Object defaultValue);

}
