package com.talvario.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.util.StringUtils;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Provides a synchronous interface around Android's asynchronous Bluetooth GATT API
 * Internally tracks whether the connection has been closed
 */
class TagSynchronousAccess {
    private static final String TAG = "TagSynchronousAccess";

    // 16 byte AES CMAC, 1 byte opcode, 3 padding bytes
    private static final int CHALLENGE_PACKET_LENGTH_BYTES = 20;
    /**
     * Written to byte 0 of the challenge response, ahead of the 16 MAC bytes; bytes 17 to 19 stay
     * zero from array creation.
     */
    private static final byte CHALLENGE_RESPONSE_COMMAND_OPCODE= (byte)1;
    private static final int AES_MAC_LENGTH_BYTES = 16;
    private static final int ENCRYPTED_PACKET_LENGTH_BYTES = 20;

    /**
     * pendingOp takes only the OP_ values; logState reuses OP_IDLE and OP_WRITE and adds
     * OP_LOG_TRANSFER.
     */
    private static final int OP_IDLE         = 0;
    private static final int OP_READ         = 1;
    private static final int OP_WRITE        = 2;
    // log state while a log file transfer is in progress
    private static final int OP_LOG_TRANSFER = 3;

    // bits and values of the tag's auth flags
    private static final int AUTH_FLAGS_NONE             = 0;
    /**
     * Bit flags: bit 0 means authorization is required, bit 1 means not activated, bit 2 means
     * unlocked.
     */
    private static final int AUTH_FLAG_ENCRYPTED         = 1;
    private static final int AUTH_FLAG_NOT_ACTIVATED     = 2;
    private static final int AUTH_FLAG_UNLOCKED          = 4;
    /**
     * 0x101 has bit 0 set but not bit 2, so authorization counts as required yet not granted; bit
     * 1 is clear, so the tag still counts as activated.
     */
    private static final int AUTH_FLAGS_MISSING_CHALLENGE = 0x101;

    /**
     * Starts with no permits. Callbacks release it and synchronous callers wait on it, so each
     * caller drains it first to keep a stale permit from ending its own wait early.
     */
    private final Semaphore responseSignal = new Semaphore(0);

    // Tracks the state of the current read or write operation so they aren't confused by spurious callbacks
    private int pendingOp;
    /**
     * Compared by reference in the notify handlers, so the callback must pass the same
     * characteristic object that was read or written.
     */
    private BluetoothGattCharacteristic activeCharacteristic;

    private CmtBluetoothGatt gatt;

    // Debug log switch for packet contents
    private boolean debugLogging = false;

    // Whether decryption was active for the last notified packet, null before the first packet
    Boolean decryptionActive = null;

    // incoming challenge bytes
    private byte[] challenge;

    // session keys used to authenticate the phone and sign outgoing bluetooth
    // data like log requests
    @NonNull
    private final TagCrypto sessionKeys = new TagCrypto();

    // Tag state
    private int authFlags = AUTH_FLAGS_NONE;

    /**
     * Tracks the notification side: OP_WRITE while writeAndWaitForNotify waits for a notify,
     * OP_LOG_TRANSFER during transferLog, otherwise OP_IDLE.
     */
    private int logState;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Must be set through setLogTransfer before transferLog runs or a log transfer notification
     * arrives.
     */
    @NonNull
    private TagLogTransfer logTransfer;

    /**
     * Set by close and cleared by init or reopen; every blocking wait loop stops once it is set.
     */
    private boolean closed = false;
    private int status;
    private int logStatus;
    private String macAddress;

    /**
     * Unencrypted skips both signing and encryption; ServerSigned skips signing but is still
     * encrypted when the tag requires authorization.
     */
    protected enum WriteMode {
        Unencrypted,    // Trim out all encryption if enabled
        Authenticated,  // Sign the command if the device is authenticated
        ServerSigned,   // Assume the packet is properly signed
    }

    TagSynchronousAccess() {
    }

    /**
     * Set the active TagLogTransfer object.
     * @param tagLogTransfer
     */
    synchronized void setLogTransfer(@NonNull TagLogTransfer tagLogTransfer) {
        this.logTransfer = tagLogTransfer;
    }

    /**
     * Authenticate to the tag using a session key
     * @param index which session key (0 for primary, otherwise secondary)
     * @return true if the authentication command was sent
     */
    protected boolean authKey(int index, BluetoothGattCharacteristic characteristic) {
        CLog.i(TAG, "Attempting auth with " + ((index == 0) ? "primary" : "secondary") + " session key");

        // A false result means there is no key at that index, so nothing is sent.
        if (!sessionKeys.selectSessionKey(index)) {
            CLog.i(TAG, "Null key");
            return false;
        }

        // Signs the challenge last stored by setChallenge, which is null after close until a new
        // challenge is set.
        byte[] responseFull = sessionKeys.computeAesCmac(challenge);
        byte[] response = new byte[CHALLENGE_PACKET_LENGTH_BYTES];
        // opcode byte, AES_MAC_LENGTH_BYTES bytes of payload, then padding
        TagCrypto.copyRange(AES_MAC_LENGTH_BYTES, response, 1, responseFull, 0);
        response[0] = CHALLENGE_RESPONSE_COMMAND_OPCODE;
        // Sent Unencrypted so write does not sign or encrypt the response again.
        if (!write(characteristic, response, WriteMode.Unencrypted)) {
            CLog.w(TAG, "Failed to write authorization command or failed to authorize");
            // Drops the selected key so a failed attempt leaves no key active for later writes.
            sessionKeys.clearSessionKey();
            return false;
        }

        CLog.d(TAG, "Sent session key authentication command " + StringUtils.getHex(response));
        return true;
    }

    /**
     * Allow the connection to be used again after it was closed
     */
    synchronized void reopen() {
        closed = false;
    }

    /**
     * Synchronously read from a characteristic and return the value
     * Blocks until the read is complete, the Bluetooth connection closes, or 10 seconds pass without a response
     * @param characteristic
     * @return the read value, or null on failure
     */
    synchronized byte[] readCharacteristicSync(BluetoothGattCharacteristic characteristic) {

        responseSignal.drainPermits();
        // Set before the read starts so that readNotify can match the callback to this read.
        pendingOp = OP_READ;
        activeCharacteristic = characteristic;
        if (characteristic == null) {
            CLog.w(TAG, "Characteristic is null");
            pendingOp = OP_IDLE;
        } else if (gatt == null) {
            CLog.w(TAG, "GATT is null");
            pendingOp = OP_IDLE;
        } else if (!gatt.readCharacteristic(characteristic)){
            CLog.w(TAG, "Unable to initiate read");
            pendingOp = OP_IDLE;
        } else {
            while (!closed) {
                try {
                    // Each wait is limited to 10 seconds; an interrupt only repeats the wait.
                    if (responseSignal.tryAcquire(10, TimeUnit.SECONDS)) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            // Returns the characteristic's current value, not a copy made here.
                            return characteristic.getValue();
                        }
                        break;
                    } else {
                        // timeout
                        CLog.w(TAG, "Timed out in synchronous read");
                        break;
                    }
                } catch (InterruptedException e) {
                    CLog.w(TAG, "Interrupted exception in synchronous read");
                }
            }
        }
        pendingOp = OP_IDLE;

        return null;
    }

    protected synchronized void init(@NonNull String macAddress, @NonNull CmtBluetoothGatt gatt) {
        // A new connection clears the closed state; the MAC address is used later to sign
        // Authenticated writes.
        closed = false;

        this.macAddress = macAddress;
        this.gatt = gatt;

    }

    protected boolean isTagAuthorizationRequired() {
        // For example, flags 0x101 give 0x101 & 1 = 1, so authorization is required.
        boolean rv = (authFlags & AUTH_FLAG_ENCRYPTED) == AUTH_FLAG_ENCRYPTED;
        CLog.v(TAG, "isTagAuthorizationRequired " + rv + " state=" + authFlags);
        return rv;
    }

    /**
     * Process a notification on a characteristic as part of a synchronous access
     * @param characteristic the notifying characteristic
     * @param status the Bluetooth status
     */
    protected void readNotify(
            BluetoothGattCharacteristic characteristic, int status) {
        // After close, any waiter is woken unconditionally; the waiter's loop then sees closed and
        // stops.
        if (closed) {
            responseSignal.release();
            return;
        }

        // Only a read this object is waiting for, on the same characteristic, counts; other
        // callbacks are ignored.
        if ((pendingOp == OP_READ) && (activeCharacteristic == characteristic)) {
            this.status = status;
            pendingOp = OP_IDLE;
            responseSignal.release();
        }
    }

    /**
     * Set the raw bytes to the command the tag sends to the phone to start the authorization
     * @param challenge bytestring from the tag
     * @param connectionFlags connection flags of the tag
     */
    protected void setChallenge(@Nullable byte[] challenge, int connectionFlags) {
        // The challenge may be null; the flags then decide whether that is acceptable.
        this.challenge = challenge;

        if (challenge == null) {
            if ((connectionFlags & AUTH_FLAG_ENCRYPTED) == 0) {
                // no encryption enabled by the tag
                authFlags = AUTH_FLAGS_NONE;
            } else {
                // special case... the tag is supposed to be encrypted but it doesn't have
                // a challenge
                CLog.e(TAG, "setChallenge: null challenge but authFlags " + connectionFlags);
                authFlags = AUTH_FLAGS_MISSING_CHALLENGE;
            }
        } else {
            // With a challenge present, the flags are taken exactly as the tag reports them.
            authFlags = connectionFlags;
        }

        CLog.i(TAG, "Encryption flags " + connectionFlags + ": Tag auth " + (isTagAuthorizationRequired() ? "required" : "not required") + ": Connection " + (isTagAuthorized() ? "authorized" : "not authorized.") + " Challenge=" +
                ((this.challenge == null) ? "null" : StringUtils.getShortenedString(StringUtils.getHex(this.challenge))));
        sessionKeys.setChallenge(this.challenge);
    }

    /**
     * Replace the session keys
     * @param sessionKeys
     */

    protected void setSessionKeys(List<TagSessionKey> sessionKeys) {
        CLog.v(TAG, "setSessionKeys " + sessionKeys + " size=" + sessionKeys.size());
        // Removes existing keys so that only the given list remains.
        this.sessionKeys.reset();
        // Keys are added from the last element of the list to the first.
        for (int i = sessionKeys.size() - 1 ; i >= 0; i--) {
            this.sessionKeys.addSessionKey(sessionKeys.get(i));
        }

    }

    /**
     * Synchronously writes to a characteristic
     * @param characteristic
     * @param command value to write
     * @param writeMode how to sign and encrypt the command
     * @return result of the write
     */
    protected synchronized boolean write(
            BluetoothGattCharacteristic characteristic, byte[] command, WriteMode writeMode) {

        responseSignal.drainPermits();
        pendingOp = OP_WRITE;
        activeCharacteristic = characteristic;

        boolean ret = false;

        // The checks above have already set pendingOp and drained permits before this early
        // return.
        if (closed) {
            return false;
        }

        // send a CMAC
        if (writeMode == WriteMode.Authenticated && isTagAuthorized()) {
            CLog.v(TAG, "write: signCommandUsingSessionKey");
            command = sessionKeys.buildChallengeResponse(macAddress, command);
        }

        if (writeMode != WriteMode.Unencrypted && isTagAuthorizationRequired()) {
            CLog.v(TAG, "write: encryptPacketToTag");
            // Encryption is keyed to the characteristic; a null result stops the write before
            // anything is sent.
            command = sessionKeys.encryptForCharacteristic(characteristic, command);
            if (command == null) {
                CLog.w(TAG, "Failed to encrypt packet");
                return false;
            }
         }

        if (characteristic == null) {
            CLog.w(TAG, "Characteristic is null");
        } else if (gatt == null) {
            CLog.w(TAG, "GATT is null");
        } else if (!characteristic.setValue(command)){
            CLog.w(TAG, "Unable to write characteristic locally");
        } else {
            if (!gatt.writeCharacteristic(characteristic)) {
                CLog.w(TAG, "Unable to initiate write");
                pendingOp = OP_IDLE;
            } else {
                // Waits for at most one signal: a callback or a timeout both end the loop, and
                // only an interrupt waits again.
                while (!closed) {
                    try {
                        boolean gotSignal = responseSignal.tryAcquire(10, TimeUnit.SECONDS);

                        if (gotSignal) {
                            // A timeout leaves ret false.
                            ret = status == BluetoothGatt.GATT_SUCCESS;
                        } else {
                            CLog.w(TAG, "Timed out in synchronous write");
                        }

                        break;
                    } catch (InterruptedException e) {
                        CLog.w(TAG, "Interrupted exception in synchronous write");
                    }
                }
            }
        }

        // Also runs on the failure paths so later callbacks are not taken for this write.
        pendingOp = OP_IDLE;

        return ret;
    }

    /**
     * Process a notification on a characteristic as part of a synchronous access
     * @param characteristic the notifying characteristic
     * @param status the Bluetooth status
     */
    protected void writeNotify(
            BluetoothGattCharacteristic characteristic, int status) {

        if (closed) {
            responseSignal.release();
            return;
        }

        // Same matching rule as readNotify, but only for a pending write.
        if ((pendingOp == OP_WRITE) && (activeCharacteristic == characteristic)) {
            this.status = status;
            pendingOp = OP_IDLE;
            responseSignal.release();
        }
    }

    /**
     * Call when the Bluetooth connection has been closed to allow any thread blocked in a synchronous
     * read or write to end gracefully
     */
    synchronized void close() {
        closed = true;
        // Any value other than GATT_SUCCESS makes a waiter woken by close report failure.
        status = 0x101;
        pendingOp = OP_IDLE;
        logState = OP_IDLE;
        // clear blocked waitForResponses
        responseSignal.release();
        // Two permits are released so that a caller which acquires more than once before checking
        // closed is not left blocked; every entry point drains them again.
        responseSignal.release();

        // Drops all authorization state, so the next connection needs a new challenge and a new
        // authentication.
        authFlags = AUTH_FLAGS_NONE;
        challenge = null;
        sessionKeys.reset();
        sessionKeys.clearSessionKey();
    }

    /**
     * Process a notification on the log characteristic
     * @param characteristic
     */
    void onLogNotify(BluetoothGattCharacteristic characteristic) {
        if (closed) {
            responseSignal.release();
            return;
        }

        // Only the characteristic registered by writeAndWaitForNotify or transferLog is handled.
        if (notifyCharacteristic != characteristic) {
            return;
        }


        if (logState == OP_LOG_TRANSFER) {

            // complete the transfer synchronously
            if (logTransfer.onNotification(characteristic, characteristic.getValue())) {

                if (logTransfer.isCrcOk()) {
                    logStatus = BluetoothGatt.GATT_SUCCESS;
                } else {
                    logStatus = 0x101;
                }
                logState = OP_IDLE;
                responseSignal.release();
            }

        } else if (logState == OP_WRITE) {
            // Any notification on the registered characteristic completes the notify side of
            // writeAndWaitForNotify.
            logStatus = BluetoothGatt.GATT_SUCCESS;
            logState = OP_IDLE;
            responseSignal.release();
        }
    }

    /**
     * Decrypts a notified packet in place when the connection is authorized.
     * Packet contents are only logged with debug logging enabled.
     * @param characteristic
     */
    void decryptNotify(BluetoothGattCharacteristic characteristic) {
        if (closed) {
            return;
        }

        // The decrypted bytes replace the characteristic value, so later readers of it see
        // plaintext.
        byte[] packet = characteristic.getValue();

        boolean enabled = false;

        if (isTagAuthorized()) {
            enabled = true;
            // A packet of the wrong length is left undecrypted, and decryptionActive is not
            // updated for it.
            if (packet.length != ENCRYPTED_PACKET_LENGTH_BYTES) {
                CLog.e(TAG, "decryptPacket requires " + ENCRYPTED_PACKET_LENGTH_BYTES + " bytes, received " + packet.length);
                return;
            }

            if (debugLogging) {
                CLog.d(TAG, "notify ciphertext " + StringUtils.getHex(packet) + " uuid " + characteristic.getUuid());
            }

            packet = sessionKeys.buildKeyedBlock(packet);

            if (debugLogging) {
                CLog.d(TAG, "notify plaintext  " + StringUtils.getHex(packet));
            }

            characteristic.setValue(packet);
        }

        // Logs only on a change; the first packet always logs because the field starts null.
        if (decryptionActive == null || enabled != decryptionActive.booleanValue()) {
            CLog.i(TAG, "Packet decryption is " + (enabled ? "" : "not ") + "active");
            decryptionActive = enabled;
        }
    }

    /**
     * Synchronously writes to a characteristic and waits for its notification
     * @param characteristic
     * @param command value to write
     * @param writeMode how to sign and encrypt the command
     * @return the notified value, or null on failure
     */
    synchronized byte[] writeAndWaitForNotify(
            BluetoothGattCharacteristic characteristic, byte[] command, WriteMode writeMode) {

        responseSignal.drainPermits();
        // Both states are set so that completion needs the write callback and the notification, in
        // either order.
        logState = OP_WRITE;
        notifyCharacteristic = characteristic;
        pendingOp = OP_WRITE;
        activeCharacteristic = characteristic;

        if (closed) {
            return null;
        }

        // send a CMAC
        if (writeMode == WriteMode.Authenticated && isTagAuthorized()) {
            CLog.v(TAG, "writeAndWait: signCommandUsingSessionKey");
            command = sessionKeys.buildChallengeResponse(macAddress, command);
        }

        if (writeMode != WriteMode.Unencrypted && isTagAuthorizationRequired()) {
            CLog.v(TAG, "writeAndWait: encryptPacketToTag");
            command = sessionKeys.encryptForCharacteristic(characteristic, command);
            if (command == null) {
                CLog.w(TAG, "Failed to encrypt packet");
                return null;
            }
        }

        if (characteristic == null) {
            CLog.w(TAG, "Characteristic is null");
        } else if (gatt == null) {
            CLog.w(TAG, "GATT is null");
        } else if (!characteristic.setValue(command)){
            CLog.w(TAG, "Unable to write characteristic locally");
        } else if (!gatt.setCharacteristicNotification(characteristic, true)) {
            CLog.w(TAG, "Unable to subscribe to notifications");
        } else {
            if (!gatt.writeCharacteristic(characteristic)) {
                CLog.w(TAG, "Unable to initiate write notify");
                pendingOp = OP_IDLE;
            } else {
                while (!closed) {
                    try {
                        // wait until both the write and its notification have completed
                        while (responseSignal.tryAcquire(10, TimeUnit.SECONDS)) {
                            if (pendingOp == OP_IDLE && logState == OP_IDLE) {
                                if (logStatus == BluetoothGatt.GATT_SUCCESS) {

                                    if (debugLogging) {
                                        CLog.d(TAG, "write notification " + StringUtils.getHex(characteristic.getValue()));
                                    }

                                    // Same object as characteristic, set at the start of this
                                    // method.
                                    return notifyCharacteristic.getValue();
                                }
                                return null;
                            }
                        }
                        CLog.w(TAG, "Timed out in synchronous write notify");
                        break;
                    } catch (InterruptedException e) {
                        CLog.w(TAG, "Interrupted exception in synchronous write notify");
                    }
                }
            }
        }

        pendingOp = OP_IDLE;
        logState = OP_IDLE;

        return null;
    }

    /**
     * Transfers a chunk of a log file from the tag
     * @return the transferred chunk, or null on failure
     */
    @Nullable synchronized LogChunk transferLog(byte fileNumber, long offset, int downloadLengthBytes, boolean fileCrcRequested) {

        responseSignal.drainPermits();
        if (closed) {
            return null;
        }

        // Keeps write callbacks from releasing the semaphore during the transfer.
        pendingOp = OP_IDLE;
        logState = OP_LOG_TRANSFER;// method of detecting completion
        // onLogNotify ignores every other characteristic while this transfer runs.
        notifyCharacteristic = logTransfer.getNotifyCharacteristic();
        if (!logTransfer.startTransfer(fileNumber, offset, downloadLengthBytes, fileCrcRequested)) {
            CLog.w(TAG, "Failed to start log xfer");
            logState = OP_IDLE;
            return null;
        }

        // measure and report progress to see if it's starved
        short lastSeq = 0;

        try {
            while (true) {

                // Success here depends on logStatus, the field set by the log notification handler.
                if (responseSignal.tryAcquire(20, TimeUnit.SECONDS)) {
                    if (logStatus == BluetoothGatt.GATT_SUCCESS) {
                        return logTransfer.getChunk();
                    } else {
                        break;
                    }
                } else {
                    // might be receiving data but the callbacks aren't returning
                    short seq = logTransfer.getExpectedSequence();

                    // A timeout is tolerated while the expected sequence keeps advancing. One 20
                    // second interval with no change aborts the transfer, and so does a first
                    // timeout while the sequence is still 0.
                    if (seq != lastSeq) {
                        lastSeq = seq;
                        CLog.d(TAG, "Transferring...");
                    } else {
                        CLog.w(TAG, "Aborting transfer with no progress in 20 seconds. Challenge: " + StringUtils.getShortenedString(StringUtils.getHex(challenge)));
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            // Unlike read and write, an interrupt ends the transfer.
            CLog.w(TAG, "Interrupted exception in synchronous read");
        }

        logState = OP_IDLE;
        return null;
    }


    /**
     * Add a session key
     * @param sessionKey
     */
    protected void addSessionKey(TagSessionKey sessionKey) {
        sessionKeys.addSessionKey(sessionKey);
    }

    /**
     * Clears the selected session key
     */
    protected void deauth() {
        sessionKeys.clearSessionKey();
    }

    protected boolean isTagActivated() {
        // Activated unless bit 1 is set; for example, 0x101 counts as activated.
        return (authFlags & AUTH_FLAG_NOT_ACTIVATED) != AUTH_FLAG_NOT_ACTIVATED;
    }

    /**
     * Indicates whether the tag is currently in the authorized state.
     * @return true if the connection is authorized
     */
    protected boolean isTagAuthorized() {
        // Requires bit 2; AUTH_FLAGS_MISSING_CHALLENGE never counts as authorized.
        return (authFlags & AUTH_FLAG_UNLOCKED) == AUTH_FLAG_UNLOCKED;
    }

}
