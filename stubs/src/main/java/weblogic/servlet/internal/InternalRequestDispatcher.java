/*
 * Stand-in for the application server's internal request dispatcher, which renders a page of
 * the running web application (such as a mail template JSP) from server code and hands back
 * the output. Here the page is requested over HTTP: an absolute URL as it is, a relative one
 * under the base URL of the running web application, given by the system property
 * weblogic.servlet.internal.requestBase (default http://localhost:8080).
 */
package weblogic.servlet.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InternalRequestDispatcher
{
    public static final String BASE_PROPERTY = "weblogic.servlet.internal.requestBase";

    private final String url;
    private boolean done = false;
    private String content;
    private String contentType;
    private String charset;

    public InternalRequestDispatcher(String url)
    {
        this.url = url;
    }

    private void dispatch() throws IOException
    {
        if (done)
            return;
        String target = url;
        if (!target.startsWith("http:") && !target.startsWith("https:")) {
            String base = System.getProperty(BASE_PROPERTY, "http://localhost:8080");
            if (base.endsWith("/") && target.startsWith("/"))
                base = base.substring(0, base.length() - 1);
            target = base + (target.startsWith("/") ? "" : "/") + target;
        }
        HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
        try {
            int status = con.getResponseCode();
            if (status >= 400)
                throw new IOException("HTTP " + status + " from " + target);
            contentType = con.getContentType();
            charset = "ISO-8859-1";
            if (contentType != null) {
                int i = contentType.toLowerCase().indexOf("charset=");
                if (i >= 0)
                    charset = contentType.substring(i + 8).trim().replace("\"", "");
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int len; (len = in.read(buf)) >= 0; )
                out.write(buf, 0, len);
            in.close();
            content = new String(out.toByteArray(), charset);
            done = true;
        }
        finally {
            con.disconnect();
        }
    }

    public String getContent() throws IOException
    {
        dispatch();
        return content;
    }

    public String getContentType() throws IOException
    {
        dispatch();
        return contentType;
    }

    public String getCharset() throws IOException
    {
        dispatch();
        return charset;
    }
}
