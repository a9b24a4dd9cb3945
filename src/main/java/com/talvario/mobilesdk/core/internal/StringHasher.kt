package com.talvario.mobilesdk.core.internal

/** Turns a string into the hex text of its hash. */
interface StringHasher {
    fun hash(input: String): String
}
