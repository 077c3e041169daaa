/*
 * Checks a license named as "class.field" from a JSP page: doStartTag reads that static field,
 * passes it to LicenseHelper, and stores the Boolean outcome in page scope under the tag id, never
 * evaluating the tag body.
 */
package com.bea.p13n.license.servlets.jsp.taglib;

import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.license.LicensedComponent;

import javax.servlet.jsp.tagext.TagSupport;

public class CheckLicenseTag extends TagSupport
{
    private String licenseComponent = null;

    public void release()
    {
        licenseComponent = null;
        id = null;
    }

    public void setLicenseComponent(String licenseComponent)
    {
        this.licenseComponent = licenseComponent;
    }

    public String getLicenseComponent()
    {
        return this.licenseComponent;
    }

    public int doStartTag()
    {
        boolean licenseOk = false;
        
        try
        {
            String className = licenseComponent.substring(0,licenseComponent.lastIndexOf("."));
            // For "p.C.F", className is "p.C" and fieldName "F"; a null value or one without a dot
            // makes substring throw, which is caught and gives false.
            String fieldName = licenseComponent.substring(licenseComponent.lastIndexOf(".")+1,licenseComponent.length());
            LicensedComponent lc = (LicensedComponent) Class.forName(className).getField(fieldName).get(null);
            LicenseHelper.getInstance().checkLicense(lc);
            // Reached only if checkLicense returns without throwing.
            licenseOk = true;
        }
        catch (Throwable t)
        {
            // any failure to resolve or check the component means no license
        }
        if (id != null )
            pageContext.setAttribute(id, new Boolean(licenseOk) );

        return SKIP_BODY;
    }
}
