package com.bea.p13n.http;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * An entity that loads properties from the personalization system.
 */
public abstract class HttpConfigurableEntity
    implements ConfigurableEntity {

  private static final Debug debug = Debug.getInstance(HttpConfigurableEntity.class);
  private static PropertySetManager psManager = null;
  private static final String PS_MGR_EJB_REF = "java:comp/env/ejb/PropertySetManager";
  private static final String PS_MGR_JNDI;

  static {
    // The versioned name stays null if the application name cannot be resolved, which makes the
    // lookup fall back to the component reference name.
    String name = null;
    try {
      // For example, an application name "app" gives "app.BEA_personalization.PropertySetManager".
      name = ApplicationHelper.getVersionedAppName()+".BEA_personalization.PropertySetManager";
    } catch (Throwable ex) {
      debug.out("Unable to initialize PropertySetManager JNDI name",ex);
      /* Ignore here.  Probably using the old name */
    }
    PS_MGR_JNDI = name;
  }
  
  private boolean attributeChanged = false;
  
  protected void setAttributeChanged()
  {
    attributeChanged =  true;
  }
  
  /**
   * Reads and clears the flag in one call, so each change is reported once; a second call returns
   * false until setAttributeChanged runs again.
   */
  public boolean resetAttributeChangeState()
  {
    boolean previousState =  attributeChanged;
    attributeChanged = false;
    return previousState;
  }
  

  /**
   * Get the specified property for this entity
   * @param propertySet the propertySet that contains the property.
   * @param propertyName the property to look for (in this
   * entity and if not found any defaults)
   * @return The value of the property if found, otherwise the default value. If
   * not found null is returned.
   */
  public abstract Object getProperty(String propertySet, String propertyName);

  /**
   * Get the specified property for this entity. If the property is not
   * found, or the value of the property is null, then the passed
   * default value is returned.
   * @param propertySet the propertySet that contains the property.
   * @param propertyName the property to look for (in this
   * entity and if not found any defaults)
   * @param defaultValue the value to be returned if the property is
   * not found.
   * @return The value of the property if found, otherwise the supplied
   * default value.
   */
  public Object getProperty(String propertySet, String propertyName, Object defaultValue) {
    Object result = getProperty(propertySet,propertyName);
    // A stored null counts as absent, so the default also replaces properties explicitly set to
    // null.
    if (result == null){
      result = defaultValue;
    }
    return result;
  }

  /** 
   * A convenience method to get a Property as a String. If
   * this case the <code>toString()</code> method on the 
   * returned Object is called.
   * @param set the set to get
   * @param prop the property
   * @return the value as a string of the property if set else
   * null if it is not set.
   */
  public String getPropertyAsString(String set,String prop){
    Object o = getProperty(set,prop);
    return (o != null) ? o.toString() : null;
  }

  /**
   * Get the specified property for this entity without
   * applying any default. If this class does not support
   * setting values, you can just return null.
   * @param propertySet the propertySet that contains the property.
   * @param propertyName the property to look for (in this
   * entity does not check for default values)
   * @return The value of the property if found, otherwise null (not
   * the default)
   */
  public abstract Object getPropertyNoDefault(String propertySet, String propertyName);

  /**
   * Set a property into the underlying data 
   * storage.
   * @param propertySet The propertySet to set, if it is 
   * null then set it at the top level
   * @param propertyName The property to set
   * @param value The value to set. If you pass null,
   * then the property is removed 
   *
   * @throws UnsupportedOperationException if this class
   * does not support updates 
   */
  public void setProperty(String propertySet, String propertyName, Object value) throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Remove a property from the underlying data 
   * storage.
   * @param propertySet The propertySet to set, if it is 
   * null then set it at the top level
   * @param propertyName The property to remove
   * @return the previous value
   *
   * @throws UnsupportedOperationException if this class
   * does not support updates 
   */

  public Object removeProperty(String propertySet, String propertyName) throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Get the unique id for this entity. For this case we
   * would typically use the underlying database key of the
   * identifier. NOTE: clients must call toString() instead
   * actually returning this id.
   * @returns a long representation of a unique id. Users
   * must call toString()
   */
  public long getUniqueId() throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the primary key associated with this entity. The
   * key might not be representable as an long, and
   * this method gives a reasonable human representation
   * of the key in string form.
   * @returns the key as a String
   * @throws UnsupportedOperationException when the entity
   * does not have a primary key
   */
  public final String getPkString() throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the JNDI name that this entity represents
   * @throws UnsupportedOperationException when the class
   * does not implement this method
   */
  public String getJndiName() throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException();
  }

  public static Object getPropertyDefault(String propertySetType, String propertySet, String propertyName)
  {
    Object result = null;
    // Without a property set name no lookup happens and null is returned.
    if (propertySet != null)
    {
      try
      {
        // Lookup and creation failures are swallowed, so callers cannot tell a failed lookup from
        // a property that has no default; both yield null.
        PropertySet set = getPropertySetManager().getPropertySet(propertySetType,
            propertySet);
        if (set != null && propertyName != null)
        {
          PropertyDefinition def = set.getPropertyDefinition(propertyName);
          if (def != null)
          {
            result = def.getDefaultValue();
          }
        }
      }
      catch (NamingException ex)
      {
      }
      catch (CreateException ex)
      {
      }
      catch (RemoteException ex)
      {
      }
      catch (ClassCastException ex)
      {
      }
    }

    return result;
  }

  static public PropertySetManager getPropertySetManager()
      throws NamingException, CreateException, RemoteException,
      ClassCastException
  {
    // This read happens outside the lock, so concurrent first callers can all reach the
    // synchronized block, and each may create and assign its own manager in turn.
    if (psManager != null)
    {
      return psManager;
    }
    else
    {
      synchronized (HttpConfigurableEntity.class)
      {
        try
        {
          // The versioned global name is tried first; only a NameNotFoundException falls through
          // to the component reference. Any other naming, creation or cast failure propagates to
          // the caller.
          if (PS_MGR_JNDI != null)
          {
            PropertySetManagerHome home = (PropertySetManagerHome)JndiHelper.lookupNarrow(PS_MGR_JNDI,
                PropertySetManagerHome.class);
            psManager = home.create();
            return psManager;
          }
        }
        catch (NameNotFoundException ex)
        {
          //Ignore
        }
        // Reached when the versioned name is null or not bound. Failures here are not caught and
        // propagate to the caller.
        PropertySetManagerHome home = (PropertySetManagerHome)JndiHelper.lookupNarrow(PS_MGR_EJB_REF,
            PropertySetManagerHome.class);
        psManager = home.create();
        return psManager;
      }
    }
  }
}
