/*
 * Stand-in for the application server's Base64 encoder: lines of at most 76 characters, a
 * newline between two lines (a short text is one line, without a line break).
 */
package weblogic.utils.encoders;

import java.util.Base64;

public class BASE64Encoder extends CharacterEncoder
{
    private static final int BYTES_PER_LINE = 57;

    public String encodeBuffer(byte[] data)
    {
        Base64.Encoder encoder = Base64.getEncoder();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i += BYTES_PER_LINE)
        {
            int len = Math.min(BYTES_PER_LINE, data.length - i);
            byte[] line = new byte[len];
            System.arraycopy(data, i, line, 0, len);
            if (i > 0)
                sb.append('\n');
            sb.append(encoder.encodeToString(line));
        }
        return sb.toString();
    }
}
