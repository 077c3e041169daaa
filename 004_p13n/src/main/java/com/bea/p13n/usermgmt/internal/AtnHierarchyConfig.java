package com.bea.p13n.usermgmt.internal;

import java.util.Set;

/**
 * Settings of the authentication group hierarchy trees: which providers get a tree, how the trees
 * are built, how large they may grow and how long their entries live.
 */
public interface AtnHierarchyConfig
{
    /**
     * The names of the authentication providers whose group hierarchy is kept as a tree.
     */
    public Set<String> getAtnProviders();

    /**
     * "Automatic" to build the trees when the application starts, otherwise they are built on
     * demand.
     */
    public String getBootstrapMode();

    /**
     * The largest number of entries a tree keeps.
     */
    public int getMaxTreeSize();

    /**
     * The time, in seconds, a tree entry is kept.
     */
    public int getTtl();

    /**
     * The time, in seconds, between sweeps of expired entries.
     */
    public int getSweepInterval();

    /**
     * The locale that names are compared in; null parts fall back to the system's locale.
     */
    public String getLocaleLanguage();

    /**
     * Country part of the comparison locale; null falls back as described for getLocaleLanguage.
     */
    public String getLocaleCountry();

    /**
     * Variant part of the same locale; it may be null, like the other two parts.
     */
    public String getLocaleVariant();
}
