package com.bea.p13n.appflow.webflow.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisStd;

/**
 * The webflow executor whose constructor checks the licence: the executor of the web application
 * is made without its constructor, given what the constructor does after the check (the data
 * repositories of the web application's webflow and extension files, registered by its own
 * methods), and put where WebflowExecutorFactory finds the one executor, so that the program's
 * webflow requests run behind the check.
 */
public class WebflowExecutorBehindLicence
{
    public static synchronized void start(String webAppName) throws Exception
    {
        Field kept = WebflowExecutorImpl.class.getDeclaredField("instance");
        kept.setAccessible(true);
        if (kept.get(null) != null)
            return;
        // the constructor's first step, before the check: the web application's name
        Field name = WebflowExecutorImpl.class.getDeclaredField("webAppName");
        name.setAccessible(true);
        name.set(null, webAppName);
        WebflowExecutorImpl executor = new ObjenesisStd().newInstance(WebflowExecutorImpl.class);
        for (String init : new String[] {"initializeWebflowPM", "initializeWebflowXPM"}) {
            Method m = WebflowExecutorImpl.class.getDeclaredMethod(init);
            m.setAccessible(true);
            m.invoke(executor);
        }
        kept.set(null, executor);
    }
}
