package com.talvario.mobilesdk.core.internal

import java.security.MessageDigest

/** Hands out the MessageDigest that a hasher uses. */
interface DigestProvider {
    val digest: MessageDigest

    fun messageDigest(): MessageDigest = digest
}
