package com.bea.p13n.controls.userInfoQuery;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.security.auth.login.LoginException;

import org.junit.Test;

import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.usermgmt.RealmHelper;

import weblogic.management.security.authentication.UserEditorMBean;

/**
 * A user info control, made by the framework, authenticates users against the realm's
 * authentication provider.
 */
public class UserInfoControlTest
{
    static final Class[] IMPL = {UserInfoControlImpl.class};

    @Test
    public void authenticatesAUserOfTheRealm() throws Exception
    {
        UserEditorMBean users = (UserEditorMBean) RealmHelper.getProviderMBeanProxy();
        users.createUser("uiq-carol", "password1", null);
        try {
            UserInfoControl control = ControlFactoryGlobals.getFactory(UserInfoControlFactory.class,
                                                                       ControlFactoryGlobals.newControlContext()).create();
            control.authenticate("uiq-carol", "password1");
            try {
                control.authenticate("uiq-carol", "wrong");
                fail("a wrong password was taken");
            } catch (P13nControlException e) {
                assertTrue(e.getCause() instanceof LoginException);
            }
        } finally {
            users.removeUser("uiq-carol");
        }
    }
}
