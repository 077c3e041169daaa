package com.bea.p13n.content.document.ref;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for documents.
 */
public class DefaultDocument
{
    private DefaultDocument() {}

    /**
     * Reads the stream to its end.
     */
    public static byte[] readFully(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 16 KB at a time until read() returns -1.
        byte[] buf = new byte[16384];
        int len;
        while ((len = in.read(buf)) >= 0)
            out.write(buf, 0, len);
        return out.toByteArray();
    }

    /**
     * Closes the stream, if any, ignoring errors.
     */
    public static void close(InputStream in)
    {
        if (in != null) {
            try {
                // Errors on close are swallowed, so a finally block can call this without hiding
                // an earlier exception.
                in.close();
            }
            catch (IOException ignore) {}
        }
    }
}
