/*
 * Renders a content item as an HTML paragraph holding one link to the item's show-document path,
 * with link text built by filling the item's properties into a display template. Provider
 * properties registered for the item's MIME type can replace the show-document path and the
 * template. If those properties can't be read, the global path and the "${name}" template are
 * kept. ContentVariableFinder supplies each template variable from the item's properties, and the
 * text is HTML-escaped before output.
 */
package com.bea.p13n.ad.render;

import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.expression.VariableFinder;
import com.bea.p13n.content.expression.Variables;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Properties;

public class DefaultContentProvider implements AdContentProvider {
    private static final Debug debug = Debug.getInstance(DefaultContentProvider.class);

    /**
     * Height, width, identifier and options are not used here. Example: with servletBase "/app", a
     * ShowDocURI of "docs", an id "a1" that needs no encoding and a name property "Report", the
     * result is <p><a href="/app/docs/a1">Report</a></p>.
     */
    public String renderContent(Content c, long identifier, String servletBase,
        int height, int width, int options) throws AdContentException {
        String showDocURI = ContentProviders.getShowDocURI();
        // get content type specific properties
        // default default content string.

        String displayStr = "${name}";
        try {
            // Any exception here, including a failed MIME type or properties lookup, leaves both
            // defaults in place.
            Properties p = ContentProviders.getContentProviderProperties(c.getMimeType());
            // we want to pass these info
            showDocURI = p.getProperty("ShowDocURI", showDocURI);
            displayStr = p.getProperty("DisplayStr", displayStr);
        } catch (Exception ex) {
            // do nothing,  we'll get the global defaults
        }

        try {
            StringBuffer content = new StringBuffer();
            String id = c.getIdentifier();

            displayStr = Variables.varSubstitute(displayStr,
                new ContentVariableFinder(c));
            // An empty or null substitution result falls back to the item's identifier as the link
            // text.
            if (displayStr == null || displayStr.length() <= 0)
                displayStr = id;

            content.append("<p><a href=\"");

            // A null servletBase leaves a link that starts with "/" and the show-document path.
            if (servletBase != null) content.append(servletBase);
            content.append('/').append(showDocURI).append('/');
            // The identifier is path-encoded inside the href, while the display text is
            // HTML-escaped.
            content.append(ContentHelper.pathInfoEncode(id));

            content.append("\">");
            // display the content block
            content.append(cnvrtSC(displayStr)).append("</a></p>");

            return content.toString();
        } catch (RemoteException ex) {
            String err = "Unable to render default content:" + ex.getMessage();
            throw new AdContentException(err);
        }
    }

    public static final String cnvrtSC(String s) {
        return ContentHelper.toHTML(s);
    }

    /**
     * Resolves template variable names against the content item's properties, reading each with a
     * null first argument; the constructor rejects null content.
     */
    public static class ContentVariableFinder implements VariableFinder {
        private Content content;

        public ContentVariableFinder(Content content) {
            this.content = content;
            if (this.content == null) {
                throw new IllegalArgumentException("Null content");
            }
        }

        /**
         * Any failure returns null, including a ClassCastException when the content is not a
         * ConfigurableEntity.
         */
        public String getVariableValue(String name) {
            try {
                return ((ConfigurableEntity) this.content).getPropertyAsString(null, name);
            } catch (Exception ex) {
                // ignore
                return null;
            }
        }
    }

}
