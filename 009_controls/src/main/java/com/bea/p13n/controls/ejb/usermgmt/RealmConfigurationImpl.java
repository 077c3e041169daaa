package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;

/**
 * A control implementation that wraps the functionality available
 * on the RealmConfiguration EJB.
 */
public class RealmConfigurationImpl
  implements RealmConfiguration, ControlSource
{
  /**
   * Keep this value fixed so that serialized instances of this control stay compatible.
   */
  static final long serialVersionUID = -2905844882813869370L;
  
  /**
   * @common:control
   */
  private RealmConfigurationEJBControl realmConfigEJB;

  /**
   * Context for this control; none of the methods below read it.
   */
  ControlContext context;
  
  /**
   * Cleanup runs entirely inside the EJB; if it fails, the failure arrives as a
   * P13nControlException carrying the original exception as its cause.
   */
  public void cleanupMisconfiguredGroups()
    throws P13nControlException
  {
    try
    {
      realmConfigEJB.cleanupMisconfiguredGroups();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  /**
   * This mirrors cleanupMisconfiguredGroups but acts on users.
   */
  public void cleanupMisconfiguredUsers()
    throws P13nControlException
  {
    try
    {
      realmConfigEJB.cleanupMisconfiguredUsers();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
  
  
  public String[] getGroupProfileNames()
    throws P13nControlException
  {
    try
    {
      // The arrays are returned straight from the EJB, so callers should handle a null or empty
      // array as the EJB supplies it.
      return realmConfigEJB.getGroupProfileNames();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
  
  /**
   * Returns the misconfigured groups for this profile manager.
   */
  public String[] getMisconfiguredGroups()
    throws P13nControlException
  {
    try
    {
      return realmConfigEJB.getMisconfiguredGroups();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Returns the misconfigured users for this profile manager.
   */
  public String[] getMisconfiguredUsers()
    throws P13nControlException
  {
    try
    {
      return realmConfigEJB.getMisconfiguredUsers();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Returns a list of the group names in the security realm.
   */
  public String[] getRealmGroups()
    throws P13nControlException
  {
    try
    {
      return realmConfigEJB.getRealmGroups();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }


  /**
   * Returns a list of the user names in the security realm.
   */
  public String[] getRealmUsers()
    throws P13nControlException
  {
    try
    {
      return realmConfigEJB.getRealmUsers();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }

  
  public String[] getUserProfileNames()
    throws P13nControlException
  {
    try
    {
      return realmConfigEJB.getUserProfileNames();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
  
  /**
   * Returns true if this realm is manageable, false otherwise.
   */
  public boolean isManageableRealm()
    throws P13nControlException
  {
    try
    {
      // Any failure during the check surfaces as an exception, never as a false result.
      return realmConfigEJB.isManageableRealm();
    }
    catch (Exception e)
    {
      throw new P13nControlException(e.toString(), e);
    }
  }
}
