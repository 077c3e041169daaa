package com.bea.p13n.controls.createUser;

import com.bea.control.ControlFactory;

/**
 * A Control to assist in the creation of users in the personalization system.
 * The CreateUser control is used to both create the naming entry in the
 * personalization system and to Assist setting the appropriate values
 * into session to create one of the various UserContext types. This
 * Control simply automates the process of creating a new user for use
 * in the personalization system.
 * <p>
 * It also takes a flag named <code>doPostProcess</code> which indicates
 * whether the steps necessary to change the flow of the originating request
 * will be carried out.  For a description of these steps please see
 * @see <a href="{@docRoot}/com/bea/p13n/usermgmt/SessionHelper.html#postCreateUser%28javax.servlet.http.HttpServletRequest%2C+java.lang.String%2C+java.lang.String%2C+boolean%2C+boolean%2C+boolean%29"> SessionHelper.postCreateUser(...) </a>
 */
public interface CreateUserControlFactory
  extends           ControlFactory
{
  /**
   * Returns a new CreateUserControl; the doPostProcess, saveAnonymous, fireEvent and login values
   * it uses come from its create-user attributes when context_onCreate runs, not from the caller.
   */
  public CreateUserControl create();
}
