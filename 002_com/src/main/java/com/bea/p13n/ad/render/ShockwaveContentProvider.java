/*
 * Builds HTML that embeds a movie for a content item: an object element with param children,
 * holding a nested embed element that repeats the same settings as attributes, all inside a
 * paragraph. Default values for the MIME type, show-document path, classid, codebase and plugins
 * page can be replaced from the provider properties registered for the item's MIME type. Per-item
 * display settings come from the item's swf-prefixed properties: loop and quality are always
 * written, and the others only when set. If the item has an adWinTarget and OPTION_IN_WINDOW is
 * clear, output comes from ContentProviders.createNewWindowContent instead.
 */
package com.bea.p13n.ad.render;

import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Properties;

public class ShockwaveContentProvider implements AdContentProvider {
    private static final Debug debug = Debug.getInstance(ShockwaveContentProvider.class);

    /**
     * Property keys read from the content item; each value is written as a param and an attribute
     * named without the swf prefix.
     */
    private static final String SWF_LOOP = "swfLoop";
    private static final String SWF_QUALITY = "swfQuality";
    private static final String SWF_PLAY = "swfPlay";
    private static final String SWF_BGCOLOR = "swfBGColor";
    private static final String SWF_SCALE = "swfScale";
    private static final String SWF_ALIGN = "swfAlign";
    private static final String SWF_SALIGN = "swfSAlign";
    private static final String SWF_BASE = "swfBase";
    private static final String SWF_MENU = "swfMenu";

    /**
     * The identifier and options are passed on only when rendering is handed to the new-window
     * path.
     */
    public String renderContent(Content c, long identifier, String servletBase,
        int height, int width, int options) throws AdContentException {

        // This default survives only if getMimeType throws before it is reassigned.
        String mimeType = "application/x-shockwave-flash";
        String showDocURI = ContentProviders.getShowDocURI();

        String classid = "clsid:D27CDB6E-AE6D-11cf-96B8-444553540000";
        String codebase = "http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=5,0,0,0";
        String pluginspage = "http://www.macromedia.com/shockwave/download/index.cgi?P1_Prod_Version=ShockwaveFlash";

        // see if we want to over-ride the default values;
        try {
            // The item's MIME type is assigned before the properties lookup, so a lookup failure
            // still leaves the embed type set to the item's own MIME type rather than the default.
            mimeType = c.getMimeType();
            Properties p = ContentProviders.getContentProviderProperties(mimeType);
            // we want to pass these info
            showDocURI = p.getProperty("ShowDocURI", showDocURI);

            // get all the class ids etc.
            classid = p.getProperty("obj.classid", classid);
            codebase = p.getProperty("obj.codebase", codebase );

            // embed almost same as object.
            pluginspage = p.getProperty("embed.pluginspage", pluginspage);
        } catch (Exception ex) {
            // do nothing, just get the defaults.
        }

        // create a shocked object tag
        StringBuffer buf = new StringBuffer();
        // The object prefix is built once per call and left open so the width and height
        // attributes can follow it.
        buf.append("<object classid=\"");
        buf.append(classid).append("\" codebase=\"");
        buf.append(codebase).append("\" ");
        final String SHOCKWAVE_OBJ = buf.toString();

        // create a shocked embed tag
        buf = new StringBuffer();
        // Only the MIME type is escaped in this prefix; the tag stays open so src and the
        // attributes can be appended.
        buf.append("<embed type=\"").append(cnvrtSC(mimeType));
        buf.append( "\" PLUGINSPAGE=\"").append(pluginspage).append("\" ");
        final String SHOCKWAVE_EMBED = buf.toString();

        try {
            StringBuffer content = new StringBuffer();

            // is this for a separate window?
            String target = (String) ((ConfigurableEntity) c).getProperty(null, "adWinTarget");
            // Delegation happens only when the OPTION_IN_WINDOW bit is clear; when it is set, the
            // movie markup itself is produced even if a target exists.
            if ((options & OPTION_IN_WINDOW) == 0 && target != null) {
                return ContentProviders.createNewWindowContent(c, identifier, target,
                    servletBase, options);
            }

            // get loop property
            String loop = (String) ((ConfigurableEntity) c).getProperty(null, SWF_LOOP);
            // Together with the quality default of "high", this makes loop and quality the two
            // settings present in every output.
            if (loop == null) loop = "true";

            // get quality property
            String quality = (String) ((ConfigurableEntity) c).getProperty(null, SWF_QUALITY);
            if (quality == null) quality = "high";

            // get play property
            String play = (String) ((ConfigurableEntity) c).getProperty(null, SWF_PLAY);

            // get bgcolor property
            String color = (String) ((ConfigurableEntity) c).getProperty(null, SWF_BGCOLOR);

            // get scale property
            String scale = (String) ((ConfigurableEntity) c).getProperty(null, SWF_SCALE);

            // get align property
            String align = (String) ((ConfigurableEntity) c).getProperty(null, SWF_ALIGN);

            // get salign property
            String salign = (String) ((ConfigurableEntity) c).getProperty(null, SWF_SALIGN);

            // get base property
            String base = (String) ((ConfigurableEntity) c).getProperty(null, SWF_BASE);

            // get menu property
            String menu = (String) ((ConfigurableEntity) c).getProperty(null, SWF_MENU);

            // A non-positive size becomes "100%": for example, height 0 and width 300 give
            // width="300" and height="100%" on both the object and the embed tags.
            String heightVal = (height > 0) ? Integer.toString(height) : "100%";
            String widthVal = (width > 0) ? Integer.toString(width) : "100%";

            // construct the object tag
            content.append("<p>").append(SHOCKWAVE_OBJ);
            content.append("width=\"").append(widthVal).append("\" ");
            content.append("height=\"").append(heightVal).append("\"");
            content.append(">");

            // add the movie properties
            content.append("<param name=\"movie\" value=\"");
            // The movie URL is servletBase, "/", showDocURI, "/" and the path-encoded identifier;
            // the same URL is built again for the embed src.
            if (servletBase != null) content.append(servletBase);
            content.append('/').append(showDocURI).append('/');
            content.append(ContentHelper.pathInfoEncode(c.getIdentifier()));
            content.append("\"/>");

            // add all the properties
            content.append(createParam("loop", loop));
            content.append(createParam("quality", quality));
            if (play != null) content.append(createParam("play", play));
            if (color != null) content.append(createParam("bgcolor", color));
            if (scale != null) content.append(createParam("scale", scale));
            if (align != null) content.append(createParam("align", align));
            if (salign != null) content.append(createParam("salign", salign));
            if (base != null) content.append(createParam("base", base));
            if (menu != null) content.append(createParam("menu", menu));

            // construct the embed tag
            content.append(SHOCKWAVE_EMBED).append( "src=\"");
            if (servletBase != null) content.append(servletBase);
            content.append('/').append(showDocURI).append('/');
            content.append(ContentHelper.pathInfoEncode(c.getIdentifier()));
            content.append("\" ");

            // Width and height appear on the embed as well as the object, using the same resolved
            // values.
            content.append(createAttribute("width", widthVal));
            content.append(createAttribute("height", heightVal));
            content.append(createAttribute("loop", loop));
            content.append(createAttribute("quality", quality));
            if (play != null) content.append(createAttribute("play", play));
            if (color != null) content.append(createAttribute("bgcolor", color));
            if (scale != null) content.append(createAttribute("scale", scale));
            if (align != null) content.append(createAttribute("align", align));
            if (salign != null) content.append(createAttribute("salign", salign));
            if (base != null) content.append(createAttribute("base", base));
            if (menu != null) content.append(createAttribute("menu", menu));

            // end the embed tag
            content.append("></embed>");

            // end the object tag
            content.append("</object></p>");

            // all done
            return content.toString();
        } catch (IOException ex) {
            // The IOException's message is kept in the AdContentException, but the exception
            // itself is not attached as a cause.
            String err = "Unable to render for shockwave conent:" + ex.getMessage();
            throw new AdContentException(err);
        }
    }

    /**
     * Returns name="value" followed by a space, so attributes can be joined directly. Only the
     * value is escaped; for example, ("width", "300") gives width="300" plus a trailing space.
     */
    private String createAttribute(String name, String value) {
        return new StringBuffer(name).append("=\"").append(cnvrtSC(value)).append("\" ").toString();
    }

    /**
     * Both name and value are HTML-escaped and the element is self-closed. For example, ("loop",
     * "true") gives <Param name="loop" value="true"/>.
     */
    protected String createParam(String name, String value) {
        StringBuffer content = new StringBuffer();
        content.append("<Param name=\"").append(cnvrtSC(name));
        content.append("\" value=\"").append(cnvrtSC(value)).append("\"/>");
        return content.toString();
    }

    /**
     * Delegates HTML escaping of text to ContentHelper.toHTML; it is shared by every escaped value
     * in this class.
     */
    public static final String cnvrtSC(String s) {
        return ContentHelper.toHTML(s);
    }

}
