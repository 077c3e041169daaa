package com.bea.p13n.usermgmt.profile;

/**
 * The kinds of profile a profile wrapper may stand for. The string form of a type is what
 * tracking events record as the user's type.
 */
public enum ProfileType
{
    /** A registered user or group profile. */
    REGISTERED("registered"),
    /** An anonymous visitor that is not tracked. */
    ANONYMOUS("anonymous"),
    /** An anonymous visitor that may become tracked. */
    TRACKABLE("trackable"),
    /** An anonymous visitor whose profile is persisted under a tracking id. */
    TRACKED("tracked"),
    /** No profile is known. */
    UNKNOWN("unknown");

    private final String name;

    private ProfileType(String name)
    {
        this.name = name;
    }

    /**
     * Returns the lower-case form, not the constant name. Use name() for that, since valueOf does
     * not accept this string.
     */
    public String toString()
    {
        return name;
    }
}
