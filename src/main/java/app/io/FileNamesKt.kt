/*
 * Gives a file's name minus its last dot suffix; names without a dot stay whole.
 */
package app.io

import java.io.File

val File.nameWithoutExtension: String
  get() = name.substringBeforeLast(".")
