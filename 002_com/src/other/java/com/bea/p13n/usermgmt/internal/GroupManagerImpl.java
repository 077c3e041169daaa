package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.security.SecurityPolicy;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.SuccessorNotFoundException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.WildCard;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.security.acl.Group;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.GroupRemoverMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.WLSPrincipals;
import weblogic.security.acl.CachingRealm;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;

public class GroupManagerImpl implements SessionBean, UserManagerConstants
{
    /**
     * groupManagerImplClass is declared below without an initializer, so the value assigned here
     * during static initialization is kept.
     */
    private final static Debug debug =
            Debug.getInstance(GroupManagerImpl.groupManagerImplClass == null ?
                    (GroupManagerImpl.groupManagerImplClass = loadClass("com.bea.p13n.usermgmt.internal.GroupManagerImpl")) : GroupManagerImpl.groupManagerImplClass);
    private SessionContext sessionContext = null;

    protected static String GROUP_PROFILE_MANAGER = "java:comp/env/ejb/GroupProfileManager";
    private static boolean checkedLicense = false;

    private static final UsermgmtExceptionTextFormatter textFormatter = new UsermgmtExceptionTextFormatter();

    // JNDI name of the env entry listing the protected group names
    private static final String PROTECTED_GROUP_NAME_BRANCH = "java:comp/env/ProtectedGroupNames";

    private ArrayList envEntryProtectedGroupNames = null;


    /**
     * Checks the CORE license the first time a group manager is created.
     */
    public GroupManagerImpl()
    {
        // The static flag is shared by every instance, so after one successful check later
        // constructions skip it. If checkLicense throws, the flag stays false and the next
        // construction checks again.
        if (!checkedLicense)
        {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    /**
     * Returns the group profile for the given groupName, creating the profile if the
     * group exists in the realm but has no profile yet.
     */
    public ProfileWrapper getGroupProfile(String groupName) throws RemoteException
    {
        // Called for its checks: it throws if the realm has no such group and creates a missing
        // profile, so ProfileFactory can find one. The returned manager is not used.
        getGroupProfileManager(groupName);
        ProfileWrapper pw = null;
        try
        {
            pw = ProfileFactory.getProfile(null, groupName);
        }
        catch(ProfileNotFoundException pnfe)
        {
            throw new UserManagementException("Error occured getting group profile " + groupName, pnfe);
        }
        return pw;
    }

    /**
     * Returns the GroupProfileManager EJB after making sure a profile exists for the
     * given group. A group profile is similar to a user profile but holds the
     * successor group name.
     */
    public ProfileManager getGroupProfileManager(String groupName) throws RemoteException
    {
        if (!groupExists(groupName))
        {
            throw new UserManagementException(textFormatter.groupNotFound(groupName));
        }

        ProfileManager mgr = getProfileManager();

        // The group exists in the realm but has no profile yet, so create one.
        if (!mgr.profileExists(groupName))
        {
            // A group added to the realm outside this bean gets its profile lazily here, the first
            // time it is looked up.
            mgr.createProfile(groupName);
            UsermgmtLogger.groupCreatedFromRealm(groupName);
        }
        return mgr;
    }

    /**
     * Returns true if the group exists in the security realm managed by this user manager
     */
    public boolean groupExists(String groupName) throws RemoteException
    {
        boolean result = false;
        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            // Migration mode treats any non-null realm group as existing.
            result = realm.getGroup(groupName) != null;
        }
        else
        {
            GroupReaderMBean reader = getGroupReader();
            try
            {
                // An invalid name is reported as a missing group rather than as an error.
                result = reader.groupExists(groupName);
            }
            catch (InvalidParameterException e)
            {
                // an invalid name is treated as a missing group
                result = false;
            }
        }
        return result;
    }

    /**
     * Create a new group with the given name and return the associated group profile.
     * The new group is created in the associated security realm and a group profile is
     * also created.
     *
     * @throws RemoteException
     * @throws GroupAlreadyExistsException if the group already exists in the realm
     * @throws InvalidGroupnameException   if the name is blank or a reserved WLS group
     */
    public ProfileWrapper createGroup(String groupName) throws RemoteException, GroupAlreadyExistsException, InvalidGroupnameException
    {
        ProfileManager pm = null;
        // Null and empty names are rejected first, so isSpecialGroupname never sees them.
        if (groupName == null || groupName.length() == 0)
        {
            throw new InvalidGroupnameException(textFormatter.blankGroupname());
        }

        // Header comment on method justifies throwing exeption vs just logging.
        else if (WLSPrincipals.isSpecialGroupname(groupName))
        {
            throw new InvalidGroupnameException(textFormatter.reservedGroupname(groupName));
        }

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Class rlm = realm.getDelegateClass();
            // Only realms whose delegate class is assignable to ManageableRealm can add groups.
            // That class is loaded by name on first use and cached in manageableRealmClass.
            if (!(manageableRealmClass == null ?
                    (manageableRealmClass = loadClass("weblogic.security.acl.ManageableRealm")) : manageableRealmClass)
                    .isAssignableFrom(rlm))
            {
                throw new UserManagementException(textFormatter.nonManageableRealmGroup());
            }

            // The existence check comes before newGroup so a duplicate reports
            // GroupAlreadyExistsException, as the provider branch does.
            if (realm.getGroup(groupName) != null)
            {
                throw new GroupAlreadyExistsException(textFormatter.groupAlreadyExists(groupName));
            }
            realm.newGroup(groupName);
            // Cleared after the add so later getGroup calls see the new group.
            realm.clearGroupCaches();
        }
        else
        {
            GroupEditorMBean mbean = getGroupEditor();
            try
            {
                // AlreadyExistsException is mapped to the same GroupAlreadyExistsException as the
                // migration branch.
                mbean.createGroup(groupName, null);
            }
            catch (AlreadyExistsException e)
            {
                throw new GroupAlreadyExistsException(textFormatter.groupAlreadyExists(groupName));
            }
            catch (InvalidParameterException e)
            {
                // since we checked most of the stuff already, this should
                // not happen
                throw new UserManagementException(e);
            }

        }
        // The group now exists in the realm. If profile creation below fails, the group stays
        // without a profile until getGroupProfileManager creates one.
        UsermgmtLogger.groupCreated(groupName);

        // now that we have made it this far, create a group profile.
        pm = getProfileManager();
        pm.createProfile(groupName);

        // return the newly-created profile
        ProfileWrapper pw = null;
        try
        {
            pw = ProfileFactory.getProfile(null, groupName);
        }
        catch (ProfileNotFoundException pnfe)
        {
            throw new UserManagementException("Error occured getting group profile " + groupName, pnfe);
        }
        return pw;
    }

    /**
     * Returns true if the group is deletable, false if not. Special groups, the
     * administrators group, protected groups and file realm groups are not deletable.
     *
     * @param groupName
     * @return
     * @throws RemoteException
     */
    public boolean isDeletableGroup(String groupName) throws RemoteException
    {
        boolean result = true;
        // Special groups, the administrators group and protected names (matched
        // case-insensitively) are refused before the realm is consulted.
        if (WLSPrincipals.isSpecialGroupname(groupName) ||
                WLSPrincipals.getAdministratorsGroupname().equals(groupName) ||
                isProtectedGroup(groupName))
        {
            result = false;
        }
        else
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group group = realm.getGroup(groupName);
            // Any group whose implementation class name contains "FileRealm" is reported as not
            // deletable. This reads the CachingRealm in both modes.
            if (group != null &&
                group.getClass().getName().indexOf("FileRealm") != -1)
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Deletes the group with the given name from the associated security realm
     */
    public void removeGroup(String groupName) throws RemoteException, InvalidGroupnameException
    {
        removeGroupProtected(groupName, createSecurityPolicy(groupName));
    }

    protected void removeGroupProtected(String groupName, SecurityPolicy policy)
            throws RemoteException, InvalidGroupnameException
    {
        // Authorization runs before any lookup, so an unauthorized caller gets SecurityException
        // even for protected or missing groups. The protected-name check follows and rejects the
        // call before anything is changed.
        authorizeGroupModification(policy);

        // Ensure that this is not a protected group
        if (isProtectedGroup(groupName))
        {
            throw new UserManagementException(textFormatter.protectedGroupname(groupName));
        }

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Class rlm = realm.getDelegateClass();
            if (!(manageableRealmClass == null ?
                    (manageableRealmClass = loadClass("weblogic.security.acl.ManageableRealm")) : manageableRealmClass)
                    .isAssignableFrom(rlm))
            {
                throw new UserManagementException(textFormatter.nonManageableRealmGroup());
            }

            Group group = realm.getGroup(groupName);
            // An unknown group in migration mode is a no-op: nothing is deleted, logged or
            // cleared, and no exception is thrown.
            if (group != null)
            {
                realm.deleteGroup(group);

                // Remove the profile stored in the profile table, if it exists.
                try
                {
                    ProfileManager pm = getProfileManager();
                    // The realm group is already gone at this point; a missing profile is ignored.
                    pm.deleteProfile(groupName);
                }
                catch (ProfileNotFoundException pnfe)
                {
                }

                UsermgmtLogger.groupDeleted(groupName);
                // Caches are cleared only when a group was actually deleted.
                realm.clearGroupCaches();
            }
        }
        else
        {
            // The editor must also implement GroupRemoverMBean, or the cast throws
            // ClassCastException. A NotFoundException from the provider skips profile deletion and
            // logging and is not reported to the caller.
            GroupEditorMBean mbean = getGroupEditor();
            try
            {
                ((GroupRemoverMBean) mbean).removeGroup(groupName);
                // Remove the profile stored in the profile table, if it exists.
                try
                {
                    ProfileManager pm = getProfileManager();
                    pm.deleteProfile(groupName);
                }
                catch (ProfileNotFoundException pnfe)
                {
                }

                UsermgmtLogger.groupDeleted(groupName);
            }

            catch (NotFoundException e)
            {
                // the group is already gone
            }

            catch (InvalidParameterException e)
            {
                // since we checked most of the stuff already, this should
                // not happen
                throw new UserManagementException(e);
            }

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // PROTECTED GROUP NAME LOGIC
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Loops through the list of protected groups defined in the env entry
     * ProtectedGroupNames and returns true if one of the names is the same as
     * the parameter. The comparison is not case-sensitive.
     *
     * @param name
     * @return
     */
    protected boolean isProtectedGroup(String name)
    {
        // A null list means ejbCreate found no names, so nothing is protected. Matching ignores
        // case, so "Admins" matches "ADMINS". When the list is set, name must be non-null.
        if (envEntryProtectedGroupNames != null)
        {
            Iterator protectedNamesIter = envEntryProtectedGroupNames.iterator();
            String protectedName = null;
            for (; protectedNamesIter.hasNext();)
            {
                protectedName = (String) protectedNamesIter.next();
                if (name.equalsIgnoreCase(protectedName))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the user to the group
     */
    public void addUserToGroup(String groupName, String username) throws RemoteException
    {
        addUserToGroupProtected(groupName, username, createSecurityPolicy(groupName));
    }

    protected void addUserToGroupProtected(String groupName, String username, SecurityPolicy policy) throws RemoteException
    {
        authorizeGroupModification(policy);

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group group = realm.getGroup(groupName);
            if (group == null)
            {
                throw new UserManagementException(textFormatter.groupNotFound(groupName));
            }
            User user = realm.getUser(username);
            if (user == null)
            {
                throw new UserManagementException(textFormatter.userNotFound(username));
            }
            group.addMember(user);
            UsermgmtLogger.userAddedToGroup(groupName, username);
        }
        else
        {
            GroupEditorMBean groupEditor = getGroupEditor();
            try
            {
                // A missing group or user comes back as NotFoundException and is wrapped in
                // UserManagementException. Migration mode checks both explicitly instead.
                groupEditor.addMemberToGroup(groupName, username);
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
            catch (NotFoundException e)
            {
                throw new UserManagementException(e);
            }
        }
    }

    /**
     * Removes the user from the group
     */
    public void removeUserFromGroup(String groupName, String username) throws RemoteException
    {
        removeUserFromGroupProtected(groupName, username, createSecurityPolicy(groupName));
    }

    protected void removeUserFromGroupProtected(String groupName, String username, SecurityPolicy policy)
            throws RemoteException
    {
        authorizeGroupModification(policy);

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group group = realm.getGroup(groupName);
            if (group == null)
            {
                throw new UserManagementException(textFormatter.groupNotFound(groupName));
            }
            User user = realm.getUser(username);
            if (user == null)
            {
                throw new UserManagementException(textFormatter.userNotFound(username));
            }
            group.removeMember(user);
            UsermgmtLogger.userRemovedFromGroup(groupName, username);
        }
        else
        {
            GroupEditorMBean groupEditor = getGroupEditor();
            try
            {
                groupEditor.removeMemberFromGroup(groupName, username);
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
            catch (NotFoundException e)
            {
                throw new UserManagementException(e);
            }
        }
    }

    /**
     * Adds the given "child" group to the specified "parent" group.
     * The child group is first removed from any parent groups it already has.
     */
    public void addGroupToGroup(String parentGroup, String childGroup) throws RemoteException
    {
        addGroupToGroupProtected(parentGroup, childGroup, createSecurityPolicy(parentGroup));
    }

    protected void addGroupToGroupProtected(String parentGroup, String childGroup, SecurityPolicy policy)
            throws RemoteException
    {
        if (debug.ON) debug.out("****** addGroupToGroupProtected(" + parentGroup + "," + childGroup + ")");

        authorizeGroupModification(policy);

        // Both branches detach the child from every current parent before adding it. Each removal
        // goes through removeGroupFromGroup, which checks a policy built for that old parent, so
        // the caller must also be allowed to modify every current parent.
        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group parent = realm.getGroup(parentGroup);
            if (parent == null)
            {
                throw new UserManagementException(textFormatter.groupNotFound(parentGroup));
            }
            Group child = realm.getGroup(childGroup);
            if (child == null)
            {
                throw new UserManagementException(textFormatter.groupNotFound(childGroup));
            }

            // remove the child group from its current parents before
            // adding it to the new parent group
            removeFromParents(childGroup);

            parent.addMember(child);
            UsermgmtLogger.groupAddedToGroup(parentGroup, childGroup);
        }
        else
        {
            GroupEditorMBean groupEditor = getGroupEditor();

            // one child group cannot belong to multiple parent groups
            removeFromParents(childGroup);
            // The child was already detached above; if addMemberToGroup throws here, the child is
            // left with no parent at all.
            try
            {
                groupEditor.addMemberToGroup(parentGroup, childGroup);
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
            catch (NotFoundException e)
            {
                throw new UserManagementException(e);
            }
        }

        // add the successor relationship in the group profile
        ProfileManager pm = getGroupProfileManager(parentGroup);
        // The call above only makes sure the parent exists and has a profile; its result is
        // replaced here. Both profiles exist before setSuccessor runs.
        pm = getGroupProfileManager(childGroup);
        try
        {
            // Stores parentGroup as the successor in the child's profile.
            pm.setSuccessor(childGroup, null, parentGroup);
        }

        // this exception CANNOT happen, since we just made sure that the group
        // exists above...
        catch (SuccessorNotFoundException snfe)
        {
            throw new UserManagementException(textFormatter.groupNotFound(parentGroup));
        }

        catch (ProfileNotFoundException pnfe)
        {
            throw new UserManagementException(textFormatter.groupNotFound(childGroup));
        }
    }

    /**
     * Utility method used by addGroupToGroup() to remove a group from all it's parents.
     *
     * @param childGroup
     * @throws RemoteException
     */
    protected void removeFromParents(String childGroup) throws RemoteException
    {
        // Each pass removes one parent and asks again, ending when getParentGroupName returns
        // null. The loop only advances if the removal changes what the CachingRealm reports.
        String currentParent = getParentGroupName(childGroup);
        while (currentParent != null)
        {
            if (debug.ON) debug.out("removing " + childGroup + " from " + currentParent);
            // Uses the public method, so a fresh policy for currentParent is checked and the
            // child's successor entry is cleared each time.
            removeGroupFromGroup(currentParent, childGroup);
            currentParent = getParentGroupName(childGroup);
        }
    }

    /**
     * Removes the "child" group from the specified "parent" group.
     */
    public void removeGroupFromGroup(String parentGroup, String childGroup) throws RemoteException
    {
        removeGroupFromGroupProtected(parentGroup, childGroup, createSecurityPolicy(parentGroup));
    }

    protected void removeGroupFromGroupProtected(String parentGroup, String childGroup, SecurityPolicy policy)
            throws RemoteException
    {
        if (debug.ON) debug.out("****** removeGroupFromGroupProtected(" + parentGroup + "," + childGroup + ")");

        authorizeGroupModification(policy);

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group parent = realm.getGroup(parentGroup);
            if (parent == null)
            {
                throw new UserManagementException(textFormatter.groupNotFound(parentGroup));
            }
            Group child = realm.getGroup(childGroup);
            if (child == null)
            {
                throw new UserManagementException(textFormatter.groupNotFound(childGroup));
            }
            parent.removeMember(child);
            UsermgmtLogger.groupRemovedFromGroup(parentGroup, childGroup);
        }
        else
        {
            GroupEditorMBean groupEditor = getGroupEditor();
            try
            {
                groupEditor.removeMemberFromGroup(parentGroup, childGroup);
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
            catch (NotFoundException e)
            {
                throw new UserManagementException(e);
            }
        }

        ProfileManager pm = getProfileManager();
        try
        {
            // Clears the child's successor without naming parentGroup, so removing the child from
            // any parent clears it. A missing profile is ignored because a realm group need not
            // have one.
            pm.removeSuccessor(childGroup, null);
        }
        catch (ProfileNotFoundException pnfe)
        {
        }
    }

    /**
     * Returns a list of all top-level groups.  That is, a list of groups
     * that have no parent group.
     *
     * @return ArrayList
     */
    public List getTopLevelGroupNames() throws RemoteException
    {
        ArrayList tops = new ArrayList();

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();

            Enumeration groups = realm.getGroups();
            ArrayList list = new ArrayList();

            while (groups.hasMoreElements())
            {
                Group g = (Group) groups.nextElement();
                list.add(g);
            }

            int size = list.size();
            for (int child = 0; child < size; ++child)
            {
                Group g = (Group) list.get(child);
                boolean isTopLevel = true;
                for (int parent = 0; parent < size; ++parent)
                {
                    Group p = (Group) list.get(parent);
                    // Migration mode compares Group objects by identity; the provider branch
                    // compares names.
                    if (g == p)
                    {
                        // skip self
                    }
                    else if (WLSPrincipals.getEveryoneGroupname().equals(p.getName()))
                    {
                        // skip the everyone group
                    }
                    else if (p.isMember(g))
                    {
                        debug.out(">> not toplevel; " + g.getName() + " is member of " + p.getName());
                        isTopLevel = false;
                        break;
                    }
                }

                if (isTopLevel)
                {
                    debug.out("-->> found toplevel group: " + g.getName());
                    tops.add(g.getName());
                }
            }
            return tops;
        }
        else
        {
            ArrayList list = new ArrayList();
            try
            {
                GroupReaderMBean reader = getGroupReader();
                // "*" with Integer.MAX_VALUE lists every group. The top-level test then makes up
                // to n*(n-1) membership checks, for example 90 for 10 groups.
                String cursor = reader.listGroups("*", Integer.MAX_VALUE);
                while (reader.haveCurrent(cursor))
                {
                    String name = reader.getCurrentName(cursor);
                    list.add(name);
                    reader.advance(cursor);
                }
                reader.close(cursor);

                int size = list.size();
                for (int child = 0; child < size; ++child)
                {
                    String groupName = (String) list.get(child);
                    boolean isTopLevel = true;


                    for (int parent = 0; parent < size; ++parent)
                    {
                        String parentName = (String) list.get(parent);
                        if (groupName.equals(parentName))
                        {
                            // skip self
                        }
                        else if (WLSPrincipals.getEveryoneGroupname().equals(parentName))
                        {
                            // skip the everyone group
                        }
                        else if (reader.isMember(parentName, groupName, true))
                        {
                            isTopLevel = false;
                            break;
                        }
                    }

                    if (isTopLevel)
                    {
                        tops.add(groupName);
                    }
                }
                return tops;
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
            catch (InvalidCursorException e)
            {
                throw new UserManagementException(e);
            }
            catch (NotFoundException e)
            {
                throw new UserManagementException(e);
            }
        }
    }

    /**
     * Retrieves all group names in the authentication provider
     *
     * @return ArrayList of group names
     */
    public List getAllGroupNames() throws RemoteException
    {
        ArrayList list = new ArrayList();
        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Enumeration groups = realm.getGroups();
            while (groups.hasMoreElements())
            {
                Group g = (Group) groups.nextElement();
                list.add(g.getName());
            }
            return list;
        }
        else
        {
            GroupReaderMBean reader = getGroupReader();
            try
            {
                String cursor = reader.listGroups("*", Integer.MAX_VALUE);
                while (reader.haveCurrent(cursor))
                {
                    String name = reader.getCurrentName(cursor);
                    list.add(name);
                    reader.advance(cursor);
                }
                reader.close(cursor);
            }
            catch (InvalidCursorException e)
            {
                throw new UserManagementException(e);
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
            return list;
        }
    }

    /**
     * Gets the list of all groups to which a given user belongs.  This
     * list may include top-level groups as well as child groups.
     *
     * @param username
     * @return ArrayList of groups this user belongs to
     * @throws RemoteException
     */

    public List getGroupNamesForUser(String username) throws RemoteException
    {
        ArrayList list = new ArrayList();

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();

            // check every group in the realm for membership of the user
            User user = realm.getUser(username);
            // An unknown user in migration mode yields an empty list.
            if (user != null)
            {
                Enumeration groups = realm.getGroups();

                while (groups.hasMoreElements())
                {
                    Group g = (Group) groups.nextElement();
                    if (g.isMember(user))
                    {
                        list.add(g.getName());
                    }
                }
                return list;
            }
        }
        else
        {
            MemberGroupListerMBean lister = null;
            try
            {
                lister = getMemberGroupLister();
            }
            catch (UserManagementException ue)
            {
                // this might be thrown if we are using an old provider
                // like the default file realm
            }

            if (lister != null)
            {
                try
                {
                    String cursor = lister.listMemberGroups(username);
                    while (lister.haveCurrent(cursor))
                    {
                        String name = lister.getCurrentName(cursor);
                        list.add(name);
                        lister.advance(cursor);
                    }
                    lister.close(cursor);
                    return list;
                }
                catch (InvalidCursorException e)
                {
                    throw new UserManagementException(e);
                }
                catch (InvalidParameterException e)
                {
                    throw new UserManagementException(e);
                }
                catch (NotFoundException e)
                {
                    throw new UserManagementException(e);
                }
            }
            else
            {
                // Fallback path: one recursive isMember call per group, so groups that hold the
                // user only through nesting are also listed.
                List allGroupNames = getAllGroupNames();
                GroupReaderMBean reader = getGroupReader();
                try
                {
                    // If isMember throws NotFoundException for a group, the loop stops and the
                    // names collected so far are returned.
                    if (allGroupNames != null)
                    {
                        int size = allGroupNames.size();
                        for (int i = 0; i < size; i++)
                        {
                            String name = (String) allGroupNames.get(i);
                            if (reader.isMember(name, username, true))
                            {
                                list.add(name);
                            }
                        }
                        return list;
                    }
                }
                catch (NotFoundException e)
                {
                    // this will never, ever, ever happen, as we just made the callz
                }
                catch (InvalidParameterException e)
                {
                    // this should not happen, since no wildcard used
                    throw new UserManagementException(e);
                }
            }
        }
        return list;
    }

    //
    // USER METHODS
    //

    /**
     * Returns a list of user names that are contained within the given group. Nested groups
     * are not navigated, and groups are not included in the list.
     */
    public List getUsernamesForGroup(String groupName) throws RemoteException
    {
        ArrayList list = new ArrayList();
        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group group = realm.getGroup(groupName);
            // An unknown group gives an empty list in migration mode, whereas provider mode turns
            // NotFoundException into UserManagementException.
            if (group != null)
            {
                Enumeration members = group.members();
                while (members.hasMoreElements())
                {
                    Object principal = members.nextElement();
                    // Principals that implement both User and Group are excluded, leaving only
                    // plain users.
                    if (principal instanceof User && !(principal instanceof Group))
                    {
                        list.add(((User) principal).getName());
                    }
                }
                return list;
            }
        }
        else
        {
            GroupMemberListerMBean memberLister = getGroupMemberLister();
            UserReaderMBean userReader = getUserReader();
            try
            {
                // "*" with Integer.MAX_VALUE lists every member; members that fail userExists,
                // such as groups, are dropped.
                String cursor = memberLister.listGroupMembers(groupName, "*", Integer.MAX_VALUE);
                while (memberLister.haveCurrent(cursor))
                {
                    String principal = memberLister.getCurrentName(cursor);

                    // filter for only users, not groups
                    if (userReader.userExists(principal))
                    {
                        list.add(principal);
                    }
                    memberLister.advance(cursor);
                }
                memberLister.close(cursor);
                return list;
            }
            catch (NotFoundException e)
            {
                throw new UserManagementException(e);
            }
            catch (InvalidCursorException e)
            {
                throw new UserManagementException(e);
            }
            catch (InvalidParameterException e)
            {
                // should never happen with "*" wildcard
                throw new UserManagementException(e);
            }
        }
        return list;
    }

    /**
     * Returns a list of user names that are contained within the given group and match
     * the search expression, up to the given limit. Nested groups are not navigated, and
     * groups are not included in the list. The Everyone group will include all user names.
     */
    public List getUsernamesForGroup(String groupName, String searchExpression, int limit) throws RemoteException
    {
        ArrayList list = new ArrayList();
        if (isInMigrationMode())
        {
            List allNames = null;
            // Only migration mode treats Everyone specially, listing every realm user. In provider
            // mode the name goes to listGroupMembers unchanged.
            if (WLSPrincipals.getEveryoneGroupname().equals(groupName))
            {
                CachingRealm realm = (CachingRealm) Security.getRealm();
                Enumeration users = realm.getUsers();
                allNames = new ArrayList();
                while (users.hasMoreElements())
                {
                    Object principal = users.nextElement();
                    if (principal instanceof User)
                    {
                        allNames.add(((User) principal).getName());
                    }
                }
            }
            else
            {
                allNames = getUsernamesForGroup(groupName);
            }

            // iterate through and apply a pattern match
            int size = allNames.size();
            String name = null;

            // convert the search expression to uppercase once, outside the
            // loop, so the match is case-insensitive
            String searchUpper = searchExpression.toUpperCase();
            // Both the pattern and each name are upper-cased, so "jo*" matches "John".
            // searchExpression must be non-null.
            for (int i = 0; i < size; i++)
            {
                name = (String) allNames.get(i);
                if (WildCard.match(name.toUpperCase(), searchUpper))
                {
                    list.add(name);
                    // Checked after each add, so limit 3 stops at the third match. A limit of 0 or
                    // less never equals a size of 1 or more, so every match is returned.
                    if (list.size() == limit)
                    {
                        return list;
                    }
                }
            }
            return list;
        }
        else
        {
            // An unknown group raises NotFoundException, which yields the names collected so far
            // instead of an error.
            try
            {
                GroupMemberListerMBean memberLister = getGroupMemberLister();
                UserReaderMBean userReader = getUserReader();
                // The provider applies limit to listed members before the userExists filter drops
                // groups, so fewer than limit users can come back even when more would match.
                String cursor = memberLister.listGroupMembers(groupName, searchExpression, limit);
                while (memberLister.haveCurrent(cursor))
                {
                    String principal = memberLister.getCurrentName(cursor);

                    // filter for only users, not groups
                    if (userReader.userExists(principal))
                    {
                        list.add(principal);
                    }
                    memberLister.advance(cursor);
                }
                memberLister.close(cursor);
                return list;
            }
            catch (NotFoundException e)
            {
                // unknown group; return what was collected
            }
            catch (InvalidCursorException e)
            {
                throw new UserManagementException(e);
            }
            catch (InvalidParameterException e)
            {
                throw new UserManagementException(e);
            }
        }

        return list;
    }

    /**
     * Gets the list of groups contained within the given group.
     *
     * @param groupName
     * @return ArrayList of child groups belonging to this group
     * @throws RemoteException
     */
    public List getChildGroupNames(String groupName) throws RemoteException
    {
        ArrayList list = new ArrayList();

        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();

            // iterate over this group's contents, looking for Groups
            // add each one to the list -- this method does not recurse
            Group group = realm.getGroup(groupName);
            if (group != null)
            {
                Enumeration members = group.members();
                while (members.hasMoreElements())
                {
                    Object principal = members.nextElement();
                    // Only direct members that are Groups are listed; nested groups are not
                    // followed.
                    if (principal instanceof Group)
                    {
                        list.add(((Group) principal).getName());
                    }
                }
                return list;
            }
        }
        else
        {
            try
            {
                GroupMemberListerMBean memberLister = getGroupMemberLister();
                String cursor = memberLister.listGroupMembers(groupName, "*", Integer.MAX_VALUE);
                while (memberLister.haveCurrent(cursor))
                {
                    // groupExists on the lister is the filter that drops user members.
                    String principal = memberLister.getCurrentName(cursor);

                    // filter for only groups, not users
                    if (memberLister.groupExists(principal))
                    {
                        list.add(principal);
                    }
                    memberLister.advance(cursor);
                }
                memberLister.close(cursor);
                return list;
            }
            catch (NotFoundException e)
            {
                // unknown group; return what was collected
            }
            catch (InvalidCursorException e)
            {
                throw new UserManagementException(e);
            }
            catch (InvalidParameterException e)
            {
                // should never happen with "*" wildcard
                throw new UserManagementException(e);
            }
        }
        return list;
    }

    /**
     * Gets the immediate (explicit) parent group for the given groupName,
     * or null if the group has no parent.
     *
     * @param groupName
     * @return String name of parent
     * @throws RemoteException
     */
    public String getParentGroupName(String groupName) throws RemoteException
    {
        if (debug.ON) debug.out("****** getParentGroupName(" + groupName + ")");
        // Reads the CachingRealm in both modes; there is no provider MBean branch here, so
        // removeFromParents also sees parents through this realm.
        CachingRealm realm = (CachingRealm) Security.getRealm();
        Group group = realm.getGroup(groupName);
        String name = null;
        if (group != null)
        {
            ArrayList parents = new ArrayList();

            // collect every group that contains this group
            Enumeration groups = realm.getGroups();

            Group parent = null;
            boolean found = false;
            // Every group except Everyone is asked whether it contains this group; all matches are
            // kept as candidates.
            while (!found && groups.hasMoreElements())
            {
                parent = (Group) groups.nextElement();
                if (parent.getName().equals(WLSPrincipals.getEveryoneGroupname()))
                {
                    // everyone is a member of everything, ignore it
                }
                else if (parent.isMember(group))
                {
                    if (debug.ON) debug.out("found parent: " + parent.getName());
                    parents.add(parent);
                }
            }

            // A single candidate is returned as is, without any nesting test.
            if (parents.size() == 1)
            {
                if (debug.ON) debug.out("only one parent, returning: " +
                        ((Group) parents.get(0)).getName());
                name = ((Group) parents.get(0)).getName();
            }
            else if (parents.size() > 1)
            {
                // # of parents > 1; test each for isMember() in each other...
                Iterator parentIter = parents.iterator();
                // With several containing groups, the nearest one is the one that contains none of
                // the others. If isMember also reports indirect containment and A holds B while B
                // holds C, then C's candidates are A and B. A.isMember(B) is true, so A is skipped
                // and B is returned. With two unrelated parents, the first in enumeration order
                // wins.
                while (parentIter.hasNext())
                {
                    parent = (Group) parentIter.next();
                    if (debug.ON) debug.out("checking <" + parent.getName() + "> for immediate parent");
                    boolean immediate = true;
                    for (int i = 0; immediate && i < parents.size(); i++)
                    {
                        Group other = (Group) parents.get(i);
                        if (parent.isMember(other))
                        {
                            if (debug.ON)
                            {
                                debug.out("group <" + other.getName() +
                                        "> was a child, moving on");
                            }
                            immediate = false;
                        }
                    }
                    if (immediate)
                    {
                        name = parent.getName();
                        if (debug.ON) debug.out("found immediate parent: " + name);
                        break;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Returns true if the descendent group is a child of the ancestor group.
     * Nested groups are navigated.
     */
    public boolean isDescendent(String ancestor, String descendent) throws RemoteException
    {
        boolean result = false;
        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group parent = realm.getGroup(ancestor);
            Group child = realm.getGroup(descendent);
            // Both groups must exist; otherwise the result stays false.
            if (parent != null && child != null)
            {
                result = parent.isMember(child);
            }
        }
        else
        {
            GroupReaderMBean reader = getGroupReader();
            try
            {
                // NotFoundException and InvalidParameterException both leave the result false
                // instead of throwing.
                result = reader.isMember(ancestor, descendent, true);
            }
            catch (NotFoundException e)
            {
                // if one of the groups doesn't exist, we just return false
            }
            catch (InvalidParameterException e)
            {
                // never going to happen since no Wildcard is used, but if it does
                // we just return false instead of throwing since this is an easy method to call
            }
        }
        return result;
    }

    /**
     * Returns true if the username is a member of the group.  Membership is
     * navigated against all subgroups.  This does not check regular expressions.
     */
    public boolean isMember(String groupName, String username) throws RemoteException
    {
        boolean result = false;
        if (isInMigrationMode())
        {
            CachingRealm realm = (CachingRealm) Security.getRealm();
            Group group = realm.getGroup(groupName);
            User user = realm.getUser(username);

            // An unknown group or user leaves the result false.
            if (group != null && user != null)
            {
                result = group.isMember(user);
            }
        }
        else
        {
            GroupReaderMBean reader = getGroupReader();
            try
            {
                result = reader.isMember(groupName, username, true);
            }
            catch (NotFoundException e)
            {
                // result may just be false;
            }
            catch (InvalidParameterException e)
            {
                // shouldn't get this, but can return false if we do
            }
        }
        return result;
    }

    /**
     * Utility method to get the profile manager from JNDI.
     */
    protected ProfileManager getProfileManager() throws RemoteException
    {
        ProfileManager pm = null;
        try
        {
            // Each call builds a new InitialContext and creates a new EJB; nothing is cached. A
            // naming failure is logged before being wrapped.
            ProfileManagerHome home = ((ProfileManagerHome) PortableRemoteObject.narrow(
                    new InitialContext().lookup(GROUP_PROFILE_MANAGER),
                    profileManagerHomeClass == null ?
                            (profileManagerHomeClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManagerHome"))
                                :  profileManagerHomeClass));
            pm = home.create();
        }
        catch (NamingException e)
        {
            UsermgmtLogger.noGroupProfileManagerDefined(GROUP_PROFILE_MANAGER);
            throw new UserManagementException(textFormatter.groupProfileManagerNotFound(), e);
        }
        catch (CreateException e)
        {
            throw new UserManagementException(textFormatter.groupProfileManagerCreateException(), e);
        }
        return pm;
    }

    /**
     * Creates an appropriate security policy for performing modification of the
     * group named.
     */
    protected SecurityPolicy createSecurityPolicy(String groupname)
    {
        List allowedRoles = new ArrayList(2);
        allowedRoles.add("DelegatedAdminRole");
        allowedRoles.add("SystemAdminRole");
        // The policy captures the session context current at the time of the call, together with
        // the group name.
        return new GroupManagerSecurityPolicy(getSessionContext(), groupname, allowedRoles);
    }

    /**
     * Checks the policy and throws an exception if the current Subject is not authorized
     * to perform modification on the group named in the policy.   Does nothing if the
     * subject is authorized to do the modification.
     */
    protected void authorizeGroupModification(SecurityPolicy policy)
    {
        if (!policy.checkAccess())
        {
            // The role names in this message mirror the list built in createSecurityPolicy and
            // must be kept in step with it.
            throw new SecurityException(textFormatter.notAuthorizedForGroupModification
                ("DelegatedAdminRole||SystemAdminRole"));
        }
    }



    /**
     * This is used to fill in the protected name list.  Typically called
     * inside ejbCreate()
     */
    private ArrayList getListFromEnv(String branch)
            throws NamingException
    {
        ArrayList list = null;
        Context ctx = JndiHelper.getContext();
        // A missing entry throws NamingException, which ejbCreate handles; a non-String value
        // fails the cast.
        String temp = (String) ctx.lookup(branch);
        if (temp != null && temp != "")
        {
            list = new ArrayList();
            // The value is comma-separated. StringTokenizer skips empty fields and trim removes
            // padding, so " a, b,,c " gives [a, b, c].
            StringTokenizer tokenizer = new StringTokenizer(temp, ",");
            while (tokenizer.hasMoreTokens())
            {
                // trim because the names are supplied by hand in the deployment descriptor
                list.add(tokenizer.nextToken().trim());
            }

            // in case they've supplied an empty string with
            // all blanks after the trim...
            if (list.size() == 0)
            {
                list = null;
            }
        }
        return list;
    }

    ///////////////////////////////////////////////////////////////////////////
    // SESSION LIFECYCLE METHODS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * EJB Lifecycle method, does nothing.
     */
    public void ejbActivate()
    {
    }

    /**
     * EJB Lifecycle method
     */
    public void ejbCreate()
    {
        // populate the protected name list with environment values
        try
        {
            // Filled once per bean instance. On NamingException the list stays null and no group
            // is protected.
            envEntryProtectedGroupNames = getListFromEnv(PROTECTED_GROUP_NAME_BRANCH);
        }
        catch (NamingException e)
        {
            // a missing env entry is not fatal, so don't throw an exception;
            // just log it.
            UsermgmtLogger.noEnvEntryReservedNames
                    (PROTECTED_GROUP_NAME_BRANCH);
        }
    }

    /**
     * EJB Lifecycle method
     */
    public void ejbRemove()
    {
    }

    /**
     * EJB Lifecycle method, does nothing.
     */
    public void ejbPassivate()
    {
    }

    /**
     * EJB Lifecycle method
     */
    public void setSessionContext(SessionContext context)
    {
        sessionContext = context;
    }

    /**
     * EJB Lifecycle method.
     */
    public void unsetSessionContext()
    {
        sessionContext = null;
    }

    /**
     * Returns the current sessionContext
     */
    protected SessionContext getSessionContext()
    {
        return sessionContext;
    }

    protected boolean isInMigrationMode()
    {
        // The mode is read fresh on every call; each public method reads it once and stays on one
        // branch.
        boolean result = RealmHelper.isInMigrationMode();
        if (debug.ON) debug.out("isInMigrationMode returning " + result);
        return result;
    }

    protected GroupEditorMBean getGroupEditor()
    {
        ProviderMBean mbean = RealmHelper.getProviderMBean();
        if (mbean != null && mbean instanceof GroupEditorMBean)
        {
            return (GroupEditorMBean) mbean;
        }
        throw new UserManagementException("The current authentication provider is not a GroupEditor.");
    }

    protected GroupReaderMBean getGroupReader()
    {
        ProviderMBean mbean = RealmHelper.getProviderMBean();
        if (mbean != null && mbean instanceof GroupReaderMBean)
        {
            return (GroupReaderMBean) mbean;
        }
        throw new UserManagementException("The current authentication provider is not a GroupReader.");
    }

    protected GroupMemberListerMBean getGroupMemberLister()
    {
        ProviderMBean mbean = RealmHelper.getProviderMBean();
        if (mbean != null && mbean instanceof GroupMemberListerMBean)
        {
            return (GroupMemberListerMBean) mbean;
        }
        throw new UserManagementException("The current authentication provider is not a GroupMemberLister.");
    }

    protected MemberGroupListerMBean getMemberGroupLister()
    {
        ProviderMBean mbean = RealmHelper.getProviderMBean();
        if (mbean != null && mbean instanceof MemberGroupListerMBean)
        {
            return (MemberGroupListerMBean) mbean;
        }
        // getGroupNamesForUser catches exactly this exception to fall back to per-group membership
        // checks when the provider cannot list a member's groups.
        throw new UserManagementException("The current authentication provider is not a MemberGroupLister.");
    }

    protected UserReaderMBean getUserReader()
    {
        ProviderMBean mbean = RealmHelper.getProviderMBean();
        if (mbean != null && mbean instanceof UserReaderMBean)
        {
            return (UserReaderMBean) mbean;
        }
        throw new UserManagementException("The current authentication provider is not a UserReader.");
    }

    /**
     * Filled on first use by the ternaries that call loadClass. These fields are not synchronized,
     * so a race only repeats Class.forName, which returns the same Class for the same loader.
     */
    static Class manageableRealmClass;
    static Class profileManagerHomeClass;
    static Class groupManagerImplClass;

    static Class loadClass(String className)
    {
        try
        {
            // ClassNotFoundException becomes NoClassDefFoundError, an Error, so the field
            // initializers and methods using these caches need no throws clause.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
