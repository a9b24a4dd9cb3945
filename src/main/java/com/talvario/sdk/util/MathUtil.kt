/*
 * Holds a lazily created shared SecureRandom and a null-aware Double comparison.
 */
package com.talvario.sdk.util

import java.security.SecureRandom

object MathUtil {
    val sRandom: SecureRandom by lazy { SecureRandom() }

    @JvmStatic
    val random: SecureRandom get() = sRandom

    /**
     * Two nulls are equal, a null never equals a value, otherwise plain equality.
     */
    @JvmStatic
    fun isDoubleEqual(double1: Double?, double2: Double?): Boolean =
        if (double1 == null && double2 == null) true else double1 != null
                && double2 != null && double1 == double2
}
