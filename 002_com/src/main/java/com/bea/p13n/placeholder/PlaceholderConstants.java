package com.bea.p13n.placeholder;

/**
 * Names shared by the placeholder service and its content buckets.
 */
public interface PlaceholderConstants
{
    /**
     * Namespace of placeholder documents.
     */
    public static final String PLACEHOLDER_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1";

    /**
     * JNDI context under which the content bucket types are bound.
     */
    public static final String BUCKET_TYPES_CONTEXT = "java:comp/env/ejb/bucketTypes";
}
