package com.bea.p13n.controls.createUser;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.usermgmt.UserManager;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.controls.util.ControlsHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;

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

public class CreateUserControlImpl 
	implements CreateUserControl, ControlSource
{

  /**
   * Fixed serialVersionUID so that serialized instances stay compatible while the class shape is
   * unchanged.
   */
  static final long serialVersionUID = -3203584295882325604L;


	/**
	 * Set by the control container, not by this class; createUser and createUserSwapClassLoader
	 * call it directly.
	 */
	private UserManager userManager;
	ControlContext context;
	/**
	 * The four flags below are read once in context_onCreate and only passed to
	 * SessionHelper.postCreateUser when doPostProcess is true.
	 */
	private boolean doPostProcess;
	private boolean saveAnonymous;
	private boolean fireEvent;
	private boolean login;
	
	private static final Debug debug = Debug.getInstance(CreateUserControl.class);

	public ProfileWrapper createUser( String userName, String password, HttpServletRequest req)
		throws P13nControlException
	{
		// Runs before any user is created, so a session already holding a REGISTERED profile fails
		// without creating a user; this check can also add an anonymous profile to the session.
		checkProfileType(req);
		ProfileWrapper pw = null;
		try {
			try {
				// if we don't get an IllegalStateException, that means
				// we've got an appname present, so the default
				// impl can be used 
				ApplicationHelper.getApplicationName(); 
				// Only reached when getApplicationName returned without throwing, so the current
				// class loader can be used.
				pw = userManager.createUser(userName, password);
			}
			catch(IllegalStateException ise) { 
				// need to do class loader swapping
				pw = createUserSwapClassLoader( userName, password, req);
			}
			
			debug.out("Created user "+userName);

			// When false, the user exists but the session and request flow are left as they are,
			// and the other three flags have no effect.
			if( doPostProcess ) {
				SessionHelper.postCreateUser( req, userName, password,
							saveAnonymous, fireEvent, login );
			}
		}
		catch( Exception ex )
		{
			// Any failure, including one from postCreateUser after the user already exists, comes
			// back as P13nControlException with the cause attached.
			throw new P13nControlException("Cannot create new user: "+ex.toString(), ex);
		}
		return pw;
	}

	/**
	 * Creates the user under the application class loader for callers that have no application
	 * name in scope; the request parameter is not used here.
	 */
	private ProfileWrapper createUserSwapClassLoader( String userName, String password,
													  HttpServletRequest req)
		throws Exception
	{
		ProfileWrapper pw = null;
		ClassLoader oldClassLoader = null;
		try {
			oldClassLoader = ControlsHelper.setNewAppClassLoader();
			pw = userManager.createUser( userName, password);
		}
		finally { 
			// Restores the loader only if the swap returned one, and does so even when createUser
			// throws, so the thread never keeps the swapped loader.
			if( oldClassLoader != null )
				ControlsHelper.restoreOriginalClassLoader( oldClassLoader );
		}
		return pw;
	}
	/**
	 * This method is called after this object has been
	 * instantiated, and after any ControlExtention data structures
	 * have been initialized but before any public methods are called.
	 * Business logic will not be called until this method has returned.
	 */
	public void context_onCreate()
	{
		// Each of the four create-user attributes is required; a missing one fails control
		// creation with ControlException. Any value other than "true" (case-insensitive), such as
		// "yes" or "1", becomes false.
		String createUserDPP = context.getControlAttribute("create-user", "doPostProcess");
		if (createUserDPP == null)
			throw new ControlException("doPostProcess property cannot be null. ");
		doPostProcess = new Boolean(createUserDPP).booleanValue();
		
		String saveAnon = context.getControlAttribute("create-user", "saveAnonymous");
		if( saveAnon == null )
			throw new ControlException("saveAnonymous property cannot be null. ");
		saveAnonymous = new Boolean(saveAnon).booleanValue();

		String fire = context.getControlAttribute("create-user", "fireEvent");
		if( fire == null )
			throw new ControlException("fireEvent property cannot be null.");
		fireEvent = new Boolean(fire).booleanValue();

		String loginStr = context.getControlAttribute("create-user", "login");
		if( loginStr == null )
			throw new ControlException("loginStr property cannot be null.");
		login = new Boolean(loginStr).booleanValue();
	}
	
	/**
	 * only allows anonymous profiles to pass through
	 */
	private void checkProfileType( HttpServletRequest req) 
		throws P13nControlException
	{
		// The true argument is passed through to SessionHelper.getProfile; a null result means
		// there is no profile to check yet.
		ProfileWrapper profile = SessionHelper.getProfile( req, true );
		if( profile == null ) 
		{
			debug.out("No profile exists in session -- creating anonymous");
			// A new anonymous profile is stored so a later createUser and postCreateUser have a
			// session profile to work with.
			profile = ProfileFactory.createAnonymousProfile();
			SessionHelper.putProfileInSession( req.getSession(), profile);
		}
		// Only REGISTERED is rejected; anonymous and other profile types pass through.
		if(profile.isType( ProfileType.REGISTERED )) {
			throw new P13nControlException("Retrieved profile wrapper of REGISTERED "+
				"user type from HttpSession.  Cannot register an existing user.");
		}
	}
}
