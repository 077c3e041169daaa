package com.bea.p13n.servlets;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet when initialized with a specific error code (as init parameter),
 * will respond to any request encountered with the given error code
 * (404 by default).
 */
public class SendErrorServlet extends HttpServlet {

    /**
     * 404 stays in effect when no errorCode init param is given.
     */
    private int errorCode = HttpServletResponse.SC_NOT_FOUND;

    /**
     * This method is called by the Servlet Container to initialize the servlet.
     *
     * @exception ServletException Generic exception
     */
    public void init() throws ServletException {
        // Read once at init. Because service itself is overridden, every HTTP method gets the same
        // status.
        String errCodeStr = getServletConfig().getInitParameter("errorCode");
        if (errCodeStr != null) {
            // A non-numeric value throws NumberFormatException out of init. There is no range
            // check, so any int reaches sendError as given.
            errorCode = Integer.parseInt(errCodeStr);
        }
    }

    /**
     * This method is called for any HTTP request type, and returns the
     * configured error status.
     *
     * @param request The HttpRequest object
     * @param response The HttpResponse object
     * @exception ServletException ServletException
     * @exception IOException Exception during servlet IO operations
     */
    public void service(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        // just send the configured error code
        response.sendError(errorCode);
    }

}
