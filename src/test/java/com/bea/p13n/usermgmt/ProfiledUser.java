package com.bea.p13n.usermgmt;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import weblogic.management.security.authentication.UserEditorMBean;

/**
 * A user of the realm (its in-memory authenticator) with a profile: in place of the application's
 * user and profile manager EJBs, whose beans refuse to run without a licence, EJBs of the test
 * answer for this user only (the profile exists; the UserManager gives the profile and its
 * manager).
 */
public class ProfiledUser
{
    public final ProfileWrapper profile;
    /** The user manager's answers, to bind under other names too */
    public final InvocationHandler userManager;

    private final String name;
    private final BoundEJB[] beans;

    public ProfiledUser(String name, String password, String applicationName) throws Exception
    {
        this.name = name;
        ((UserEditorMBean) RealmHelper.getProviderMBeanProxy()).createUser(name, password, null);
        ClassLoader loader = getClass().getClassLoader();
        profile = (ProfileWrapper) Proxy.newProxyInstance(loader, new Class[] {ProfileWrapper.class},
                                                          (proxy, method, args) -> name);
        final ProfileManager profiles = (ProfileManager) Proxy.newProxyInstance(loader, new Class[] {ProfileManager.class},
            (proxy, method, args) -> method.getName().equals("profileExists") ? name.equals(args[0]) : null);
        userManager = (proxy, method, args) -> !name.equals(args[0]) ? null
            : method.getName().equals("getUserProfile") ? profile : profiles;
        beans = new BoundEJB[] {
            BoundEJB.bindName(applicationName + ".BEA_personalization.UserManager", UserManagerHome.class,
                              UserManager.class, userManager),
            BoundEJB.bindName(applicationName + ".BEA_personalization.UserProfileManager", ProfileManagerHome.class,
                              ProfileManager.class, (proxy, method, args) -> method.invoke(profiles, args))};
    }

    public void remove() throws Exception
    {
        for (BoundEJB bean : beans)
            bean.restore();
        ((UserEditorMBean) RealmHelper.getProviderMBeanProxy()).removeUser(name);
    }
}
