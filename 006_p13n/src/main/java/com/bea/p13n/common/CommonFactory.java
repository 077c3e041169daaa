package com.bea.p13n.common;

import com.bea.p13n.common.internal.MetadataImpl;
import com.bea.p13n.common.internal.VersionImpl;

/**
 * Used by implementing services to construct common objects.
 */
public abstract class CommonFactory {

    /**
     * Parsed once and cached; it is read and written only inside the synchronized createVersion().
     */
    private static Version DEFAULT = null;

    /**
     * Construct an implementation <code>Version</code> corresponding to the release of the core
     * product component.
     */
    public static synchronized Version createVersion() {
        // The release is parsed as "major.minor.build", e.g. "10.3.2" gives 10, 3, 2. Missing or
        // non-numeric parts stay 0, so "10.x" gives 10, 0, 0; parts after the third are ignored.
        if (DEFAULT == null) {
            String descr = P13nProduct.CORE.toString();
            String release = P13nProduct.CORE.getRelease();
            // split takes a regular expression, so the dot must be escaped.
            String[] vers = release.split("\\.");
            int major = 0;
            int minor = 0;
            int build = 0;
            if (vers.length > 0)
                try {
                    major = Integer.parseInt(vers[0]);
                } catch (NumberFormatException ignore) {}

            if (vers.length > 1)
                try {
                    minor = Integer.parseInt(vers[1]);
                } catch (NumberFormatException ignore) {}

            if (vers.length > 2)
                try {
                    build = Integer.parseInt(vers[2]);
                } catch (NumberFormatException ignore) {}

            DEFAULT = createVersion(descr, major, minor, build);
        }
        // A new VersionImpl is built on every call, so callers never share the cached instance.
        return createVersion(
            DEFAULT.getDescription(),
            DEFAULT.getMajor(),
            DEFAULT.getMinor(),
            DEFAULT.getBuildNumber());
    }

    /**
     * Construct an implementation <code>Version</code> with the given description and version
     * numbers.
     */
    public static Version createVersion(String description, int major, int minor, int buildNumber) {
        return new VersionImpl(description, major, minor, buildNumber);
    }

    /**
     * Construct an implementation <code>Metadata</code> with the given name, description, author and
     * version.
     */
    public static Metadata createMetadata(
        String name,
        String description,
        String author,
        Version version) {
        return new MetadataImpl(name, description, author, version);
    }

    /* CommonFactory is an abstract class; it can't be instantiated. */
}
