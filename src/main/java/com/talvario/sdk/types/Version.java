/*
 * Immutable three-part version compared field by field; hashCode combines the parts with
 * multiplier 31, so equal versions hash alike.
 */
package com.talvario.sdk.types;

/**
 * A tag firmware or hardware version: major.minor.patch.
 */
public class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Version)) return false;
        Version v = (Version) o;
        return major == v.major && minor == v.minor && patch == v.patch;
    }

    @Override
    public int hashCode() {
        // For 1.2.3: (1*31+2)*31+3 = 33*31+3 = 1026.
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
