package com.bea.wlp.services;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * The registry of the application's services.  A service is asked for by its
 * type; its implementation is named in the file
 * <code>META-INF/services/&lt;type name&gt;</code> on the class path, as for
 * {@link ServiceLoader}, and made once.  A type with no implementation gives null.
 */
public class Services
{
  private static final Map<Class, Object> services = new HashMap<Class, Object>();

  private Services()
  {
  }

  public static synchronized Object getService(Class serviceType)
  {
    // containsKey rather than get, so a type cached with a null service is not searched again.
    if (services.containsKey(serviceType))
      return services.get(serviceType);

    Object service = null;
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The context class loader comes first and the type's own loader is the fallback; only the
    // first implementation listed is used.
    Iterator it = ServiceLoader.load(serviceType, cl != null ? cl : serviceType.getClassLoader()).iterator();
    if (it.hasNext())
      service = it.next();
    services.put(serviceType, service);
    return service;
  }
}
