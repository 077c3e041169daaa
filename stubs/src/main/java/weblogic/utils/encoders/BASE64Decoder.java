/*
 * Stand-in for the application server's Base64 decoder; line breaks and blanks are skipped.
 */
package weblogic.utils.encoders;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder extends CharacterDecoder
{
    public byte[] decodeBuffer(String text) throws IOException
    {
        try
        {
            return Base64.getMimeDecoder().decode(text.trim());
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("Bad Base64 text: " + e.getMessage());
        }
    }
}
