package com.bea.p13n.usermgmt.profile;

/**
 * CustomProfileIdentity identifies a custom profile, one that need not belong to a user or a
 * group; the secondary entity, if any, is another custom profile it falls back to.
 */
public class CustomProfileIdentity extends MixedProfileIdentity
{
    /**
     * @param primaryEntity the name of the custom profile
     * @param secondaryEntity the name of the custom profile to fall back to, or null
     */
    public CustomProfileIdentity(String primaryEntity, String secondaryEntity)
    {
        // Always passes REGISTERED, so a custom profile carries the same type as a registered user
        // or group profile.
        super(ProfileType.REGISTERED, primaryEntity, secondaryEntity);
    }
}
