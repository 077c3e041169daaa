package com.bea.p13n.ad.render;

import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Renders image content as an img tag, optionally preceded by an image map and wrapped in a
 * click-through link.
 */
public class ImageContentProvider implements AdContentProvider {
    private static final Debug debug = Debug.getInstance(ImageContentProvider.class);

    public String renderContent(Content c, long identifier, String servletBase,
        int height, int width, int options) throws AdContentException {

        // default click target
        String adClickThruURI = ContentProviders.getAdClickThruURI();
        String showDocURI = ContentProviders.getShowDocURI();

        //look for specific adServer click through and showDoc
        // paths in the property.
        try {
            // Properties for the content's MIME type may override the click-through and show-doc
            // paths; any failure in that lookup keeps the global defaults.
            Properties p = ContentProviders.getContentProviderProperties(c.getMimeType());
            // see if we want to over-ride the default click-thru processor
            adClickThruURI = p.getProperty("AdClickThruURI", adClickThruURI);
            // we want to pass these info
            showDocURI = p.getProperty("ShowDocURI", showDocURI);
        } catch (Exception ex) {
      }
        try {
            StringBuffer content = new StringBuffer();

            // is this for a separate window?
            String target = (String) ((ConfigurableEntity) c).getProperty(null, "adWinTarget");
            // Outside the pop-up window, an adWinTarget property hands rendering to the new-window
            // content instead of the inline image.
            if ((options & OPTION_IN_WINDOW) == 0 && target != null) {
                return ContentProviders.createNewWindowContent(c, identifier, target,
                    servletBase, options);
            }

            // get alt property
            String alt = (String) ((ConfigurableEntity) c).getProperty(null, "adAltText");

            // get adMap property
            String map = null;
            String mapName = (String) ((ConfigurableEntity) c).getProperty(null, "adMapName");
            // Map markup is emitted only when a map name is also set; map stays null otherwise,
            // which also leaves out the usemap attribute.
            if (mapName != null) {
                map = (String) ((ConfigurableEntity) c).getProperty(null, "adMap");
                if (map != null) content.append(map);
            }

            // get border property
            String border = (String) ((ConfigurableEntity) c).getProperty(null, "adBorder");
            // Without an adBorder property the image gets a zero border.
            if (border == null)
                border = "0";

            // get click target
            String aTarget = (String) ((ConfigurableEntity) c).getProperty(null, "adClickTarget");

            // get the value, if any for attribute name for XHTML support.
            String useXhtml = (String) ((ConfigurableEntity) c).getProperty(null, "adUseXhtml");

            // get a click target url
            String targetUrl = ContentProviders.getClickTarget(c, servletBase);
            if (targetUrl != null) {
                if ((options & OPTION_IN_WINDOW) == 0) {

                    // append a tag if there is a click-target
                    content.append("<a href=\"");
                    if (servletBase != null) content.append(servletBase);
                    // The inline link carries the escaped target URL, the content id and the
                    // render identifier as query parameters, plus a preview flag for previews.
                    content.append('/').append(adClickThruURI).append(
                        "?name=");
                    content.append(cnvrtSC(targetUrl));
                    content.append("&contid=");
                    content.append(cnvrtSC(c.getIdentifier()));
                    if ((options & OPTION_PREVIEW) != 0) {
                        content.append("&preview=true");
                    }
                    content.append("&identifier=");
                    content.append(identifier);
                    content.append("\" ");
                    if (aTarget != null) {
                        content.append("target=\"");
                        content.append(cnvrtSC(aTarget));
                        content.append("\" ");
                    }
                    content.append('>');
                } else {
                    // append a tag if there is a click-target
                    content.append("<a href=\"javascript:window.opener.location='");
                    // Inside the pop-up window the link sends the opening window to the
                    // click-through URI and then closes the pop-up.
                    if (servletBase != null) content.append(servletBase);
                    content.append('/').append(adClickThruURI).append(
                        "?name=");
                    content.append(cnvrtSC(targetUrl));
                    content.append("&contid=");
                    content.append(cnvrtSC(c.getIdentifier()));
                    content.append("&identifier=");
                    content.append(identifier);
                    if ((options & OPTION_PREVIEW) != 0) {
                        content.append("&preview=true");
                    }
                    content.append("'; self.close();\" >");
                }
            }

            // add the image tag
            content.append("<img src=\"");
            if (servletBase != null) content.append(servletBase);
                content.append('/').append(showDocURI).append('/');
            content.append(ContentHelper.pathInfoEncode(c.getIdentifier()));
            content.append("\" ");
            // set height and width only if specified
            if (height > 0) {
                // A non-positive height or width leaves that attribute out of the tag.
                content.append("height=\"").append(height).append("\" ");
            }
            if (width > 0) {
                content.append("width=\"").append(width).append("\" ");
            }
            // if we have a map, set the use map attribute
            if (map != null) {
                content.append("usemap=\"#").append(cnvrtSC(mapName)).append("\" ");
            }
            // ignore the default border size if we are pop-up window.
            if ((options & OPTION_IN_WINDOW) != 0) {
                content.append("border=\"0\" ");
            }
            // add the alt attribute
            if (alt != null) {
                content.append("alt=\"").append(cnvrtSC(alt)).append("\" ");
            }
            if (border != null) {
                content.append("border=\"").append(cnvrtSC(border)).append("\" ");
            }

            // see if we need the xhtml support
            if (useXhtml != null && useXhtml.equalsIgnoreCase("true")) {
                // An adUseXhtml value of "true", in any case, makes the tag self-closing for
                // XHTML.
                content.append("/");
            }
            // close the image tag
            content.append('>');

            // close the anchor if we are wrapping with a href
            if (targetUrl != null)
                content.append("</a>");

            return content.toString();
        } catch (RemoteException ex) {
            String err = "Unable to render for image conent:" + ex.getMessage();
            throw new AdContentException(err);
        }
    }

    /**
     * Escapes a string for HTML output through ContentHelper.toHTML.
     */
    public static final String cnvrtSC(String s) {
        return ContentHelper.toHTML(s);
    }

}
