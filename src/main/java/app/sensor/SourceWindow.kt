/*
 * Exposes a ByteSource through SourceWindowContract. The length is read once at construction, but
 * the start and end offsets are re-read from the source on each call.
 */
package app.sensor

import app.data.ByteSource

class SourceWindow(private val src: ByteSource) : SourceWindowContract {
    private val sizeBytes = src.length()
    override fun getSize(): Long = sizeBytes
    override fun getStart(): Int = src.startOffset()
    override fun getEnd(): Int = src.endOffset()
}
