/*
 * Holds session keys and a challenge, and uses them with one shared AES cipher to sign, encrypt
 * and decode Bluetooth packets. Callers register keys with addSessionKey, pick one with
 * selectSessionKey and store the challenge with setChallenge. The CMAC, challenge-response,
 * keyed-block and characteristic-encryption methods then use the selected key. Every AES call goes
 * through aesEncrypt or aesDecrypt, which reinitialise the cipher with a zero IV under the object
 * lock. Two counters in nextSequence advance with each encrypted write and restart when the
 * challenge changes or reset is called.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

import com.talvario.sdk.internal.types.TagSessionKey;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class TagCrypto {

    private final static String TAG="TagCrypto";

    private TagSessionKey newSessionKey;
    private TagSessionKey oldSessionKey;

    private byte[] aesSessionKey;

    /**
     * Slot 0 counts writes to the stream control characteristic and slot 1 all other encrypted
     * writes; each write uses two values.
     */
    private int[] nextSequence = new int[2]; // indexed by txmode

    private Key sessionKey;
    private byte[] challenge;

    /**
     * With a zero IV and CBC without padding, one 16-byte block is encrypted or decrypted as plain
     * AES on that block.
     */
    private final IvParameterSpec iv = new IvParameterSpec(new byte[16]);
    private final Cipher cipher;

    private final UUID TAG_STREAM_NOTIFY = UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce");
    private final UUID TAG_STREAM_CONTROL = UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C");
    private final byte[] tagStreamNotifyUuidBytes = uuidToBytes(TAG_STREAM_NOTIFY);
    private final byte[] tagStreamControlUuidBytes = uuidToBytes(TAG_STREAM_CONTROL);

    TagCrypto() {
        Cipher c = null;
        try {
            c = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            CLog.e(TAG, "Cipher.getInstance error " + e.toString());
        } catch (NoSuchPaddingException e) {
            CLog.e(TAG, "Cipher.getInstance error " + e.toString());
        }
        // Stays null when the provider lacks this transform; the error is only logged.
        cipher = c;
    }

    static int unsignedByteAt(byte[] src, int i) {
        return src[i] & 0xff;
    }

    static void reverseBytes(byte[] bytes) {
        for (int i=0; i < bytes.length / 2; i++) {
            byte tmp = bytes[i];
            bytes[i] = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = tmp;
        }
    }

    /**
     * Shifts the array left by one bit as a big-endian number and, if a 1 bit fell off the top,
     * XORs 0x87 into the last byte, as in CMAC subkey derivation. Example: 80 00 .. 00 becomes 00
     * .. 00 87.
     */
    static void doubleCmacSubkey(byte[] src) {
        boolean high1Bit = (src[0] & 0x80) != 0;
        for (int i=0; i < src.length - 1; i++) {
            src[i] = (byte) (unsignedByteAt(src, i) << 1 | unsignedByteAt(src, i+1) >> 7);
        }
        src[src.length-1] <<= 1;
        if (high1Bit) {
            src[src.length-1] ^= 0x87;
        }
    }


    /**
     * Forgets the stored keys, the challenge and the counters; the key already selected into
     * sessionKey stays until clearSessionKey.
     */
    void reset() {
        newSessionKey = null;
        oldSessionKey = null;
        challenge = null;
        nextSequence = new int[2];
    }

    /**
     * AES-CMAC of src under the selected key, or null when none is selected. The state is a CBC
     * chain over the full blocks, with the last full block XORed in but not yet encrypted. The
     * subkey is E(0) doubled once, and doubled again when the message is empty or ends in a
     * partial block padded with 0x80. For 26 bytes: block one is XORed in and encrypted once more,
     * then the 10 remaining bytes plus 0x80 and the twice-doubled subkey go into the final
     * encryption.
     */
    byte[] computeAesCmac(byte[] src) {
        if (sessionKey == null) {
            CLog.e(TAG, "computeAesCmac null session key");
            return null;
        }

        final int BLOCKLEN = 16;

        byte[] state = new byte[BLOCKLEN];

        // Main loop. Encrypt every block except last one
        int loopLimit = src.length - (src.length % BLOCKLEN);

        // On the first block, the state will be all zeros. So we can avoid the overhead
        // of calling aesEncrypt.
        for (int i=0; i < loopLimit; i += BLOCKLEN) {
            if (i != 0) {
                state = aesEncrypt(state);
            }
            xorRange(BLOCKLEN, state, 0, state, 0, src, i);
        }

        if (src.length % BLOCKLEN > 0 && src.length >= BLOCKLEN) {
            // The message ends in a partial block after full blocks, so the state of the
            // full blocks needs one more round of encryption.
            state = aesEncrypt(state);
        }

        // Derive the key
        byte[] key = aesEncrypt(new byte[BLOCKLEN]);
        doubleCmacSubkey(key);

        // True when the length is zero or not a multiple of 16; a 32-byte message skips this and
        // keeps the once-doubled subkey.
        if ((src.length == 0) || (BLOCKLEN -  (src.length % BLOCKLEN) < BLOCKLEN)) {
            // we have a short final block
            xorRange(src.length % BLOCKLEN, state, 0, state, 0, src, loopLimit);

            state[src.length % BLOCKLEN] ^= 0x80;
            doubleCmacSubkey(key);
        }

        // We know the final block is complete... XOR it with the key and get the final state
        byte[] finalBlock = key;
        xorBlocks(finalBlock, finalBlock, state);

        return aesEncrypt(finalBlock);
    }

    /**
     * Undoes two overlapping decryptions over a 20-byte packet. Bytes 4..19 are decrypted and
     * XORed with the challenge. Then packet bytes 0..3 plus the first 12 recovered bytes are
     * decrypted and XORed again. Output bytes 0..15 come from the second pass and bytes 16..19
     * from the end of the first. Needs packetIn of at least 20 bytes and a challenge of at least
     * 16, and returns null if either decryption fails.
     */
    byte[] buildKeyedBlock(byte[] packetIn) {
        byte[] packetOut = new byte[20];
        final int CHALLENGE_LENGTH = 16;

        byte[] input = Arrays.copyOfRange(packetIn, 4, 4+CHALLENGE_LENGTH);
        byte[] slicedW = aesDecrypt(input);
        if (slicedW == null) {
            CLog.e(TAG, "buildKeyedBlock decrypt failed");
            return null;
        }
        xorRange(CHALLENGE_LENGTH, slicedW, 0, slicedW, 0, challenge, 0);

        copyRange(CHALLENGE_LENGTH, packetOut, 4, slicedW, 0);

        copyRange(4, input, 0, packetIn, 0);
        copyRange(12, input, 4, packetOut, 4);

        byte[] slicedY = aesDecrypt(input);
        if (slicedY == null) {
            CLog.e(TAG, "buildKeyedBlock decrypt failed");
            return null;
        }

        xorBlocks(slicedY, slicedY, challenge);

        copyRange(CHALLENGE_LENGTH, packetOut, 0, slicedY, 0);

        return packetOut;
    }

    /**
     * Counters restart only when the challenge bytes change, so repeating the same challenge keeps
     * the sequence going.
     */
    void setChallenge(byte[] challenge) {
        CLog.v(TAG, "setChallenge " + Arrays.toString(challenge));
        if (this.challenge == null || !Arrays.equals(this.challenge, challenge)) {
            this.challenge = challenge;
            nextSequence = new int[2];
        }
    }

    /**
     * Returns false and changes nothing when the key bytes equal the current primary; otherwise
     * the primary becomes secondary and the old secondary is dropped.
     */
    boolean addSessionKey(TagSessionKey key) {
        // we always add to new session key
        CLog.i(TAG, "addSessionKey " + key);
        if (newSessionKey == null || !Arrays.equals(newSessionKey.key, key.key) ) {
            this.oldSessionKey = this.newSessionKey;
            this.newSessionKey = key;
            CLog.i(TAG, "  primary " + newSessionKey + " secondary " + oldSessionKey);
            return true;
        }
        return false;
    }

    /**
     * 0 selects the primary key and any other value the secondary. A missing key clears the
     * selection and returns false.
     */
    boolean selectSessionKey(int seln) {
        TagSessionKey key = getSessionKey(seln);
        if (key == null || key.key ==  null) {
            clearSessionKey();
            return false;
        }
        if (!Arrays.equals(aesSessionKey, key.key)) {
            CLog.i(TAG, "Selected session key " + seln + ", hash=" + key.hash_b64);
            aesSessionKey = key.key;
            sessionKey = new SecretKeySpec(key.key, "AES");
        }
        return true;
    }

    void clearSessionKey() {
        CLog.i(TAG, "Clear session key ");
        aesSessionKey = null;
        sessionKey = null;
    }

    TagSessionKey getSessionKey(int i) {
        return (i==0) ? newSessionKey : oldSessionKey;
    }

    /**
     * Both cipher wrappers lock because they reinitialise the one shared cipher. Input must be a
     * multiple of 16 bytes, or the error is logged and null is returned.
     */
    synchronized byte[] aesDecrypt(byte[] input) {
        byte[] retval=null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, sessionKey, iv);
            retval = cipher.doFinal(input);
        } catch (BadPaddingException e) {
            CLog.e(TAG, "aesDecrypt error " + e.toString());
        } catch (InvalidKeyException e) {
            CLog.e(TAG, "aesDecrypt error " + e.toString());
        } catch (IllegalBlockSizeException e) {
            CLog.e(TAG, "aesDecrypt error " + e.toString());
        } catch (InvalidAlgorithmParameterException e) {
            CLog.e(TAG, "aesDecrypt error " + e.toString());
        }
        return retval;
    }

    synchronized byte[] aesEncrypt(byte[] input) {
        byte[] retval=null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, sessionKey, iv);
            retval = cipher.doFinal(input);
        } catch (BadPaddingException e) {
            CLog.e(TAG, "aesEncrypt error " + e.toString());
        } catch (InvalidKeyException e) {
            CLog.e(TAG, "aseEncrypt error " + e.toString());
        } catch (IllegalBlockSizeException e) {
            CLog.e(TAG, "aesEncrypt error " + e.toString());
        } catch (InvalidAlgorithmParameterException e) {
            CLog.e(TAG, "aesEncrypt error " + e.toString());
        }
        return retval;
    }

    /**
     * Counter-style encryption of one 20-byte packet. The nonce is the challenge XOR the
     * characteristic UUID; each keystream block is that nonce with a little-endian counter XORed
     * into its first 4 bytes, then encrypted. Returns null without a key or challenge, and passes
     * notify-stream data through unchanged. Shorter data is zero-padded to 20 bytes; bytes past 20
     * are not encrypted.
     */
    byte[] encryptForCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (sessionKey == null || challenge == null) {
            return null;
        }
        byte[] charUuidBytes = uuidToBytes(characteristic.getUuid());
        if (Arrays.equals(charUuidBytes, tagStreamNotifyUuidBytes)) {
            return data;
        }
        if (data.length < 20) {
            data = Arrays.copyOf(data, 20);
        }

        byte[] retval = new byte[20];

        byte[] aesInArg = Arrays.copyOf(challenge, 16);

        int txmode = Arrays.equals(charUuidBytes, tagStreamControlUuidBytes) ? 0 : 1;

        byte[] aesInputArg1 = new byte[16];
        byte[] aesInputArg2 = new byte[16];

        // Load the starting counter into aesInputArgs
        int sc1 = nextSequence[txmode];
        // Example: nextSequence[0] = 4 gives keystream counters 4 and 5 and leaves 6 for the next
        // write.
        int sc2 = nextSequence[txmode]+1;

        for (int i=0; i < 4; i++) {
            aesInputArg1[i] = (byte) (sc1 >> (i*8) & 0xff);
            aesInputArg2[i] = (byte) (sc2 >> (i*8) & 0xff);
        }

        xorBlocks(aesInArg, aesInArg, charUuidBytes);

        xorBlocks(aesInputArg1, aesInArg, aesInputArg1);
        xorBlocks(aesInputArg2, aesInArg, aesInputArg2);

        aesInputArg1 = aesEncrypt(aesInputArg1);
        aesInputArg2 = aesEncrypt(aesInputArg2);

        xorRange(16, retval, 0, aesInputArg1, 0, data, 0);
        xorRange(4, retval, 16, aesInputArg2, 0, data, 16);
        nextSequence[txmode] += 2;

        return retval;
    }

    /**
     * Signs a 26-byte buffer made of up to 16 header bytes of packet, the first 4 challenge bytes
     * and the 6 MAC bytes. The 20-byte reply is those header bytes plus the first 4 CMAC bytes at
     * offset 16. A packet shorter than 16 leaves zeros in the rest of the header, and without a
     * challenge or key the packet is returned as is.
     */
    byte[] buildChallengeResponse(String macAddress, byte[] packet) {
	    if (challenge == null || sessionKey==null) {
            CLog.w(TAG, "challenge or session key is null");
            return packet;
        }

        byte[] buf1 = new byte[26];
        byte[] buf2 = new byte[20];

        final int HEADER_LENGTH = 0x10;

        int lengthInBuffer = Math.min(HEADER_LENGTH, packet.length);

        copyBytes(lengthInBuffer, buf1, packet);
        copyRange(4, buf1, 0x10, challenge, 0);
        copyRange(6, buf1, 0x14, macToBytes(macAddress), 0);

        byte[] cmacOut = computeAesCmac(buf1);

        copyBytes(lengthInBuffer, buf2, packet);
        copyRange(4, buf2, 0x10, cmacOut, 0);

        return buf2;
    }

    static void copyBytes(int length, byte[] dst, byte[] src) {
        copyRange(length, dst, 0, src, 0);
    }

    static void copyRange(int length, byte[] dst, int dstOffset, byte[] src, int srcOffset) {
        for (int i=0; i < length; i++) {
            dst[dstOffset+i] = src[srcOffset+i];
        }
    }

    static void xorBlocks(byte[] dst, byte[] src1, byte[] src2) {
        xorRange(dst.length, dst, 0, src1, 0, src2, 0);
    }

    static void xorRange(int length, byte[] dst, int dstOffset, byte[] src1, int src1Offset, byte[] src2, int src2Offset) {
        for(int i=0; i < length; i++) {
            dst[i+dstOffset] = (byte) (src1[i+src1Offset] ^ src2[i+src2Offset]);
        }
    }

    static byte[] uuidToBytes(UUID uuid) {
       byte[] bytes = new byte[16];
       ByteBuffer bb = ByteBuffer.wrap(bytes);
       bb.putLong(uuid.getMostSignificantBits());
       bb.putLong(uuid.getLeastSignificantBits());

       reverseBytes(bytes);

       return bytes;
    }

    /**
     * Parses colon-separated hex, e.g. "12:34:56:78:9a:bc" gives 0x12 .. 0xbc in that order; fewer
     * than six groups or non-hex text throws.
     */
    static byte[] macToBytes(String mac) {
        String[] macArray = mac.split(":");
        byte[] rval = new byte[6];
        for (int i=0; i < 6; i++) {
            rval[i] = (byte) Integer.parseInt(macArray[i], 16);
        }
        return rval;
    }
}
