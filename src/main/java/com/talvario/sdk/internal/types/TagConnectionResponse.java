/*
 * Immutable reply to a tag connection request. It holds the firmware image the tag should run, log
 * chunks the server still lacks, instructions for the tag, a session key with its hash, an
 * optional large APU firmware description and decoded component versions. equals and hashCode
 * cover the first nine fields. They skip desiredApuFirmware and tagStatus, so responses that
 * differ only there compare equal.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.Version;
import com.talvario.sdk.util.StringUtils;

import java.util.List;
import java.util.Objects;
import java.util.SortedMap;

/**
 * immutable
 */
public class TagConnectionResponse extends AppServerResponse {

    public final Version desiredFirmwareVersion;
    public final String desiredFirmwareImage;
    public final String desiredFirmwareCrc;
    public final String desiredFirmwareCmac;
    /**
     * Filled from the constructor parameter deliberateAbortCount.
     */
    public final int desiredFirmwareDeliberateAbortCount;
    public final List<LogChunkDesc> missingLogChunks;
    public final List<TagInstruction> instructions;
    public final String sessionKey;
    public final String sessionKeyHash;
    public final LargeFirmwareDesc desiredApuFirmware;
    public final DecodedTagStatus tagStatus;

    public TagConnectionResponse(Version desiredFirmwareVersion,
                                 String desiredFirmwareImage,
                                 String desiredFirmwareCrc,
                                 String desiredFirmwareCmac,
                                 int deliberateAbortCount,
                                 List<LogChunkDesc> missingLogChunks,
                                 List<TagInstruction> instructions,
                                 String sessionKey,
                                 String sessionKeyHash,
                                 LargeFirmwareDesc desiredApuFirmware,
                                 DecodedTagStatus tagStatus)
    {
        this.desiredFirmwareVersion = desiredFirmwareVersion;
        this.desiredFirmwareImage = desiredFirmwareImage;
        this.desiredFirmwareCrc = desiredFirmwareCrc;
        this.desiredFirmwareCmac = desiredFirmwareCmac;
        this.desiredFirmwareDeliberateAbortCount = deliberateAbortCount;
        this.missingLogChunks = missingLogChunks;
        this.instructions = instructions;
        this.sessionKey = sessionKey;
        this.sessionKeyHash = sessionKeyHash;
        this.desiredApuFirmware = desiredApuFirmware;
        this.tagStatus = tagStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a plain
        // TagConnectionResponse.
        if (o == null || getClass() != o.getClass()) return false;

        TagConnectionResponse that = (TagConnectionResponse) o;

        if (!java.util.Objects.equals(desiredFirmwareVersion, that.desiredFirmwareVersion))
            return false;
        if (!java.util.Objects.equals(desiredFirmwareImage, that.desiredFirmwareImage))
            return false;
        if (!java.util.Objects.equals(desiredFirmwareCrc, that.desiredFirmwareCrc)) return false;
        if (!java.util.Objects.equals(desiredFirmwareCmac, that.desiredFirmwareCmac)) return false;
        // The int is boxed for Objects.equals, which amounts to a plain value comparison.
        if (!java.util.Objects.equals(desiredFirmwareDeliberateAbortCount, that.desiredFirmwareDeliberateAbortCount))
            return false;
        if (!java.util.Objects.equals(missingLogChunks, that.missingLogChunks)) return false;
        if (!java.util.Objects.equals(instructions, that.instructions)) return false;
        if (!java.util.Objects.equals(sessionKey, that.sessionKey)) return false;
        return java.util.Objects.equals(sessionKeyHash, that.sessionKeyHash);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals checks, keeping the two consistent.
        return java.util.Objects.hash(desiredFirmwareVersion, desiredFirmwareImage, desiredFirmwareCrc, desiredFirmwareCmac, desiredFirmwareDeliberateAbortCount, missingLogChunks, instructions, sessionKey, sessionKeyHash);
    }

    @Override
    public String toString() {
        // The image is shortened through StringUtils and followed by its full length, for example
        // " len=4096" for a 4096-character image. sessionKey is not printed; only sessionKeyHash
        // appears.
        return "TagConnectionResponse{" +
                "desiredFirmwareVersion=" + desiredFirmwareVersion +
                ", desiredFirmwareImage='" + StringUtils.getShortenedString(desiredFirmwareImage) + '\'' +
                (desiredFirmwareImage != null ? (" len=" + desiredFirmwareImage.length()) : "") +
                ", desiredFirmwareCrc='" + desiredFirmwareCrc + '\'' +
                ", desiredFirmwareCmac='" + desiredFirmwareCmac + '\'' +
                ", desiredFirmwareDeliberateAbortCount=" + desiredFirmwareDeliberateAbortCount +
                ", missingLogChunks=" + missingLogChunks +
                ", instructions=" + instructions +
                ", sessionKeyHash=" + sessionKeyHash +
                ", desiredApuFirmware=" + desiredApuFirmware +
                ", tagStatus=" + tagStatus +
                '}';
    }

    /**
     * Holds per-component firmware versions keyed by name. Because the map is sorted, toString
     * lists the components in key order.
     */
    public static class DecodedTagStatus {
        public final SortedMap<String,ApuVersion> fwComponentVersions;

        public DecodedTagStatus(SortedMap<String,ApuVersion> fwComponentVersions)
        {
            this.fwComponentVersions = fwComponentVersions;
        }

        public String toString()
        {
            return "fwComponentVersions="+fwComponentVersions;
        }
    }

    /**
     * Three-part version printed as major.minor.build, for example 2, 10 and 345 give "2.10.345".
     */
    public static class ApuVersion {
        public final int major;
        public final int minor;
        public final int build;

        public ApuVersion(int major, int minor, int build) {
            this.major = major;
            this.minor = minor;
            this.build = build;
        }

        public String toString() {
            return major + "." + minor + "." + build;
        }
    }

    /**
     * Points to a large firmware blob by URL and SHA-256, together with a secret blob and its IV.
     */
    public static class LargeFirmwareDesc {
        public final String payloadDesc;
        public final String payloadBlobUrl;
        public final String payloadBlobSha256;
        public final String secretBlob;
        public final String secretBlobIv;
        public LargeFirmwareDesc(String payloadDesc, String payloadBlobUrl, String payloadBlobSha256, String secretBlob, String secretBlobIv)
        {
            this.payloadDesc = payloadDesc;
            this.payloadBlobUrl = payloadBlobUrl;
            this.payloadBlobSha256 = payloadBlobSha256;
            this.secretBlob = secretBlob;
            this.secretBlobIv = secretBlobIv;
        }

        public String toString() {
            return "LargeFirmwareDesc{" +
                    "payloadDesc='" + payloadDesc + '\'' +
                    ", payloadBlobUrl='" + payloadBlobUrl + '\'' +
                    ", payloadBlobSha256='" + StringUtils.getShortenedString(payloadBlobSha256) + '\'' +
                    ", secretBlob='" + StringUtils.getShortenedString(secretBlob) + '\'' +
                    ", secretBlobIv='" + StringUtils.getShortenedString(secretBlobIv) + '\'' +
                    ", localStorageIdentifier='" + StringUtils.getShortenedString(getLocalStorageIdentifier()) + '\'' +
                    '}';
        }

        /**
         * Depends only on payloadBlobSha256, so descriptors with the same digest resolve to the
         * same identifier.
         */
        public String getLocalStorageIdentifier() {
            return StringUtils.hash(payloadBlobSha256);
        }
    }
}
