package com.bea.p13n.util.guid;

import java.util.UUID;

/**
 * Makes globally unique ids: the given prefix followed by a random UUID without
 * its dashes, for example "JOB-3f2a...".
 */
public class GuidManager
{
    private GuidManager()
    {
    }

    public static String generateGuid(String prefix)
    {
        String id = UUID.randomUUID().toString().replace("-", "");
        // With a null prefix the result is the 32 hex digits of the UUID alone.
        return (prefix == null) ? id : prefix + id;
    }
}
