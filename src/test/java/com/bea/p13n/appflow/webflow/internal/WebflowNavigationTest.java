package com.bea.p13n.appflow.webflow.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.appflow.webflow.forms.internal.EmailValidator;
import com.bea.p13n.appflow.webflow.forms.internal.NumberValidator;
import com.bea.p13n.appflow.webflow.forms.internal.PhoneValidator;
import com.bea.p13n.appflow.webflow.forms.internal.StringValidator;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreterFactory;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

/**
 * The webflow of the web application (META-INF/data/webapps/p13n) as the executor runs a request
 * of the running program behind its licence check, the way WebflowServlet calls it: the page and
 * event of the request lead through the node processors to the next page.
 */
public class WebflowNavigationTest
{
    private static final String APP = "p13n";

    /** The server's parser and the classes that the configuration names: loaded by their names */
    static final Class[] NAMED = {weblogic.apache.xerces.parsers.SAXParser.class, IPProcessor.class,
        PipelineProcessor.class, GenericNodeHandler.class, ValidatedFieldsInputProcessor.class,
        StringValidator.class, NumberValidator.class, EmailValidator.class, PhoneValidator.class};

    private static WebflowExecutorImpl executor;

    @BeforeClass
    public static void createExecutor() throws Exception
    {
        RunningWebApp.url("/");
        WebflowExecutorImpl.getCurrentWebAppName(request(new HashMap()));
        // the executor's constructor, after LicenseHelper.checkLicense: the data repositories of
        // the web application's webflow and extension files
        executor = new ObjenesisStd().newInstance(WebflowExecutorImpl.class);
        for (String init : new String[] {"initializeWebflowPM", "initializeWebflowXPM"}) {
            Method m = WebflowExecutorImpl.class.getDeclaredMethod(init);
            m.setAccessible(true);
            m.invoke(executor);
        }
    }

    /** What WebflowServlet has the executor do for a request */
    private static WebflowResponse process(HttpServletRequest request) throws Exception
    {
        ServletContext context = ApplicationHelper.getServletContext(request);
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
            HttpServletResponse.class.getClassLoader(), new Class[] {HttpServletResponse.class}, (p, m, a) -> null);
        executor.initializeRequest(context, request, response);
        return executor.processWebflowRequest(context, request, response);
    }

    @Test
    public void pageAndEventLeadThroughTheInputProcessorToTheNextPage() throws Exception
    {
        HttpServletRequest request = request(Map.of("origin", "start.jsp", "event", "button.next", "name", " Ann "));
        WebflowResponse response = process(request);
        assertEquals("/webflow/done.jsp", response.url());
        assertNull(response.exception());
        assertEquals("Ann", ValidatedValuesFactory.getValidatedValues(request).getValue("name"));

        // without an origin the namespace of web.xml begins at its first page
        assertEquals("/webflow/start.jsp", process(request(new HashMap())).url());
    }

    @Test
    public void invalidFieldComesBackToThePageWithItsMessage() throws Exception
    {
        HttpServletRequest request = request(Map.of("origin", "start.jsp", "event", "button.next", "name", "  "));
        WebflowResponse response = process(request);
        assertEquals("/webflow/start.jsp", response.url());
        assertTrue(response.exception() instanceof InvalidFormDataException);
        assertEquals(ValidatedValuesFactory.getValidatedValues(request).getMessage("name"),
            response.exception().getMessage());
        assertEquals("invalid", ValidatedValuesFactory.getValidatedValues(request).getStatus("name"));
    }

    @Test(expected = ConfigurationException.class)
    public void namespaceFileAgainstItsDtdIsNotLoaded() throws Exception
    {
        String wf = "/webapps/p13n/broken.wf";
        String xml = new String(Files.readAllBytes(Paths.get("src/main/webapp/META-INF/data/webapps/p13n/main.wf")), "UTF-8")
            .replace("<begin-origin>", "<begin>").replace("</begin-origin>", "</begin>");
        Result result = new WebflowPersistenceManager().createDataItem(null, new DataItemImpl(wf, xml));
        assertTrue(result != Result.OK);
        WebflowConfigurationInterpreterFactory.getInterpreter().getDestination(APP, "broken", "begin", "defaultEvent",
            new StringBuffer(), new StringBuffer());
    }

    private static HttpServletRequest request(final Map params)
    {
        final Map attributes = new HashMap();
        final Map sessionAttributes = new HashMap();
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(
            HttpSession.class.getClassLoader(), new Class[] {HttpSession.class}, (p, m, a) -> {
                switch (m.getName()) {
                case "getAttribute": return sessionAttributes.get(a[0]);
                case "setAttribute": return sessionAttributes.put(a[0], a[1]);
                case "getAttributeNames": return Collections.enumeration(sessionAttributes.keySet());
                default: return null;
                }
            });
        return (HttpServletRequest) Proxy.newProxyInstance(
            HttpServletRequest.class.getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
                switch (m.getName()) {
                case "getParameter": return params.get(a[0]);
                case "getAttribute": return attributes.get(a[0]);
                case "setAttribute": return attributes.put(a[0], a[1]);
                case "removeAttribute": return attributes.remove(a[0]);
                case "getContextPath": return "/" + APP;
                case "getSession": return session;
                default: return null;
                }
            });
    }
}
