package com.bea.p13n.property.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;

public class PropertySetTagsPageTest
{
    @Test
    public void thePageListsTheShippedPropertySetsAndTheirPropertiesBehindTheLicenceCheck() throws Exception
    {
        // the manager is found under the application's name, but the bean checks the licence as
        // it is made; the tag reports the failed create as a PropertySystemException
        RunningWebApp.Response r = RunningWebApp.get("/samples/property-set.jsp");
        // Before the checks the page fails with status 500. Its body carries the CreateException
        // and the LicenseError.
        assertEquals(500, r.status);
        assertTrue(r.body, r.body.contains("PropertySystemException: javax.ejb.CreateException"));
        assertTrue(r.body, r.body.contains("LicenseError: No license for"));

        // behind the checks of the bean and of the persistence manager it makes, the page lists the
        // user property set of the application's data (META-INF/data/Demographics.usr), its
        // properties and their restricted values
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        // Both are needed: the persistence manager class behind its check, and the served bean.
        BeanBehindLicence.serve("PropertySetManager");
        r = RunningWebApp.get("/samples/property-set.jsp");
        assertEquals(r.body, 200, r.status);
        assertTrue(r.body, r.body.contains("found=409 names=[Demographics]"));
        assertTrue(r.body, r.body.contains("Demographics:"));
        assertTrue(r.body, r.body.contains("Color=[red, blue]"));
        // Age has no restricted values, so its list is empty.
        assertTrue(r.body, r.body.contains("Age=[]"));
    }
}
