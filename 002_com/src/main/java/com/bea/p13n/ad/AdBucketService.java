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
