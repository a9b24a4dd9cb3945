package app.sensor

/**
 * Forwards every call unchanged to the wrapped recorder.
 */
class DelegatingRecordSource(private val delegate: AccelerometerRecorder2) : AccelerometerRecorder2 {
    override fun observeAudioState(stopTimestampUs: Long) = delegate.observeAudioState(stopTimestampUs)
}
