package com.bea.p13n.usermgmt.profile;

/**
 * MixedProfileIdentity identifies a profile kept by two entities of possibly different kinds: a
 * primary entity (a user) and a secondary entity (a custom profile) that the primary falls back to.
 * The two members must not both be null, but one of them may be null.
 */
public class MixedProfileIdentity extends ProfileIdentity
{
    /**
     * @param type the type of profile
     * @param primaryEntity the name of the primary entity
     * @param secondaryEntity the name of the secondary entity
     */
    public MixedProfileIdentity(ProfileType type, String primaryEntity, String secondaryEntity)
    {
        super(type, primaryEntity, secondaryEntity);
    }

    /**
     * The primary entity is kept in the superclass's user name slot.
     */
    public String getPrimaryEntity()
    {
        return getUsername();
    }

    /**
     * The secondary entity is kept in the group name slot, so getGroupname returns it as well.
     */
    public String getSecondaryEntity()
    {
        return getGroupname();
    }
}
