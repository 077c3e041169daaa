package com.bea.p13n.ad;

import com.bea.p13n.content.Content;

/**
 * Renders an ad's content as HTML. ContentProviders finds the provider of
 * each MIME type.
 */
public interface AdContentProvider
{
    /**
     * Option bit: the content is rendered inside the window it opens.
     */
    public static final int OPTION_IN_WINDOW = 1;

    /**
     * Option bit: the content is rendered for a preview, so clicks are not
     * recorded.
     */
    public static final int OPTION_PREVIEW = 2;

    /**
     * Renders the content.
     * @param c the content
     * @param identifier the ad bucket id of the ad, or 0
     * @param servletBase the base URL of the web application
     * @param height the desired height, or 0
     * @param width the desired width, or 0
     * @param options OPTION_IN_WINDOW and OPTION_PREVIEW bits
     * @return the HTML
     */
    public String renderContent(Content c, long identifier, String servletBase,
                                int height, int width, int options)
        throws AdContentException;
}
