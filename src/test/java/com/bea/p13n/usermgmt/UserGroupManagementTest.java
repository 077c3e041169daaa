package com.bea.p13n.usermgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.utils.AlreadyExistsException;

/**
 * Users and groups are managed through the realm's authentication provider, which RealmHelper
 * selects and wraps (the path UserManagerImpl and GroupManagerImpl take after their licence check).
 */
public class UserGroupManagementTest
{
    @Test
    public void createAddLookUpAndRemoveUserAndGroup() throws Exception
    {
        AuthenticationProviderMBean provider = RealmHelper.getProviderMBeanProxy();
        UserEditorMBean users = (UserEditorMBean) provider;
        GroupEditorMBean groups = (GroupEditorMBean) provider;

        users.createUser("ugmt-alice", "password1", null);
        groups.createGroup("ugmt-staff", null);
        groups.addMemberToGroup("ugmt-staff", "ugmt-alice");

        assertTrue(users.userExists("ugmt-alice"));
        assertTrue(groups.isMember("ugmt-staff", "ugmt-alice", true));
        MemberGroupListerMBean lister = (MemberGroupListerMBean) provider;
        String cursor = lister.listMemberGroups("ugmt-alice");
        assertTrue(lister.haveCurrent(cursor));
        assertTrue("ugmt-staff".equals(lister.getCurrentName(cursor)));
        lister.close(cursor);

        users.removeUser("ugmt-alice");
        groups.removeGroup("ugmt-staff");
        assertFalse(users.userExists("ugmt-alice"));
        assertFalse(groups.groupExists("ugmt-staff"));
    }

    @Test
    public void creatingAnExistingUserFailsWithTheProvidersException() throws Exception
    {
        UserEditorMBean users = (UserEditorMBean) RealmHelper.getProviderMBeanProxy();
        users.createUser("ugmt-bob", "password1", null);
        try
        {
            users.createUser("ugmt-bob", "password2", null);
            fail("a user was created twice");
        }
        catch (AlreadyExistsException expected)
        {
            // the proxy hands on the provider's own exception, not a reflection wrapper
        }
        finally
        {
            users.removeUser("ugmt-bob");
        }
    }
}
