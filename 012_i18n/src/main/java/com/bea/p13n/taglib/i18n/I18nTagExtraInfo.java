package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Base for the tag-info classes here; it adds only a verbosity flag.
 */
public class I18nTagExtraInfo extends TagExtraInfo
{
    // Extra information for JSP extension tags.
    //   Provides static information on the scripting variables created by a given tag. 
    //
    // Constant verbosity naught
    protected static final boolean verbose = false;
}
