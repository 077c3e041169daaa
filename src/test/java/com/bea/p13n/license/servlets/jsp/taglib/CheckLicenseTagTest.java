package com.bea.p13n.license.servlets.jsp.taglib;

import static org.junit.Assert.*;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.taglib.MockPageContext;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

public class CheckLicenseTagTest {

    /** The server holds no licence, so a page asking for the product's licence is told no. */
    @Test
    public void reportsLicenceRefused() throws Exception {
        MockPageContext page = new MockPageContext();
        CheckLicenseTag tag = new CheckLicenseTag();
        tag.setPageContext(page);
        tag.setId("licensed");
        tag.setLicenseComponent("com.bea.p13n.common.P13nProduct.CORE");
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());
        assertEquals(Boolean.FALSE, page.getAttribute("licensed"));
        // and the reason is the server's refusal
        assertThrows(LicenseError.class,
            () -> LicenseHelper.getInstance().checkLicense(P13nProduct.CORE));

        // a name that is no licensed component counts as unlicensed as well
        tag.setLicenseComponent("NoSuchComponent");
        tag.doStartTag();
        assertEquals(Boolean.FALSE, page.getAttribute("licensed"));
    }
}
