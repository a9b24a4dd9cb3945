/*
 * Describes a tag connection attempt, built either from a TagStatus plus optional challenge bytes
 * or from explicit values. The status supplies the address, firmware and hardware versions,
 * connection count and raw log chunk. Challenge bytes are stored Base64-encoded. Equality and
 * hashing cover every field except the transient tagStatus, so two requests built from different
 * status objects with equal extracted values compare equal.
 */
package com.talvario.sdk.internal.types;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.talvario.sdk.types.Version;

public class TagConnectionRequest {

    @NonNull
    public final String tagMacAddress;

    @NonNull
    public final Version currentFirmwareVersion;

    @NonNull
    public final Version hardwareVersion;

    /**
     * transient keeps this field out of serialization that honours the modifier, including Gson's
     * defaults, while the extracted fields above still carry its data.
     */
    @SuppressWarnings("unused")
    public final transient TagStatus tagStatus;
    public final int tagConnectionNumber;
    public final LogChunk raw;

    public final String challenge;

    /**
     * Flag 0 is Base64.DEFAULT, which wraps long output and ends with a newline. Null
     * challengeBytes leads to a null challenge.
     */
    public TagConnectionRequest(TagStatus status, byte[] challengeBytes) {
        this.tagMacAddress = status.getTagMacAddress();
        this.currentFirmwareVersion = status.getCurrentFirmwareVersion();
        this.hardwareVersion = status.getHardwareVersion();
        this.tagStatus = status;
        this.tagConnectionNumber = status.getCountConnections();
        this.raw = status.rawStatus;
        if (challengeBytes != null) {
            this.challenge = Base64.encodeToString(challengeBytes, 0);
        } else {
            this.challenge = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TagConnectionRequest)) {
            return false;
        }
        TagConnectionRequest other = (TagConnectionRequest) o;

        if (tagConnectionNumber != other.tagConnectionNumber) {
            return false;
        }
        if (!tagMacAddress.equals(other.tagMacAddress)) {
            return false;
        }
        if (!currentFirmwareVersion.equals(other.currentFirmwareVersion)) {
            return false;
        }
        if (!hardwareVersion.equals(other.hardwareVersion)) {
            return false;
        }
        if (raw != null ? !raw.equals(other.raw) : other.raw != null) {
            return false;
        }

        return (challenge != null ? challenge.equals(other.challenge) : other.challenge == null);
    }

    /**
     * Mixes the same fields that equals compares, using the 31 * result pattern, so equal requests
     * hash equally.
     */
    @Override
    public int hashCode() {
        int result = tagMacAddress.hashCode();
        result = 31 * result + tagConnectionNumber;
        result = 31 * result + currentFirmwareVersion.hashCode();
        result = 31 * result + hardwareVersion.hashCode();
        result = 31 * result + (raw != null ? raw.hashCode() : 0);
        result = 31 * result + (challenge != null ? challenge.hashCode() : 0);
        return result;
    }

    /**
     * Takes the challenge already encoded, so no Base64 step runs here.
     */
    public TagConnectionRequest(String tagMacAddress, int tagConnectionNumber,
                                Version currentFirmwareVersion, Version hardwareVersion,
                                TagStatus tagStatus, LogChunk raw, String challenge) {
        this.tagMacAddress = tagMacAddress;
        this.tagConnectionNumber = tagConnectionNumber;
        this.currentFirmwareVersion = currentFirmwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.tagStatus = tagStatus;
        this.raw = raw;
        this.challenge = challenge;
    }

    @Override
    public String toString() {
        // Prints only the address and both versions. Connection number, raw chunk and challenge
        // are not shown.
        return "TagConnectionRequest [tagMacAddress=" + tagMacAddress + ", currentFirmwareVersion=" + currentFirmwareVersion + ", hardwareVersion=" + hardwareVersion + "]";
    }
}
