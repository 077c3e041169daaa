/*
 * Implements the UserManager control by passing each call's arguments unchanged to the
 * userManagerEJB field and returning its result as is. Every method wraps any Exception from that
 * call, checked or unchecked, in a P13nControlException whose message is the caught exception's
 * toString() and whose cause is the exception itself. Errors are not caught and pass through
 * unwrapped.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;

/**
 * A control implementation that wraps the functionality available
 * on the UserManager EJB.
 */
public class UserManagerImpl
  implements UserManager, ControlSource
{
  /**
   * Fixed serialization version; changing it makes previously serialized instances fail to
   * deserialize.
   */
  static final long serialVersionUID = 6315121108909401429L;
  
  /**
   * @common:control
   */
  private UserManagerEJBControl userManagerEJB;

  ControlContext context;

  /**
   * The only outcome is whether an exception is thrown, since there is no return value to check.
   */
  public void authenticate(String username, String password)
   throws P13nControlException
  {
   try
   {
     userManagerEJB.authenticate(username, password);
   }
   catch (Exception e)
   {
     // Throwable.toString gives the class name plus the message, so an IllegalArgumentException
     // with message "bad name" becomes the message "java.lang.IllegalArgumentException: bad name",
     // and the original is kept as the cause.
     throw new P13nControlException(e.toString(), e);
   }
  }
  
  public String[] getProfileTypeNames()
   throws P13nControlException
  {
   try
   {
     return userManagerEJB.getProfileTypeNames();
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }
  
  /**
   * The search expression and limit are passed on unchanged, so how they are read, including a
   * zero or negative limit, is up to the EJB.
   */
  public List getUserNames(String searchExpression, int limit)
   throws P13nControlException
  {
   try
   {
     return userManagerEJB.getUserNames(searchExpression, limit);
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }
  
	public ProfileWrapper getUserProfile(String username)
   throws P13nControlException
  {
   try
   {
     return userManagerEJB.getUserProfile(username);
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }

  public ProfileManager getUserProfileManager(String username)
   throws P13nControlException
  {
   try
   {
     return userManagerEJB.getUserProfileManager(username);
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }
 
  public void removeUser(String username)
   throws P13nControlException
  {
   try
   {
     userManagerEJB.removeUser(username);
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }

  /**
   * The parameter named password here is the new password, which UserManager declares as
   * newPassword.
   */
  public void setPassword(String username, String password)
   throws P13nControlException
  {
   try
   {
     userManagerEJB.setPassword(username, password);
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }
	
  public boolean userExists(String username)
   throws P13nControlException
  {
   try
   {
     return userManagerEJB.userExists(username);
   }
   catch (Exception e)
   {
     throw new P13nControlException(e.toString(), e);
   }
  }
	
  public ProfileWrapper createUser(String username, String password)
   throws P13nControlException
  {
   try
   {
     return userManagerEJB.createUser(username, password);
   }
   catch (Exception e)
   {    
     throw new P13nControlException(e.toString(), e);
   }
  }
  
  /**
   * Maps onto the EJB's three-argument createUser overload rather than onto a method of the same
   * name.
   */
  public ProfileWrapper createUserOfProfileType(String username, String password, String profileType)
  throws P13nControlException
  {
    try
    {
      return userManagerEJB.createUser(username, password, profileType);
    }
    catch (Exception e)
    {    
      throw new P13nControlException(e.toString(), e);
    }
   }
}
