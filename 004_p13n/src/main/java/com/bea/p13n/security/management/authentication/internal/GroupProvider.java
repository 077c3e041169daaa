/*
 * Manages groups and group memberships through an authentication provider's management MBean: it
 * creates, removes and describes groups, links users and groups into groups, lists members,
 * parents and children, and answers membership questions. Each public method tries the provider
 * MBean from the cached lookup first and, if AdminServerNotRunningException escapes, runs the same
 * private overload again with the uncached lookup. Each private overload starts with a caller-role
 * check that takes the context handler given to setContextHandler. Listings walk MBean cursors,
 * using a specialised lister interface when the provider implements one and otherwise scanning all
 * groups or users. Most provider checked exceptions come back wrapped in the unchecked
 * UserManagementException.
 */
package com.bea.p13n.security.management.authentication.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.RuntimeOperationsException;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.GroupRemoverMBean;
import weblogic.management.security.authentication.GroupUserListerMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.WLSPrincipals;

/**
 * An instance either holds one wrapped provider MBean or, when built from a display name and
 * version, looks the provider up by name on every call.
 */
public class GroupProvider
{

  private static final Debug debug = Debug.getInstance( GroupProvider.class );

  /**
   * Static, so one successful license check covers every later instance in the process; it is set
   * only after checkLicense returns, so a check that throws is tried again by the next
   * constructor.
   */
  private static boolean checkedLicense = false;

  /**
   * Builds the localized messages carried by the invalid-name and already-exists exceptions thrown
   * below.
   */
  private static final UsermgmtExceptionTextFormatter textFormatter =
    new UsermgmtExceptionTextFormatter();

  private String providerDisplayName;
  private String providerVersion;
  /**
   * Holds the wrapper returned by RealmHelper.wrapInProxy, or null for the name-based constructor;
   * getAtnProviderMBean treats null as "look the provider up".
   */
  private AuthenticationProviderMBean atnProviderMBean;

  /**
   * Passed to every validateGroupCallerRole call; stays null until setContextHandler is called.
   */
  private P13nContextHandler p13nContextHandler = null;

  public GroupProvider()
  {
    // check license, if we haven't done so already for this process
    if( ! checkedLicense)
    {
      LicenseHelper.getInstance().checkLicense( P13nProduct.CORE);
      checkedLicense = true;
    }
  }

  /**
   * The name and version are read from the argument as given, while the field keeps the wrapper,
   * so later calls go through the wrapper.
   */
  public GroupProvider( AuthenticationProviderMBean atnProviderMBean )
  {
    this();

    // wrap the atnProviderMBean in a proxy
    this.atnProviderMBean = RealmHelper.wrapInProxy( atnProviderMBean );
    providerDisplayName = atnProviderMBean.getName();
    providerVersion = atnProviderMBean.getVersion();
  }

  /**
   * With no MBean held, each operation resolves the provider from providerDisplayName through
   * AtnSecurityMgmtHelper.findProviderByName.
   */
  public GroupProvider(
    String atnProviderDisplayName,
    String atnProviderVersion )
  {
    this();

    this.atnProviderMBean = null;
    this.providerDisplayName = atnProviderDisplayName;
    this.providerVersion = atnProviderVersion;
  }

  /**
   * When an MBean was given at construction it is returned and the flag is ignored; otherwise the
   * provider is found by display name, getCachedMBean choosing the cached or fresh lookup, and a
   * new wrapper is made on every call.
   */
  private AuthenticationProviderMBean getAtnProviderMBean(
    boolean getCachedMBean )
  {
    return ( atnProviderMBean != null ? atnProviderMBean :
      RealmHelper.wrapInProxy(AtnSecurityMgmtHelper.findProviderByName(
        providerDisplayName, getCachedMBean ).getProviderMBean()) );
  }

  /**
   * The catch covers both the lookup and the operation, so an AdminServerNotRunningException from
   * either reruns the whole private method, role check included, against the uncached MBean.
   */
  public boolean groupExists( String groupName )
  {
    try
    {
      return groupExists( getAtnProviderMBean( true ), groupName );
    }
    catch( AdminServerNotRunningException nre )
    {
      return groupExists( getAtnProviderMBean( false ), groupName );
    }
  }

  /**
   * Returns true for special group names without asking the provider; a provider
   * InvalidParameterException gives false instead of an error.
   */
  private boolean groupExists(
      AuthenticationProviderMBean atnMBean, String groupName )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    boolean result = false;

    // special groups always exist
    if( WLSPrincipals.isSpecialGroupname( groupName ) )
    {
      result = true;
    }
    else
    {
      try
      {
        // The provider must implement GroupReaderMBean; a provider that does not raises
        // ClassCastException here, outside the try.
        result = ((GroupReaderMBean)atnMBean).groupExists( groupName );
      }
      catch( InvalidParameterException e )
      {
      }
    }

    return result;
  }

  public void createGroup( String groupName )
    throws GroupAlreadyExistsException, InvalidGroupnameException,
           ProviderMgmtException
  {
    // Delegates with an empty description, so both overloads share the same validation and
    // fallback.
    createGroup( groupName, "" );
  }

  public void createGroup( String groupName, String description )
    throws GroupAlreadyExistsException, InvalidGroupnameException,
           ProviderMgmtException
  {
    try
    {
      createGroup( getAtnProviderMBean( true ), groupName, description );
    }
    catch( AdminServerNotRunningException nre )
    {
      createGroup( getAtnProviderMBean( false ), groupName, description );
    }
  }

  /**
   * The role check runs before any name validation, so an unauthorized caller is refused before
   * learning whether a name is valid. Names are then rejected in order: null or empty gives the
   * blank-name message, a special group name or a name the helper reserves for this provider gives
   * the reserved-name message. For example, "" fails the first test and never reaches the
   * provider.
   */
  private void createGroup(
      AuthenticationProviderMBean atnMBean, String groupName,
      String description )
    throws GroupAlreadyExistsException, InvalidGroupnameException,
           ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_CREATE", null, p13nContextHandler);

    // Validate the groupname
    if(
      groupName == null ||
      groupName.length() == 0 )
    {
      throw new InvalidGroupnameException( textFormatter.blankGroupname() );
    }
    if( WLSPrincipals.isSpecialGroupname( groupName ) )
    {
      throw new InvalidGroupnameException(
        textFormatter.reservedGroupname( groupName ) );
    }
    if( AtnSecurityMgmtHelper.isReservedGroupName( providerDisplayName,
      groupName ) )
    {
      throw new InvalidGroupnameException(
        textFormatter.reservedGroupname( groupName ) );
    }

    try
    {
      ((GroupEditorMBean)atnMBean).createGroup( groupName, description );
    }
    catch( AlreadyExistsException e )
    {
      // The provider's AlreadyExistsException becomes the declared GroupAlreadyExistsException
      // with a formatted message, so callers can tell a duplicate from other failures.
      throw new GroupAlreadyExistsException(
        textFormatter.groupAlreadyExists( groupName ) );
    }
    catch( InvalidParameterException e )
    {
      // UserManagementException is unchecked, as addChildrenToSet throws it with no throws clause,
      // so provider parameter errors reach callers without being declared.
      throw new UserManagementException( e );
    }

    // inform the LogManager
    UsermgmtLogger.groupCreated( groupName );
  }

  public void removeGroup( String groupName )
    throws InvalidGroupnameException, ProviderMgmtException
  {
    try
    {
      removeGroup( getAtnProviderMBean( true ), groupName );
    }
    catch( AdminServerNotRunningException nre )
    {
      removeGroup( getAtnProviderMBean( false ), groupName );
    }
  }

  private void removeGroup(
      AuthenticationProviderMBean atnMBean, String groupName )
    throws InvalidGroupnameException, ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_DELETE", null, p13nContextHandler);

    // Groups the helper marks as not deletable for this provider are refused before the provider
    // is called.
    if( ! AtnSecurityMgmtHelper.isDeletableGroup(
      providerDisplayName, groupName ) )
    {
      throw
        new InvalidGroupnameException(
          textFormatter.protectedGroupname( groupName ) );
    }

    try
    {
      ((GroupRemoverMBean)atnMBean).removeGroup( groupName );

      // inform the LogManager
      UsermgmtLogger.groupDeleted( groupName );
    }
    catch( NotFoundException e )
    {
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
  }

  /**
   * Removes the supplied group from every group it is a direct member of.
   */
  protected void removeFromParents( String childGroup )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_UPDATE", null, p13nContextHandler);

    List<String> parentNames = getParentGroupNames( childGroup );

    for( String parentGroup : parentNames )
    {
      debug.out(
        "Child Group: " + childGroup + "Next Parent: " + parentGroup );
      removeGroupFromGroup( parentGroup, childGroup );
    }//end for( parentGroup )
  }

  public List<String> getParentGroupNames( String groupname )
  {
    try
    {
      return getParentGroupNames( getAtnProviderMBean( true ), groupname );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getParentGroupNames( getAtnProviderMBean( false ), groupname );
    }
  }

  /**
   * Returns the direct parents of a group, leaving out the group itself. A provider implementing
   * MemberGroupListerMBean lists them straight from a cursor. Otherwise, when the group exists,
   * every group matching "*" is scanned and kept if the named group is a direct member (isMember
   * with recurse false), skipping special groups. For example, with groups A, B and C where C sits
   * directly in A, asking for C gives [A]. A group that does not exist gives an empty list on the
   * scanning path.
   */
  private List<String> getParentGroupNames(
      AuthenticationProviderMBean atnMBean, String groupname )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    ArrayList<String> parentGroupNames = new ArrayList<String>();

    try
    {
      if( atnMBean instanceof MemberGroupListerMBean )
      {
        MemberGroupListerMBean parentGroupLister =
          (MemberGroupListerMBean)atnMBean;
        String cursor = parentGroupLister.listMemberGroups( groupname );
        while( parentGroupLister.haveCurrent( cursor ) )
        {
          // exclude groupname
          if( ! groupname.equals( parentGroupLister.getCurrentName( cursor ) ) )
          {
            parentGroupNames.add( parentGroupLister.getCurrentName( cursor ) );
          }
          parentGroupLister.advance( cursor );
        }
        parentGroupLister.close( cursor );
      }
      else
      {
        GroupReaderMBean groupReaderMBean = (GroupReaderMBean)atnMBean;
        if( groupReaderMBean.groupExists( groupname ) )
        {
          // Integer.MAX_VALUE as the limit asks the provider for every group matching the
          // wildcard, since any group may be a parent.
          String cursor =
            groupReaderMBean.listGroups( "*", Integer.MAX_VALUE );
          while( groupReaderMBean.haveCurrent( cursor ) )
          {
            String parent = groupReaderMBean.getCurrentName( cursor );
            if(
              ! WLSPrincipals.isSpecialGroupname( parent ) &&
              ! groupname.equals( parent ) )
            {
              if( groupReaderMBean.isMember( parent, groupname, false ) )
              {
                parentGroupNames.add( parent );
              }
            }
            groupReaderMBean.advance( cursor );
          }
          groupReaderMBean.close( cursor );
        }
      }
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( InvalidCursorException e )
    {
      throw new UserManagementException( e );
    }

    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }

    return parentGroupNames;
  }

  /**
   * Unlike most overloads, the role check here is given the user name, so the check can depend on
   * which user is being added.
   */
  public void addUserToGroup( String groupName, String userName )
  {
    try
    {
      addUserToGroup( getAtnProviderMBean( true ), groupName, userName );
    }
    catch( AdminServerNotRunningException nre )
    {
      addUserToGroup( getAtnProviderMBean( false ), groupName, userName );
    }
  }

  private void addUserToGroup(
      AuthenticationProviderMBean atnMBean, String groupName,
        String userName )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_UPDATE", userName, p13nContextHandler);

    try
    {
      ((GroupEditorMBean)atnMBean).addMemberToGroup( groupName, userName );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }
  }

  public void removeUserFromGroup( String groupName, String userName )
    throws ProviderMgmtException
  {
    try
    {
      removeUserFromGroup( getAtnProviderMBean( true ), groupName, userName );
    }
    catch( AdminServerNotRunningException nre )
    {
      removeUserFromGroup( getAtnProviderMBean( false ), groupName,
        userName );
    }
  }

  private void removeUserFromGroup(
      AuthenticationProviderMBean atnMBean, String groupName,
        String userName )
    throws ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_UPDATE", userName, p13nContextHandler);

    try
    {
      ((GroupEditorMBean)atnMBean).removeMemberFromGroup(
        groupName, userName );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }
  }

  public void addGroupToGroup( String parentGroup, String childGroup )
    throws ProviderMgmtException
  {
    try
    {
      addGroupToGroup(
        getAtnProviderMBean( true ), parentGroup, childGroup );
    }
    catch( AdminServerNotRunningException nre )
    {
      addGroupToGroup(
        getAtnProviderMBean( false ), parentGroup, childGroup );
    }
  }

  private void addGroupToGroup(
      AuthenticationProviderMBean atnMBean, String parentGroup,
        String childGroup )
    throws ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_UPDATE", null, p13nContextHandler);

    // Arguments are passed straight to debug.out as label and value, so with debug on the parent
    // name labels the child name.
    debug.out( parentGroup, childGroup );

    try
    {
      ((GroupEditorMBean)atnMBean).addMemberToGroup(
        parentGroup, childGroup );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }
  }

  public void removeGroupFromGroup( String parentGroup, String childGroup )
    throws ProviderMgmtException
  {
    try
    {
      removeGroupFromGroup(
        getAtnProviderMBean( true ), parentGroup, childGroup );
    }
    catch( AdminServerNotRunningException nre )
    {
      removeGroupFromGroup(
        getAtnProviderMBean( false ), parentGroup, childGroup );
    }
  }

  private void removeGroupFromGroup(
      AuthenticationProviderMBean atnMBean, String parentGroup,
        String childGroup )
    throws ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_UPDATE", null, p13nContextHandler);

    debug.out( parentGroup, childGroup );

    try
    {
      ((GroupEditorMBean)atnMBean).removeMemberFromGroup(
        parentGroup, childGroup );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }
  }

  /**
   * The provider applies the limit before any top-level filtering, so with topLevel set the result
   * can be shorter than limit even when more top-level groups exist.
   */
  public List<String> getGroupNames(
    String searchExpression, boolean topLevel, int limit )
      throws ProviderMgmtException
  {
    try
    {
      return getGroupNames(
        getAtnProviderMBean( true ), searchExpression, topLevel, limit );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getGroupNames(
        getAtnProviderMBean( false ), searchExpression, topLevel, limit );
    }
  }

  private List<String> getGroupNames(
      AuthenticationProviderMBean atnMBean, String searchExpression,
      boolean topLevel, int limit )
    throws ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    if( debug.ON )
    {
      debug.out( "topLevel", topLevel );
      debug.out( "search expression", searchExpression );
    }

    // List stays null only if the role check throws; it is assigned before any call that can raise
    // InvalidCursorException.
    List<String> list = null;
    String name;
    GroupReaderMBean reader = (GroupReaderMBean)atnMBean;
    String cursor = null;
    try
    {
      try
      {
        cursor = reader.listGroups( searchExpression, limit );
      }
      catch( Exception e )
      {
        // any exception from listing the groups is printed and swallowed
        e.printStackTrace();
      }
      list = new ArrayList<String>();
      while( reader.haveCurrent( cursor ) )
      {
        // The cursor is advanced inside the same try as the read, so if getCurrentName or advance
        // fails on one entry the listing stops at that entry.
        try
        {
          name = reader.getCurrentName( cursor );
          list.add( name );
          reader.advance( cursor );
        }
        catch( Exception e )
        {
          debug.out( "Exception advancing groups cursor: " + e );
          UsermgmtLogger.errorReadingFromGroupsCursor( e );
          break;
        }
      }
      // The cursor is closed here only after the loop ends normally or by the break above.
      reader.close( cursor );

      // filter for top level groups if desired
      if( topLevel )
      {
        // Passing false makes filterTopLevel fetch the complete group list itself, because this
        // list may be cut by the search expression or the limit.
        filterTopLevel( list, false );
      }
    }
    catch( InvalidCursorException e )
    {
    }

    return list;
  }

  /**
   * The first branch goes through the public getGroupNames, which already has its own
   * cached-then-uncached fallback, so this catch only runs if that retry also fails.
   */
  public List<String> getAllGroupNames()
    throws ProviderMgmtException
  {
    try
    {
      return getGroupNames( "*", false, Integer.MAX_VALUE );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getGroupNames( getAtnProviderMBean( false ), "*", false,
        Integer.MAX_VALUE );
    }
  }

  public List<String> getGroupNamesForUser( String userName )
  {
    try
    {
      return getGroupNamesForUser( getAtnProviderMBean( true ), userName );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getGroupNamesForUser( getAtnProviderMBean( false ), userName );
    }
  }

  /**
   * Returns the groups containing the user. A provider implementing MemberGroupListerMBean lists
   * them from one cursor. Otherwise every group is tested with isMember using recurse true, so
   * groups reached through nested membership are also included.
   */
  private List<String> getGroupNamesForUser(
      AuthenticationProviderMBean atnMBean, String userName )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    MemberGroupListerMBean lister = null;
    List<String> list = new ArrayList<String>();

    // see if the Authenticator supports a more efficient way of fetching
    // the user's groups, if not, we defer to isMember
    try
    {
      // A failed cast is treated as "not supported" and selects the scanning branch below.
      lister = (MemberGroupListerMBean)atnMBean;
    }
    catch( ClassCastException e )
    {
      lister = null;
    }// end try-catch

    if( lister != null )
    {
      String cursor, name;
      try
      {
        cursor = lister.listMemberGroups( userName );
        while( lister.haveCurrent( cursor ) )
        {
          name = lister.getCurrentName( cursor );
          list.add( name );
          lister.advance( cursor );
        }
        lister.close( cursor );
      }
      catch( InvalidCursorException e )
      {
        throw new UserManagementException( e );
      }
      catch( InvalidParameterException e )
      {
        throw new UserManagementException( e );
      }
      catch( NotFoundException e )
      {
        throw new UserManagementException( e );
      }
    }
    else
    {
      boolean userIsMemberOfGroup;
      // The group list is fetched through the public getAllGroupNames, which does its own lookup
      // and fallback instead of using atnMBean.
      List<String> allGroupNames = getAllGroupNames();
      GroupReaderMBean reader = (GroupReaderMBean)atnMBean;
      try
      {
        for( String name : allGroupNames )
        {
          userIsMemberOfGroup =
            reader.isMember( name, userName, true );
          if( userIsMemberOfGroup ) list.add( name );
        }
      }
      catch( NotFoundException e )
      {
        // swallow
      }
      catch( InvalidParameterException e )
      {
        throw new UserManagementException( e );
      }
    }
    return list;
  }

  /**
   * The wildcard and Integer.MAX_VALUE ask for every user in the group.
   */
  public List<String> getUsernamesForGroup( String groupName )
  {
    // delegate to add'l method with wildcard for search expression
    // with largest possible limit to get everything
    try
    {
      return getUsernamesForGroup( getAtnProviderMBean( true ),
        groupName, "*", Integer.MAX_VALUE );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getUsernamesForGroup( getAtnProviderMBean( false ),
        groupName, "*", Integer.MAX_VALUE );
    }
  }

  public List<String> getUsernamesForGroup(
    String groupName, String searchExpression, int limit )
  {
    try
    {
      return getUsernamesForGroup( getAtnProviderMBean( true ), groupName,
        searchExpression, limit );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getUsernamesForGroup( getAtnProviderMBean( false ), groupName,
        searchExpression, limit );
    }
  }

  /**
   * Returns the users in a group by one of three strategies, most specific first: a provider-side
   * user list, a member cursor filtered to users, or a scan of all users testing direct
   * membership. The cast to UserReaderMBean is made before the try, so every path needs a provider
   * implementing it. The finally block closes whichever cursor was opened.
   */
  private List<String> getUsernamesForGroup(
      AuthenticationProviderMBean atnMBean, String groupName,
        String searchExpression, int limit)
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    String cursor = null;
    List<String> list = new ArrayList<String>();
    GroupMemberListerMBean memberLister = null;
    UserReaderMBean userReader =
      (UserReaderMBean)atnMBean;
    String principal;
    try
    {
      // see if the provider has a more efficient way of getting
      // usernames for group
      if( atnMBean instanceof GroupUserListerMBean )
      {
        GroupUserListerMBean grpUsrsLister = (GroupUserListerMBean)atnMBean;
        // The provider applies the search expression and the limit itself and returns a plain
        // array, so no cursor is opened on this path.
        String[] usrs = grpUsrsLister.listAllUsersInGroup(groupName,
          searchExpression, limit);
        for( String usr : usrs )
        {
          list.add(usr);
        }
      }
      else
      // just use MemberLister and check for users along the way
      if( atnMBean instanceof GroupMemberListerMBean )
      {
        memberLister =
          (GroupMemberListerMBean)atnMBean;
        // The provider applies the limit to all members, groups included, so after users are
        // filtered out the result can hold fewer than limit names.
        cursor = memberLister.listGroupMembers( groupName, searchExpression,
          limit );
        while( memberLister.haveCurrent( cursor ))
        {
          // the member may be a user or a group, so only keep users
          principal = memberLister.getCurrentName( cursor );
          if( userReader.userExists( principal ) )
          {
            list.add( principal );
          }
          memberLister.advance( cursor );
        }// end while-loop
      }
      else
      // do it the slow way
      {
        GroupReaderMBean groupReader =
          (GroupReaderMBean)atnMBean;
        // Users are listed without a provider limit and the limit is applied to matching users
        // instead. For example, with limit 2 the loop stops right after the second member is
        // found; a limit of 0 returns an empty list without any isMember call.
        cursor =
          userReader.listUsers( searchExpression, Integer.MAX_VALUE );
        while( userReader.haveCurrent( cursor ) && list.size() < limit )
        {
          principal =  userReader.getCurrentName( cursor );
          if( groupReader.isMember( groupName, principal, false ) )
          {
            list.add( principal );
          }
          userReader.advance( cursor );
        }
      }
    }
    catch( NotFoundException e )
    {
      // swallow, return what was found so far
    }
    catch( InvalidCursorException e )
    {
      throw new UserManagementException( e );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }

    // RuntimeOperationsException from the MBean is swallowed,
    // anything else is wrapped
    catch( Exception e )
    {
      if( e instanceof RuntimeOperationsException )
      {
        // swallow
      }
      else
      {
        throw new UserManagementException( e );
      }

    } // end try-catch
    finally
    {
      // On the array path the cursor stays null and nothing is closed; on the member-lister path
      // memberLister is set and closes its cursor; on the scanning path userReader closes it.
      if( cursor != null )
      {
        try
        {
          if( memberLister != null )
          {
            memberLister.close( cursor );
          }
          else
          {
            userReader.close( cursor );
          }
        }
        catch( InvalidCursorException ignore )
        {
          debug.out( ignore );
        }
      }
    }
    return list;
  }

  public List<String> getChildGroupNames( String groupName )
    throws ProviderMgmtException
  {
    try
    {
      return getChildGroupNames( getAtnProviderMBean( true ), groupName );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getChildGroupNames( getAtnProviderMBean( false ), groupName );
    }
  }

  /**
   * Returns the groups directly inside a group. With a GroupMemberListerMBean, the cursor is
   * opened through that interface and read through the GroupReaderMBean view of the same object,
   * keeping only members that are groups. Otherwise every group g is kept if isMember(groupName,
   * g, false) holds. A NotFoundException returns what was gathered so far.
   */
  private List<String> getChildGroupNames(
      AuthenticationProviderMBean atnMBean, String groupName )
    throws ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    String cursor = null;
    List<String> list = new ArrayList<String>();
    GroupReaderMBean groupReader =
      (GroupReaderMBean)atnMBean;
    String principal;
    try
    {
      debug.out("getChildGroupNames for [" + groupName + "]");
      if( atnMBean instanceof GroupMemberListerMBean )
      {
        cursor = ((GroupMemberListerMBean)groupReader).listGroupMembers(
          groupName, "*", Integer.MAX_VALUE );
        while( groupReader.haveCurrent( cursor ))
        {
          principal = groupReader.getCurrentName( cursor );
          if( groupReader.groupExists( principal ) )
          {
            list.add( principal );
          }
          groupReader.advance( cursor );
        }// end while-loop
      }
      else
      {
        // Fetched through the public getAllGroupNames, with its own lookup, rather than through
        // atnMBean.
        List<String> allGroups = getAllGroupNames();
        for( String g : allGroups )
        {
          if( groupReader.isMember( groupName, g, false ) )
          {
            list.add( g );
          }
        }
      }
    }
    catch( NotFoundException e )
    {
      // swallow, return what was found so far
    }
    catch( InvalidCursorException e )
    {
      throw new UserManagementException( e );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }

    // RuntimeOperationsException from the MBean is swallowed,
    // anything else is wrapped
    catch( Exception e )
    {
      if( e instanceof RuntimeOperationsException )
      {
        // swallow
      }
      else
      {
        throw new UserManagementException( e );
      }

    } // end try-catch
    finally
    {
      if( cursor != null )
      {
        try
        {
          groupReader.close( cursor );
        }
        catch( InvalidCursorException ignore )
        {
          debug.out( ignore );
        }
      }
    }
    return list;
  }

  public boolean isDescendent( String ancestor, String descendent )
    throws ProviderMgmtException
  {
    try
    {
      return isDescendent( getAtnProviderMBean( true ), ancestor,
        descendent );
    }
    catch( AdminServerNotRunningException nre )
    {
      return isDescendent( getAtnProviderMBean( false ), ancestor,
        descendent );
    }
  }

  /**
   * Short-circuit order matters: a group is not its own descendant, both groups must exist, and
   * only then is recursive membership asked. For example, with A containing B and B containing C,
   * isDescendent(A, C) is true and isDescendent(A, A) is false. Provider exceptions give false.
   */
  private boolean isDescendent(
      AuthenticationProviderMBean atnMBean, String ancestor,
        String descendent )
    throws ProviderMgmtException
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    boolean result = false;

    GroupReaderMBean reader = (GroupReaderMBean)atnMBean;

    try
    {
      result =
          ( ! ancestor.equals( descendent ) ) &&
            reader.groupExists( ancestor ) &&
                reader.groupExists( descendent ) &&
                    reader.isMember( ancestor, descendent, true );
    }
    catch( NotFoundException e )
    {
    }
    catch( InvalidParameterException e )
    {
    }

    return result;
  }

  public boolean isMemberUser( String groupName, String userName,
    boolean recurse )
    throws ProviderMgmtException
  {
    try
    {
      return isMemberUser( getAtnProviderMBean( true ), groupName, userName,
        recurse );
    }
    catch( AdminServerNotRunningException nre )
    {
      return isMemberUser( getAtnProviderMBean( false ), groupName,
        userName, recurse );
    }
  }

  /**
   * Since && binds tighter than ||, the user must exist, and then either the group exists and
   * holds the user, or the group is the everyone or users special group. For example, an existing
   * user is a member of the users group with no membership lookup, and a user unknown to the
   * provider is a member of no group. Provider exceptions give false.
   */
  private boolean isMemberUser(
      AuthenticationProviderMBean atnMBean, String groupName,
        String userName, boolean recurse )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", userName, p13nContextHandler);

    boolean result = false;

    GroupReaderMBean reader = (GroupReaderMBean)atnMBean;

    try
    {
      // note the second branch is to support special groups "everyone" and
      // "users"
      result =
          ( ((UserReaderMBean)atnMBean).userExists( userName ) ) &&
              ( reader.groupExists( groupName ) &&
                reader.isMember( groupName, userName, recurse ) ||
                WLSPrincipals.getEveryoneGroupname().equals( groupName ) ||
                WLSPrincipals.getUsersGroupname().equals( groupName ) );
    }
    catch( NotFoundException e )
    {
    }
    catch( InvalidParameterException e )
    {
    }

    return result;
  }

  public boolean isMemberGroup( String groupNameParent, String groupNameChild,
      boolean recurse )
    {
      try
      {
        return isMemberGroup( getAtnProviderMBean( true ), groupNameParent,
          groupNameChild, recurse );
      }
      catch( AdminServerNotRunningException nre )
      {
        return isMemberGroup( getAtnProviderMBean( false ),
          groupNameParent, groupNameChild, recurse );
      }
    }

    /**
     * Without parentheses around the || terms, the result is true when both groups exist and the
     * child is a member, or when the parent is the everyone or users special group. In the second
     * case the child's existence is not checked, so any child name counts as a member, unless an
     * earlier groupExists call throws. Provider exceptions give false.
     */
    private boolean isMemberGroup(
        AuthenticationProviderMBean atnMBean, String groupNameParent,
          String groupNameChild, boolean recurse )
    {
      // check we're authorized to do this
      AtnSecurityMgmtHelper.validateGroupCallerRole(
        "GROUP_READ", null, p13nContextHandler);

      boolean result = false;

      GroupReaderMBean reader = (GroupReaderMBean)atnMBean;

      try
      {
        // note the second branch is to support special groups "everyone" and
        //"users"
        result =
          ( reader.groupExists( groupNameParent ) ) &&
              ( reader.groupExists( groupNameChild ) ) &&
                  reader.isMember( groupNameParent, groupNameChild, recurse ) ||
                      WLSPrincipals.getEveryoneGroupname().equals( groupNameParent ) ||
                          WLSPrincipals.getUsersGroupname().equals( groupNameParent );
      }
      catch( NotFoundException e )
      {
      }
      catch( InvalidParameterException e )
      {
      }

      return result;
    }

  /**
   * Removes from list every name that appears, at any depth, as a member of some group, leaving
   * only top-level groups. With listIsAllGroups false, the complete group list is fetched so that
   * a parent outside list can still exclude its children. For example, with groups A, B and C,
   * where A contains B and B contains C, the collected set is {B, C} and [A, B, C] becomes [A].
   */
  private void filterTopLevel( List<String> list, boolean listIsAllGroups )
  {
    // An empty list returns at once, which saves fetching all groups and walking their members.
    if( list.isEmpty() ) return;

    List<String> allGroups;
    if( listIsAllGroups )
    {
      allGroups = list;
    }
    else
    {
      allGroups = getAllGroupNames();
    }

    Iterator i;
    String groupName;
    // Raw Set and Iterator types hold only the String names added below, which is why the
    // iterator's values are cast back to String.
    Set children = new HashSet( allGroups.size() );

    // fill the set with children
    for( String name : allGroups )
    {
      groupName = name;
      // A group already in the set had its members walked when it was added, so it is skipped here
      // to avoid walking the same subtree twice.
      if( ! children.contains( groupName ) )
      {
        // Recursion uses the MBean from getAtnProviderMBean, so an instance built from a display
        // name and version looks the provider up instead of using the null field.
        addChildrenToSet( groupName, children, getAtnProviderMBean( true ) );
      }
    }

    // now remove them
    i = list.iterator();
    while( i.hasNext() )
    {
      groupName = (String)i.next();
      // Removal goes through the iterator so the list can be changed while it is being walked.
      if( children.contains( groupName ) )
      {
        i.remove();
      }
    }
  }

  /**
   * Adds every member of groupName, users and groups alike, to children, recursing depth-first
   * into members that are groups. The cast is made before the try, so top-level filtering needs a
   * provider implementing GroupMemberListerMBean, or a ClassCastException escapes. Each call opens
   * and closes its own cursor.
   */
  private void addChildrenToSet(
    String groupName, Set children, AuthenticationProviderMBean atnProviderMBean )
  {
    debug.out( "looking for children of", groupName );

    String cursor = null;
    String childName;
    GroupMemberListerMBean lister = (GroupMemberListerMBean)atnProviderMBean;
    try
    {
      cursor = lister.listGroupMembers( groupName, "*", Integer.MAX_VALUE );
      while( lister.haveCurrent( cursor ) )
      {
        childName = lister.getCurrentName( cursor );
        debug.out( "found child", childName );

        // The child is added before recursing, and only a child not already in the set is walked,
        // so shared subgroups are walked once and cycles end.
        boolean added = children.add( childName );
        // continue filling with this child's children, but only
        // recurse if the child is a group
        if(added && lister.groupExists(childName))
          addChildrenToSet( childName, children, atnProviderMBean );
        else {
          if ( debug.ON) debug.out("Not recursing for non-group ["+
                                   childName + "]");
        }
        lister.advance( cursor );
      }// end while-loop
    }
    catch( NotFoundException e ) {
      debug.out(e);
      // swallow
    }
    catch( InvalidCursorException e )
    {
      throw new UserManagementException( e );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( UndeclaredThrowableException e )
    {
      // an InvocationTargetException wrapped here is swallowed,
      // anything else is wrapped
      Throwable ut = e.getUndeclaredThrowable();
      if( ut instanceof InvocationTargetException )
      {
        debug.out("was instance of InvocationTargetException");
        InvocationTargetException invocTE = (InvocationTargetException) ut;
        Throwable te = invocTE.getTargetException();
        if( te instanceof NotFoundException )
        {
          debug.out(" was instance of NotFoundException");
        }
      }
      else
      {
        debug.out("was NOT instance of NotFoundException");
        throw new UserManagementException( e );
      }
    }

    // RuntimeOperationsException from the MBean is swallowed,
    // anything else is wrapped
    catch( Exception e )
    {
      if( e instanceof javax.management.RuntimeOperationsException )
      {
        // swallow
      }
      else
      {
        throw new UserManagementException( e );
      }
    }
    finally
    {
      // Closing in finally releases the cursor when the loop stops on an exception, including the
      // swallowed ones; a failure while closing is only logged.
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

  public void setGroupDescription( String groupName, String description )
  {
    try
    {
      setGroupDescription( getAtnProviderMBean( true ), groupName,
        description );
    }
    catch( AdminServerNotRunningException nre )
    {
      setGroupDescription( getAtnProviderMBean( false ), groupName,
        description );
    }
  }

  private void setGroupDescription(
      AuthenticationProviderMBean atnMBean, String groupName,
      String description )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_UPDATE", description, p13nContextHandler);

    try
    {
      ((GroupEditorMBean)atnMBean).setGroupDescription(
        groupName, description );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }
  }

  public String getGroupDescription( String groupName )
  {
    try
    {
      return getGroupDescription( getAtnProviderMBean( true ), groupName );
    }
    catch( AdminServerNotRunningException nre )
    {
      return getGroupDescription( getAtnProviderMBean( false ), groupName );
    }
  }

  private String getGroupDescription(
      AuthenticationProviderMBean atnMBean, String groupName )
  {
    // check we're authorized to do this
    AtnSecurityMgmtHelper.validateGroupCallerRole(
      "GROUP_READ", null, p13nContextHandler);

    // The empty default is never what reaches the caller by itself: the provider's value replaces
    // it, or an exception is thrown.
    String result = "";
    try
    {
      result =
        ((GroupReaderMBean)atnMBean).getGroupDescription( groupName );
    }
    catch( InvalidParameterException e )
    {
      throw new UserManagementException( e );
    }
    catch( NotFoundException e )
    {
      throw new UserManagementException( e );
    }
    return result;
  }

  /**
   * Sets the ContextHandler instance to be used for security checking inside
   * this object.
   */
  public void setContextHandler( P13nContextHandler contextHandler )
  {
    // The new handler applies to every role check made by this instance from then on.
    p13nContextHandler = contextHandler;
  }
}
