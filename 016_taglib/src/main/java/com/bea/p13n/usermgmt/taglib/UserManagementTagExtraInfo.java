/*
 * Adds nothing to TagExtraInfo beyond a no-argument constructor; ResultTagExtraInfo extends it.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagExtraInfo;

public class UserManagementTagExtraInfo extends TagExtraInfo
{
    public UserManagementTagExtraInfo()
    {
        super();
    }
}
