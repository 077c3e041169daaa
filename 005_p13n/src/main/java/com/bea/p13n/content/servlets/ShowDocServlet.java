package com.bea.p13n.content.servlets;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.MimeTypeHelper;
import com.bea.p13n.content.document.Document;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.i18n.ContentLogger;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet is responsible for outputing the bytes to a content that is a
 * document.
 *
 */
public class ShowDocServlet extends HttpServlet {

    //
    // Constants
    //
    /**
     * Debug level flags
     */
    private static final Debug debug = Debug.getInstance(ShowDocServlet.class);

    /**
     * Used when the document has no MIME type and none can be derived from its name.
     */
    public static final String DEF_MIME_TYPE = "application/octet-stream";
    /**
     * Session key for the last contentHome given in a request, so later requests without the
     * parameter reuse it.
     */
    public static final String CONTENT_HOME_SESSION_NAME = "com.bea.p13n.content.document.contentHome";

    //
    // Data
    //
    protected String   contentHome;
    /**
     * Off by default. Only "true" or "false" in the init parameter, in any case, change it; other
     * values are ignored.
     */
    protected boolean  closeStreams = false;

    //
    // Servlet methods
    //
    /**
     * Initialize servlet from its init parameters.
     */
    public void init()
    throws ServletException {
        // A configured contentHome wins; request and session values are then never consulted.
        contentHome = getInitParameter("contentHome");
        String closeStr = getInitParameter("closeStreams");
        if (closeStr != null && closeStr.equalsIgnoreCase("true")) {
            closeStreams = true;
        } else
        if (closeStr != null && closeStr.equalsIgnoreCase("false")) {
            closeStreams = false;
        }
        if (debug.ON) {
            debug.out(getServletConfig().getServletName() + ": contentHome='"+contentHome+"'");
            debug.out(getServletConfig().getServletName() + ": closeStreams="+closeStreams);
        }
    }

    /**
     * Called by the server to allow a servlet to handle a GET request.
     *
     * @param req   The HttpServletRequest object that contains the request
     *              the client has made to the servlet.
     * @param resp  An HttpServletResponse object that contains the response
     *              the servlet returns to the client.
     *
     * @throws ServletException If the request for the GET could not be handled.
     * @throws IOException      If there is an input or output error.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
        // GET and POST are handled the same way.
        doPost(req, resp);
    }

    /**
     * Called by the server to allow a servlet to handle a POST request.
     *
     * @param req   The HttpServletRequest object that contains the request
     *              the client has made to the servlet.
     * @param resp  An HttpServletResponse object that contains the response
     *              the servlet returns to the client.
     *
     * @throws ServletException If the request for the POST could not be handled.
     * @throws IOException      If there is an input or output error.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {

        // get content ID
        String id = req.getParameter("contentId");
        // An empty contentId parameter counts as missing and falls back to the path info, e.g.
        // "/doc%201" becomes "doc 1".
        if (id == null || id.length() <= 0) {
            id = req.getPathInfo();
            try {
                if (id != null) {
                    // the content ID in the path info is URL encoded
                    id = URLDecoder.decode(id);
                    // Only one leading slash is removed.
                    if (id.startsWith("/"))
                        id = id.substring(1);
                }
            }
            catch (Exception ex) {
                String err = "ShowDocServlet: Unable to decode contentId("+id+")";
                ContentLogger.servletError(err, ex.getMessage());
                showError("Unable to decode contentId("+id+")", ex, resp);
                return;
            }
        }
        // A path info of "/" leaves an empty id here, which is rejected.
        if (id == null || id.length() <= 0) {
            debug.out("Missing contentId");
            showError("Missing contentId parameter", null, resp);
            return;
        }

        // get content home
        String home = contentHome;
        if (home == null) {
            home = req.getParameter("contentHome");
            // Only names without a scheme, or with the java: scheme, are accepted from the
            // request. Others are dropped as if absent, so the session value is used instead.
            if (home != null && !isLocalName(home))
                home = null;
            // A valid name is remembered in the session; getSession creates one if none exists.
            if (home != null && home.length() > 0) {
                HttpSession session = req.getSession();
                session.setAttribute(CONTENT_HOME_SESSION_NAME, home);
            }
            else {
                HttpSession session = req.getSession();
                Object obj = session.getAttribute(CONTENT_HOME_SESSION_NAME);
                // The session value is used only when it is a String.
                if (obj != null && obj instanceof String)
                    home = (String)obj;
            }
        }
        // Fallback when nothing is configured, requested or remembered.
        if (home == null || home.length() <= 0)
            home = "java:comp/env/ejb/DocumentManager";

        // get content
        Search search = ExpressionHelper.getContentIdSearch(id);
        search.setUserId(SessionHelper.getUserId(req));
        debug.out("Searching for:", search);
        Content  content[] = null;
        Document doc = null;
        byte[]   bytes = null;
        try {
            content = ContentHelper.getContent(home, search);
            // Only the first match is served; any further matches are ignored.
            if (content.length <= 0) {
                String err = "ShowDocServlet: Unknown id ("+id+") at "+home;
                ContentLogger.servletError(err, "");
                showError("Unknown id ("+id+") at "+home, null, resp);
                return;
            }
            if (!(content[0] instanceof Document)) {
                String err = "ShowDocServlet: Content ("+id+") at "+home+"is not a Document";
                ContentLogger.servletError(err, "");
                showError("Content ("+id+") is not a Document", null, resp);
                return;
            }
            doc = (Document)content[0];
        }
        catch (Exception ex) {
            String err = "ShowDocServlet: Unable to get document ("+id+") from "+home;
            ContentLogger.servletError(err, ex.getMessage());
            showError("Unable to get document from "+home, ex, resp);
            return;
        }

        // get document bytes
        try {
            bytes = doc.getContent();
            // A null body is served as zero bytes rather than failing.
            if (bytes == null)
                bytes = new byte[0];
        }
        catch (Exception ex) {
            String err = "ShowDocServlet: Unable to get bytes from document ("+id+") at "+home;
            ContentLogger.servletError(err, ex.getMessage());
            showError("Unable to get document ("+id+") bytes", ex, resp);
            return;
        }

        // output bytes
        try {
            // get content mime type
            String mimeType = doc.getMimeType();
            String filename = doc.getName();
            // Order of choice: the document's own type, then a type guessed from its name, then
            // octet-stream.
            if (mimeType == null && filename != null) {
                mimeType = MimeTypeHelper.getMimeTypeFromPath(filename);
            }
            if (mimeType == null) {
                mimeType = DEF_MIME_TYPE;
            }
            String charset = doc.getPropertyAsString(null, "encoding");
            // The charset is applied only when the parsed type has properties; otherwise the
            // encoding is dropped.
            if (charset != null) {
                MimeTypeHelper.ContentType contentType = MimeTypeHelper.parseContentType(mimeType);
                if (contentType != null && contentType.properties != null) {
                    contentType.properties.setProperty("charset", charset);
                    mimeType = contentType.toString();
                }
            }

            // name is set, then set content disposition
            String name = filename;
            if (name != null) {
                // Both forward and back slash directories are stripped, e.g. "docs/x\\report.pdf"
                // becomes "report.pdf".
                int index = name.lastIndexOf("/");
                if (index >= 0)
                    name = name.substring(index+1);
                index = name.lastIndexOf("\\");
                if (index >= 0)
                    name = name.substring(index+1);
            }

            // output content
            debug.out("["+id+"] Content-Type: "+mimeType);
            resp.setContentType(mimeType);
            // Both the declared length and the number of bytes written come from this value, so it
            // must not exceed bytes.length, or the write throws.
            int length = ContentHelper.getContentLength(doc.getSize(), bytes.length);
            debug.out("[" + id + "] Content-Length: " + length);
            resp.setContentLength(length);
            if (name != null && name.length() > 0) {
                debug.out("["+id+"] Content-Disposition: "+
                               "inline;filename="+name);
                resp.setHeader("Content-Disposition",
                               "inline;filename="+name);
            }
            OutputStream out = resp.getOutputStream();
            out.write(bytes, 0, length);
            // When closing is off, the container finishes the response.
            if (closeStreams)
                out.close();
        }
        catch (IOException ex) {
            // I/O errors are rethrown to the container rather than turned into an error page.
            throw ex;
        }
        catch (Exception ex) {
            String err = "ShowDocServlet: Unable to output document ("+id+") from "+home;
            ContentLogger.servletError(err, ex.getMessage());
            showError("Unable to output document ("+id+")", ex, resp);
        }

    } // doPost(HttpServletRequest,HttpServletResponse)

    //
    // Protected methods
    //

    /**
     Display error page with the given error message.
     */
    protected void showError(String error, Throwable ex,
                             HttpServletResponse resp)
    throws ServletException, IOException {

        // create html page
        resp.setContentType("text/html");
        // Only the content type is set, so the response status is left unchanged.
        PrintWriter out = resp.getWriter();
        out.println("<html>");
        out.println("<title>Show Document Error</title>");
        out.println("<body>");
        out.println("The following error occurred while trying to ");
        out.println("displaying the document:<p>");
        // The message may contain request values such as the id, so it is escaped.
        out.println(escapeHtml(error));
        out.println("<p>");
        // Stack traces appear only while debugging is on.
        if (debug.ON && ex != null) {
            out.println("<pre><font size=-1 color=red>");
            ex.printStackTrace(out);
            out.println("</font></pre>");
        }
        out.println("</body></html>");
        if (closeStreams)
            out.close();

    } // showError(String,Throwable,HttpServletResponse)

    /**
     Returns true if the given naming name has no URL scheme or the java: scheme.
     */
    private static boolean isLocalName(String name) {
        return name.indexOf(':') < 0 || name.startsWith("java:");
    }

    /**
     Escapes the HTML special characters of a message that may contain request values.
     */
    private static String escapeHtml(String s) {
        // Null is passed through, and println then prints "null".
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

} // class ShowDocServlet
