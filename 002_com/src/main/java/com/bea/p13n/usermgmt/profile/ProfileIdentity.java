package com.bea.p13n.usermgmt.profile;

import com.bea.p13n.i18n.ProfileExceptionTextFormatter;

import java.io.Serializable;

/**
 * ProfileIdentity represents the composite key that identifies an instance of a profile.
 * The two members must not both be null, but one of them may be null.
 *
 */

public class ProfileIdentity implements Serializable
{
    private String username = null;
    private String groupname = null;
    private ProfileType type = null;
    private static final ProfileExceptionTextFormatter textFormatter = new ProfileExceptionTextFormatter();
    
    /**
     * Only code in this package constructs instances of this.
     *
     * @param uname the username
     * @param gname the groupname
     */
    
    ProfileIdentity (String uname, String gname)
    {
        // Empty strings are rejected before the null check, so "" is never accepted in place of
        // null.
        if (uname != null  &&  uname.length() == 0 ||
          gname != null  &&  gname.length() == 0)
        {
            throw new IllegalArgumentException(textFormatter.blankNamesInIdentity());
        }
        
        // One name may be null, but not both.
        if (uname == null  &&  gname == null)
        {
            throw new IllegalArgumentException(textFormatter.nullNamesInIdentity());
        }
        
        this.username = uname;
        this.groupname = gname;
    }

    /**
     * Constructs an identity of the given profile type; the names are checked as above.
     *
     * @param type the type of profile
     * @param uname the username
     * @param gname the groupname
     */
    public ProfileIdentity (ProfileType type, String uname, String gname)
    {
        this(uname, gname);
        this.type = type;
    }
    
    public String getUsername ()
    {
        return username;
    }
    
    public String getGroupname ()
    {
        return groupname;
    }

    public ProfileType getType ()
    {
        return type;
    }
    
    /**
     * A diagnostic string representation
     */
    public String toString ()
    {
        StringBuffer sb = new StringBuffer();
        // A null member prints as "null", e.g. user "bob" with no group gives "bob:null".
        sb.append(username).append(":").append(groupname);
        return sb.toString();
    }
    
    public int hashCode ()
    {
        // Derived from toString so it agrees with equals, which also compares null as "null".
        return toString().hashCode();
    }
    
    public boolean equals (Object o)
    {
        boolean result = false;
        if (o instanceof ProfileIdentity)
        {
            ProfileIdentity id = (ProfileIdentity) o;
            // String.valueOf turns null into "null", so two null usernames compare equal without a
            // null check.
            result =  String.valueOf(username).equals(String.valueOf(id.getUsername()))  &&
              String.valueOf(groupname).equals(String.valueOf(id.getGroupname()));
        }
        return result;
    }
}
