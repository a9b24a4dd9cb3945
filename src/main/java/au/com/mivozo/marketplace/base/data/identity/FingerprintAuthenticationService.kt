/*
 * Wraps fingerprint sensor authentication as an RxJava stream. startAuthentication first makes
 * sure a keystore AES key that needs user authentication exists and initialises a cipher with it.
 * It then passes the cipher to the fingerprint manager inside a CryptoObject and registers this
 * class as the callback. Each callback turns a sensor event into a FingerprintAuthenticationResult
 * and pushes it into the subject created by the latest start, so startAuthentication must run
 * before cancelAuthentication. When the key can no longer be used, the key entry is deleted and a
 * single NEW_FINGERPRINT_ENROLLED result is returned instead of starting the sensor.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import app.errors2.ResultCode
import android.annotation.SuppressLint
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import app.auth7.FingerprintAuthenticationResult
import app.verification2.BiometricPromptState
import app.account.repository.FingerprintAuthenticator
import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.InvalidKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

@SuppressLint("InlinedApi")
class FingerprintAuthenticationService(
    private val fingerprintManager: FingerprintManagerCompat,
    private val dynatraceRepository: Analytics2
) :
    FingerprintManagerCompat.AuthenticationCallback(), FingerprintAuthenticator {

    /**
     * Assigned on every startAuthentication; calling cancelAuthentication before any start throws,
     * because the lateinit property is still unset.
     */
    private lateinit var cancellationSignal: CancellationSignal
    /**
     * The Android keystore must be loaded, here with no parameters, before aliases can be queried
     * or keys read, so this happens once at construction.
     */
    private val keyStore = KeyStore.getInstance(KEY_STORE_LOCATION).also { it.load(null) }
    /**
     * Null until the first successful start, so callbacks before then emit nothing; replaced on
     * each later successful start.
     */
    private var sensorFeedTrigger: PublishSubject<FingerprintAuthenticationResult>? = null

    override fun hasRegisteredFingerprints() =
        fingerprintManager.hasEnrolledFingerprints()

    override fun isFingerprintSupported() =
        fingerprintManager.isHardwareDetected

    @RequiresApi(Build.VERSION_CODES.M)
    override fun startAuthentication(): Observable<FingerprintAuthenticationResult> {
        // A cancelled signal stays cancelled, so each attempt gets its own.
        cancellationSignal = CancellationSignal()

        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION_ALGORITHM)

        return if (initCipher(cipher)) {
            val cryptoObject = FingerprintManagerCompat.CryptoObject(cipher)

            fingerprintManager.authenticate(
                cryptoObject,
                DEFAULT_FINGERPRINT_AUTHENTICATION_FLAG,
                cancellationSignal,
                this,
                null
            )

            // hide() hands out a plain Observable, so subscribers cannot cast it back to the
            // subject and emit results themselves.
            sensorFeedTrigger = PublishSubject.create()

            sensorFeedTrigger!!.hide()
        } else {
            // Dropping the unusable key lets the next start generate a fresh one in initCipher;
            // the returned Observable emits its one result and completes.
            keyStore.deleteEntry(KEY_NAME)

            Observable.just(FingerprintAuthenticationResult(BiometricPromptState.NEW_FINGERPRINT_ENROLLED))
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
        // Success is terminal: the result is emitted and then the stream completes.
        sensorFeedTrigger?.apply {
            onNext(FingerprintAuthenticationResult(BiometricPromptState.SUCCESS))
            onComplete()
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Errors emit the message but do not complete the stream; it stays open until
        // cancelAuthentication is called.
        sensorFeedTrigger?.onNext(
            FingerprintAuthenticationResult(
                BiometricPromptState.ERROR,
                errString?.toString()
            )
        )
    }

    /**
     * Help messages are not terminal: the sensor keeps listening, so the same stream can still
     * emit SUCCESS later.
     */
    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        sensorFeedTrigger?.onNext(
            FingerprintAuthenticationResult(
                BiometricPromptState.HELP,
                helpString?.toString()
            )
        )
    }

    override fun onAuthenticationFailed() {
        // An unrecognised finger emits FAILED with no message, and the attempt goes on.
        sensorFeedTrigger?.onNext(FingerprintAuthenticationResult(BiometricPromptState.FAILED))
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun cancelAuthentication() {
        // Stops the sensor, then completes the subject, so subscribers see completion rather than
        // an error.
        cancellationSignal.cancel()
        sensorFeedTrigger?.onComplete()
    }

    /**
     * The cipher can fail because a new fingerprint has been enrolled
     * (invalidating the created key); in that case return false.
     * Any other key store failure is logged and rethrown.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initCipher(cipher: Cipher): Boolean {
        try {
            dynatraceRepository.logEvent("Biometrics: initialise Cipher")
            // The key is generated only when the alias is absent; later calls reuse the stored
            // key. This is why startAuthentication deletes an invalidated entry.
            if (!keyStore.containsAlias(KEY_NAME)) {
                val keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    KEY_STORE_LOCATION
                )

                // Block mode and padding here must match CIPHER_TRANSFORMATION_ALGORITHM, or
                // cipher.init rejects the key.
                val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                    KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build()

                keyGenerator.init(keyGenParameterSpec)
                keyGenerator.generateKey()
            }
            // A missing or non-secret key fails this cast and ends up in the generic catch, logged
            // as an unexpected error.
            val key = keyStore.getKey(KEY_NAME, null) as SecretKey

            cipher.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: KeyPermanentlyInvalidatedException) {
            // KeyPermanentlyInvalidatedException extends InvalidKeyException, so this clause must
            // come before the generic one. Only then does the enrolment case return false instead
            // of being rethrown.
            dynatraceRepository.logException("Biometrics: Handled State - Changed or deleted fingerprint in initialise Cipher", ResultCode.NOT_SET, e, "")
            return false
        } catch (e: Exception) {
            // The listed keystore and crypto exceptions get one log message and anything else
            // another; both paths rethrow the same exception to the caller of startAuthentication.
            when (e) {
                is KeyStoreException,
                is UnrecoverableKeyException,
                is IOException,
                is NoSuchAlgorithmException,
                is NoSuchPaddingException,
                is InvalidKeyException -> {
                    dynatraceRepository.logException("Biometrics: Failed to initialise Cipher", ResultCode.NOT_SET, e, "")
                    throw e
                }
            }

            dynatraceRepository.logException("Biometrics: Unexpected Cipher initialisation error", ResultCode.NOT_SET, e, "")
            throw e
        }
    }

    private companion object {
        /**
         * Alias of the single key that this class creates, reads and deletes.
         */
        const val KEY_NAME = "hvewq3021hhskfhqd"

        const val KEY_STORE_LOCATION = "AndroidKeyStore"

        const val DEFAULT_FINGERPRINT_AUTHENTICATION_FLAG = 0

        /**
         * Resolves to "AES/CBC/PKCS7Padding", matching the block mode and padding of the key spec
         * built in initCipher.
         */
        val CIPHER_TRANSFORMATION_ALGORITHM by lazy {
            KeyProperties.KEY_ALGORITHM_AES +
                "/" +
                KeyProperties.BLOCK_MODE_CBC +
                "/" +
                KeyProperties.ENCRYPTION_PADDING_PKCS7
        }
    }
}
