/*
 * Holds the version, short description and display name of a security provider, and defines the
 * capability levels 0 to 2 that AuthorizerDescription stores as its management capability.
 */
package com.bea.p13n.security.management;

import java.io.Serializable;

/**
 * This class holds the description of a security provider: its version,
 * short description and display name.
 */
public class ProviderDescription implements Serializable
{
    /**
     * Levels rise with what the provider supports: 0 means neither reading nor writing, 1 reading
     * only, 2 reading and writing.
     */
    public static final int DUMB_PROVIDER = 0;
    public static final int READ_ONLY_PROVIDER = 1;
    public static final int READ_WRITE_PROVIDER = 2;

    private String version;
    private String shortDescription;
    private String displayName;

    /**
     * Leaves all three fields null, so toString prints null for each of them.
     */
    public ProviderDescription( )
    {
    }

    public ProviderDescription( String theVersion,
                                String aDescription,
                                String aDisplayName )
    {
        version = theVersion;
        shortDescription = aDescription;
        displayName = aDisplayName;
    }

    public String getVersion() {return version;}
    public String getDescription() {return shortDescription;}
    public String getDisplayName() {return displayName;}

    public String toString()
    {
        StringBuffer summary  = new StringBuffer();
        summary.append( "\nDescription = " + getDescription() );
        summary.append( "\nDisplayName = " + getDisplayName() );
        summary.append( "\nVersion = " + getVersion() );

        return summary.toString();        
    }
}
