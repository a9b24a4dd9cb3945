/*
 * Provides a keystore-backed AES cipher for BiometricPrompt and reports whether strong biometrics
 * are available. getCryptoObject builds an AES/CBC/PKCS7 cipher, loads the single key stored under
 * KEY_NAME in the Android keystore or creates it on first use, and initialises the cipher for
 * encryption so the prompt can unlock it. The key requires user authentication and is invalidated
 * when biometric enrolment changes. In the setup flow such a key is deleted and recreated once;
 * otherwise the failure is logged and rethrown. Both status checks ask BiometricManager about
 * BIOMETRIC_STRONG authenticators only.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.coroutines.withContext
import app.account.repository.BiometricService
import kotlinx.coroutines.Dispatchers

internal class BiometricManagerService(
    private val dynatraceRepository: Analytics2,
    private val biometricManager: BiometricManager
) : BiometricService {

    /**
     * The Android keystore must be loaded before aliases can be queried, and it takes no input
     * stream, hence null.
     */
    private val keyStore = KeyStore.getInstance(KEY_STORE_LOCATION).apply {
        load(null)
    }

    private fun getCipher(): Cipher {
        // The mode and padding here must match those set on the key in getKeyGenerator, or cipher
        // initialisation rejects the key.
        return Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/" +
                KeyProperties.BLOCK_MODE_CBC + "/" +
                KeyProperties.ENCRYPTION_PADDING_PKCS7
        )
    }

    private fun getKeyGenerator(): KeyGenerator {
        return KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            KEY_STORE_LOCATION
        ).apply {
            val builder = KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                // Only BIOMETRIC_STRONG (class 3) to be enabled, BIOMETRIC_WEAK not required
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)

            // On API 30 and later, a timeout of 0 with AUTH_BIOMETRIC_STRONG requires a strong
            // biometric for every use of the key. Older versions use a validity duration of -1,
            // which likewise requires authentication on each use.
            val authenticationSettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                builder.setUserAuthenticationParameters(
                    AUTHENTICATION_TIMEOUT,
                    KeyProperties.AUTH_BIOMETRIC_STRONG
                ).build()
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(
                    AUTHENTICATION_VALIDITY_DURATION
                ).build()
            }

            // Initialising with this spec binds the generator to KEY_NAME, so generateKey stores
            // the new key under that alias in the keystore.
            init(authenticationSettings)
        }
    }

    private fun getSecretKey(): SecretKey {
        // The key is generated only when the alias is missing; later calls reuse the stored entry,
        // and in both cases it is read back from the keystore.
        if (keyStore.containsAlias(KEY_NAME).not()) {
            getKeyGenerator().generateKey()
        }
        return keyStore.getKey(KEY_NAME, null) as SecretKey
    }

    /**
     * Runs on the IO dispatcher because keystore access and key generation can block.
     */
    override suspend fun getCryptoObject(bioSetupFlow: Boolean): BiometricPrompt.CryptoObject = withContext(Dispatchers.IO) {
        try {
            val cipher = getCipher()
            val secretKey = getSecretKey()
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            BiometricPrompt.CryptoObject(cipher)
        } catch (throwable: Throwable) {
            when (throwable) {
                // the key is invalidated by a change of enrolled biometrics; during biometric setup it is recreated
                is KeyPermanentlyInvalidatedException ->{
                    dynatraceRepository.logException("New biometrics enrolled on device", throwable = throwable)
                    if (bioSetupFlow) {
                        // This key is no longer valid as an encryption key
                        keyStore.deleteEntry(KEY_NAME)
                        // The retry passes false, so a key that is invalid again is rethrown
                        // instead of recursing further.
                        getCryptoObject(false)
                    } else {
                        throw throwable
                    }
                }
                else -> {
                    dynatraceRepository.logException("Error creating CryptoObject: ${throwable.message}", throwable = throwable)
                    // All other errors are logged and then rethrown unchanged, so callers see the
                    // original exception.
                    throw throwable
                }
            }
        }
    }

    override fun isBiometricSupported(): Boolean {
        val status = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        )

        // Any status other than success, including no enrolment or no hardware, gives false.
        return status == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun isBiometricsNotEnrolled(): Boolean {
        val status = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        )

        // Only this one status gives true, so a device without biometric hardware reports false
        // here and also false from isBiometricSupported.
        return status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    private companion object {
        const val KEY_STORE_LOCATION = "AndroidKeyStore"
        const val KEY_NAME = "BiometricKey"
        const val AUTHENTICATION_TIMEOUT = 0
        const val AUTHENTICATION_VALIDITY_DURATION = -1
    }
}
