package com.bea.p13n.common;

import java.io.Serializable;

/**
 * An instance of this object contains version information for a particular Personalization object,
 * typically a <code>Service</code>. A string representation of the version is obtained with the
 * <code>getDescription</code> method. Major and minor numbers are obtained by the corresponding
 * methods, and an optional build number is retrieved using <code>getBuildNumber</code>.
 */
public interface Version extends Serializable {

    /**
     * Return a human-readable version description of this version. This string must begin with the
     * name of this version's object followed by the rest of its version information as
     * applicable. For example, valid return values are "PlatformCommon 1.2.1" and "MyService
     * 14.05".
     */
    public String getDescription();

    /**
     * Return this version's major version number, or <code>-1</code> if the version is not
     * available.
     */
    public int getMajor();

    /**
     * Return this version's minor version number, or <code>-1</code> if the version is not
     * available.
     */
    public int getMinor();

    /**
     * Returns this version's "build number" (or micro-version), or <code>-1</code> if there is no
     * such field defined for this version.
     */
    public int getBuildNumber();
}
