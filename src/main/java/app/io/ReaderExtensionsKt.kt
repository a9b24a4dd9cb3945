/*
 * Reads a Reader to its end, either into a String through a StringWriter or into any Writer, and
 * counts the characters copied.
 */
package app.io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Reader to a string
 */
fun Reader.readText(): String {
  val buffer = StringWriter()
  copyTo(buffer)
  return buffer.toString()
}

/**
 * Reader to writer
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  var charsCopied: Long = 0
  val buffer = CharArray(bufferSize)
  var chars = read(buffer)
  // A result of -1 marks end of stream, so the loop stops only then.
  while (chars >= 0) {
    out.write(buffer, 0, chars)
    charsCopied += chars
    chars = read(buffer)
  }
  return charsCopied
}
