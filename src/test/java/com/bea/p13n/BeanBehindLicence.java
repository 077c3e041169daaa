package com.bea.p13n;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.ejb.SessionBean;
import javax.naming.InitialContext;

import org.objenesis.ObjenesisStd;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.ejb.container.internal.BaseEJBObject;
import weblogic.ejb.container.internal.SessionContextImpl;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * A deployed stateless session EJB whose bean the container cannot make, since the bean's
 * constructor checks the licence: the bean is made without its constructor, then given its
 * context and created as the container does, and waits in its home's pool, so that the calls
 * through the home's bean objects (the program's own glue) reach it.
 */
public class BeanBehindLicence
{
    /**
     * Runs the test inside the application (as the web start does), with the EJBs of ejb-jar.xml
     * deployed, unless an application runs already.
     */
    public static void enterApplication()
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        if (access.getCurrentApplicationContext() == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                BeanBehindLicence.class.getClassLoader(), new File("src/main/webapp")));
        EJBDeployer.ensureDeployed();
    }

    /**
     * Puts a bean behind its licence check into the pool of each home bound under the names
     * java:comp/env/ejb/NAME.
     */
    public static void serve(String... ejbNames) throws Exception
    {
        for (String name : ejbNames)
            serveBean("java:comp/env/ejb/" + name);
    }

    /**
     * Begins behind the licence check that an object of the class makes when it is constructed
     * (as the property set manager's persistence manager, which the bean makes in ejbCreate): the
     * class's flag tells that the check was made.
     */
    public static void licenceChecked(Class checking) throws Exception
    {
        Field checked = checking.getDeclaredField("checkedLicense");
        checked.setAccessible(true);
        checked.setBoolean(null, true);
    }

    private static void serveBean(String jndiName) throws Exception
    {
        StatelessEJBHome home = (StatelessEJBHome) new InitialContext().lookup(jndiName);
        WLEnterpriseBean bean = (WLEnterpriseBean) new ObjenesisStd().newInstance(home.getBeanClass());
        SessionContextImpl context = new SessionContextImpl(home);
        bean.__WL_setEJBContext(context);
        ((SessionBean) bean).setSessionContext(context);
        bean.getClass().getMethod("ejbCreate").invoke(bean);
        Method release = StatelessEJBHome.class.getDeclaredMethod("releaseBean", BaseEJBObject.class,
                                                                  WLEnterpriseBean.class);
        release.setAccessible(true);
        release.invoke(home, null, bean);
    }
}
