/*
 * Stand-in for the application server's map from IANA charset names to Java charset names.
 */
package weblogic.utils;

import java.nio.charset.Charset;

public class CharsetMap
{
    /**
     * @return the Java name of the charset with the IANA name (or alias), or the name as given
     * when the platform does not know it
     */
    public static String getJavaFromIANA(String ianaName)
    {
        if (ianaName == null)
            return null;
        String name = ianaName.trim();
        try
        {
            if (Charset.isSupported(name))
                return Charset.forName(name).name();
        }
        catch (IllegalArgumentException e)
        {
            // an illegal name is given back as it is
        }
        return name;
    }
}
