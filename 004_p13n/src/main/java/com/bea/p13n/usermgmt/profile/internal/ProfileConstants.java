/*
 * Holds string constants for profile management: suffixed names of the user, group, custom and
 * mixed profile manager beans, a JDBC pool name, a SQL bundle name, a cache name and a default
 * user profile type name. The private constructor prevents instances, so the class serves only as
 * a namespace for these values.
 */
package com.bea.p13n.usermgmt.profile.internal;

public class ProfileConstants 
{
    public static final String USER_PROFILE_MANAGER_EJB   = ".BEA_personalization.UserProfileManager";
    public static final String GROUP_PROFILE_MANAGER_EJB  = ".BEA_personalization.GroupProfileManager";
    public static final String CUSTOM_PROFILE_MANAGER_EJB = ".BEA_personalization.CustomProfileManager";
    public static final String MIXED_PROFILE_MANAGER_EJB  = ".BEA_personalization.MixedProfileManager";

    public static final String COMMERCE_POOL               = "weblogic.jdbc.jts.commercePool";
    public static final String USERMGMT_SQL_BUNDLE         = "p13n-usermgmt";
    public static final String PROFILE_TYPE_CACHE          = "profileTypeCache";
    
    public static final String DEFAULT_USER_TYPE           = "_defaultWLPUserProfileType";
    
    /**
     * Prevents this class from ever being instantiated.
     */
    private ProfileConstants()
    {
    }
}
