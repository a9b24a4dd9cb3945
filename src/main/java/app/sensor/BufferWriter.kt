package app.sensor

import java.io.OutputStream

/**
 * Writes the first `len` bytes of a buffer to [output].
 */
class BufferWriter(
  private val output: OutputStream,
) : (ByteArray, Int) -> Unit {
  override fun invoke(buffer: ByteArray, len: Int) {
    // Writes bytes 0 until len; a len outside the buffer throws IndexOutOfBoundsException.
    output.write(buffer, 0, len)
  }
}
