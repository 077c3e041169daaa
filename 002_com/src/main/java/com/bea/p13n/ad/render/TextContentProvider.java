/*
 * Returns a text content item's stored bytes decoded into a string, for output as-is. When the
 * item has an adWinTarget and OPTION_IN_WINDOW is clear, rendering is handed to the new-window
 * path instead. Items that are not Documents yield an empty string.
 */
package com.bea.p13n.ad.render;

import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdContentProvider;
import com.bea.p13n.ad.ContentProviders;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.document.Document;
import com.bea.p13n.property.ConfigurableEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextContentProvider implements AdContentProvider {


    /**
     * Height and width are not used, and servletBase is only passed along for new-window
     * rendering.
     */
    public String renderContent(Content c, long identifier, String servletBase, int height, int width, int options) throws AdContentException {
        try {
            // check for new window targeting
            String target = (String) ((ConfigurableEntity) c).getProperty(null, "adWinTarget");
            if ((options & OPTION_IN_WINDOW) == 0 && target != null) {
                return ContentProviders.createNewWindowContent(c, identifier, target,
                    servletBase, options);
            }
            // Non-document content has no byte body to read, so nothing is rendered for it.
            if (!(c instanceof Document )) {
                return "";
            }
            Document d =  (Document) c;
            // convert our byte[] into a byteArrayInputStream
            byte [] data = d.getContent();
            ByteArrayInputStream bais =  new ByteArrayInputStream(data);
            // and convert *that* to an InputStreamReader
            InputStreamReader isr =  new InputStreamReader(bais);
            // The char buffer is sized to the byte count, and a single read fills it.
            char [] cData = new char [data.length];
            int charCnt = isr.read(cData, 0, cData.length);
            return new String(cData, 0, charCnt);
        } catch (IOException ex) {
            // The reader's IOException becomes an AdContentException carrying only its message.
            String err = "Unable to convert text content: " + ex.getMessage();
            throw new AdContentException(err);
        }
    }
}
