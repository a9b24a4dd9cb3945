package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.tuple.OtaResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Writes a firmware image the server sent to a connected tag (TagConnectionManager's
 * over-the-air update), through the tag's command characteristic: a start command with the image
 * length, its CRC and how many deliberate aborts the server asks for; the image in numbered
 * blocks; then a finish command carrying the server's CMAC of the image, which the tag checks
 * before it switches to the new firmware. Little-endian throughout.
 */
class TagOtaUpdater {
    private static final String TAG = "TagOtaUpdater";
    private static final UUID TAG_SERVICE = UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95");
    private static final UUID COMMAND_CHARACTERISTIC = UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C");

    @VisibleForTesting
    static final byte OTA_START = 0x40;
    @VisibleForTesting
    static final byte OTA_DATA = 0x41;
    @VisibleForTesting
    static final byte OTA_FINISH = 0x42;
    /** Image bytes per data command: what fits in one write after the command byte and offset. */
    @VisibleForTesting
    static final int BLOCK_SIZE = 15;

    private final TagSynchronousAccess access;
    @Nullable
    private BluetoothGattCharacteristic commandCharacteristic;

    TagOtaUpdater(@NonNull TagSynchronousAccess access) {
        this.access = access;
    }

    synchronized boolean discoverCharacteristics(@NonNull CmtBluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(TAG_SERVICE);
        if (service == null) {
            CLog.e(TAG, "Can't find tag service");
            return false;
        }
        commandCharacteristic = service.getCharacteristic(COMMAND_CHARACTERISTIC);
        if (commandCharacteristic == null) {
            CLog.e(TAG, "Can't find tag command characteristic");
            return false;
        }
        return true;
    }

    /**
     * Sends the whole image and its finish command; any refused write ends the update with the
     * result saying where it stopped.
     */
    synchronized OtaResult performUpdate(@Nullable byte[] image, @Nullable String crc, @Nullable String cmac,
                                         int deliberateAbortCount, @NonNull CmtBluetoothGatt gatt) {
        BluetoothGattCharacteristic characteristic = commandCharacteristic;
        if (characteristic == null) {
            return OtaResult.NOT_SUPPORTED;
        }
        if (image == null || image.length == 0 || cmac == null) {
            CLog.w(TAG, "performUpdate: no image or no cmac");
            return OtaResult.NOT_SUPPORTED;
        }
        CLog.i(TAG, "performUpdate: " + image.length + " bytes, crc=" + crc);
        if (!access.write(characteristic, startCommand(image.length, crc, deliberateAbortCount),
                TagSynchronousAccess.WriteMode.Authenticated)) {
            return OtaResult.WRITE_FAILED;
        }
        for (int offset = 0; offset < image.length; offset += BLOCK_SIZE) {
            if (!access.write(characteristic, dataCommand(image, offset), TagSynchronousAccess.WriteMode.Authenticated)) {
                CLog.w(TAG, "performUpdate: write failed at offset " + offset);
                return OtaResult.WRITE_FAILED;
            }
        }
        if (!access.write(characteristic, finishCommand(cmac), TagSynchronousAccess.WriteMode.ServerSigned)) {
            return OtaResult.VERIFY_FAILED;
        }
        return OtaResult.SUCCESS;
    }

    @VisibleForTesting
    static byte[] startCommand(int length, @Nullable String crc, int deliberateAbortCount) {
        ByteBuffer b = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        b.put(OTA_START);
        b.putInt(length);
        b.putInt(crc == null ? 0 : (int) Long.parseLong(crc, 16));
        b.put((byte) Math.max(0, Math.min(255, deliberateAbortCount)));
        return b.array();
    }

    @VisibleForTesting
    static byte[] dataCommand(@NonNull byte[] image, int offset) {
        int n = Math.min(BLOCK_SIZE, image.length - offset);
        ByteBuffer b = ByteBuffer.allocate(5 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(OTA_DATA);
        b.putInt(offset);
        b.put(image, offset, n);
        return b.array();
    }

    @VisibleForTesting
    static byte[] finishCommand(@NonNull String cmacBase64) {
        byte[] cmac = Base64.decode(cmacBase64, Base64.DEFAULT);
        ByteBuffer b = ByteBuffer.allocate(1 + cmac.length);
        b.put(OTA_FINISH);
        b.put(cmac);
        return b.array();
    }
}
