package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;

import java.rmi.RemoteException;

/**
 * A generic implementation of non-persistent, anonymous profile. The
 * implementation creates a non-persistent
 * <code>LightweightConfigurableEntity</code> and uses methods of
 * <code>AbstractConfigurableEntity</code> as downward mapping to it.
 */

public class AnonymousProfileWrapperImpl
  implements AnonymousProfileWrapper
{
  /**
   * Held only in memory; values are lost when this wrapper is discarded.
   */
  private LightweightConfigurableEntity backer = null;

  public AnonymousProfileWrapperImpl()
  {
    backer = new LightweightConfigurableEntity();
  }

  public Object getProperty (String type, String name)
    throws RemoteException, ProfileNotFoundException
  {
    return backer.getProperty(type, name);
  }

  public String getPropertyAsString (String type, String name)
    throws RemoteException, ProfileNotFoundException
  {
    return backer.getPropertyAsString(type, name);
  }

  public void setProperty (String type, String name, Object value)
    throws PropertyValidationException, RemoteException, ProfileNotFoundException
  {
    backer.setProperty(type, name, value);
  }

  public Object removeProperty (String type, String name)
    throws RemoteException, ProfileNotFoundException
  {
    return backer.removeProperty(type, name);
  }

  /**
   * The successor is ignored because an anonymous profile has none.
   */
  public Object getProperty (String type, String name, String successor)
    throws RemoteException, ProfileNotFoundException
  {
    return getProperty(type,name);
  }

  /**
   * The successor is ignored here as well; lookup uses only type and name.
   */
  public String getPropertyAsString (String type, String name, String successor)
    throws RemoteException, ProfileNotFoundException
  {
    return getPropertyAsString(type,name);
	}

	/**
	 * Always null, matching the successor methods below, which do nothing.
	 */
	public String getSuccessor(String type)
		throws RemoteException, ProfileNotFoundException
	{
		return null;
	}

	public void removeSuccessor(String type)
		throws RemoteException, ProfileNotFoundException
	{
    // no backing entity so this does not make sense
  }

	public void setSuccessor(String type, String successor)
		throws RemoteException, ProfileNotFoundException
	{
    // no backing entity so this does not make sense
  }

  public ProfileIdentity getProfileIdentity()
  {
    // anonymous profile does not have an identity
    return null;
  }

  public void validateProfile()
    throws RemoteException, ProfileNotFoundException, SuccessorNotFoundException
  {
    // no validation possible
  }

  /**
   * Returns the backer's cache, through which callers may see every property set on this profile.
   */
  public EntityPropertyCache getProperties() throws RemoteException
  {
    return backer.getPropertyCache();
  }
}
