/*
 * Encrypts and decrypts strings and byte arrays with an AES-GCM key kept in the Android keystore
 * under one fixed alias. A process-wide instance comes from getInstance; getKeyStore loads the
 * keystore lazily and generates the key if the alias is absent, and getSecretKey calls it before
 * every cipher operation. Strings pass through UTF-8 and NO_WRAP Base64 around encryptBytes and
 * decryptBytes, whose byte format is a one-byte IV length, the IV, then ciphertext with tag.
 */
package com.talvario.sdk.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.CLog;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.Sp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

@SuppressLint("StaticFieldLeak")
public class KeystoreHelper {
    private static final String KEY_ALIAS = "CMT_USER_SECRET_KEY_ALIAS";
    private static final String TAG = "KeystoreHelper";
    private static KeystoreHelper instance;
    private final Context context;
    private KeyStore keyStore = null;
    private SharedPreferences prefs = null;

    @VisibleForTesting
    KeystoreHelper(Context context) {
        this.context = context;
        this.prefs = Sp.get(context);
        // Failure is logged, not thrown: keyStore stays null, so the next getSecretKey call
        // retries the load and passes the real exception to its caller.
        try {
            getKeyStore();
        } catch (Exception e) {
            CLog.e(TAG, "Problem initializing keystore", e);
        }
    }

    /**
     * Only the Context from the first call is kept; later calls ignore their argument and return
     * that instance.
     */
    public static synchronized KeystoreHelper getInstance(Context context) {
        if (instance == null) {
            instance = new KeystoreHelper(context);
        }
        return instance;
    }

    private synchronized void createSecretKey() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 is encrypt plus decrypt; randomized encryption is turned off in the spec so
        // the keystore accepts the IV that encryptBytes supplies itself.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, 3).setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setRandomizedEncryptionRequired(false).build());
        keyGenerator.generateKey();
        CLog.i(TAG, "getKeystore: added AES alias");
    }

    public synchronized String encrypt(@NonNull String text) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, CertificateException, NoSuchProviderException, KeyStoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableEntryException {
        String encoded;
        // Flag 2 is Base64.NO_WRAP, so the result has no line breaks; decrypt decodes with the
        // same flag.
        encoded = Base64.encodeToString(encryptBytes(text.getBytes("UTF-8")), 2);
        CLog.d(TAG, "encrypted " + encoded);
        return encoded;
    }

    public synchronized String decrypt(@NonNull String text) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, CertificateException, NoSuchProviderException, KeyStoreException, IOException, UnrecoverableEntryException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableKeyException {
        // Reverses encrypt; input not produced by it fails in Base64 decoding or as a GCM tag
        // mismatch, which surfaces as a BadPaddingException.
        return new String(decryptBytes(Base64.decode(text, 2)), "UTF-8");
    }

    /** Output layout: IV length byte, IV, then the GCM ciphertext with tag. */
    public synchronized byte[] encryptBytes(@NonNull byte[] plain) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, CertificateException, NoSuchProviderException, KeyStoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableKeyException {
        byte[] iv;
        byte[] encrypted;
        // A fresh random 12-byte IV per call, since reusing an IV under the same GCM key breaks
        // its guarantees.
        iv = new byte[12];
        MathUtil.getRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is ENCRYPT_MODE; the 128-bit tag length must match the one in decryptBytes.
        cipher.init(1, getSecretKey(), new GCMParameterSpec(128, iv));
        encrypted = cipher.doFinal(plain);
        // 13 is the length byte plus 12 IV bytes; for example 5 plaintext bytes give 21 bytes of
        // ciphertext with tag (5 + 16) and a 34-byte result.
        ByteBuffer buffer = ByteBuffer.allocate(encrypted.length + 13);
        buffer.put((byte) iv.length);
        buffer.put(iv);
        buffer.put(encrypted);
        return buffer.array();
    }

    public synchronized byte[] decryptBytes(@NonNull byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, CertificateException, NoSuchProviderException, KeyStoreException, IOException, UnrecoverableEntryException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableKeyException {
        byte[] copy;
        byte[] decrypted;
        copy = Arrays.copyOf(data, data.length);
        ByteBuffer buffer = ByteBuffer.wrap(copy);
        // The first byte gives the IV length, so data from encryptBytes yields a 12-byte IV and
        // the rest, ciphertext plus tag, goes to the cipher; an empty array throws
        // BufferUnderflowException.
        byte[] iv = new byte[buffer.get()];
        buffer.get(iv);
        byte[] encrypted = new byte[buffer.remaining()];
        buffer.get(encrypted);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is DECRYPT_MODE; doFinal checks the tag and throws if the data or IV was altered.
        cipher.init(2, getSecretKey(), new GCMParameterSpec(128, iv));
        decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    @VisibleForTesting
    Key getSecretKey() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, IOException, UnrecoverableKeyException, InvalidAlgorithmParameterException {
        KeyStore store = getKeyStore();
        Key key = store.getKey(KEY_ALIAS, null);
        CLog.v(TAG, "getSecretKey " + key);
        return key;
    }

    private synchronized KeyStore getKeyStore() throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // Caches the keystore so the load and alias check run once per instance; load(null) opens
        // AndroidKeyStore, which takes no file stream.
        if (this.keyStore == null) {
            CLog.v(TAG, "getKeystore: getInstance");
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            if (!store.containsAlias(KEY_ALIAS)) {
                createSecretKey();
            }
            this.keyStore = store;
        } else {
            CLog.v(TAG, "getKeystore: exists");
        }
        return this.keyStore;
    }
}
