package com.bea.p13n.license;

import weblogic.management.license.LicenseService;

/**
 * Checks that the server holds a licence for a component before the component runs.
 */
public class LicenseHelper
{
    /**
     * The helper holds no state, so one shared instance serves all callers.
     */
    private static final LicenseHelper INSTANCE = new LicenseHelper();

    private LicenseHelper()
    {
    }

    public static LicenseHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * Asks the server for the licence of the component.
     *
     * @throws LicenseError if the server holds no licence for it
     */
    public void checkLicense(LicensedComponent component)
    {
        // LicenseError is thrown, not returned, so an unlicensed component cannot get past this
        // call.
        if (!LicenseService.isLicensed(component.getProductName(), component.getComponentName(),
                                       component.getRelease()))
            throw new LicenseError("No license for " + component);
    }
}
