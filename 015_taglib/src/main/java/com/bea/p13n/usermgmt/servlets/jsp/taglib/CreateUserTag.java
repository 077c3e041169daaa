/*
 * JSP tag handler that creates a user account, runs SessionHelper's post-create steps, and stores
 * an Integer outcome in the page attribute named by result. The boolean attributes are parsed from
 * strings by their setters and reset to their defaults in release. doStartTag chooses between a
 * selective post-process driven by the individual flags and a full one with every step on. Unless
 * creation failed, it then exports the user's profile under id.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class CreateUserTag extends ResultTag 
{
  String username;
  String password;
  String profileType;
  /**
   * All four flags default to true; setSaveAnonymous maps a null or unrecognised string to false,
   * while the other flag setters map it to true.
   */
  boolean doPostProcess = true;
  boolean saveAnonymous = true;
  boolean fireEvent = true;
  boolean login = true;

  private static final Debug debug = Debug.getInstance(CreateUserTag.class);

  public int doStartTag() throws JspException
  {
    int res = CREATE_USER_FAILED;

    try 
    {
      if (debug.ON)
      {
        debug.out("Creating user: " + username);
      }

      UserManager uMgr = getUserManager();
      ProfileWrapper pw = null;
      
      if (profileType == null) {
          uMgr.createUser(username, password);
      } else {
          uMgr.createUser(username, password, profileType);
      }
        

      // Checked before doPostProcess, so switching off any single step runs post-processing with
      // the given flags even when doPostProcess is false; for example login=false with
      // doPostProcess=false still calls postCreateUser with login off.
      if (overridePostProcess())
      {
        SessionHelper.postCreateUser((HttpServletRequest)pageContext.getRequest(), username, password,
          saveAnonymous, fireEvent, login);
      }
      else if (doPostProcess)
      {
        SessionHelper.postCreateUser((HttpServletRequest)pageContext.getRequest(), username, password,
          true, true, true);
      }
      res = CREATE_USER_OK;
    }
    catch (UserAlreadyExistsException uaee)
    {
      // USER_EXISTS differs from CREATE_USER_FAILED, so the profile export below still runs when
      // the user already existed.
      res = USER_EXISTS;
    }
    catch (Exception ex) 
    {
      if (debug.ON)
      {
        ex.printStackTrace();
      }
      res = CREATE_USER_FAILED;
    }

    pageContext.setAttribute(result, new Integer(res));

    // if we've been asked to export a variable, look up the profile and set the id
    // variable to be its value so enclosed non-JSP tags can use it.
    if (id != null && res != CREATE_USER_FAILED)
    {
      try
      {
        // Reached for both CREATE_USER_OK and USER_EXISTS; lookup errors become JspExceptions
        // after the result code has already been stored.
        ProfileWrapper wrapper = ProfileFactory.getProfile(username, null);
        pageContext.setAttribute(id, wrapper);
      }
      catch (RemoteException e) { throw new JspException(e.getMessage()); }
      catch (ProfileNotFoundException e) { throw new JspException(e.getMessage()); }
    }

    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    username = null;
    password = null;
    doPostProcess = true;
    saveAnonymous = true;
    fireEvent = true;
    login = true;
    profileType = null;
  }

  public String getUsername() 
  {
    return username;
  }

  public void setUsername(String s) 
  {
    username = s;
  }

  public String getPassword() 
  {
    return password;
  }

  public void setPassword(String s) 
  {
    password = s;
  }

  public String getDoPostProcess()
  {
     return String.valueOf(doPostProcess);
  }

  public void setDoPostProcess(String s)
  {
     // Any value other than a case-insensitive "false", including null, leaves post-processing on.
     if (s != null && s.equalsIgnoreCase("false"))
     {
       doPostProcess = false;
     }
     else
     {
       doPostProcess = true;
     }
  }

  public String getSaveAnonymous()
  {
     return String.valueOf(saveAnonymous);
  }

  public void setSaveAnonymous(String s)
  {
     // saveAnonymous is on only for a case-insensitive "true", so null or "yes" turns it off.
     if (s != null && s.equalsIgnoreCase("true"))
     {
       saveAnonymous = true;
     }
     else
     {
       saveAnonymous = false;
     }
  }

  public String getFireEvent()
  {
     return String.valueOf(fireEvent);
  }

  public void setFireEvent(String s)
  {
     if (s != null && s.equalsIgnoreCase("false"))
     {
       fireEvent = false;
     }
     else
     {
       fireEvent = true;
     }
  }

  public String getLogin()
  {
     return String.valueOf(login);
  }

  public void setLogin(String s)
  {
     if (s != null && s.equalsIgnoreCase("false"))
     {
       login = false;
     }
     else
     {
       login = true;
     }
  }

  public String getProfileType() {
      return profileType;
  }
  public void setProfileType(String s) {
      profileType = s;
  }

  // true when any of the post-create steps has been switched off
  private boolean overridePostProcess()
  {
     if (debug.ON) debug.out("savAnonymous: " + saveAnonymous + ", fireEvent: " + fireEvent +
        ", login: " + login);
     // Returns false only when all three flags are true, which sends control to the doPostProcess
     // branch instead.
     return (saveAnonymous == false || fireEvent == false || login == false);
  }

}
