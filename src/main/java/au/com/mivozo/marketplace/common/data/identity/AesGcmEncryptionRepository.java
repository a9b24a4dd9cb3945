/*
 * Contract for encrypting and decrypting byte arrays with a java.security.Key and a String named
 * keyByteArraySalt. Both methods declare the same six checked JCA exceptions.
 */
package au.com.mivozo.marketplace.common.data.identity;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface AesGcmEncryptionRepository {
  /**
   * Callers must catch all six checked exceptions, including InvalidAlgorithmParameterException,
   * which the CBC contract's encrypt does not declare.
   */
  public byte[] encrypt(byte[] plainData, Key key, String keyByteArraySalt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

  public byte[] decrypt(byte[] encryptedData, Key key, String keyByteArraySalt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
