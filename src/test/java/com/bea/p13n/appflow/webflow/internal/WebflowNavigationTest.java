package com.bea.p13n.appflow.webflow.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.forms.internal.EmailValidator;
import com.bea.p13n.appflow.webflow.forms.internal.NumberValidator;
import com.bea.p13n.appflow.webflow.forms.internal.PhoneValidator;
import com.bea.p13n.appflow.webflow.forms.internal.StringValidator;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreterFactory;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The webflow of the web application (META-INF/data/webapps/p13n/main.wf) in the running program,
 * with the webflow executor behind its licence check: a request of /application with the event of
 * start.jsp's form goes through WebflowServlet and the node processors, and the servlet forwards to
 * the page that main.wf names.
 */
public class WebflowNavigationTest
{
    private static final String APP = "p13n";

    /** The server's parser and the classes that the configuration names: loaded by their names */
    static final Class[] NAMED = {weblogic.apache.xerces.parsers.SAXParser.class, IPProcessor.class,
        PipelineProcessor.class, GenericNodeHandler.class, ValidatedFieldsInputProcessor.class,
        StringValidator.class, NumberValidator.class, EmailValidator.class, PhoneValidator.class};

    @BeforeClass
    public static void startWebflow() throws Exception
    {
        RunningWebApp.url("/");
        WebflowExecutorBehindLicence.start(APP);
    }

    /** The first page of the default namespace, which /application without an origin begins at: its form's fields */
    private static String formEvent() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/application");
        assertEquals(200, r.status);
        StringBuilder query = new StringBuilder();
        Matcher hidden = Pattern.compile("<input type=hidden name=(\\w+) value=\"([^\"]*)\">").matcher(r.body);
        while (hidden.find())
            query.append(hidden.group(1)).append('=').append(hidden.group(2)).append('&');
        assertTrue(r.body, r.body.contains("<input type=\"text\" name=\"name\""));
        return query.toString();
    }

    @Test
    public void formLeadsThroughTheInputProcessorToTheNextPage() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/application?" + formEvent() + "name=+Ann+");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("<p>Hello Ann (valid).</p>"));
    }

    @Test
    public void blankNameComesBackToTheFormWithItsMessage() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/application?" + formEvent() + "name=++");
        assertEquals(200, r.status);
        assertTrue(r.body, r.body.contains("<p>String validation min: 1</p>"));
        assertTrue(r.body, r.body.contains("<span style=\"color: red\"> String validation min: 1</span>"));
    }

    @Test
    public void styleOfAnInvalidFieldIsNotKeptForTheNextForm() throws Exception
    {
        RunningWebApp.get("/application?" + formEvent() + "name=++");
        RunningWebApp.Response r = RunningWebApp.get("/application");
        assertTrue(r.body, r.body.contains("<input type=\"text\" name=\"name\""));
        assertFalse(r.body, r.body.contains("color: red"));
    }

    @Test
    public void exceptionMappedOnExceptionItselfFindsItsDestination() throws Exception
    {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/webapp/META-INF/data/webapps/p13n/main.wf")), "UTF-8")
            .replace("com.bea.p13n.appflow.exception.ProcessingException", "java.lang.Exception");
        assertEquals(Result.OK, new WebflowPersistenceManager().createDataItem(null, new DataItemImpl("/webapps/p13n/any.wf", xml)));
        StringBuffer target = new StringBuffer();
        assertTrue(((WebflowExecutorImpl) WebflowExecutorImpl.getInstance(APP)).processExceptionDestination("any",
            "checkName.inputprocessor", IllegalStateException.class, new StringBuffer(), target, new StringBuffer()));
        assertEquals("start.jsp", target.toString());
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

    @Test
    public void namespaceUpdatedWithABrokenFileKeepsItsContent() throws Exception
    {
        WebflowPersistenceManager manager = new WebflowPersistenceManager();
        DataItemImpl stored = new DataItemImpl("/webapps/p13n/kept.wf",
            new String(Files.readAllBytes(Paths.get("src/main/webapp/META-INF/data/webapps/p13n/main.wf")), "UTF-8"));
        assertEquals(Result.OK, manager.createDataItem(null, stored));
        assertTrue(manager.updateDataItem(null, new DataItemImpl("/webapps/p13n/kept.wf", "<webflow")) != Result.OK);
        assertTrue(manager.dataItemExists(null, stored));
    }
}
