/*
 * Immutable triple of version numbers fixed at construction; values are stored as given, negatives
 * included.
 */
package app.util;

/**
 * A major.minor.patch version.
 */
public class VersionInfo {
    private final int major;
    private final int minor;
    private final int patch;

    public VersionInfo(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
