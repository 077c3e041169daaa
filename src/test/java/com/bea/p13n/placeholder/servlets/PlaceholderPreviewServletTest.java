package com.bea.p13n.placeholder.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.RunningWebApp;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;

public class PlaceholderPreviewServletTest
{
    /**
     * Selects the "img" items whose property "type" equals "gif". The title frame shows it as
     * toProperty('img', 'type') == 'gif'.
     */
    private static final String QUERY =
        "<cq:contentQuery xmlns:cq='http://www.bea.com/servers/p13n/xsd/content/query/1.1.1' logic='and'>"
        + "<cq:contentPropertyComparison logic='or' propertySet='img' name='type' type='string'>"
        + "<cq:equals><cq:literal>gif</cq:literal></cq:equals></cq:contentPropertyComparison></cq:contentQuery>";

    /** The query of the shipped placeholder "top" (META-INF/data/placeholders/top.pla): the ads with a weight */
    private static final String TOP_QUERY =
        "<cq:contentQuery xmlns:cq='http://www.bea.com/servers/p13n/xsd/content/query/1.1.1' logic='and'>"
        + "<cq:contentPropertyComparison logic='or' propertySet='Ad' name='adWeight' type='long'>"
        + "<cq:gt><cq:literal>0</cq:literal></cq:gt></cq:contentPropertyComparison></cq:contentQuery>";

    /** Posts the query into a preview slot; the slot's id comes back */
    private static String slot(String query) throws Exception
    {
        // The query is posted as text/xml in UTF-8 to the input form of the servlet.
        HttpURLConnection con = (HttpURLConnection)
            new URL(RunningWebApp.url("/PlaceholderPreview?input=true")).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "text/xml");
        con.getOutputStream().write(query.getBytes("UTF-8"));
        String id = new String(con.getInputStream().readAllBytes(), "UTF-8").trim();
        // The trimmed body and this header must carry the same slot id.
        assertEquals(id, con.getHeaderField("BEA-P13N-Placeholder-Preview-Slot-Id"));
        return id;
    }

    @Test
    public void previewsAPostedQueryOnceAndListsItsContentBehindTheLicenceCheck() throws Exception
    {
        // the posted query goes into a preview slot; the preview takes the slot's query into the
        // session as an expression and frames it
        String id = slot(QUERY);
        // The return path is given raw here. It appears URL-encoded in the title frame's link and
        // decoded in its back link.
        RunningWebApp.Response r = RunningWebApp.get("/PlaceholderPreview?query=" + id + "&phtype=Ad&return=/p13n/back");
        String title = "/PlaceholderPreview?type=title&query=" + id + "&phtype=Ad&return=%2Fp13n%2Fback";
        assertTrue(r.body, r.body.contains("<frame src=\"/p13n" + title + "\" name=\"Title\">"));
        // Keeps only the name=value part of each Set-Cookie, before the first ';'. Later requests
        // then share the session that holds the query's expression.
        String session = "Cookie: " + String.join("; ", r.headers.get("Set-Cookie").stream().map(c -> c.split(";")[0]).toArray(String[]::new));
        r = RunningWebApp.request("GET", title, session);
        assertTrue(r.body, r.body.contains("<p>(toProperty(&#39;img&#39;, &#39;type&#39;) == &#39;gif&#39;)</p>"));
        assertTrue(r.body, r.body.contains("<a href=\"/p13n/back\" target=\"_top\">"));

        // the ad bucket's ad service parses the query into expressions, which check the licence at
        // the first one made: the server refuses it, and the list shows that error
        r = RunningWebApp.request("GET", "/PlaceholderPreview?type=list&query=" + id + "&phtype=Ad", session);
        // Until the expression class is marked as licence-checked, the list request reports the
        // error instead of content.
        assertTrue(r.body, r.body.contains("<b>Error:</b>") && r.body.contains("LicenseError"));

        // the slot was used up by the first preview
        r = RunningWebApp.get("/PlaceholderPreview?query=" + id + "&phtype=Ad");
        // A plain preview without the session finds this slot already used by the first preview.
        assertTrue(r.body, r.body.contains("The content query has already been previewed."));

        // behind that check, the preview of the shipped placeholder's query lists the shipped ad
        // that it selects, linked to its content pane
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);
        // A new slot is needed, because the first one is used up.
        id = slot(TOP_QUERY);
        // The plain preview must run first, with the session, so that the list request finds the
        // expression there.
        RunningWebApp.request("GET", "/PlaceholderPreview?query=" + id + "&phtype=Ad", session);
        r = RunningWebApp.request("GET", "/PlaceholderPreview?type=list&query=" + id + "&phtype=Ad", session);
        assertTrue(r.body, r.body.contains("<h2>Matching Content</h2>"));
        // The content id "ads/sale.html" is URL-encoded in the link and shown as it is in the link
        // text.
        assertTrue(r.body, r.body.contains("<p><a href=\"/p13n/PlaceholderPreview?type=content&contentId=ads%2Fsale.html"
                                           + "&phtype=Ad\" target=\"Content\">ads/sale.html</a></p>"));
    }
}
