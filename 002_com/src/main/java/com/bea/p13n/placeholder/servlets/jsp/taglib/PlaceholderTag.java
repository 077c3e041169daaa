package com.bea.p13n.placeholder.servlets.jsp.taglib;

import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.PlaceholderLogger;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderHelper;
import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * PlaceholderTag.java - This is the tag that dynamically creates output
 * from a placeholder. It retrieves the content for a named placeholder
 * from the PlaceholderService and outputs it to the calling jsp.<br>
 * The tag body is not processed.
 */

public class PlaceholderTag extends TagSupport {
    // Category for debugging
    private static final Debug debug =
            Debug.getInstance(PlaceholderTag.class);

    private final static String ERROR_CONTENT = " ";

    /** Name this placeholder refers to. */
    private String name = null;
    private int height = 0;
    private int width = 0;

    /**
     * Set name of placeholder.
     * <p>
     * @param name <code>String</code> name of the placeholder to display
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The renderer attribute is accepted for tag compatibility but has no effect; the getter
     * always returns 0.
     */
    public void setRenderer(int renderer) {}
    public int getRenderer() { return 0; }

    public void setHeight(int height) { this.height = height; }
    
    public void setWidth(int width) { this.width = width; }

    public int doStartTag() throws JspException {
        // Get placeholder content
        String content = ERROR_CONTENT;
        try {
            // Any CreateException, RemoteException or ContentException is logged and swallowed, so
            // the page still renders with ERROR_CONTENT (a single space) in place of the
            // placeholder.
            content = getDisplayContent();
        } catch (CreateException ex) {
            String err = "Unable to create the PlaceholderService:" + ex.getMessage();
            PlaceholderLogger.createPlaceholderServiceError(ex.getMessage());
            debug.out(err, ex);
        } catch (RemoteException ex) {
            String err = "Content Error (Placeholder:" + name +
                    ") " + ex.getMessage();
            PlaceholderLogger.contentError(name, ex.getMessage());
            debug.out(err, ex);
        } catch (ContentException ex) {
            String err = "Content Error (Placeholder:" + name +
                    ") " + ex.getMessage();
            PlaceholderLogger.contentError(name, ex.getMessage());
            debug.out(err, ex);
        }

        // Write the content out to page or an error message
        JspWriter out = pageContext.getOut();
        try {
            out.print(content);
        } catch (IOException ex) {
            String err = "Placeholder Error (Placeholder:" + name + ") " + ex.getMessage();
            PlaceholderLogger.contentError(name, ex.getMessage());
            debug.out(err, ex);
            // Only a failure to write to the page is fatal; it is rethrown as a JspTagException so
            // the JSP engine reports it.
            throw new JspTagException(err);
        }

        // The tag body is never evaluated, even if one is present in the page.
        return SKIP_BODY;
    }

    /**
     * Overridable method for gathering display content for a Placeholder.
     * Override this method to do something else (like IF query fails, then
     * do search). The context path is passed to the service as the
     * rendering base.
     */
    protected String getDisplayContent() throws CreateException,
            ContentException, RemoteException
    {


        // Get user information
        String user = getUserInfo();

        // Collect servlet information
        pageContext.getServletContext();
        HttpServletRequest httpReq = (HttpServletRequest) pageContext.getRequest();
        // The context path is the rendering base given to the service; it is an empty string when
        // the application runs at the root context.
        String rndrBase = httpReq.getContextPath();

		// Get the placeholder service
		PlaceholderService ps = PlaceholderHelper.getPlaceholderService(
			"java:comp/env/ejb/PlaceholderService");

                // The request is wrapped before being passed to the service along with the height
                // and width attributes, which stay 0 when not set.
                Request req = new Request(httpReq, true);
        String uri = fixPlaceholderName(name);
		return ps.getContent(uri, user, rndrBase, req, height, width);
    }

    /**
     * Get identifying user information.
     * <p>
     * The default implementation uses the request's session via
     * SessionHelper to obtain the user id.
     */
    private String getUserInfo() {
        HttpServletRequest req = null;

        // Use HttpSession
        req = (HttpServletRequest) pageContext.getRequest();
        // The user id comes from the session through SessionHelper, so the same placeholder may
        // yield different content per user.
        return SessionHelper.getUserId(req);
    }

    /**
     * Releases the tag's state.
     */
    public void release() {
        super.release();
        // Attributes are reset to their initial values so a pooled tag instance does not carry a
        // previous name, height or width into its next use.
        this.name = null;
        this.height = 0;
        this.width = 0;
    }

    /**
     * Convert short or partial placeholders names to their global uri
     * equivalents.
     * <pre>
     * a. If name contains '/', then name is a path name, so return name
     * b. Replace spaces, tabs, carriage returns and newlines with '_'
     * c. Append name to '/placeholders/'
     * d. If the name does not end in '.pla', append '.pla'
     * e. Return result.
     * </pre>
     * <p>
     * For example: 's_host_name' will be converted to
     * '/placeholders/s_host_name.pla'
     * @param name name of logical placeholder
     * @return full uri naming convention.
     */
    protected String fixPlaceholderName(String name) {
        // Any name containing a slash is taken as a full uri and returned unchanged, with no
        // whitespace replacement or '.pla' suffix. A null name throws NullPointerException here.
        if (name.indexOf("/") >= 0) return name;

        // Replace whitespace and add the text '/placeholders/' in front
        String uri = name.replace(' ', '_');
        uri = uri.replace('\t', '_');
        uri = uri.replace('\r', '_');
        uri = uri.replace('\n', '_');
        // Example: 'top ad' becomes '/placeholders/top_ad' here, then '/placeholders/top_ad.pla'
        // below.
        uri = "/placeholders/" + uri;

        // Does the file name have the '.pla' extension?
        if (!uri.toLowerCase().endsWith(".pla")) {
            uri += ".pla";
        }

        // Return uri
        debug.out("Placeholder '" + name + "' is uri:" + uri);
        return uri;
    }
}
