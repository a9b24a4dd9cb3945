/*
 * Supplies a SHA-256 MessageDigest, made once for each provider instance.
 */
package com.talvario.mobilesdk.core.internal

import java.security.MessageDigest

class Sha256DigestProvider : DigestProvider {
    override val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
}
