package app.io

import java.io.File

/**
 * Read a files contents in consecutive blocks
 */
fun File.forEachBlock(bufferSize: Int, action: (ByteArray, Int) -> Unit) {
  // Sizes below 512 are raised to 512.
  val buffer = ByteArray(bufferSize.coerceAtLeast(512))
  inputStream().use { input ->
    var bytes = input.read(buffer)
    while (bytes > 0) {
      // The same buffer is reused on every read.
      action(buffer, bytes)
      bytes = input.read(buffer)
    }
  }
}
