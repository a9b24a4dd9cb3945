/*
 * Forwards audio-state observation unchanged to the wrapped source.
 */
package app.sensor

class DelegatingRecordSource(private val delegate: AudioStateSource) : AudioStateSource {
    override fun observeAudioState(stopTimestampUs: Long) = delegate.observeAudioState(stopTimestampUs)
}
