package com.bea.p13n.common.internal;

import com.bea.p13n.common.Version;

/**
 * A version: a description, major and minor numbers and a build number.
 */
public class VersionImpl implements Version
{
    private final String description;
    private final int major;
    private final int minor;
    private final int buildNumber;

    public VersionImpl(String description, int major, int minor, int buildNumber)
    {
        this.description = description;
        this.major = major;
        this.minor = minor;
        this.buildNumber = buildNumber;
    }

    public String getDescription()
    {
        return description;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }

    public int getBuildNumber()
    {
        return buildNumber;
    }

    /**
     * Accepts any Version, not only VersionImpl, and compares through its getters; a null
     * description equals only a null one.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof Version))
            return false;
        Version v = (Version) o;
        return major == v.getMajor() && minor == v.getMinor() && buildNumber == v.getBuildNumber()
            && (description == null ? v.getDescription() == null : description.equals(v.getDescription()));
    }

    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal versions hash alike. For
        // example, 1.2.3 gives ((1*31+2)*31+3)*31 = 31806, plus the description hash.
        return ((major * 31 + minor) * 31 + buildNumber) * 31
            + (description == null ? 0 : description.hashCode());
    }

    public String toString()
    {
        // For example "Beta 1.2.3"; a null description prints as "null".
        return description + " " + major + "." + minor + "." + buildNumber;
    }
}
