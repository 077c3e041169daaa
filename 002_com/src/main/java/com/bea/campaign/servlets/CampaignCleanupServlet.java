/*
 * Takes a campaign id from the request and runs the selected cleanup steps against the campaign,
 * ad bucket, ad and mail services, then resets the campaign and answers with a small HTML page.
 * doGet turns the request's "cleanup" values into a bit mask. handleCleanup runs each selected
 * step on its own and returns a mask of the steps that failed, which doGet turns into a 500
 * response with a failures header or a 200 success page. The service references are obtained once
 * and cached in instance fields shared by every request; the ad, ad bucket and mail services are
 * first requested from the campaign service, and only then looked up through JNDI. When no id or
 * no usable option is given and "showForm" is present, an HTML form listing deployed campaigns is
 * rendered instead.
 */
package com.bea.campaign.servlets;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletResponse;

/** Cleanup Servlet

    Cleans out various remnants from a campaign, for a campaign that
    is currently deployed.
*/
public class CampaignCleanupServlet extends javax.servlet.http.HttpServlet {

    /**
     * Bit flags, one per cleanup step; requests OR them into an options mask and handleCleanup
     * reports failed steps in the same encoding, e.g. endStates plus mailBatches gives 1|8 = 9.
     */
    protected static final int CLEANUP_END_STATES = 1;
    protected static final int CLEANUP_AD_BUCKETS = 1 << 1;
    protected static final int CLEANUP_AD_COUNTS = 1 << 2;
    protected static final int CLEANUP_MAIL_BATCHES = 1 << 3;
    /**
     * Sets the low 16 bits, so it covers every defined flag (1, 2, 4 and 8) and also bits that no
     * step checks.
     */
    protected static final int CLEANUP_ALL = 0xffff;


    /** Our Debug category. */
    private static final Debug debug = Debug.getInstance(CampaignCleanupServlet.class);


    /**
     * Lazily filled by the get...Service methods and then reused by every request this servlet
     * instance handles; null means the service has not been obtained yet.
     */
    private CampaignService campaignService = null;
    private AdBucketService adBucketService = null;
    private AdService adService = null;
    private MailService mailService = null;


    /**
     * Resolving all four services here makes a missing or misconfigured service fail servlet
     * initialization instead of the first request; each of the other getters calls
     * getCampaignService first anyway.
     */
    public void init() throws javax.servlet.ServletException
    {
        try {
            getCampaignService();
            getAdBucketService();
            getAdService();
            getMailService();
        }
        catch (Exception ex) {
            // Any failure, including the CreateException the getters build from naming or cast
            // errors, is rethrown as ServletException with the cause kept.
            throw new javax.servlet.ServletException("Error getting a service: " + ex.toString(), ex);
        }
    }


    public void doGet(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp)
        throws javax.servlet.ServletException, java.io.IOException
    {
        // Get the campaign ID parameter
        String campaignId = req.getParameter("campaignId");
        // Fallback order is campaignId, then campaignURI, then uri; the first non-null value wins
        // even if it is empty, and an empty value is then treated as missing below.
        if (campaignId == null)
            campaignId = req.getParameter("campaignURI");
        if (campaignId == null)
            campaignId = req.getParameter("uri");

        if ((campaignId != null) && (campaignId.length() > 0)) {
            // Get the cleanup options
            int options = 0;
            // Every "cleanup" value is checked case-insensitively and unknown values are ignored;
            // e.g. cleanup=adBuckets&cleanup=ADCOUNTS gives 2|4 = 6, while "all" replaces the mask
            // and stops the scan.
            String[] vals = req.getParameterValues("cleanup");
            if (vals != null) {
                String val = null;
                for (int i = 0; i < vals.length; i++) {
                    val = vals[i];
                    if ("all".equalsIgnoreCase(val)) {
                        options = CLEANUP_ALL;
                        break;
                    }
                    else if ("endStates".equalsIgnoreCase(val))
                        options |= CLEANUP_END_STATES;
                    else if ("adBuckets".equalsIgnoreCase(val))
                        options |= CLEANUP_AD_BUCKETS;
                    else if ("adCounts".equalsIgnoreCase(val))
                        options |= CLEANUP_AD_COUNTS;
                    else if ("mailBatches".equalsIgnoreCase(val))
                        options |= CLEANUP_MAIL_BATCHES;
                }
            }
            // Zero means no recognized value was sent, either because the parameter is absent or
            // because every value was unknown.
            if (options == 0) {
                // if no options found, see if we should show the form,
                // else send an error
                if (req.getParameter("showForm") != null)
                    showForm(req, resp);
                else {
                    debug.out("Missing 'cleanup' parameters");
                    sendError(resp, HttpServletResponse.SC_BAD_REQUEST, "Missing 'cleanup' parameters");
                }
            }
            else {
                // Handle the cleanup

                int errors = handleCleanup(campaignId, options);

                // A nonzero mask holds only the flags of steps that threw; a failed campaign reset
                // does not set a bit, so it still leads to the success page.
                if (errors != 0) {
                    // send the 500 Internal Server Error

                    // compose a list of failures
                    List l = new LinkedList();
                    // Failures are listed in this fixed order whatever order the request used, so
                    // the header and the HTML list always agree.
                    if ((errors & CLEANUP_END_STATES) != 0)
                        l.add("endStates");
                    if ((errors & CLEANUP_AD_BUCKETS) != 0)
                        l.add("adBuckets");
                    if ((errors & CLEANUP_AD_COUNTS) != 0)
                        l.add("adCounts");
                    if ((errors & CLEANUP_MAIL_BATCHES) != 0)
                        l.add("mailBatches");

                    // add the list of failures as a comma separated list in the BEA-CAMPAIGN-Cleanup-Failures header
                    StringBuffer buf = new StringBuffer();
                    // Comma-joins the names with no trailing separator; e.g. errors = 5 (1|4)
                    // produces "endStates,adCounts".
                    for (int i = 0; i < l.size(); i++) {
                        if (i != 0)
                            buf.append(",");
                        buf.append(l.get(i).toString());
                    }
                    // The header and status are set before getWriter and the body output, since
                    // headers can no longer change once the response is committed.
                    resp.setHeader("BEA-CAMPAIGN-Cleanup-Failures", buf.toString());

                    // the HTTP status is 500 - Internal server error
                    resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    resp.setContentType("text/html");
                    java.io.PrintWriter out = resp.getWriter();

                    // send HTML with a list of failures
                    out.println("<html>");
                    out.println("<head>");
                    // The campaign id comes straight from the request, so it is escaped before it
                    // is placed in the HTML.
                    out.println("<title>" + toHTML(campaignId) + " cleanup failed");
                    out.println("</title>");
                    out.println("</head>");
                    out.println("<body>");
                    out.println("<p>Failed:");
                    out.println("<ul>");
                    for (int i = 0; i < l.size(); i++)
                        out.println("<li>" + toHTML(l.get(i).toString()) + "</li>");
                    out.println("</ul>");
                    out.println("</p>");
                    out.println("</body>");
                    out.println("</html>");
                }
                else {
                    // send the 200 all is good
                    resp.setStatus(HttpServletResponse.SC_OK);

                    resp.setContentType("text/html");
                    java.io.PrintWriter out = resp.getWriter();

                    // Send HTML with a success message
                    out.println("<html>");
                    out.println("<head>");
                    out.println("<title>" + toHTML(campaignId) + " cleanup successful</title>");
                    out.println("</head>");
                    out.println("<body>" + toHTML(campaignId) + " cleanup successful</body>");
                    out.println("</html>");
                }
            }
        }
        else {
            // No campaign ID. If there is a 'showForm' field, show the form,
            // else send an error.
            if (req.getParameter("showForm") != null)
                showForm(req, resp);
            else {
                debug.out("Missing 'campaignId' parameter");
                sendError(resp, HttpServletResponse.SC_BAD_REQUEST, "Missing 'campaignId' parameter");
            }
        }
    }


    /**
     * POST is handled exactly like GET, so the form and scripted callers may use either method.
     */
    public void doPost(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp)
        throws javax.servlet.ServletException, java.io.IOException
    {
        doGet(req, resp);
    }


    /**
     * Each selected step sits in its own try block so that one failure does not stop the later
     * steps; the returned mask has a bit set only for requested steps that threw, and 0 when all
     * succeeded or none were requested.
     */
    protected int handleCleanup(String campaignId, int options) {
        int errors = 0;

        try {
            if ((options & CLEANUP_END_STATES) != 0)
                cleanupEndStates(campaignId);
        }
        catch (Exception ex) {
            debug.out("(" + campaignId + "): Error cleaning up end states: " + ex.toString(), ex);
            errors |= CLEANUP_END_STATES;
        }

        try {
            if ((options & CLEANUP_AD_BUCKETS) != 0)
                cleanupAdBuckets(campaignId);
        }
        catch (Exception ex) {
            debug.out("(" + campaignId + "): Error cleaning up ad buckets: " + ex.toString(), ex);
            errors |= CLEANUP_AD_BUCKETS;
        }

        try {
            if ((options & CLEANUP_AD_COUNTS) != 0)
                cleanupAdCounts(campaignId);
        }
        catch (Exception ex) {
            debug.out("(" + campaignId + "): Error cleaning up ad counts: " + ex.toString(), ex);
                errors |= CLEANUP_AD_COUNTS;
        }

        try {
            if ((options & CLEANUP_MAIL_BATCHES) != 0)
                cleanupMailBatches(campaignId);
        }
        catch (Exception ex) {
            debug.out("(" + campaignId + "): Error cleaning up mail batches: " + ex.toString(), ex);
            errors |= CLEANUP_MAIL_BATCHES;
        }

        // The reset runs after the steps whenever any option bit is set, even if some steps
        // failed; its exception is only logged and never added to the returned mask.
        try {
            if (options != 0)
                resetCampaign(campaignId);
        }
        catch (Exception ex) {
            debug.out("(" + campaignId + "): Error resetting campaign state: " + ex.toString(), ex);
        }

        return errors;
    }


    /**
     * Delegates to CampaignService.resetCampaign; a CreateException from getCampaignService means
     * the service could not be obtained at all.
     */
    protected void resetCampaign(String campaignId)
        throws CreateException, javax.ejb.EJBException, RemoteException
    {
        if (debug.ON)
            debug.out("(" + campaignId + "): resetting campaign state");

        CampaignService service = getCampaignService();
        service.resetCampaign(campaignId);
    }



    /**
     * Like the other cleanup methods, this is one service call keyed by the campaign id; any
     * exception, including service lookup failure, propagates to handleCleanup, which records the
     * step's flag.
     */
    protected void cleanupEndStates(String campaignId)
        throws CreateException, javax.ejb.EJBException, RemoteException
    {
        if (debug.ON)
            debug.out("(" + campaignId + "): cleaning up end states");
        CampaignService service = getCampaignService();
        service.clearEndStates(campaignId);
    }


    /**
     * Ad bucket cleanup may also throw ContentException, which handleCleanup treats like any other
     * failure.
     */
    protected void cleanupAdBuckets(String campaignId)
        throws CreateException, javax.ejb.EJBException, RemoteException, ContentException
    {
        if (debug.ON)
            debug.out("(" + campaignId + "): cleaning up ad buckets");
        AdBucketService service = getAdBucketService();
        service.cleanupAdBucket(campaignId);
    }


    /**
     * Uses the AdService from getAdService, which may be the campaign service's own instance or
     * one created through JNDI.
     */
    protected void cleanupAdCounts(String campaignId)
        throws CreateException, javax.ejb.EJBException, RemoteException, ContentException
    {
        if (debug.ON)
            debug.out("(" + campaignId + "): cleaning up ad counts");
        AdService service = getAdService();
        service.cleanupAdService(campaignId);
    }


    /**
     * Deletes the mail batch identified by the campaign id; MailServiceException marks the
     * mailBatches step as failed.
     */
    protected void cleanupMailBatches(String campaignId)
        throws CreateException, javax.ejb.EJBException, RemoteException, MailServiceException
    {
        if (debug.ON)
            debug.out("(" + campaignId + "): cleaning up mail batches");
        MailService service = getMailService();
        service.deleteBatch(campaignId);
    }


    /**
     * Writes the status and an escaped HTML page itself instead of calling resp.sendError, so the
     * body is always this page; callers pass 400 for missing parameters.
     */
    protected void sendError(javax.servlet.http.HttpServletResponse resp, int status, String mesg)
        throws javax.servlet.ServletException, java.io.IOException
    {
        resp.setStatus(status);
        resp.setContentType("text/html");
        java.io.PrintWriter out = resp.getWriter();
        out.println("<html>");
        out.println("<head>");
        out.println("<title>" + toHTML(mesg) + "</title>");
        out.println("</head>");
        out.println("<body>" + toHTML(mesg) + "</body>");
        out.println("</html>");
    }


    /**
     * No status is set, so the response keeps the default 200 even when the campaign list cannot
     * be loaded. The form submits by GET to the same URI with a hidden showForm field, so an
     * incomplete submission shows the form again instead of returning 400.
     */
    protected void showForm(javax.servlet.http.HttpServletRequest req, javax.servlet.http.HttpServletResponse resp)
        throws javax.servlet.ServletException, java.io.IOException
    {
        java.io.PrintWriter out;

        resp.setContentType("text/html");
        out = resp.getWriter();

        // generate HTML that shows a form for doing the cleanup
        out.println("<html>");
        out.println("<head>");

        Collection campaignList = null;
        try {
            // Fetched before the title is written, because the title and body differ depending on
            // whether the lookup succeeds.
            campaignList = getCampaignService().getDeployedCampaigns();
        }
        catch (Exception ex) {
            debug.out("Error getting list of deployed campaigns", ex);

            out.println("<title>Error getting list of deployed campaigns</title>");
            out.println("</head>");
            out.println("<body>");

            // display error message
            out.println("<p>Error getting list of deployed campaigns</p>");

            // and build stack trace
            out.println("<font size=\"-1\" color=\"red\"><pre>");
            java.io.StringWriter stackTraceWriter = new java.io.StringWriter();
            // The stack trace is captured into a string so it can be HTML-escaped before it goes
            // inside the pre block.
            ex.printStackTrace(new java.io.PrintWriter(stackTraceWriter));
            out.println(toHTML(stackTraceWriter.toString()));
            out.println("</pre></font>");

            out.println("</body>");
            out.println("</html>");
            // Returns early so the form is never written after the error page.
            return;
        }

        String campaignId = req.getParameter("campaignId");

        out.println("<title>Campaign cleanup</title>");
        out.println("</head>");
        out.println("<body>");
        // The request URI is escaped because it is echoed into an attribute value.
        out.println("<form action=\"" + toHTML(req.getRequestURI()) + "\" method=\"GET\">");
        out.println("<input type=\"hidden\" name=\"showForm\" value=\"true\">");
        out.println("<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">");

        // Campaign menu
        out.println("<tr><td align=\"right\">Campaign:</td>");
        out.println("<td align=\"left\"><select name=\"campaignId\">");

        String id = null;
        Iterator i = campaignList.iterator();
        while (i.hasNext()) {
            // The escaped id is compared with the raw request parameter, so the option is
            // preselected only when escaping leaves the id unchanged.
            id = toHTML(((Campaign)i.next()).getUniqueId());
            out.print("<option value=\"" + id + "\"");
            if (id.equals(campaignId))
                out.print(" selected");
            out.println(">" + id + "</option>");
        }

        out.println("</select>");
        out.println("</td></tr>");

        // Cleanup option menu
        out.println("<tr><td align=\"right\" valign=\"middle\">Cleanup:</td>");
        // A multiple select sends one "cleanup" value per chosen option, matching the loop in
        // doGet that ORs them together.
        out.println("<td align=\"left\"><select name=\"cleanup\" multiple>");
        out.println("<option value=\"all\">all</option>");
        out.println("<option value=\"adBuckets\">adBuckets</option>");
        out.println("<option value=\"adCounts\">adCounts</option>");
        out.println("<option value=\"endStates\">endStates</option>");
        out.println("<option value=\"mailBatches\">mailBatches</option>");
        out.println("</select>");
        out.println("</td></tr>");

        // submit/reset buttons
        out.println("<tr><td align=\"center\" colspan=\"2\">");
        out.println("<input type=\"submit\"> <input type=\"reset\">");
        out.println("</td></tr>");
        out.println("</table>");
        out.println("</form>");
        out.println("</body>");
        out.println("</html>");
    }


    protected AdService getAdService()
        throws CreateException, RemoteException
    {
        // Checking the cached field first means the lookup runs only until it succeeds once; after
        // that every request reuses the same reference.
        if (adService == null) {
            // first try to get the managed instance
            try {
                // Any exception here, including failure to obtain the campaign service itself, is
                // only logged so that the JNDI fallback below is still tried.
                adService = getCampaignService().getAdService();
            }
            catch (Exception ex) {
                 debug.out("Failed to get AdService from CampaignService", ex);
            }

            // else instantiate our own
            if (adService == null) {
                try {
                    // NamingException and a wrong home type are turned into CreateException, while
                    // RemoteException from create propagates unchanged.
                    AdServiceHome home = (AdServiceHome)
                        JndiHelper.lookupNarrow("java:comp/env/ejb/AdService", AdServiceHome.class);
                    adService = home.create();
                }
                catch (javax.naming.NamingException ex) {
                    throw new CreateException("Unable to find AdService: " + ex.toString());
                }
                catch (ClassCastException ex) {
                    throw new CreateException("Invalid AdServiceHome at java:comp/env/ejb/AdService");
                }
            }
        }
        return adService;
    }


    protected AdBucketService getAdBucketService()
        throws CreateException, RemoteException
    {
        // Same two-stage pattern as getAdService: the campaign service's instance first, then a
        // JNDI lookup of the environment entry, with the result cached in the field.
        if (adBucketService == null) {
            // first try to get the managed instance
            try {
                adBucketService = getCampaignService().getAdBucketService();
            }
            catch (Exception ex) {
                 // Logged rather than thrown, so a campaign service that cannot supply the bucket
                 // service does not stop the fallback lookup.
                 debug.out("Failed to get AdBucketService from CampaignService", ex);
            }

            // else instantiate our own
            if (adBucketService == null) {
                try {
                    AdBucketServiceHome home = (AdBucketServiceHome)
                        JndiHelper.lookupNarrow("java:comp/env/ejb/AdBucketService", AdBucketServiceHome.class);
                    adBucketService = home.create();
                }
                catch (javax.naming.NamingException ex) {
                    throw new CreateException("Unable to find AdBucketService: " + ex.toString());
                }
                catch (ClassCastException ex) {
                    throw new CreateException("Invalid AdBucketServiceHome at java:comp/env/ejb/AdBucketService");
                }
            }
        }
        return adBucketService;
    }


    protected CampaignService getCampaignService()
        throws CreateException, RemoteException
    {
        // The campaign service has no other source, so any naming or cast failure here fails every
        // step and every getter that depends on it.
        if (campaignService == null) {
            try {
                CampaignServiceHome home = (CampaignServiceHome)
                    JndiHelper.lookupNarrow("java:comp/env/ejb/CampaignService", CampaignServiceHome.class);
                // The created reference is kept for the servlet's lifetime; it is never cleared or
                // re-created after a later error.
                campaignService = home.create();
            }
            catch (javax.naming.NamingException ex) {
                throw new CreateException("Unable to find CampaignService: " + ex.toString());
            }
            catch (ClassCastException ex) {
                throw new CreateException("Invalid CampaignServiceHome at java:comp/env/ejb/CampaignService");
            }
        }
        return campaignService;
    }


    protected MailService getMailService()
        throws CreateException, RemoteException
    {
        // Same two-stage lookup as the other dependent services, cached in mailService after the
        // first success.
        if (mailService == null) {
            // first try to get the managed instance
            try {
                mailService = getCampaignService().getMailService();
            }
            catch (Exception ex) {
                 debug.out("Failed to get MailService from CampaignService", ex);
            }

            // else instantiate our own
            if (mailService == null) {
                try {
                    // The fallback uses the component's own environment entry, so the deployment
                    // must map it when the campaign service returns null or throws.
                    MailServiceHome home = (MailServiceHome)
                        JndiHelper.lookupNarrow("java:comp/env/ejb/MailService", MailServiceHome.class);
                    mailService = home.create();
                }
                catch (javax.naming.NamingException ex) {
                    throw new CreateException("Unable to find MailService: " + ex.toString());
                }
                catch (ClassCastException ex) {
                    throw new CreateException("Invalid MailServiceHome at java:comp/env/ejb/MailService");
                }
            }
        }
        return mailService;
    }


    /** Filters a string into HTML.
    */
    protected static String toHTML(String in) {
        // Every value taken from the request, every message and every stack trace passes through
        // here before it is written into markup.
        return ContentHelper.toHTML(in);
    }
}
