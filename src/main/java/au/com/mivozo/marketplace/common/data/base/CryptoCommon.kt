/*
 * Provides Base64 encoding, 2048-bit RSA key pair generation, and two conversions of public keys:
 * X.509-encoded bytes into an RSA PublicKey, and PEM text into its bare Base64 body.
 * preparePublicKeyPem only strips formatting and does not decode, so its result is text, not the
 * bytes that mapPublicRsaKey takes.
 */
package au.com.mivozo.marketplace.common.data.base

import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

private const val EMPTY_STRING = ""

private const val SIGNING_KEY_ALGORITHM_RSA = "RSA"
private const val SIGNING_KEY_SIZE = 2048

private val ALL_WHITESPACE_REGEX = """\s+""".toRegex()
private const val WHITESPACE_REPLACEMENT = EMPTY_STRING

/**
 * Built with the same replacement used for whitespace, so these markers match the PEM armor after
 * whitespace has been removed.
 */
private const val PUBLIC_KEY_PREFIX = "-----BEGIN${WHITESPACE_REPLACEMENT}PUBLIC${WHITESPACE_REPLACEMENT}KEY-----"
private const val PUBLIC_KEY_SUFFIX = "-----END${WHITESPACE_REPLACEMENT}PUBLIC${WHITESPACE_REPLACEMENT}KEY-----"

fun base64Encode(
    byteArray: ByteArray,
    flags: Int = Base64.DEFAULT
): String = Base64.encodeToString(
    byteArray,
    flags
)

/**
 * The same encoding called on the bytes themselves, e.g. bytes.base64Encode(Base64.NO_WRAP).
 */
@JvmName("base64EncodeBytes")
fun ByteArray.base64Encode(
    flags: Int = Base64.DEFAULT
): String = base64Encode(
    this,
    flags
)

/**
 * Generate a 2048-bit RSA KeyPair
 */
fun generateKeyPair(): KeyPair = KeyPairGenerator
    .getInstance(SIGNING_KEY_ALGORITHM_RSA)
    .apply {
        initialize(
            SIGNING_KEY_SIZE,
            SecureRandom()
        )
    }
    .generateKeyPair()

/**
 * Map an X.509 encoded public key to an RSA PublicKey
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
fun mapPublicRsaKey(
    publicKeyPem: ByteArray
): PublicKey = KeyFactory
    .getInstance(
        SIGNING_KEY_ALGORITHM_RSA
    )
    .generatePublic(
        X509EncodedKeySpec(
            publicKeyPem
        )
    )

fun preparePublicKeyPem(
    publicKeyPem: ByteArray?
): String {
    // Null input returns EMPTY_STRING rather than throwing.
    publicKeyPem ?: return EMPTY_STRING

    // Whitespace, line breaks included, is removed first so the markers can match; for example
    // "-----BEGIN PUBLIC KEY-----\nAB\nCD\n-----END PUBLIC KEY-----" becomes "ABCD". Text without
    // the markers passes through with only its whitespace removed.
    return publicKeyPem.decodeToString()
        .replace(
            ALL_WHITESPACE_REGEX,
            WHITESPACE_REPLACEMENT
        )
        .removePrefix(
            PUBLIC_KEY_PREFIX
        )
        .removeSuffix(
            PUBLIC_KEY_SUFFIX
        )
}
