package com.bea.p13n.controls.userInfoQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.RealmHelper;

import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.UserEditorMBean;

/**
 * A user info control, made by the framework, answers group queries through the UserManager and
 * GroupManager EJBs (beans behind the licence check).
 */
public class UserInfoControlTest
{
    /**
     * Names the implementation class so that it is compiled into the test build with the factory
     * that makes the control.
     */
    static final Class[] IMPL = {UserInfoControlImpl.class};

    @Test
    public void answersGroupQueries() throws Exception
    {
        BeanBehindLicence.enterApplication();
        // The control's queries go through these two beans, so they are served before the control
        // is created.
        BeanBehindLicence.serve("UserManager", "GroupManager");
        GroupEditorMBean realm = (GroupEditorMBean) RealmHelper.getProviderMBeanProxy();
        ((UserEditorMBean) realm).createUser("uiq-dan", "password1", null);
        // The user exists before the group is made, and is added only once both exist.
        realm.createGroup("uiq-staff", null);
        realm.addMemberToGroup("uiq-staff", "uiq-dan");

        UserInfoControl control = ControlFactoryGlobals.getFactory(UserInfoControlFactory.class,
                                                                   ControlFactoryGlobals.newControlContext()).create();
        assertTrue(control.isMemberOfGroup("uiq-staff", "uiq-dan"));
        // A user who does not exist is simply not a member; this query does not throw.
        assertFalse(control.isMemberOfGroup("uiq-staff", "uiq-carol"));
        assertTrue(control.getAllGroupNames().contains("uiq-staff"));
        assertEquals(Arrays.asList("uiq-staff"), control.getGroupNamesForUser("uiq-dan"));
        // Unlike the membership test, asking for the groups of an unknown user throws, and the
        // message names the user.
        try {
            control.getGroupNamesForUser("uiq-nobody");
            fail("the groups of a user who does not exist were given");
        } catch (P13nControlException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("uiq-nobody does not exist"));
        }
    }
}
