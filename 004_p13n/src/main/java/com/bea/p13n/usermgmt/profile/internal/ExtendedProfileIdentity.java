package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileType;

/**
 * A user or group profile identity that may also name a custom profile, which is asked for
 * properties that the user and group profiles do not have.
 */
public class ExtendedProfileIdentity extends ProfileIdentity
{
    /**
     * Null when no custom profile is named. The constructor stores the given name unchanged.
     */
    private String customname = null;

    /**
     * @param type the type of profile
     * @param uname the username
     * @param gname the groupname
     * @param cname the name of the custom profile, or null
     */
    public ExtendedProfileIdentity(ProfileType type, String uname, String gname, String cname)
    {
        super(type, uname, gname);
        this.customname = cname;
    }

    /**
     * Returns null when the identity was built without a custom profile name.
     */
    public String getCustomname()
    {
        return customname;
    }
}
