/*
 * Records ad click-throughs and then redirects the browser, or renders a clicked ad into a bare
 * HTML page for a pop-up window. doGet hands type=newwindow requests to renderNewWindow. Otherwise
 * it takes the destination from 'name' or 'redir' and answers 400 unless isClickTarget accepts it.
 * It then records the click against an ad bucket's container or the global container and
 * redirects. Both service handles are looked up through JNDI on first use and kept in instance
 * fields shared by every request this servlet instance serves. SQL, content and EJB-creation
 * failures while recording are logged, and the redirect still follows.
 */
package com.bea.p13n.ad.servlets;

import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdConstants;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.Content;
import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet is used to log the clickthrus and redirect back.  Once it
 * logs it, it redirects to the 'name' (or 'redir') parameter, a URL on this
 * server or the clicked ad's own target URL.
 *
 */
public class AdClickThruServlet extends HttpServlet implements AdConstants {

    /**
     * Debug level flags
     */
    private static final Debug debug = Debug.getInstance(AdClickThruServlet.class);

    /**
     * Filled lazily by getAdService; stays null until the first lookup succeeds.
     */
    private AdService adService = null;
    /**
     * Filled lazily by getAdBucketService; only needed when the identifier names a positive bucket
     * id.
     */
    private AdBucketService adBucketService = null;

    /**
     * Validates the destination before recording anything, so a rejected destination is neither
     * redirected to nor counted.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // The pop-up branch writes a page instead of redirecting, so it returns before any
        // destination check or click recording.
        String type = request.getParameter("type");
        if (type != null && type.equals("newwindow")) {
            renderNewWindow(request, response);
            return;
        }
        // 'name' wins when both are present; 'redir' is read only when 'name' is absent.
        String redir = request.getParameter("name");
        if (redir == null) redir = request.getParameter("redir");
        if (redir == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Missing 'name' parameter");
            return;
        }
        if (!isClickTarget(request, redir)) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Invalid 'name' parameter");
            return;
        }
        // Declared outside both branches so either branch can fill it from the 'contid' parameter.
        String contId = null;
        String identifier = request.getParameter("identifier");
        // With no identifier, the click is always attributed to the global container with no
        // context or placeholder.
        if (identifier == null) {
            try {
                String preview = request.getParameter("preview");
                String userId = getUserInfo(request);
                // Any value of 'preview', even an empty one, suppresses recording; the redirect
                // still happens.
                if (preview == null) {
                    Request req = new Request(request, true);
                    contId = request.getParameter("contid");
                    getAdService().recordClickThru(contId,"#BEA#GLOBAL#",null,null,userId,req);
                }
            } catch (SQLException se) {
                AdLogger.sqlError(se.getMessage());
            } catch (ContentException ce) {
                AdLogger.contentError(ce.getMessage());
            } catch (CreateException ce) {
                AdLogger.createError("doGet", ce.getMessage());
            }

        } else {
            try {
                contId = request.getParameter("contid");
                String preview = request.getParameter("preview");
                String userId = getUserInfo(request);

                //this is a try catch becaused the identifier might not be a long.
                //if it is a positive long, then the click thru is recorded for
                //that ad bucket.  Otherwise it is recorded against the global container.
                long adBucketId = -1;
                // A value like "42" gives bucket 42; "abc" leaves -1, so it falls to the global
                // branch.
                try {
                  adBucketId = Long.parseLong(identifier);
                } catch (NumberFormatException nfe) {
                }
                // Zero and negative ids are treated like unparsable ones, so "0" or "-5" record
                // against the global container.
                if (adBucketId > 0) {
                    //use the bucket object to get the service
                    //and segment ids.

                    AdInfo adEventInfo = getAdBucketService().getAdEventInfo(adBucketId);
                    // An unknown bucket id is logged and the user is still redirected, with no
                    // click recorded.
                    if (adEventInfo == null) {
                        AdLogger.invalidAdBucketId(identifier);
                        response.sendRedirect(redir);
                        return;
                    }
                    // Container, context and placeholder come from the bucket's event info rather
                    // than from the request.
                    if (preview == null) {
                        Request req = new Request(request, true);
                        getAdService().recordClickThru(contId,
                            adEventInfo.getContainerUID(),
                            adEventInfo.getContextUID(),
                            adEventInfo.getPlaceholder(),
                            userId,
                            req);
                    }
                } else {
                    if (preview == null) {
                        Request req = new Request(request, true);
                        getAdService().recordClickThru(contId,"#BEA#GLOBAL#",null,null,userId,req);
                    }
                }
            } catch (SQLException se) {
                AdLogger.sqlError(se.getMessage());
            } catch (ContentException ce) {
                AdLogger.contentError(ce.getMessage());
            } catch (CreateException ce) {
                AdLogger.createError("doGet", ce.getMessage());
            }
        }

        // Reached after successful recording and after any logged SQL, content or creation
        // failure. A RemoteException, being an IOException, is not caught above and leaves through
        // the throws clause instead.
        response.sendRedirect(redir);
    }

    /**
     * Display the contents that was clicked thru in a window that is launched
     * via javascript.  When the user clicks on the link, one might intercept it
     * with some javascript to put up a small window with the contents
     * of the ad.
     */
    private void renderNewWindow(HttpServletRequest request,
            HttpServletResponse response) {
        String contentName = request.getParameter("name");
        String identifier = request.getParameter("identifier");
        String adMapName = null;
        String contId = request.getParameter("contid");
        // Only CreateException, AdContentException and IOException are caught; they are logged and
        // whatever was already written to the page is left as is.
        try {
            adMapName = request.getParameter("adMapName");
            AdService adService = getAdService();
            Content content = AdHelper.getContent(adService, contId);
            // A missing width or height property leaves the value at 0 when it is passed to the
            // renderer.
            int winWidth = 0;
            String strWinWidth = (String)content.getProperty(null, "width");
            if (strWinWidth != null) {
                winWidth = Integer.parseInt(strWinWidth);
            }
            int winHeight = 0;
            String strWinHeight = (String)content.getProperty(null, "height");
            if (strWinHeight != null) {
                winHeight = Integer.parseInt(strWinHeight);
            }

            response.setContentType("text/html");
            PrintWriter pw = response.getWriter();
            pw.println("<html><head>");
            // contid comes straight from the request, so it is escaped before going into the
            // title.
            pw.println("<title>" + escapeHtml(contId) + "</title>");
            pw.println("<style>* {margin: 0}");
            pw.println("p.close {text-align=center; line-height: 12pt}");
            pw.println("img {border: 0pt}");
            pw.println("</style>");
            pw.println("</head><body>");
            // The identifier is parsed as a long here, unlike doGet, which tolerates non-numeric
            // identifiers.
            pw.println(AdHelper.getRendering().renderContent(
                content,
                Long.parseLong(identifier),
                request.getContextPath(),
                winHeight,
                winWidth,
                1));
            // The close link is written only when the content defines an 'adWinClose' property,
            // whose text becomes the link label.
            String closeWinStr = (String)content.getProperty(null, "adWinClose");
            if (closeWinStr != null) {
                pw.println("<p class=close>");
                pw.println("<a href=\"javascript: self.close()\" >" + closeWinStr + "</a>");
                pw.println("</p>");
            }
            pw.println("</html></body>");
        } catch (CreateException ce) {
            AdLogger.createError("renderNewWindow", ce.getMessage());
        } catch (AdContentException ace) {
            AdLogger.cannotGetAdContent(ace.getMessage());
        } catch (IOException ie) {
            AdLogger.adClickThruServletIOError(ie.getMessage());
        }
    }

    /**
     * Whether a click may lead to a URL: one on this server, or the target URL of the ad clicked.
     */
    private boolean isClickTarget(HttpServletRequest request, String url) {
        try {
            // A relative path such as "/portal/page" has no scheme, host or authority and is
            // accepted. An absolute URL is accepted only when its host matches the request's
            // server name, ignoring case.
            URI uri = new URI(url);
            // A URL with a scheme but no host, such as a mailto form, fails this test and falls
            // through to the ad target check.
            if (uri.getHost() == null ? uri.getScheme() == null && uri.getRawAuthority() == null
                                      : uri.getHost().equalsIgnoreCase(request.getServerName()))
                return true;
        } catch (URISyntaxException use) {
            // not a URL of this server; it may still be the ad's own target
        }
        // Without a content id there is no ad to compare against, so anything not on this server
        // is refused.
        String contId = request.getParameter("contid");
        if (contId == null) return false;
        try {
            Content content = AdHelper.getContent(getAdService(), contId);
            // The match is exact string equality with the ad's target URL property, so any
            // difference in case or trailing characters rejects it.
            return url.equals(((ConfigurableEntity)content).getProperty(null, ContentProviders.TARGET_URL));
        } catch (CreateException ce) {
            AdLogger.createError("doGet", ce.getMessage());
        } catch (AdContentException ace) {
            AdLogger.cannotGetAdContent(ace.getMessage());
        } catch (RemoteException re) {
            AdLogger.cannotGetAdContent(re.getMessage());
        }
        // Reached when the content or service could not be obtained; such failures are logged and
        // count as a refusal.
        return false;
    }

    /**
     * Escapes the HTML special characters of a request value written into the page.
     */
    private static String escapeHtml(String s) {
        // Null passes through unchanged, so a missing contid prints as the text "null" in the
        // title.
        if (s == null) return null;
        // Each special character expands to an entity, for example "a<b" becomes "a&lt;b"; all
        // other characters are copied as they are.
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

    /**
     * Gets a handle to the AdService.
     */
    private AdService getAdService() throws CreateException, RemoteException {
        // After the first successful lookup, later calls return the cached handle without touching
        // JNDI.
        if (adService == null) {
            try {
                AdServiceHome adServiceHome = (AdServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/AdService", AdServiceHome.class);
                adService = adServiceHome.create();
            } catch (NamingException ne) {
                throw new CreateException("Unable to find AdService: " + ne.toString());
            } catch (ClassCastException cce) {
                throw new CreateException ("Invalid AdServiceHome at java:comp/env/ejb/AdService");
            }
        }
        return adService;
    }

    /**
     * Same lazy pattern as getAdService. Naming failures and a home of the wrong type are both
     * turned into CreateException, which doGet logs.
     */
    private AdBucketService getAdBucketService() throws CreateException, RemoteException {
        if (adBucketService == null) {
            try {
                AdBucketServiceHome adBucketServiceHome = (AdBucketServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/AdBucketService", AdBucketServiceHome.class);
                adBucketService = adBucketServiceHome.create();
            } catch (NamingException ne) {
                throw new CreateException("Unable to find AdBucketService: " + ne.toString());
            } catch (ClassCastException cce) {
                throw new CreateException ("Invalid AdBucketServiceHome at java:comp/env/ejb/AdBucketService");
            }
        }
        return adBucketService;
    }

    /**
     * Delegates to SessionHelper; the result is passed unchanged to every recordClickThru call as
     * the user id.
     */
    private String getUserInfo(HttpServletRequest req){
    	return SessionHelper.getUserId(req);
    }

}
