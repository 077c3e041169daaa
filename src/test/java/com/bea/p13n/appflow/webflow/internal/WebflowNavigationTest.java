package com.bea.p13n.appflow.webflow.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.pipeline.PipelineExecutor;
import com.bea.p13n.appflow.pipeline.PipelineExecutorHome;
import com.bea.p13n.appflow.webflow.Processor;
import com.bea.p13n.appflow.webflow.SessionManagerFactory;
import com.bea.p13n.appflow.webflow.forms.InvalidFormDataException;
import com.bea.p13n.appflow.webflow.forms.ValidatedValuesFactory;
import com.bea.p13n.appflow.webflow.forms.internal.EmailValidator;
import com.bea.p13n.appflow.webflow.forms.internal.NumberValidator;
import com.bea.p13n.appflow.webflow.forms.internal.PhoneValidator;
import com.bea.p13n.appflow.webflow.forms.internal.StringValidator;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationHelper;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreter;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreterFactory;
import com.bea.p13n.controls.BoundEJB;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The webflow of the web application (META-INF/data/webapps/p13n) as the executor walks it
 * behind its licence check: the configuration loaded through the webflow's persistence
 * managers, each hop looked up by origin and event, the processor of each processor node run
 * with its node data on the request, and the last node's page URL.
 */
public class WebflowNavigationTest
{
    private static final String APP = "p13n";
    private static final String DATA = "src/main/webapp/META-INF/data";

    /** The server's parser and the classes that the configuration names: loaded by their names */
    static final Class[] NAMED = {weblogic.apache.xerces.parsers.SAXParser.class, IPProcessor.class,
        PipelineProcessor.class, GenericNodeHandler.class, ValidatedFieldsInputProcessor.class,
        StringValidator.class, NumberValidator.class, EmailValidator.class, PhoneValidator.class};

    private static WebflowConfigurationInterpreter config;

    @BeforeClass
    public static void loadConfiguration() throws Exception
    {
        WebflowExecutorImpl.getCurrentWebAppName(request(new HashMap()));
        String wfx = "/webapps/p13n/webflow-extensions.wfx";
        String wf = "/webapps/p13n/main.wf";
        assertEquals(Result.OK, new WebflowExtensionPersistenceManager().createDataItem(null,
            new DataItemImpl(wfx, new String(Files.readAllBytes(Paths.get(DATA + wfx)), "UTF-8"))));
        assertEquals(Result.OK, new WebflowPersistenceManager().createDataItem(null,
            new DataItemImpl(wf, new String(Files.readAllBytes(Paths.get(DATA + wf)), "UTF-8"))));
        config = WebflowConfigurationInterpreterFactory.getInterpreter();
    }

    @Test
    public void eventLeadsThroughInputProcessorAndPipelineToNextPage() throws Exception
    {
        final Object[] run = new Object[2];
        BoundEJB ejb = BoundEJB.bind("PipelineExecutor", PipelineExecutorHome.class, PipelineExecutor.class,
            (proxy, m, args) -> {
                run[0] = args[0];
                run[1] = args[1];
                return args[2];
            });
        try {
            HttpServletRequest request = request(Collections.singletonMap("name", " Ann "));
            ((SessionManagerImpl) SessionManagerFactory.getSessionManager()).createPipelineSession(request);

            assertEquals("main/start.jsp", next("begin", "defaultEvent"));
            assertEquals("main/checkName.inputprocessor", next("start.jsp", "button.next"));
            assertEquals("success", process(request, "checkName.inputprocessor"));
            assertEquals("Ann", ValidatedValuesFactory.getValidatedValues(request).getValue("name"));
            assertEquals("main/greet.pipeline", next("checkName.inputprocessor", "success"));
            assertEquals("success", process(request, "greet.pipeline"));
            assertEquals("main", run[0]);
            assertEquals("greet", run[1]);
            assertEquals("main/done.jsp", next("greet.pipeline", "success"));
            assertEquals("/webflow/done.jsp",
                WebflowConfigurationHelper.getPresentationURL(APP, "main", "done.jsp", request));
        } finally {
            ejb.restore();
        }
    }

    @Test
    public void invalidFieldComesBackToThePageWithItsMessage() throws Exception
    {
        HttpServletRequest request = request(Collections.singletonMap("name", "  "));
        Object result = process(request, "checkName.inputprocessor");
        assertTrue(result instanceof InvalidFormDataException);
        String message = ValidatedValuesFactory.getValidatedValues(request).getMessage("name");
        assertEquals(message, ((Exception) result).getMessage());
        assertEquals("invalid", ValidatedValuesFactory.getValidatedValues(request).getStatus("name"));

        // the executor routes an exception by its class, then its superclasses
        StringBuffer ns = new StringBuffer();
        StringBuffer target = new StringBuffer();
        config.getDestinationForException(APP, "main", "checkName.inputprocessor",
            "com.bea.p13n.appflow.exception.ProcessingException", ns, target);
        assertEquals("main/start.jsp", ns + "/" + target);
        assertEquals("/webflow/start.jsp",
            WebflowConfigurationHelper.getPresentationURL(APP, "main", "start.jsp", request));
    }

    @Test(expected = ConfigurationException.class)
    public void namespaceFileAgainstItsDtdIsNotLoaded() throws Exception
    {
        String wf = "/webapps/p13n/broken.wf";
        String xml = new String(Files.readAllBytes(Paths.get(DATA + "/webapps/p13n/main.wf")), "UTF-8")
            .replace("<begin-origin>", "<begin>").replace("</begin-origin>", "</begin>");
        Result result = new WebflowPersistenceManager().createDataItem(null, new DataItemImpl(wf, xml));
        assertTrue(result != Result.OK);
        config.getDestination(APP, "broken", "begin", "defaultEvent", new StringBuffer(), new StringBuffer());
    }

    /** The destination of the origin's event, as the executor looks it up */
    private static String next(String origin, String event) throws Exception
    {
        StringBuffer ns = new StringBuffer();
        StringBuffer target = new StringBuffer();
        config.getDestination(APP, "main", origin, event, ns, target);
        return ns + "/" + target;
    }

    /** Runs the processor of a node as the executor does: its node data on the request first */
    private static Object process(HttpServletRequest request, String node) throws Exception
    {
        assertTrue(WebflowConfigurationHelper.isOriginAProcessor(APP, node));
        Processor processor = config.getProcessor(APP, node);
        Map data = config.getNodeData(APP, "main", node);
        for (Iterator it = data.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            request.setAttribute(key, data.get(key));
        }
        try {
            return processor.process(APP, "main", request, "ctx");
        } catch (Exception e) {
            return e;
        }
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
