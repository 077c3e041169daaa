/*
 * Stand-in for the application server's licence service. The server is not rebuilt here and
 * holds no licence, so every component is refused.
 */
package weblogic.management.license;

public class LicenseService
{
    /**
     * @return whether the server holds a licence for the component of the product and release
     */
    public static boolean isLicensed(String product, String component, String release)
    {
        return false;
    }
}
