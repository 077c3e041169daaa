package com.bea.p13n.controls.securityProvider;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlFactoryGlobals;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.usermgmt.UserManagementException;

/**
 * The user and group provider controls, made by the framework from their security-provider
 * attributes, reach the authentication provider that the attribute names through its manager
 * proxy, whose provider access checks the licence first: the unlicensed server refuses.
 */
public class UserProviderControlTest
{
    static final Class[] IMPL = {UserProviderControlImpl.class, GroupProviderControlImpl.class};

    private static ControlContext context(String set, String provider, boolean flags)
    {
        ControlContext context = ControlFactoryGlobals.newControlContext();
        context.setControlAttribute(set, "atnProvider", provider);
        for (String flag : new String[] {"doPostProcess", "saveAnonymous", "fireEvent", "login"})
            if (flags)
                context.setControlAttribute(set, flag, "true");
        return context;
    }

    @Test
    public void theRealmsProviderIsFoundAndItsLicenceCheckRefuses() throws Exception
    {
        String provider = RealmHelper.getProviderMBean().getName();
        UserProviderControl users = ControlFactoryGlobals.getFactory(UserProviderControlFactory.class,
                                                                     context("user-security-provider", provider, true)).create();
        GroupProviderControl groups = ControlFactoryGlobals.getFactory(GroupProviderControlFactory.class,
                                                                       context("group-security-provider", provider, false)).create();
        try {
            users.userExists("spc-ann");
            fail("the unlicensed provider answered");
        } catch (LicenseError expected) {
        }
        try {
            groups.getAllGroupNames();
            fail("the unlicensed provider answered");
        } catch (LicenseError expected) {
        }
    }

    @Test
    public void anUnknownProviderOrMissingFlagsAreRefused() throws Exception
    {
        GroupProviderControl groups = ControlFactoryGlobals.getFactory(GroupProviderControlFactory.class,
                                                                       context("group-security-provider", "NoSuchAuthenticator", false)).create();
        try {
            groups.groupExists("spc-staff");
            fail("a provider that the realm lacks was used");
        } catch (UserManagementException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NoSuchAuthenticator"));
        }
        try {
            ControlFactoryGlobals.getFactory(UserProviderControlFactory.class,
                                             context("user-security-provider", null, false)).create();
            fail("a user provider control was made without its post process flags");
        } catch (ControlException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("doPostProcess"));
        }
    }
}
