/*
 * Contract for encrypting and decrypting byte arrays with a java.security.Key and a String salt,
 * with the JCA failures surfaced as checked exceptions.
 */
package au.com.mivozo.marketplace.common.data.identity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface AesCbcEncryptionRepository {
    /**
     * Callers must handle five checked exceptions. Unlike decrypt, encrypt does not declare
     * InvalidAlgorithmParameterException.
     */
    public byte[] encrypt(byte[] data, Key key, String salt) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Declares six checked exceptions, including InvalidAlgorithmParameterException.
     */
    public byte[] decrypt(byte[] cipherText, Key key, String salt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

}
