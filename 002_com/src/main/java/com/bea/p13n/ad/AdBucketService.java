package com.bea.p13n.ad;

import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The content bucket of ad placeholders: keeps each user's ads per
 * placeholder, and the global ad queries of each placeholder.
 */
public interface AdBucketService extends ContentBucket
{
    /**
     * Adds a default ad query to a placeholder, alongside the others.
     */
    public void setGlobalQuery(String placeholderName, String query, int weight)
        throws RemoteException, ContentException;

    /**
     * Removes the default queries of a placeholder; if removeAll, also the
     * stored ones.
     */
    public void removeGlobalQueries(String placeholderName, boolean removeAll)
        throws RemoteException, ContentException;

    /**
     * Gets the default queries of a placeholder, as AdInfo.
     */
    public Collection getGlobalQueries(String placeholderName)
        throws RemoteException, ContentException;

    /**
     * Adds an ad to a user's bucket, or removes it if remove is true.
     * @return whether the bucket changed
     */
    public boolean userAddAd(AdInfo adInfo, boolean remove)
        throws RemoteException, ContentException;

    /**
     * Gets the ad bucket entry of an id, or null.
     */
    public AdInfo getAdEventInfo(long bucketId)
        throws RemoteException, ContentException;

    /**
     * Clears a user's ads, by placeholder, container and container type
     * where given.
     * @return the number of entries cleared
     */
    public int userClearAds(String userId, String placeholderName,
                            String containerUID, String containerType)
        throws RemoteException, ContentException;

    /**
     * Removes the ads of a container from every bucket.
     */
    public void cleanupAdBucket(String containerUID)
        throws RemoteException, ContentException;
}
