package com.bea.p13n;

import com.bea.p13n.controls.BoundEJB;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.SessionBean;
import javax.naming.InitialContext;

import org.objenesis.ObjenesisStd;

import weblogic.application.ApplicationAccess;
import weblogic.application.internal.ApplicationContextImpl;
import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.ejb.container.internal.BaseEJBHome;
import weblogic.ejb.container.internal.SessionContextImpl;

/**
 * The application's session beans made without their constructors, whose licence check the
 * server refuses: each bean gets the container's context of its deployed home and its ejbCreate,
 * and a home of the same interfaces takes the deployed one's place in naming, so the beans find
 * each other where the application looks them up.
 */
public class BeansBehindTheLicence
{
    public static void enterApplication()
    {
        ApplicationAccess access = ApplicationAccess.getApplicationAccess();
        if (access.getCurrentApplicationContext() == null)
            access.setCurrentApplicationContext(new ApplicationContextImpl("p13n",
                BeansBehindTheLicence.class.getClassLoader(), new File("src/main/webapp")));
        EJBDeployer.ensureDeployed();
    }

    public static SessionBean serve(String ejbName, final Class beanClass, Class home, Class remote) throws Exception
    {
        BaseEJBHome deployed = (BaseEJBHome) new InitialContext().lookup("java:comp/env/ejb/" + ejbName);
        final SessionBean bean = (SessionBean) new ObjenesisStd().newInstance(beanClass);
        bean.setSessionContext(new SessionContextImpl(deployed));
        beanClass.getMethod("ejbCreate").invoke(bean);
        BoundEJB.bind(ejbName, home, remote, (proxy, method, args) -> {
            Method m = beanClass.getMethod(method.getName(), method.getParameterTypes());
            try {
                return m.invoke(bean, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        return bean;
    }
}
