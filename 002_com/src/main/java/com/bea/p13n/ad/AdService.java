package com.bea.p13n.ad;

import com.bea.p13n.content.Content;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Finds ad content and counts the displays and click-throughs of ads.
 */
public interface AdService extends EJBObject
{
    /**
     * Display and click-through counts of an ad in a container.
     */
    public static class AdCounts implements Serializable
    {
        /**
         * The fields are public and mutable. AdCounts is Serializable so getAdCounts can return it
         * through the remote interface.
         */
        public String contentId;
        public String containerUID;
        /**
         * impressionCount is the display count and clickThruCount the click-through count. Both
         * are long.
         */
        public long impressionCount;
        public long clickThruCount;

        public AdCounts(String contentId, String containerUID,
                        long impressionCount, long clickThruCount)
        {
            this.contentId = contentId;
            this.containerUID = containerUID;
            this.impressionCount = impressionCount;
            this.clickThruCount = clickThruCount;
        }

        public String toString()
        {
            // The impression count is printed as "displays" and the click-through count as
            // "clicks".
            return "AdCounts[" + contentId + ", " + containerUID + ", displays=" +
                impressionCount + ", clicks=" + clickThruCount + "]";
        }
    }

    /**
     * Finds the content that the ad query matches.
     */
    public Content[] getContent(String adQuery)
        throws RemoteException, AdContentException;

    /**
     * Finds the identifiers of the content that the ad query matches.
     */
    public Collection getContentIds(String adQuery)
        throws RemoteException, AdContentException;

    /**
     * Gets the AdCounts of the given content ids (all if null or empty) in
     * the container (all if null).
     */
    public Collection getAdCounts(Collection contentIds, String containerUID)
        throws RemoteException, SQLException;

    /**
     * Counts a display of the content and raises a display event.
     */
    public void recordDisplay(Content c, String containerUID, String contextUID,
                              String placeholder, String userId, Request request)
        throws RemoteException, SQLException;

    /**
     * Counts a click-through on the content and raises a click event.
     */
    public void recordClickThru(String contId, String containerUID, String contextUID,
                                String placeholder, String userId, Request request)
        throws RemoteException, SQLException, ContentException;

    /**
     * Removes the counts of a container.
     */
    public void cleanupAdService(String containerUID)
        throws RemoteException, ContentException;
}
