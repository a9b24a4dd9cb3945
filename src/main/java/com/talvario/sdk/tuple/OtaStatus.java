package com.talvario.sdk.tuple;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.types.Version;

/**
 * The `tag_ota' entry the filter engine gets for a tag firmware update: the image size, the
 * version asked for and the one the tag had, and, once the update ended, its result.
 */
public class OtaStatus {
    public final int imageLength;
    @Nullable
    public final Version desiredFirmwareVersion;
    @Nullable
    public final Version currentFirmwareVersion;
    @Nullable
    public final String tagMacAddress;
    @Nullable
    public final OtaResult result;

    public OtaStatus(int imageLength, @Nullable Version desiredFirmwareVersion,
                     @Nullable Version currentFirmwareVersion, @Nullable String tagMacAddress) {
        this.imageLength = imageLength;
        this.desiredFirmwareVersion = desiredFirmwareVersion;
        this.currentFirmwareVersion = currentFirmwareVersion;
        this.tagMacAddress = tagMacAddress;
        this.result = null;
    }

    /** The same update, ended with the given result. */
    public OtaStatus(@NonNull OtaStatus started, @NonNull OtaResult result) {
        this.imageLength = started.imageLength;
        this.desiredFirmwareVersion = started.desiredFirmwareVersion;
        this.currentFirmwareVersion = started.currentFirmwareVersion;
        this.tagMacAddress = started.tagMacAddress;
        this.result = result;
    }

    @Override
    public String toString() {
        return "OtaStatus{" + tagMacAddress + " " + currentFirmwareVersion + "->" + desiredFirmwareVersion
                + " bytes=" + imageLength + " result=" + result + "}";
    }
}
