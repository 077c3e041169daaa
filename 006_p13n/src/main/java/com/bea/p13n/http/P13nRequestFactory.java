package com.bea.p13n.http;

import com.bea.wlp.services.Services;

import javax.servlet.http.HttpServletRequest;

/**
 * Factory of P13N request and session objects.  A singleton instance of this
 * factory can be registered at runtime via the service locator. <p>
 */
public class P13nRequestFactory
{
  /**
   * Returns the factory registered with the service locator, or else a new default instance; the
   * fallback is not stored, so each such call creates another one.
   */
  public static P13nRequestFactory getInstance()
  {
    P13nRequestFactory rf=(P13nRequestFactory)Services.getService(P13nRequestFactory.class);
    if(rf==null)
    {
      rf=new P13nRequestFactory();
    }
    return rf;
  }

  protected P13nRequestFactory()
  {

  }

  public SerializableRequest createP13NRequest(
      HttpServletRequest httpServletRequest)
  {
    return null;
  }

  public SerializableSession createP13NSession(
      HttpServletRequest httpServletRequest)
  {
    return null;
  }
}
