/*
 * Contract for byte-array and String encryption and decryption that declares no checked
 * exceptions.
 */
package au.com.mivozo.marketplace.common.data.identity;

public interface EncryptionConverterRouterRepository {

    public byte[] encrypt(byte[] data);

    public byte[] decrypt(byte[] data);

    public String encryptString(String data);

    public String decryptString(String data);
}
