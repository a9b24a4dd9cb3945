package com.talvario.sdk.internal.types;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.types.Version;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;

/**
 * What a tag reports about itself in the status block read at the start of each connection
 * (TagConnectionManager), together with the server's latest answer for that tag.
 *
 * <p>The status block, little-endian: the tag's 6-byte MAC address (most significant byte
 * first), the firmware version (major, minor, patch: one byte each), the hardware version (same),
 * the trip count (uint32), the connection count (uint32), the log offset where the last trip
 * starts (uint32, 0xFFFFFFFF when none), the last abort reason (one byte) and the LPWAN device
 * type (one byte, 0 when the tag has no LPWAN radio). A shorter block keeps the defaults of what
 * it lacks.
 */
public class TagStatus {

    static final int MAC_LENGTH = 6;
    private static final int FIRMWARE_OFFSET = 6;
    private static final int HARDWARE_OFFSET = 9;
    private static final int TRIP_COUNT_OFFSET = 12;
    private static final int CONNECTION_COUNT_OFFSET = 16;
    private static final int START_OF_LAST_TRIP_OFFSET = 20;
    private static final int ABORT_REASON_OFFSET = 24;
    private static final int LPWAN_TYPE_OFFSET = 25;

    @NonNull
    public final String tagMacAddress;

    private Version currentFirmwareVersion = new Version(0, 0, 0);
    private Version hardwareVersion = new Version(0, 0, 0);
    private int tripCount;
    private int countConnections;
    private long startOfLastTrip = -1;
    private int lastAbortReason;
    private int lpwanDeviceType;

    /** The status chunk as read, sent on to the server with the connection request. */
    public LogChunk rawStatus;

    /** The nonce of this connection, from the status chunk; the tag checks it on clock writes. */
    public int connectionNonce;

    /**
     * Where the next trip-log pull of this connection starts: at first the start of the tag's last
     * trip (0 when it reports none), then wherever the previous pull ended.
     */
    public long nextByteIndex;

    @Nullable
    private transient TagConnectionResponse serverResponse;
    /** Where the server response came from: "local" (cached) or "remote" (fresh). */
    @Nullable
    private String serverResponseSource;

    public TagStatus(@NonNull String tagMacAddress) {
        this.tagMacAddress = tagMacAddress;
    }

    /** The MAC address at the head of a status block, as "AA:BB:CC:DD:EE:FF". */
    @NonNull
    public static String parseMac(@NonNull byte[] data) {
        if (data.length < MAC_LENGTH) {
            throw new IllegalArgumentException("status block too short for a MAC address: " + data.length);
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < MAC_LENGTH; i++) {
            if (i > 0) {
                mac.append(':');
            }
            mac.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
        }
        return mac.toString();
    }

    /** Reads the counters and versions from the status chunk and keeps the chunk. */
    public void updateStats(@NonNull LogChunk statusChunk) {
        rawStatus = statusChunk;
        connectionNonce = statusChunk.connectionNonce;
        byte[] data = statusChunk.getData();
        if (data == null) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length >= HARDWARE_OFFSET) {
            currentFirmwareVersion = readVersion(data, FIRMWARE_OFFSET);
        }
        if (data.length >= TRIP_COUNT_OFFSET) {
            hardwareVersion = readVersion(data, HARDWARE_OFFSET);
        }
        if (data.length >= CONNECTION_COUNT_OFFSET) {
            tripCount = buffer.getInt(TRIP_COUNT_OFFSET);
        }
        if (data.length >= START_OF_LAST_TRIP_OFFSET) {
            countConnections = buffer.getInt(CONNECTION_COUNT_OFFSET);
        }
        if (data.length >= ABORT_REASON_OFFSET) {
            long start = buffer.getInt(START_OF_LAST_TRIP_OFFSET) & 0xFFFFFFFFL;
            startOfLastTrip = start == 0xFFFFFFFFL ? -1 : start;
        }
        if (data.length > ABORT_REASON_OFFSET) {
            lastAbortReason = data[ABORT_REASON_OFFSET] & 0xFF;
        }
        if (data.length > LPWAN_TYPE_OFFSET) {
            lpwanDeviceType = data[LPWAN_TYPE_OFFSET] & 0xFF;
        }
        nextByteIndex = Math.max(0, startOfLastTrip);
    }

    private static Version readVersion(byte[] data, int offset) {
        return new Version(data[offset] & 0xFF, data[offset + 1] & 0xFF, data[offset + 2] & 0xFF);
    }

    public void setServerResponse(@Nullable TagConnectionResponse response, @NonNull String source) {
        this.serverResponse = response;
        this.serverResponseSource = source;
    }

    @Nullable
    public TagConnectionResponse getServerResponse() {
        return serverResponse;
    }

    @Nullable
    public String getServerResponseSource() {
        return serverResponseSource;
    }

    /**
     * Whether the server's response asks for firmware other than what the tag runs, and carries
     * the image for it.
     */
    public boolean firmwareUpdateReady() {
        TagConnectionResponse response = serverResponse;
        return response != null
                && response.desiredFirmwareVersion != null
                && response.desiredFirmwareImage != null
                && !response.desiredFirmwareVersion.equals(currentFirmwareVersion);
    }

    /** The firmware image the server sent (Base64 in the response), or null. */
    @Nullable
    public byte[] getFirmwareImage() {
        TagConnectionResponse response = serverResponse;
        return response == null || response.desiredFirmwareImage == null
                ? null : Base64.decode(response.desiredFirmwareImage, Base64.DEFAULT);
    }

    @Nullable
    public Version getDesiredFirmwareVersion() {
        return serverResponse == null ? null : serverResponse.desiredFirmwareVersion;
    }

    @Nullable
    public String getCRC() {
        return serverResponse == null ? null : serverResponse.desiredFirmwareCrc;
    }

    @Nullable
    public String getCmac() {
        return serverResponse == null ? null : serverResponse.desiredFirmwareCmac;
    }

    public int getDesiredFirmwareDeliberateAbortCount() {
        return serverResponse == null ? 0 : serverResponse.desiredFirmwareDeliberateAbortCount;
    }

    /** The instructions the server's response asks the tag to carry out, or null. */
    @Nullable
    public List<TagInstruction> getInstructions() {
        return serverResponse == null ? null : serverResponse.instructions;
    }

    /** The session key the server's response gives the tag, or null when it gives none. */
    @Nullable
    public TagSessionKey getSessionKey() {
        TagConnectionResponse response = serverResponse;
        return response == null || response.sessionKey == null
                ? null : new TagSessionKey(response.sessionKey, response.sessionKeyHash);
    }

    @NonNull
    public String getTagMacAddress() {
        return tagMacAddress;
    }

    @NonNull
    public Version getCurrentFirmwareVersion() {
        return currentFirmwareVersion;
    }

    @NonNull
    public Version getHardwareVersion() {
        return hardwareVersion;
    }

    public int getTripCount() {
        return tripCount;
    }

    public int getCountConnections() {
        return countConnections;
    }

    /** The log offset where the tag's last trip starts, or -1 when the tag reports none. */
    public long getStartOfLastTrip() {
        return startOfLastTrip;
    }

    public int getLastAbortReason() {
        return lastAbortReason;
    }

    /** The last abort reason in words, for the log. */
    @NonNull
    public String getLastAbortReasonMessage() {
        return lastAbortReason == 0 ? "none" : "abort reason " + lastAbortReason;
    }

    public int getLpwanDeviceType() {
        return lpwanDeviceType;
    }

    @Override
    public String toString() {
        return "TagStatus{" + tagMacAddress + " fw=" + currentFirmwareVersion + " hw=" + hardwareVersion
                + " trips=" + tripCount + " connections=" + countConnections + "}";
    }
}
