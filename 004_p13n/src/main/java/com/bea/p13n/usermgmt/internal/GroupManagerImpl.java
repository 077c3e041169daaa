package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.WildCard;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import weblogic.security.acl.Group;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.WLSPrincipals;
import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.ManageableRealm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;

/** stateless session bean that acts as a "realm wrapper", providing methods 
 * that allow for the creation, modification etc. of groups, either through
 * the old realm (in migration mode) or through the authentication provider
 * MBeans.
 */	
public class GroupManagerImpl
  implements SessionBean
{
  private static final Debug debug =
    Debug.getInstance(GroupManagerImpl.class);


  private SessionContext sessionContext = null;


    /** The name of the JNDI branch for locating and looking up
     the GroupProfileManager. */
     protected static String GROUP_PROFILE_MANAGER =
     "java:comp/env/ejb/GroupProfileManager";
 
    /** have we ensured the user has the proper license? */
    private static boolean checkedLicense = false;

    /** access all meaningful exception text from here */
    private static final UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();

    /** Jndi directory in which the bean's environment-entry
     * is looked up. This environment entries provides
     * a list of protected group names.
     */
    private static final String PROTECTED_GROUP_NAME_BRANCH =
      "java:comp/env/ProtectedGroupNames";

    /** list of group names found in the environment entry
      instance variable is cached after first lookup  */
    private ArrayList envEntryProtectedGroupNames = null;

    
  ///////////////////////////////////////////////////////////
  
  public GroupManagerImpl()
  {
      // The static flag makes the check run once per class load. If checkLicense throws, the flag
      // stays false and the next construction checks again.
      if( ! checkedLicense)
      {
          LicenseHelper.getInstance().checkLicense( P13nProduct.CORE );
          checkedLicense = true;
      }
  }
  
  /** get the ProfileWrapper for *group* named *name*; if it
     * exists.
     * @param name the group name.
     * @return the profile.
     * @exception RemoteException if an error occurs creating
     *   the profile.
     */
  public ProfileWrapper getGroupProfile( String name )
    throws RemoteException
  {
    // Called for its side effects: it throws for an unknown group and creates a missing profile.
    // After it, getProfile is expected to find the profile.
    getGroupProfileManager(name) ;  // done just to ensure the ProfileManager is there
    ProfileWrapper pw = null;
    try {
      pw = ProfileFactory.getProfile( null, name ) ; 
    } catch(ProfileNotFoundException pnfe) {
        // huh?  created it above yet the profile isn't there?
        // not sure what to do so we'll just fail...
        throw new UserManagementException(

        "Error occured getting group profile " + name, pnfe ) ;
    }
    return pw ; 
  }
  
    /** get the ProfileManager for *group* named *name*; if it
     * exists.
     * @param name the group name.
     * @return the profile manager for that group.
     * @exception RemoteException if an error occurs finding 
     *   the ProfileManager
     */
  public ProfileManager getGroupProfileManager(String name) 
    throws RemoteException
  {
    if( !  groupExists(name) ) {
      throw new UserManagementException(
        textFormatter.groupNotFound(name) ) ;
    }
    ProfileManager mgr = getProfileManager();
    // A group created directly in the realm has no profile yet. It gets one lazily here, and the
    // creation is logged as coming from the realm.
    if( ! mgr.profileExists( name ) ) {
      // no Profile, so create one
      mgr.createProfile(name) ;      
      UsermgmtLogger.groupCreatedFromRealm(name);  
    }
    return mgr ;
  }


    /** does *group* named *name* exist in the current realm?
     * 
     * @param name, the group name
     * @return true if the group exists
     */
  public boolean groupExists( String name )
  {
    boolean result = false;
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      result = null != realm.getGroup( name );
    }
    else
    {
        // special groups always exist
        if( WLSPrincipals.isSpecialGroupname( name ) )
        {
            // Special group names count as existing without asking any provider.
            result = true;
        }
        else
        {
            // Every provider is asked, not just the current one. The first provider that knows the
            // group ends the search. The editing and listing methods, by contrast, use only the
            // current provider.
            AuthenticationProviderMBean [] atnMBeans = RealmHelper.getAllProviders();
            for( int i=0; i < atnMBeans.length; i++ )
            {
                if( atnMBeans[i] instanceof GroupReaderMBean )
                {
                    try
                    {
                        GroupReaderMBean reader = (GroupReaderMBean)
                            RealmHelper.wrapInProxy( atnMBeans[i] );
                        result = reader.groupExists( name );
                        if( result )
                        {
                            break;
                        }
                    }
                    catch( InvalidParameterException ipe )
                    {
                        // should not happen since all atnMBeans are not special
                    }
                }
            }
        }
    }
    return result;
  }

  /*-----------CRUD group mgmt methods --------------- */
  
    /** create the *group* with name *name* and its profile.
     * @param name the group name.
     * @return the new profile.
     * @exception RemoteException if an error occurs creating
     *   the profile.
     * @exception GroupAlreadyExistsException if the group already exists.
     */
  public ProfileWrapper createGroup( String name ) 
    throws RemoteException, 
           GroupAlreadyExistsException,
           InvalidGroupnameException
  {
      ProfileManager pm = null;      
      // A null or empty name is rejected before any realm access.
      if( name == null || name.length() == 0 )
      {
          throw new InvalidGroupnameException(
            textFormatter.blankGroupname() );
      }
      // can't create a group with a reserved name
      if( WLSPrincipals.isSpecialGroupname( name ) )
      {
          throw new InvalidGroupnameException(
            textFormatter.reservedGroupname( name ) );
      }

    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      // Groups can be created only when the old realm delegates to a ManageableRealm.
      if( ! ManageableRealm.class.isAssignableFrom( realmClass ) )
      {
        throw new UserManagementException(
            textFormatter.nonManageableRealmGroup());
      }
      if( realm.getGroup( name ) != null )
      {
        throw new GroupAlreadyExistsException(
          textFormatter.realmGroupAlreadyExists( name ) );
      }
      realm.newGroup( name );
      // Cleared so that later cached lookups see the new group.
      realm.clearGroupCaches();
    }
    else
    {
        GroupEditorMBean mbean = getGroupEditor();
        try
        {
            mbean.createGroup( name, null );
        }
        catch( AlreadyExistsException aee )
        {
            throw new GroupAlreadyExistsException(
                textFormatter.groupAlreadyExists(name) );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
    }              
    // The group is created before its profile. If profile creation fails, the group stays without
    // a profile until getGroupProfileManager creates one lazily.
    UsermgmtLogger.groupCreated( name );
    // when the group is created we also create its profile
      pm = getProfileManager() ;
      pm.createProfile( name );
      ProfileWrapper pw = null;
      try {
        pw = ProfileFactory.getProfile( null, name ) ; 
      } catch(ProfileNotFoundException pnfe) {
          // huh?  created it above yet the profile isn't there?
          // not sure what to do so we'll just fail...
          throw new UserManagementException(
          "Error occured getting group profile " + name, pnfe ) ;

      }
      return pw ;
    
  }

    /** can the given group be deleted? 
     * @return false for special, administrator and protected groups,
     * and for FileRealm groups in migration mode; true otherwise.
     */
  public boolean isDeletableGroup( String name )
    {
      boolean result = true;
      // Special groups, the administrators group and groups named in the protected list can never
      // be deleted. In migration mode, groups whose class name mentions FileRealm cannot be
      // deleted either.
      if ( WLSPrincipals.isSpecialGroupname(name) ||
          WLSPrincipals.getAdministratorsGroupname().equals(name) ||
          isProtectedGroup(name) )
      {
        result = false;
      }
      else if( isInMigrationMode()) 
      {
          debug.out(" !!! using old realm !!!" );
          CachingRealm realm =
            (CachingRealm)Security.getRealm();
          Group group = realm.getGroup( name );
          // groups that belong to the FileRealm can't be deleted
          if( (group != null) && (group.getClass().getName().indexOf("FileRealm") != -1) )
          {
              result = false;
          }
      }
      return result;
    }

    /** remove the *group* with name *name* from the realm 
     * if it exists and it's not a "special" group*.
     * @param name the group name.
     * @exception RemoteException if an error occurs 
     * @exception InvalidGroupnameException if attempting to delete
     * a special group name we barf
     */
  public void removeGroup( String name ) 
    throws RemoteException, 
           InvalidGroupnameException
  {   
    // A non-deletable group is reported as UserManagementException, not as
    // InvalidGroupnameException.
    if( ! isDeletableGroup(name) ) 
    {
        throw new UserManagementException(
          textFormatter.protectedGroupname( name ) );
    }
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      Class realmClass = realm.getDelegateClass();
      if( ! ManageableRealm.class.isAssignableFrom( realmClass ) )
      {
        throw new UserManagementException(
          textFormatter.nonManageableRealmGroup() );
      }
      Group group = realm.getGroup( name );
      // Removing a group that is not in the old realm does nothing and logs nothing.
      if( group != null ) {
        realm.deleteGroup( group );
        try {
          ProfileManager pm = getProfileManager() ;
          pm.deleteProfile( name );  
        } catch(ProfileNotFoundException pnfe) {}
        UsermgmtLogger.groupDeleted( name );
        realm.clearGroupCaches();
      }
    }
    else
    {
        GroupEditorMBean mbean = getGroupEditor();
        try
        {
            // The group is emptied first. User members are removed, then child groups, then it is
            // taken out of its parents, and only then is it removed.
            if( mbean.groupExists( name ) )
            {
                debug.out( "Cleaning group before remove:", name );
                Iterator users = getUsernamesForGroup( name ).iterator();
                while( users.hasNext() )
                {
                    String u = (String)users.next();
                    debug.out( "Cleaning user", u );
                    mbean.removeMemberFromGroup( name, u );
                }
                Iterator groups = getChildGroupNames( name ).iterator();
                while( groups.hasNext() )
                {
                    String g = (String)groups.next();
                    debug.out( "Cleaning group", g );
                    mbean.removeMemberFromGroup( name, g );
                }
                // to be safe, take this group out of any other groups as well.
                removeFromParents( name );
                debug.out( "Removing group", name );
                mbean.removeGroup( name );
                // A group may have no profile, for example one never read through this bean, so a
                // missing profile is ignored.
                try {
                  ProfileManager pm = getProfileManager() ;
                  pm.deleteProfile( name );  
                } catch(ProfileNotFoundException pnfe) {}
                UsermgmtLogger.groupDeleted( name );
            }
        }
        catch( NotFoundException nfe )
        {
            // ok, doesn't exist
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
    }        
  }

  /*--------- membership modification methods -----------*/

    /** determine if the given group is on the protected name list */
    protected boolean isProtectedGroup(String name) {
        // Matching ignores case. name must be non-null whenever a protected list is loaded.
        if(envEntryProtectedGroupNames != null) {
            Iterator protectedNamesIter = envEntryProtectedGroupNames.iterator();
            String protectedName = null;

            while(protectedNamesIter.hasNext()) {
                protectedName = (String)protectedNamesIter.next();
                if(name.equalsIgnoreCase(protectedName)) {
                    return true;
                }
            }
        }
        return false;
    }
    
  /** add the user named *username* to the *group* 
   * named *groupname*.
   * @param groupname the group name.
   * @param username the user name.
   */
  public void addUserToGroup( String groupname, String username ) 
  {        
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm = (CachingRealm)Security.getRealm();
      // Both the group and the user must exist in the old realm, or UserManagementException is
      // thrown before membership changes.
      Group group = realm.getGroup( groupname );
      if( group == null ) {
        throw new UserManagementException(
          textFormatter.groupNotFound(groupname));
      }
      User user = realm.getUser( username );
      if( user == null ) {
        throw new UserManagementException(textFormatter.userNotFound(username));
      }
      group.addMember( user );
      UsermgmtLogger.userAddedToGroup(groupname, username);
    }
    else
    {
        GroupEditorMBean groupEditor = getGroupEditor();
        try
        {
            // Provider errors, including an unknown group or user, reach the caller as
            // UserManagementException.
            groupEditor.addMemberToGroup( groupname, username );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
        catch( NotFoundException nfe )
        {
            throw new UserManagementException( nfe );
        }  
    }
  }

  /** remove the user named *username* from the group named *groupname*.
   * @param groupname the group name.
   * @param username the user name.
   */
  public void removeUserFromGroup( String groupname, String username ) 
  {
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Group group = realm.getGroup( groupname );
      if( group == null ) {
        throw new UserManagementException(
          textFormatter.groupNotFound( groupname ) );
      }
      User user = realm.getUser( username );
      if( user == null ) {
        throw new UserManagementException(
          textFormatter.userNotFound( username ) );
      }
      group.removeMember( user );
      UsermgmtLogger.userRemovedFromGroup(groupname, username);
    }
    else
    {
        GroupEditorMBean groupEditor = getGroupEditor();
        try
        {
            groupEditor.removeMemberFromGroup( groupname, username );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
        catch( NotFoundException nfe )
        {
            throw new UserManagementException( nfe );
        }  
    }
  }

  /** add the child named *childGroup* to the parent named *parentGroup* 
   * and make the parent the successor of the child's profile. this allows us to 
   * ensure the parent's profile is added to the cache chain. 
   * @param parentGroup the parent group name.
   * @param childGroup the child group.
   * @exception RemoteException if an error occurs.
   */
  public void addGroupToGroup( String parentGroup, String childGroup ) 
    throws RemoteException
  {
    debug.out( parentGroup, childGroup );
    //
    // we call the WLS realm
    //
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Group parent = realm.getGroup( parentGroup );
      if( parent == null ) {
        throw new UserManagementException(
          textFormatter.groupNotFound( parentGroup ));
      }
      Group child = realm.getGroup( childGroup );
      if( child == null ) {
        throw new UserManagementException(textFormatter.groupNotFound( childGroup ) );
      }
      // if the member has a current parent in the hierarchy, it's removed
      // from that parent group
      removeFromParents( childGroup );

      // In migration mode the child first leaves all its current parents, so it ends up with this
      // single parent.
      parent.addMember( child );
      UsermgmtLogger.groupAddedToGroup( parentGroup, childGroup );
    }
    else
    {
        GroupEditorMBean groupEditor = getGroupEditor();
        try
        {
            // Here existing parents are kept, so the child may end up with several parents.
            groupEditor.addMemberToGroup( parentGroup, childGroup );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
        catch( NotFoundException nfe )
        {
            throw new UserManagementException( nfe );
        }
    }
    //
    // we call the ProfileManager
    //
    
    ProfileManager pm = getGroupProfileManager( parentGroup );
    // Both calls make sure the group exists and has a profile, creating it if needed. The parent
    // call's result is dropped, and the parent's profile must exist before it can be set as
    // successor. Realm membership is already changed at this point, so a failure here leaves the
    // membership in place.
    pm = getGroupProfileManager( childGroup );
    try {
      // Makes the parent's profile the successor of the child's profile, which puts the parent
      // into the child's lookup chain.
      pm.setSuccessor(childGroup, null, parentGroup);
    } catch( SuccessorNotFoundException snfe ) {
        // code would never get this far if the group didn't exist
        throw new UserManagementException(
          textFormatter.groupNotFound(parentGroup));
    } catch(ProfileNotFoundException pnfe ) {
        // code would never get this far if the group didn't exist
        throw new UserManagementException(
            textFormatter.groupNotFound(childGroup));
    }
  }
    /** remove the given child Group from any parents, both in 
   * the WebLogic Group data as well as any Group 
   * Profile successor relationship.
   * @param childGroup the child group in question.
   * @exception RemoteException if an error occurs.
   */

    protected void removeFromParents(String childGroup) 
        throws RemoteException
    {
    	// getParentGroupName yields only one parent per call, so it is asked again after each
    	// removal until it reports none. Each removeGroupFromGroup also drops the child's profile
    	// successor.
    	String currentParent = getParentGroupName(childGroup);
    	while (currentParent != null) {
	          debug.out(childGroup, currentParent);
    		  removeGroupFromGroup(currentParent, childGroup);
			  currentParent = getParentGroupName(childGroup);    				
    	}
    }
    /** remove the child named *childGroupName* from the parent named *parentGroup.
   * @param parentGroup the parent group name.
   * @param childGroup the child group.
   * @exception RemoteException if an error occurs.
   */
  public void removeGroupFromGroup( String parentGroup, String childGroup ) 
    throws RemoteException
  {
    debug.out( parentGroup, childGroup );
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm = (CachingRealm)Security.getRealm();
      Group parent = realm.getGroup( parentGroup );
      if( parent == null ) {
        throw new UserManagementException(textFormatter.groupNotFound( parentGroup ));
      }
      
      Group child = realm.getGroup( childGroup );
      if( child == null ) {
        throw new UserManagementException( textFormatter.groupNotFound( childGroup ) );
      }
      parent.removeMember( child );
      UsermgmtLogger.groupRemovedFromGroup( parentGroup, childGroup);
    }
    else
    {
        GroupEditorMBean groupEditor = getGroupEditor();
        try
        {
            groupEditor.removeMemberFromGroup( parentGroup, childGroup );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
        catch( NotFoundException nfe )
        {
            throw new UserManagementException( nfe );
        }
    }
    // if one does a getChild (in monitor), we want the 
    // group that was removed to be gone, so we remove
    // it as the profileSuccessor too.
    ProfileManager pm = getProfileManager();

    try {
      // Clears the child's profile successor whatever it pointed to, even if that is a different
      // parent.
      pm.removeSuccessor(childGroup, null);
    } catch( ProfileNotFoundException pnfe ) {
        // not sure what we should do here... 
    }
  }
  
  /*---------- GroupFinder methods ------------*/
  
  /** get a List of the names of groups that have no parents 
   * ("top level"), i.e. groups that are not a member of any
   * other non-special group.
   * 
   * @return the group name list.
   */
  public List getTopLevelGroupNames() 
  {
      List tops = null;
      if( isInMigrationMode()) 
      {
          debug.out( "In migration mode" );
          tops = new ArrayList();
          CachingRealm realm =
            (CachingRealm)Security.getRealm();

          Enumeration groups = realm.getGroups();

          ArrayList list = new ArrayList();
          while (groups.hasMoreElements()) {
              Group g = (Group)groups.nextElement();
              list.add(g);
          }
          int size = list.size();

          // a group is top level only if no other group (special
          // groups such as Everyone aside) has it as a member.
          
          for (int child = 0; child < size; child++) {
              Group g = (Group)list.get(child);
              boolean isTopLevel = true;  // assume it is

              for( int parent = 0; parent < size; parent++ ) {
                  Group p = (Group)list.get(parent);

                  // Pairwise check over all groups. A group is top level unless some other,
                  // non-special group contains it. Special parents are skipped because they would
                  // make every group a child.
                  if( (g != p) && 
                      ! WLSPrincipals.isSpecialGroupname(p.getName()) &&
                      p.isMember(g)) 
                  {
                      if( debug.ON )
                      {
                          debug.out( ">> not toplevel; " + 
                                     g.getName() + " is member of " +
                                     p.getName() );
                      }
                      isTopLevel = false;
                      break;
                  }
              }
              if (isTopLevel) {
                  if( debug.ON ) {
                      debug.out( "-->> found toplevel group: ", g.getName() );
                  }
                  tops.add(g.getName());
              }
          }
      }
      else
      {
          tops = new ArrayList();
          debug.out( "NOT in migration mode" );
          try
          {
              GroupReaderMBean reader = getGroupReader();
              // Fetches every group name. filterTopLevel then removes the children in place.
              String cursor = reader.listGroups( "*", Integer.MAX_VALUE );
              while( reader.haveCurrent( cursor ) )
              {
                  String name = reader.getCurrentName( cursor );
                  debug.out("Got group: ", name );
                  tops.add( name );
                  reader.advance( cursor );
              }
              reader.close( cursor );
          }
          catch( InvalidParameterException ipe )
          {
              throw new UserManagementException( ipe );
          }
          catch( InvalidCursorException ice )
          {
              throw new UserManagementException( ice );
          }      
          filterTopLevel( tops, true );
      }

      return tops;
  }

  /** get a List of the names of groups. 
   * @param searchExpression the wildcarded search expression. not null.
   * @param topLevel if true, only top level groups are returned.
   * @param limit the maximum number of results to return.
   * @return a List of the Strings of group names, unordered.
   * @exception RemoteException if an error occurs
   */
  public List getGroupNames( String searchExpression, 
                             boolean topLevel,
                             int limit ) 
    throws RemoteException
  {
    if( debug.ON )
    {
        debug.out( "Migration mode", isInMigrationMode() );
        debug.out( "topLevel", topLevel );
        debug.out( "search expression", searchExpression );
    }
    List list = null;
    GroupReaderMBean reader = getGroupReader();
    try
    {
        // The provider MBean is used even in migration mode.
        String cursor = reader.listGroups( searchExpression, limit );
        list = new ArrayList();
        while( reader.haveCurrent( cursor ) )
        {
            String name = reader.getCurrentName( cursor );
            list.add( name );
            reader.advance( cursor );
        }
        reader.close( cursor );      
        if( topLevel )
        {
            // The search result is not the full group set, so filterTopLevel fetches all names to
            // find parents.
            filterTopLevel( list, false );
        }
    }
    catch( InvalidCursorException ice )
    {
        // can't happen
    }
    catch( InvalidParameterException ipe )
    {
        throw new UserManagementException( ipe );
    }
    
    return list;           
                           
  }
  
  /** get a List of the names of all the groups
   * @return the group name list.
   */
  public List getAllGroupNames() 
  {
      List list = null;
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      Enumeration groups = realm.getGroups();
      list = new ArrayList();
        while (groups.hasMoreElements()) {
          Group g = (Group)groups.nextElement();
          list.add(g.getName());
      }
    }
    else
    {
        GroupReaderMBean reader = getGroupReader();
        list = new ArrayList();
        try
        {
            String cursor = reader.listGroups( "*", Integer.MAX_VALUE );
            while( reader.haveCurrent( cursor ) )
            {
                String name = reader.getCurrentName( cursor );
                list.add( name );
                reader.advance( cursor );
            }
            reader.close( cursor );
        }
        catch( InvalidCursorException ice )
        {
            throw new UserManagementException( ice );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }      
    }
    return list;
  }

  /** get the names of the groups to which the caller principal
     * belongs.
     * @see getGroupNamesForUser( String ) if the group names
     *   for another user are needed
     * @return the list of names.
     */
  public List getGroupNamesForUser()
  {
    // Requires the container to have set the session context.
    String username = sessionContext.getCallerPrincipal().getName();
    return getGroupNamesForUser( username );
  }

  /** get a list of the names of the groups to which the given
     * user *username* belongs. 
     * @param username the user name.
     * @return the group name list.
     */
  public List getGroupNamesForUser( String username )
  {
    List list = null;
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      User user = realm.getUser( username );
      list = new ArrayList();
      if( user != null ) {
        Enumeration groups = realm.getGroups();
        while (groups.hasMoreElements()) {
          Group g = (Group)groups.nextElement();
          if( g.isMember( user ) ) {
            list.add( g.getName() );
          }
        }
      }
    }
    else
    {
        MemberGroupListerMBean lister = null;
        list = new ArrayList();
        try
        {
            // Providers without MemberGroupListerMBean make the getter throw. That is caught here
            // to fall back to a scan of every group.
            lister = getMemberGroupLister();
        }
        catch( UserManagementException ume )
        {
            // ok
        }
        if( lister != null )
        {
            try
            {
                String cursor = lister.listMemberGroups( username );
                while( lister.haveCurrent( cursor ) )
                {
                    String name = lister.getCurrentName( cursor );
                    list.add( name );
                    lister.advance( cursor );
                }
                lister.close( cursor );
            }
            catch( InvalidCursorException ice )
            {
                throw new UserManagementException( ice );
            }
            catch( InvalidParameterException ipe )
            {
                throw new UserManagementException( ipe );
            }
            catch( NotFoundException nfe )
            {
                throw new UserManagementException( nfe );
            }          
        }
        else
        {
            // none, so we'll have to iterate every single group to find 
            // out if the user is a member
            List allGroupNames = getAllGroupNames();
            GroupReaderMBean reader = getGroupReader();
            try
            {
                if( allGroupNames != null )
                    {
                        int size = allGroupNames.size();
                        for( int i=0; i < size; i++ )
                            {
                                String name = (String)allGroupNames.get(i);
                                // The true argument checks membership at any depth. A
                                // NotFoundException ends the scan, and the groups found so far are
                                // returned.
                                if(reader.isMember( name, username, true)) 
                                    {
                                        list.add( name );
                                    }
                            }
                    }
            }
            catch( NotFoundException nfe )
            {
                // ok, continue
            }
            catch( InvalidParameterException ipe )
            {
                throw new UserManagementException( ipe );
            }
        }
    }
    return list;
  }

  /** get the usernames for the given group named *groupname*.
   * @param groupname the group name.
   * @return a List of the String names of the group members.
   */
  public List getUsernamesForGroup( String groupname )
  {
    ArrayList list = new ArrayList();
    if( isInMigrationMode()) {
      debug.out(" !!! using old realm !!!" );
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      Group group = realm.getGroup( groupname );
      if( group != null ) {
        Enumeration members = group.members();
        while( members.hasMoreElements() ) {
          Object principal = members.nextElement();
          // Members that are groups are excluded even when they are also User instances.
          if( (principal instanceof User ) && 
              ! (principal instanceof Group)) {
            list.add(((User)principal).getName());
          }
        }
      }
    }
    else
    {
        GroupMemberListerMBean memberLister = getGroupMemberLister();
        UserReaderMBean userReader = getUserReader();
        try
        {
            String cursor = memberLister.listGroupMembers( groupname, "*", Integer.MAX_VALUE );
            while( memberLister.haveCurrent( cursor ) )
            {
                String principal  = memberLister.getCurrentName( cursor );
                // Only names the user reader knows are kept, so group members and other principals
                // are dropped.
                if( userReader.userExists( principal ) )
                {
                    list.add( principal );
                }
                memberLister.advance( cursor );
            }
            memberLister.close( cursor );
        }
        catch( NotFoundException nfe )
        {
            // An unknown group is reported as UserManagementException, not as an empty list.
            throw new UserManagementException( nfe );
        }
        catch( InvalidCursorException ice )
        {
            throw new UserManagementException( ice );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
    }              
    return list;
  }

    /** get a list of the user names in the group named *groupname*
   * which satisfy the query expression *searchExpression*, 
   * and has a maximum of *limit* elements.
   * @param groupname the group name.
   * @param searchExpression the search expression. must not
   *  be null.
   * @param limit the maximum number of names to be returned.
   * @return a List of String names.
   */
  public List getUsernamesForGroup( String groupname, 
                                    String searchExpression, 
                                    int limit )
  {
    List list = new ArrayList();
    if( isInMigrationMode()) {
        List allNames = null;
      // Everyone's members are not read from the group itself. Every realm user is taken instead,
      // and then filtered like any other group.
      if( WLSPrincipals.getEveryoneGroupname().equals( groupname ) ) {
          CachingRealm realm =
            (CachingRealm)Security.getRealm();
          Enumeration users = realm.getUsers();
          allNames = new ArrayList();
          while (users.hasMoreElements()) {
              Object principal = users.nextElement();
              if ((principal instanceof User)) {
                  allNames.add(((User)principal).getName());
              }          
          }
      }
      else {
          allNames = getUsernamesForGroup(groupname);
      }
      // In migration mode the search expression and limit are applied here, after fetching, and
      // not by the realm.
      list = filterByExpression( allNames, searchExpression, limit );
   } 
    else
    {
        try
        {
            GroupMemberListerMBean memberLister = getGroupMemberLister();
            UserReaderMBean userReader = getUserReader();
            // limit is passed to the provider, which applies it before the userExists filter
            // below. The result can therefore hold fewer than limit names even when more matching
            // users exist.
            String cursor = memberLister.listGroupMembers( groupname, searchExpression, limit );
            while( memberLister.haveCurrent( cursor ) )
            {
                String principal  = memberLister.getCurrentName( cursor );
                if( userReader.userExists( principal ) )
                {                
                    list.add( principal );
                }
                memberLister.advance( cursor );
            }
            memberLister.close( cursor );
        }
        catch( NotFoundException nfe )
        {
            // OK
        }
        catch( InvalidCursorException ice )
        {
            throw new UserManagementException( ice );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
    }
    return list;
  }

  /** get the names of the direct children of *group*. 
   * @param groupname the group name.
   * @return a List of the String names of the child groups.
   */
  public List getChildGroupNames(String groupname)
  {
    ArrayList list = new ArrayList();
    if( isInMigrationMode()) {
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      Group group = realm.getGroup( groupname );
      if( group != null ) {
        Enumeration members = group.members();
        while( members.hasMoreElements() ) {
          Object principal = members.nextElement();
          if( principal instanceof Group ) {
            list.add( ((Group)principal).getName());
          }
        }
      }
    }
    else
    {
        try
        {
            GroupMemberListerMBean memberLister = getGroupMemberLister();
            String cursor = memberLister.listGroupMembers( groupname, "*", Integer.MAX_VALUE );
            while( memberLister.haveCurrent( cursor ) )
            {
                String principal  = memberLister.getCurrentName( cursor );
                // Only members that are themselves groups are returned. An unknown group yields an
                // empty list.
                if( memberLister.groupExists( principal ) )
                {
                    list.add( principal );
                }
                memberLister.advance( cursor );
            }
            memberLister.close( cursor );
        }
        catch( NotFoundException nfe )
        {
            // group doesn't exist, so no members
        }
        catch( InvalidCursorException ice )
        {
            throw new UserManagementException( ice );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
    }
    return list;
  }

  /** 
     * return the immediate parent of the given group, or null
     * if there is none.  WARNING: because of the way the group
     * hierarchy within WebLogic allows "ambiguous" parents
     * (i.e., if you are child of A and B, and A
     * is a child of B, it is ambiguous which parent you have)
     * the result is the "closest" parent, IF there is only a
     * single immediate parent OR there just happens to be a
     * single parent-group of the many parents of some group 
     * that has none of the other parents as a member.  Accordingly, it 
     * is best to make sure a given group does not have any
     * ambiguous parents.
     * 
     * @param groupname the group name.
     * @return the parent group.
     */

    public String getParentGroupName(String groupname) 
    {
        String name = null;
        if( isInMigrationMode()) {
          CachingRealm realm =
            (CachingRealm)Security.getRealm();
          Group group = realm.getGroup( groupname );
          if( group != null ) {
              ArrayList parents = new ArrayList();
              Enumeration groups = realm.getGroups();
              boolean found = false;
              // Everyone is skipped because it holds every group. All other groups are scanned and
              // every one containing the group is kept as a candidate.
              while( (! found) && groups.hasMoreElements() ) {
                  Group parent  = (Group)groups.nextElement();
                  if( ! parent.getName().equals(WLSPrincipals.getEveryoneGroupname())) {
                      if(parent.isMember( group ) ) {
                          parents.add(parent);
                      }
                  }
              }
              // With no candidates, name stays null.
              if( parents.size() == 1 ) {
                  name = ((Group)parents.get(0)).getName();
                  debug.out("only one parent, returning: ", name);
              }
              else if( parents.size() > 1 ) {
                  Iterator parentIter = parents.iterator();
                  while( parentIter.hasNext() ) {
                      Group parent = (Group)parentIter.next();
                      if( debug.ON ) {
                          debug.out("checking <" + parent.getName() + "> for immediate parent");
                      }
                      boolean immediate = true;
                      // A candidate counts as immediate only when it contains none of the other
                      // candidates. For example, with candidates A and B where A is a member of B,
                      // B contains A and is rejected, while A is returned.
                      for( int i=0; immediate && i < parents.size(); i++ ) {
                          Group other = (Group)parents.get(i);
                          // a parent is an immediate parent only if it
                          // does not contain any of the other parents.
                          if( parent.isMember(other) ) {
                              if( debug.ON ) {
                                  debug.out("group <" + other.getName() + "> was a child, moving on");
                              }
                              immediate = false;
                          }
                      }
                      if( immediate ) {
                          name = parent.getName();
                          debug.out("found immediate parent: ", name);
                          break;
                      }
                  }
              }
          }
        }
        else
        {
            GroupReaderMBean reader = getGroupReader();
            try
            {
                if( reader.groupExists( groupname ) )
                {
                    // Scans every group and stops at the first one that holds groupname as a
                    // direct member (the false argument). With several direct parents, the listing
                    // order decides which one is returned.
                    String cursor = reader.listGroups( "*", Integer.MAX_VALUE );
                    boolean found = false;
                    while( ( ! found ) && reader.haveCurrent( cursor ) )
                    {
                        String parent = reader.getCurrentName( cursor );
                        // Special groups and the group itself are never reported as its parent.
                        if( ! ( WLSPrincipals.isSpecialGroupname( parent ) ||
                                groupname.equals( parent ) ) )
                        {
                            if( reader.isMember( parent, groupname, false ) )
                            {
                                name = parent;
                                found = true;
                            }
                        }
                        reader.advance( cursor );
                    }
                    reader.close( cursor );
                }
            }
            catch( InvalidParameterException ipe )
            {
                throw new UserManagementException( ipe );
            }
            catch( InvalidCursorException ice )
            {
                throw new UserManagementException( ice );
            }
            catch( NotFoundException nfe )
            {
                throw new UserManagementException( nfe );
            }
        }

        return name;
    }  
  
  /** use this method with CAUTION as it relies on ambiguous 
   *  information regarding group membership and inheritance! If 
   *  for instance both A and B are members of C and C is the
   *  parent of a group D then it is impossible to reliably
   *  declare if D is really an descendent of A or B...
   * @param ancestor the alleged ancestor name.
   * @param descendent the alleged descendent name.
   * @return true if the second group is a decendent of the first
   *   and both groups exist, false otherwise.
   */
    public boolean isDescendent(String ancestor, String descendent) 
    {
        boolean result = false;
        if( isInMigrationMode() ) {
          CachingRealm realm =
            (CachingRealm)Security.getRealm();
          Group parent = realm.getGroup( ancestor );
          Group child = realm.getGroup( descendent );
          // return nothing if we don't have both the parent 
          // group and child group
          if( (parent != null) && (child != null)) {                  
              // In migration mode the realm's isMember decides alone, with no same-name check.
              result = parent.isMember(child);
          }
        }
        else
        {
            GroupReaderMBean reader = getGroupReader();
            try
            {
                // A group is never its own descendant, and both groups must exist. The true
                // argument checks membership at any depth.
                result = ! ancestor.equals( descendent ) &&
                    reader.groupExists( ancestor ) && 
                    reader.groupExists( descendent ) &&
                    reader.isMember( ancestor, descendent, true );
                
            }
            catch( NotFoundException nfe )
            {
                // ok
            }
            catch( InvalidParameterException ipe )
            {
                // can't happen
            }
        }
        return result;
    }
 /** is the named *username* a member of *groupname*, or
   * any of its children? 
   * @param groupname the group name.
   * @param username the user name.
   * @return true/false.
   */
  public boolean isMember( String groupname, String username )
  {
    boolean result = false;
    if( isInMigrationMode()) {
      CachingRealm realm =
        (CachingRealm)Security.getRealm();
      Group group = realm.getGroup( groupname );
      User user = realm.getUser( username );
      if( group != null && user != null ) {
          result = group.isMember( user );
      }
    }
    else
    {
        GroupReaderMBean reader = getGroupReader();
        try
        {
            // The user must exist. For any existing user, Everyone and Users count as containing
            // them even when the provider lists no such membership. For other groups, membership
            // at any depth counts.
            result =
                getUserReader().userExists( username ) &&
                ( ( reader.groupExists( groupname ) &&
                    reader.isMember( groupname, username, true ) ) ||
                  WLSPrincipals.getEveryoneGroupname().equals( groupname ) ||
                  WLSPrincipals.getUsersGroupname().equals( groupname ) );
        }
        catch( NotFoundException nfe )
        {
            // OK
        }
        catch( InvalidParameterException ipe )
        {
            // can't happen
        }
    }
    return result;
  }


  /** obtain a refence to the GroupProfileManager that
   * all of the Group classes use. */
    protected ProfileManager getProfileManager()
    throws RemoteException
    {
    ProfileManager pm = null;
    try
        {
        // Looked up and created anew on every call, with no caching.
        Object obj = new InitialContext().lookup(GROUP_PROFILE_MANAGER);
        ProfileManagerHome home = (ProfileManagerHome)PortableRemoteObject.narrow(
                                                                                  obj, ProfileManagerHome.class);
        pm = home.create();
        }
    catch(NamingException ne) {
        // log an exception because the ProfileManager is not found, or
        // cannot be resolved for some reason 
        UsermgmtLogger.noGroupProfileManagerDefined(GROUP_PROFILE_MANAGER);
        // Logged before being wrapped so that a missing JNDI binding shows up in the server log.
        throw new UserManagementException(
                                          textFormatter.groupProfileManagerNotFound(), ne);
        } 
    catch(CreateException ce) {
        throw new UserManagementException(
                                          textFormatter.groupProfileManagerCreateException(), ce);
        }
    return pm ;
    } // getProfileManager

    
    /*-------------------------------------------------------------*/
    
    /** get an arraylist of each individual string from the environment entry */
    private ArrayList getListFromEnv(String branch) throws NamingException {

        ArrayList list = null;
        Context ctx = JndiHelper.getContext();
        String temp = (String)ctx.lookup(branch);
        
        // An absent or blank entry leaves the result null, which isProtectedGroup treats as
        // "nothing protected".
        if(temp != null && temp != "") {

            list = new ArrayList();
            // Entries are comma-separated and trimmed. For example, "Admins, Portal " gives
            // [Admins, Portal]. Empty pieces such as ",," produce no tokens.
            StringTokenizer tokenizer = new StringTokenizer(temp, ",");
            while (tokenizer.hasMoreTokens()) {
                list.add(tokenizer.nextToken().trim());
            }
            // A list with no tokens is returned as null, not empty.
            if(list.size() == 0) {
                list = null;
            }
        }
        return list;
    }

  /*-------------------------------------------------------
    lifecycle methods */

  /** sets the session context.
     * @param ctx the context
     */
  public void setSessionContext(SessionContext ctx)
  {
    sessionContext = ctx;
  }

  /** release the session context. */
  public void unsetSessionContext()
  {
    sessionContext = null;
  }

  /** get the session context.
     */
  protected SessionContext getSessionContext()
  {
    return sessionContext;
  }
    /* (non-Javadoc)
     * @see javax.ejb.SessionBean#ejbCreate()
     */
    public void ejbCreate() {

        // The protected names are read once per bean instance. If the entry cannot be read, the
        // failure is only logged, and no group counts as protected.
        try {
          // cache the protected group names
	  envEntryProtectedGroupNames = getListFromEnv(PROTECTED_GROUP_NAME_BRANCH);
    	} catch(NamingException ne) {
                // can't read the node; write out a message and keep going 
		UsermgmtLogger.noEnvEntryReservedNames(PROTECTED_GROUP_NAME_BRANCH);
	}
    }

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() {
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() {
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() {
	}
  
    /*-----------------------------------------------------------------*/

    /** Determine whether or not the environment is in "migration
     * mode". In migration mode the old CachingRealm is used;
     * otherwise the authentication provider mbeans are queried
     * for group data.
     */
     protected boolean isInMigrationMode()
       {
         return RealmHelper.isInMigrationMode();
       }
    /** get a reference to the GroupEditor.
     * @exception UserManagementException if the current
     *   authentication provider does not implement
     *   GroupEditorMBean.
     */
  protected GroupEditorMBean getGroupEditor()
  {
      AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
      // Each getter returns the current provider proxy only if it implements the wanted interface.
      // Otherwise it throws UserManagementException, which callers such as getGroupNamesForUser
      // may catch to choose another path.
      if( providerMBeanProxy != null && ( providerMBeanProxy instanceof GroupEditorMBean ) )
      {
          return (GroupEditorMBean)providerMBeanProxy;
      }
      else
      {
        throw new UserManagementException(
          "The current authentication provider is not a GroupEditor." );
      }
    }

  /** get a reference to the GroupReader.
     * @exception UserManagementException if the current
     *   authentication provider does not implement
     *   GroupReaderMBean.
     */
  protected GroupReaderMBean getGroupReader()
  {
      AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
      if( providerMBeanProxy != null && ( providerMBeanProxy instanceof GroupReaderMBean ) )
      {
          return (GroupReaderMBean)providerMBeanProxy;
      }
      else
      {
        throw new UserManagementException(
          "The current authentication provider is not a GroupReader." );
      }
    }


  /** get a reference to the GroupMemberLister.
     * @exception UserManagementException if the current
     *   authentication provider does not implement
     *   GroupMemberListerMBean.
     */
  protected GroupMemberListerMBean getGroupMemberLister()
  {
      AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
      if( providerMBeanProxy != null && ( providerMBeanProxy instanceof GroupMemberListerMBean ) )
      {
          return (GroupMemberListerMBean)providerMBeanProxy;
      }
      else
      {
        throw new UserManagementException(
          "The current authentication provider is not a GroupMemberLister." );
      }
    }    

  /** get a reference to the MemberGroupLister.
     * @exception UserManagementException if the current
     *   authentication provider does not implement
     *   MemberGroupListerMBean.
     */
  protected MemberGroupListerMBean getMemberGroupLister()
  {
      AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
      if( providerMBeanProxy != null && ( providerMBeanProxy instanceof MemberGroupListerMBean ) )
      {
          return (MemberGroupListerMBean)providerMBeanProxy;
      }
      else
      {
        throw new UserManagementException(
          "The current authentication provider is not a MemberGroupLister." );
      }
    }

  /** get a reference to the UserReader.
     * @exception UserManagementException if the current
     *   authentication provider does not implement
     *   UserReaderMBean.
     */
  protected UserReaderMBean getUserReader()
  {
      AuthenticationProviderMBean providerMBeanProxy = RealmHelper.getProviderMBeanProxy();
      if( providerMBeanProxy != null && ( providerMBeanProxy instanceof UserReaderMBean ) )
      {
          return (UserReaderMBean)providerMBeanProxy;
      }
      else
      {
        throw new UserManagementException(
          "The current authentication provider is not a UserReader." );
      }
    }
  
    
    /**
     * Lists the old realm's groups as names if useName is true, otherwise as Group objects.
     */
    private List getGroups( boolean useName )
    {
        return getGroups( useName, false, null );
    }

    /** list the old realm's groups, as names or Group objects,
     * optionally only those that have *user* as a member. */
    private List getGroups( boolean useName, 
                              boolean checkMembership,
                              User user )
        
    {
        CachingRealm realm = (CachingRealm)Security.getRealm();
        Enumeration groups = realm.getGroups();
        ArrayList list = new ArrayList();
        while( groups.hasMoreElements() ) 
        {
            Group g = (Group)groups.nextElement();
            String groupName = g.getName();
            if( checkMembership )
            {
                // With checkMembership, names are returned regardless of useName.
                if( g.isMember(user) ) {
                    list.add(groupName);
                }
            }
            else if( useName ) {
                list.add(groupName);
            }
            else {
                list.add(g);
            }
        }
        return list;
    }

    /**
     * Get all entries from 'list' that match the specified expression,
     * ignoring case, up to *limit* entries.
     */
    private List filterByExpression(List listIn, String searchExpression, int limit)
    {
        ArrayList list = new ArrayList();
        // Both sides are upper-cased, so matching ignores case. searchExpression must not be null.
        String searchUpper = searchExpression.toUpperCase();
        Iterator iter = listIn.iterator();
        // get every element from the list, one at a time
        while( iter.hasNext() ) 
        {
            String group = (String)iter.next();
            // Non-matching names are skipped before the cap is counted, so only matches count
            // toward limit.
            if( ! WildCard.match(group.toUpperCase(), searchUpper ) ) 
                continue;
            list.add( group );                
            // The cap is checked with equality after each add. A limit of 0 or below therefore
            // never stops the loop and returns every match. With limit 2, the loop ends right
            // after the second match.
            if( list.size() == limit ) 
                break;
        }
        return list;
    }


    /**
     * Removes, in place, every entry of list that is a member of some other group. list must
     * therefore be modifiable. An empty list returns at once, without touching the provider.
     */
    private void filterTopLevel(List list, boolean listIsAllGroups) 
    {        
        if( list.isEmpty() ) {
            return;
        }
        List allGroups;
        // if the list is all groups (i.e., the top level
        // list we got from query) then we can avoid getting
        // all group data from the user/group, since we can just
        // fetch the groups out of that list of elements.
        if( listIsAllGroups )
        {            
            // The full listing already holds every possible parent, so no second fetch is needed.
            allGroups = list;
        }
        else
        {
            // A filtered search result may not contain the parents of its own entries, so the
            // parents are looked for among all groups.
            allGroups = getAllGroupNames();
        }
        // Collects every name reachable as a member of any group in allGroups, at any depth. A
        // group is top level exactly when its name never lands in this set. For example, with A
        // containing B and B containing C, walking A adds B and C, so only A survives the filter
        // below.
        Set children = new HashSet( allGroups.size() );
        Iterator i = allGroups.iterator();
        while( i.hasNext() ) 
        {
            String groupName = (String)i.next();
            // A group already in the set was reached as someone's descendant, so its whole subtree
            // has already been added. Skipping it avoids walking the same branch twice.
            if( ! children.contains( groupName ) )
            {
                addChildrenToSet( groupName, children );
            }
        }                
        // Removal runs only after the set is complete. When listIsAllGroups is true, allGroups and
        // list are the same object, and removing while the walk above still iterates it would
        // break that iteration.
        i = list.iterator();
        while( i.hasNext() )
        {
            String groupName = (String)i.next();
            if( children.contains( groupName ) )
            {
                i.remove();
            }
        }
    }

    /**
     * Adds every member name of groupName to children and recurses into those members that are
     * groups themselves. The cursor is closed in the finally block on every exit path.
     */
    private void addChildrenToSet( String groupName, Set children )
    {
        debug.out( "looking for children of", groupName );
        GroupMemberListerMBean lister = getGroupMemberLister();
        String cursor = null;
        try
        {                        
            cursor = lister.listGroupMembers( groupName, "*", Integer.MAX_VALUE );
            while( lister.haveCurrent( cursor ) )
            {
                String childName = lister.getCurrentName( cursor );
                debug.out( "found child", childName );
                // User members go into the set as well. This is harmless because only group names
                // are later checked against it. Only a member not already in the set is walked, so
                // shared subgroups are walked once and cycles end.
                boolean added = children.add( childName );
                // only recurse into members that are groups themselves;
                // a member need not be a group
                if( added && lister.groupExists( childName ) )
                {
                    addChildrenToSet( childName, children );
                }
                else if( debug.ON )
                {
                    debug.out( "Not recursing for non-group [" + childName + "]" );
                }
                lister.advance( cursor );
            }
        }
        catch( NotFoundException nfe )
        {
            debug.out( nfe );
        }
        catch( InvalidCursorException ice )
        {
            throw new UserManagementException( ice );
        }
        catch( InvalidParameterException ipe )
        {
            throw new UserManagementException( ipe );
        }
        catch( UndeclaredThrowableException ute )
        {            
            // the MBean proxy may hand us exceptions wrapped in an
            // InvocationTargetException
            Throwable ut = ute.getUndeclaredThrowable();
            // Here a group that vanished between listing and lookup is reported through the proxy.
            // Any InvocationTargetException is absorbed, whatever its target. Only other
            // undeclared throwables are rethrown.
            if( ut instanceof java.lang.reflect.InvocationTargetException )
            {
                debug.out( "was instance of InvocationTargetException" );
                java.lang.reflect.InvocationTargetException invocTE =
                    (java.lang.reflect.InvocationTargetException)ut;
                Throwable te = invocTE.getTargetException();
                
                if( te instanceof NotFoundException )
                {
                    debug.out( " was instance of NotFoundException" );
                    // OK, the group didn't exist; nothing more to do
                }
            }
            else
            {
                debug.out( "was NOT instance of NotFoundException" );
                throw new UserManagementException( ute );
            }
        }
        finally
        {
            // cursor stays null if listGroupMembers itself failed, so there is nothing to close
            // then.
            if( cursor != null )
            {
                try
                {
                    lister.close( cursor );
                }
                catch( InvalidCursorException ignore )
                {
                    debug.out( ignore );
                }
            }
        }
    } 


//////

    private void showResults(List list, String desc)
    {
        Iterator iter = list.iterator();
        System.err.println("Showing... " + desc);
        while (iter.hasNext()) {                    
            String group = (String)iter.next();
            System.err.println(group);
        }
    }
}
