package com.bea.p13n.usermgmt.profile.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.bea.p13n.usermgmt.profile.ProfileType;

/**
 * Profile wrappers that are equal hash alike.
 */
public class HashEqualsUtilsTest
{
    @Test
    public void aVisitorsTrackableAndTrackedWrappersAreEqualAndHashAlike()
    {
        TrackableProfileWrapperImpl trackable = new TrackableProfileWrapperImpl("visitor-1", null);
        TrackableProfileWrapperImpl tracked = new TrackableProfileWrapperImpl(ProfileType.TRACKED, "visitor-1");

        assertEquals(trackable, tracked);
        assertEquals(trackable.hashCode(), tracked.hashCode());
    }
}
