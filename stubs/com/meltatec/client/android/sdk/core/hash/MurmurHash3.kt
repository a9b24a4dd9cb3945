// Stand-in for the MeltaTec client SDK's com.meltatec.client.android.sdk.core.hash.MurmurHash3 (not served by the registry).
package com.meltatec.client.android.sdk.core.hash

/**
 * MurmurHash3, the x64 128-bit variant, with seed 0.
 */
internal object MurmurHash3 {
    private const val C1 = -0x783c846eeebdac2bL // 0x87c37b91114253d5
    private const val C2 = 0x4cf5ad432745937fL

    /**
     * Returns the two 64-bit halves of the hash.
     */
    fun hash128x64(data: ByteArray): LongArray {
        var h1 = 0L
        var h2 = 0L
        val length = data.size
        val blocks = length / 16

        for (i in 0 until blocks) {
            val index = i * 16
            var k1 = getLittleEndianLong(data, index)
            var k2 = getLittleEndianLong(data, index + 8)

            k1 *= C1; k1 = java.lang.Long.rotateLeft(k1, 31); k1 *= C2; h1 = h1 xor k1
            h1 = java.lang.Long.rotateLeft(h1, 27); h1 += h2; h1 = h1 * 5 + 0x52dce729

            k2 *= C2; k2 = java.lang.Long.rotateLeft(k2, 33); k2 *= C1; h2 = h2 xor k2
            h2 = java.lang.Long.rotateLeft(h2, 31); h2 += h1; h2 = h2 * 5 + 0x38495ab5
        }

        // Tail: the last length % 16 bytes
        val index = blocks * 16
        var k1 = 0L
        var k2 = 0L
        val rest = length - index
        for (j in rest - 1 downTo 8) {
            k2 = k2 xor ((data[index + j].toLong() and 0xff) shl ((j - 8) * 8))
        }
        if (rest > 8) {
            k2 *= C2; k2 = java.lang.Long.rotateLeft(k2, 33); k2 *= C1; h2 = h2 xor k2
        }
        for (j in minOf(rest, 8) - 1 downTo 0) {
            k1 = k1 xor ((data[index + j].toLong() and 0xff) shl (j * 8))
        }
        if (rest > 0) {
            k1 *= C1; k1 = java.lang.Long.rotateLeft(k1, 31); k1 *= C2; h1 = h1 xor k1
        }

        // Finalization
        h1 = h1 xor length.toLong()
        h2 = h2 xor length.toLong()
        h1 += h2
        h2 += h1
        h1 = fmix64(h1)
        h2 = fmix64(h2)
        h1 += h2
        h2 += h1
        return longArrayOf(h1, h2)
    }

    private fun getLittleEndianLong(data: ByteArray, index: Int): Long {
        var result = 0L
        for (i in 0 until 8) {
            result = result or ((data[index + i].toLong() and 0xff) shl (i * 8))
        }
        return result
    }

    private fun fmix64(value: Long): Long {
        var h = value
        h = h xor (h ushr 33)
        h *= -0xae502812aa7333L // 0xff51afd7ed558ccd
        h = h xor (h ushr 33)
        h *= -0x3b314601e57a13adL // 0xc4ceb9fe1a85ec53
        h = h xor (h ushr 33)
        return h
    }
}
