package com.bea.p13n.mail.servlets;

import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.mail.ServletResults;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  An HTTP servlet that will preview mail from the MailService. 
 * 
 *  <p>The <code>uri</code> request parameter names the JSP to render; all
 *  other request parameters are passed along to it. The MailService is
 *  looked up under the EJB reference <code>ejb/MailService</code>.
 */

public class MailPreviewServlet extends HttpServlet {
  private final static Debug debug = Debug.getInstance(MailPreviewServlet.class);
	
	private MailService mailService = null;

	/**
	 *  Called when servlet is initialized. Tries to create the MailService.
	 *  If the MailService cannot be created, <code>ServletException</code>
	 *  is thrown.
	 *
	 * @exception ServletException the MailService cannot be created
	 */
	public void init() throws ServletException {
		// First, get the appropriate JNDI home for the MailService
		try {
			getMailService();
		}
		catch (Exception ex) {
			// Throwing from init keeps the servlet out of service when the MailService cannot be
			// created at startup.
			throw new ServletException(ex.toString());
		}
	}

	/**
	 *  Called when servlet is has a request. gathers all the parameters and
	 *  sends them to the MailService via the MailServiceHome. The results
	 *  are then output to the servlet's output stream
	 *
	 * @param  req  the servlet request
	 * @param  res  the servlet response
	 * @exception  IOException
	 * @exception  ServletException  error processing the servlet request
	 */
	@Override
    public void service(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		String uri = req.getParameter("uri");
		if (uri == null) {
			showError("Missing 'uri' parameter", null, res);
			return;
		}

		// Enumerate all the parameters passed in, and place them in
		// a Map so that they can be passed along to the MailService
		Enumeration params = req.getParameterNames();
		Map jspParams = new HashMap();
		while ((params != null) && params.hasMoreElements()) {
			String name = (String)params.nextElement();
			// "uri" picks the JSP and is not passed to it. For a parameter with several values,
			// getParameter passes only the first.
			if ((name != null) && !name.equals("uri")) {
				String value = req.getParameter(name);
				jspParams.put(name, value);
			}
		}

		// Actually get the JSP results and then stream to output
		ServletResults results = null;
		try {
			results = getMailService().getJSPResults(uri, jspParams);
		} catch (CreateException ex) {
			showError("Unable to locate MailService", ex, res);
			return;
		} catch (RemoteException ex) {
			showError("Error communicating with MailService", ex, res);
			return;
		} catch (Exception ex) {
			showError("Unexpected error communicating with MailService", ex, res);
			return;
		}
		// When the results give no content type, the response keeps whatever type it already has.
		if (results.contentType != null) {
			res.setContentType(results.contentType);
		}
		PrintWriter out = res.getWriter();
		out.write(results.content);
		out.flush();
	}

	/**
	 * Creates the MailService once and caches it, so later calls return the same instance. A
	 * failed JNDI lookup and a home of the wrong type are both turned into CreateException, so
	 * callers handle a single lookup failure.
	 */
	protected MailService getMailService() throws CreateException, RemoteException {
		if (mailService == null) {
			try {
				// Find the MailServiceHome and use it to get the MailService
				MailServiceHome home = (MailServiceHome)
						 JndiHelper.lookupNarrow("java:comp/env/ejb/MailService", MailServiceHome.class);
				mailService = home.create();
			} catch (NamingException ex) {
				throw new CreateException("Unable to find MailService: " +
								ex.toString());
			} catch (ClassCastException ex) {
				throw new CreateException("Invalid MailServiceHome at java:comp/env/ejb/MailService");
			}
		}
		return mailService;
	}

	protected void showError(String error, Throwable ex, HttpServletResponse resp)
			throws ServletException, IOException {
		// The content type is set before getWriter so that the writer's character encoding follows
		// it.
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		out.println("<html>");
		out.println("<title>Mail Preview</title>");
		out.println("<body>");
		out.println("The following error occurred while trying to ");
		out.println("preview mail:<p>");
		out.println(error);
		out.println("<p>");
		// Stack traces are written only when debugging is on and an exception was given. Otherwise
		// the page shows just the message.
		if (debug.ON && ex != null) {
			out.println("<pre><font size=-1 color=red>");
			ex.printStackTrace(out);
			out.println("</font></pre>");
		}
		out.println("</body></html>");
	}
}
