package com.bea.p13n.ad;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One entry of an ad bucket: the ad query that a user (or, globally, every
 * user) is shown in a placeholder, with the container (e.g. campaign) and
 * context (e.g. scenario) that placed it there.
 */
public class AdInfo implements Serializable
{
    /**
     * The constructors set every field and there are no setters, so an AdInfo's fields never
     * change once it is built.
     */
    private long bucketId;
    private String userId;
    private String placeholder;
    private String containerUID;
    private String containerType;
    private String contextUID;
    private int weight;
    private String query;
    private int viewCount;
    private Timestamp adExpiration;

    public AdInfo(long bucketId, String userId, String placeholder,
                  String containerUID, String containerType, String contextUID,
                  int weight, String query, int viewCount)
    {
        // This shorter form leaves adExpiration null.
        this(bucketId, userId, placeholder, containerUID, containerType, contextUID,
             weight, query, viewCount, null);
    }

    public AdInfo(long bucketId, String userId, String placeholder,
                  String containerUID, String containerType, String contextUID,
                  int weight, String query, int viewCount, Timestamp adExpiration)
    {
        // The values are kept as given; nothing is checked, so null strings and zero or negative
        // weights are accepted.
        this.bucketId = bucketId;
        this.userId = userId;
        this.placeholder = placeholder;
        this.containerUID = containerUID;
        this.containerType = containerType;
        this.contextUID = contextUID;
        this.weight = weight;
        this.query = query;
        this.viewCount = viewCount;
        this.adExpiration = adExpiration;
    }

    public long getBucketId() { return bucketId; }
    public String getUserId() { return userId; }
    public String getPlaceholder() { return placeholder; }
    public String getContainerUID() { return containerUID; }
    public String getContainerType() { return containerType; }
    public String getContextUID() { return contextUID; }
    public int getWeight() { return weight; }
    public String getQuery() { return query; }
    public int getViewCount() { return viewCount; }
    public Timestamp getAdExpiration() { return adExpiration; }

    /**
     * containerType, contextUID, viewCount and adExpiration are left out of the text.
     */
    public String toString()
    {
        return "AdInfo[" + bucketId + ", user=" + userId + ", placeholder=" + placeholder +
            ", container=" + containerUID + ", weight=" + weight + ", query=" + query + "]";
    }
}
