package com.bea.p13n.ad;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.http.Request;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Random;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * Static helpers for ads: finding the AdService, choosing and rendering the
 * ad content of a query, and raising the ad tracking events.
 */
public class AdHelper implements AdConstants
{
    private static final Debug debug = Debug.getInstance(AdHelper.class);

    /**
     * Content property that weighs an ad against the others its query
     * finds.
     */
    public static final String WEIGHT_PROP = "adWeight";
    /**
     * Used for content whose adWeight is missing or not an integer.
     */
    public static final int DEFAULT_WEIGHT = 3;

    private static final Random random = new Random();

    private static final AdEventTrackerBase tracker = new AdEventTrackerBase();

    /**
     * Renders content with the provider of its MIME type.
     */
    private static final AdContentProvider rendering = new AdContentProvider() {
        public String renderContent(Content c, long identifier, String servletBase,
                                    int height, int width, int options)
            throws AdContentException
        {
            String mimeType;
            try {
                mimeType = c.getMimeType();
            }
            catch (RemoteException ex) {
                throw new AdContentException("Unable to get MIME type: " + ex.getMessage(), ex);
            }
            // A null MIME type is looked up as the empty string.
            AdContentProvider provider =
                ContentProviders.getContentProvider(mimeType == null ? "" : mimeType);
            return provider.renderContent(c, identifier, servletBase, height, width, options);
        }
    };

    private AdHelper() {}

    /**
     * Looks up the AdService home bound under the given JNDI name and
     * creates an AdService.
     */
    public static AdService getAdService(String homeName)
        throws NamingException, CreateException, RemoteException
    {
        AdServiceHome home = (AdServiceHome)JndiHelper.lookupNarrow(homeName, AdServiceHome.class);
        return home.create();
    }

    /**
     * Gets the AdContentProvider that renders content by its MIME type.
     */
    public static AdContentProvider getRendering()
    {
        return rendering;
    }

    /**
     * Gives a random number from 0 up to, not including, max (0 if max is
     * not positive).
     */
    public static int getNextRandom(int max)
    {
        if (max <= 0)
            return 0;
        // Callers share one Random, and draws from it are made one at a time.
        synchronized (random) {
            return random.nextInt(max);
        }
    }

    /**
     * Gets the content of the given identifier through the AdService.
     */
    public static Content getContent(AdService adService, String contentId)
        throws AdContentException, RemoteException
    {
        // contentId passes through ExpressionHelper.toStringLiteral before it goes between the
        // quotes. When several contents share the identifier, only the first is returned.
        String query = "identifier == '" + ExpressionHelper.toStringLiteral(contentId) + "'";
        Content[] content = adService.getContent(query);
        if (content == null || content.length == 0)
            throw new AdContentException("No ad content with identifier " + contentId);
        return content[0];
    }

    /**
     * Chooses one piece of the content an ad query finds, weighing each by
     * its adWeight property, renders it and records its display.
     * @return the rendered ad, or null if the query finds no content
     */
    public static String getAdContent(String query, long bucketId, String containerUID,
                                      String contextUID, String placeholder, String userId,
                                      String servletBase, Request request, AdService adService,
                                      int height, int width)
        throws AdContentException, RemoteException
    {
        Content[] content = adService.getContent(query);
        if (content == null || content.length == 0) {
            if (debug.ON) debug.out("No ad content for query " + query);
            return null;
        }
        Content c = pick(content);
        // The ad is rendered before its display is recorded, so a render failure throws and
        // records nothing. Options 0 means neither in-window nor preview.
        String ret = getRendering().renderContent(c, bucketId, servletBase, height, width, 0);
        try {
            adService.recordDisplay(c, containerUID, contextUID, placeholder, userId, request);
        }
        catch (SQLException ex) {
            debug.out("Unable to record display of " + c.getIdentifier() + ":", ex);
        }
        return ret;
    }

    private static Content pick(Content[] content)
        throws RemoteException
    {
        // A single match is returned without reading its adWeight.
        if (content.length == 1)
            return content[0];
        int[] weights = new int[content.length];
        int total = 0;
        for (int i = 0; i < content.length; i++) {
            int w = DEFAULT_WEIGHT;
            String s = content[i].getPropertyAsString(null, WEIGHT_PROP);
            if (s != null) {
                try {
                    w = Integer.parseInt(s.trim());
                }
                catch (NumberFormatException ignore) {}
            }
            // A negative weight counts as 0, so that content is never chosen while some weight is
            // positive.
            weights[i] = Math.max(w, 0);
            total += weights[i];
        }
        // When every weight is 0, each match is equally likely.
        if (total <= 0)
            return content[getNextRandom(content.length)];
        // Example: weights 3, 1 and 0 give a total of 4. r = 0, 1 or 2 picks the first, r = 3
        // picks the second, and the third is never picked.
        int r = getNextRandom(total);
        for (int i = 0; i < content.length; i++) {
            r -= weights[i];
            if (r < 0)
                return content[i];
        }
        return content[content.length - 1];
    }

    /**
     * Raises the display event of an ad.
     */
    public static void raiseDisplayEvent(String userId, Request request, String containerUID,
                                         String contextUID, String placeholder, String contId)
    {
        tracker.raiseDisplayEvent(userId, request, containerUID, contextUID, placeholder, contId);
    }

    /**
     * Raises the click-through event of an ad.
     */
    public static void raiseClickThruEvent(String userId, Request request, String containerUID,
                                           String contextUID, String placeholder, String contId)
    {
        tracker.raiseClickThruEvent(userId, request, containerUID, contextUID, placeholder, contId);
    }
}
