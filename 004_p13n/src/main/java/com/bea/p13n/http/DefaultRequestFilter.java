package com.bea.p13n.http;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Request filter built on the default session filter.  If the filtered
 * object is a <code>Collection</code> that contains any member which is not
 * <code>Serializable</code> (checked recursively through nested collections),
 * null is returned instead.</p>
 */
public class DefaultRequestFilter extends DefaultSessionFilter
{
  
  /**
   * Filter a request.
   * Here we just want to get rid of any invalid data.
   *
   */
  public Object filter(Object in)
  {
    Object filtered = super.filter(in);

    // Only collections get the membership check; a null or non-collection result from the session
    // filter is returned unchanged.
    if (filtered != null && filtered instanceof Collection)
    {
      return isAllowableCollection((Collection) filtered) ? filtered : null;
    }

    return filtered;
  }

  /**
   * Returns true if the collection contains only allowable members.  If a member is a collection, it
   * is checked recursively.  If a member is not a collection, then it is allowable if it is Serializable.
   */
  protected boolean isAllowableCollection(Collection c)
  {
    boolean allowable = true;
    Iterator iter = c.iterator();

    // Stops at the first disallowed member, so one bad item anywhere, even deeply nested, rejects
    // the whole collection. An empty collection is allowable.
    while (allowable && iter.hasNext())
    {
      Object item = iter.next();
      if (item instanceof Collection)
      {
        allowable = isAllowableCollection((Collection) item);
      }
      else
      {
        // A null member would throw here, since getClass is called without a null check.
        allowable = (Serializable.class.isAssignableFrom(item.getClass()));
      }
    }
    return allowable;
  }

}
