/*
 * Hashes a string by encoding it as UTF-8, running it through the digest from the provider, and
 * rendering the resulting bytes as lowercase hex.
 */
package com.talvario.mobilesdk.core.internal.util

import com.talvario.mobilesdk.core.internal.DigestProvider
import com.talvario.mobilesdk.core.internal.StringHasher

internal class DigestHasher(
  private val digestProvider: DigestProvider,
): StringHasher {

  override fun hash(input: String): String {
    val digest = digestProvider.messageDigest()
    val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
    return bytes.asHexDigest()
  }

  /**
   * %02x formats each signed byte as two hex digits, so -1 becomes ff.
   */
  private fun ByteArray.asHexDigest() = joinToString(separator = "") { byte ->
    "%02x".format(byte)
  }
}
