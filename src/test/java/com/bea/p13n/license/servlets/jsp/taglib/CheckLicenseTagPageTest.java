package com.bea.p13n.license.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.bea.p13n.RunningWebApp;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.license.LicensedComponent;

public class CheckLicenseTagPageTest
{
    /** The server holds no licence, so the page is told the product is not licensed. */
    @Test
    public void thePageReportsTheLicenceRefused() throws Exception
    {
        RunningWebApp.Response r = RunningWebApp.get("/samples/license.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("licensed=false"));

        // the tag reports any failure as not licensed: the page's answer is the server's refusal
        // only if the page names a licensed component, which the server refuses
        String page = new String(Files.readAllBytes(Paths.get("src/main/webapp/samples/license.jsp")), "UTF-8");
        Matcher m = Pattern.compile("licenseComponent=\"([\\w.]+)\\.(\\w+)\"").matcher(page);
        assertTrue(page, m.find());
        Object component = Class.forName(m.group(1)).getField(m.group(2)).get(null);
        assertTrue(m.group(), component instanceof LicensedComponent);
        try
        {
            LicenseHelper.getInstance().checkLicense((LicensedComponent) component);
            fail("the server licensed " + component);
        }
        catch (LicenseError refused)
        {
        }
    }
}
