package app.sensor

import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo

/**
 * Pablo (recording) handle. Config updates are written into the cached Pablo
 * config, which is then set on the recorder again.
 */
class PabloRecorder(
    private val config: Config,
    private val pablo: Pablo,
) : PabloHandle {
    override fun pablo(): Pablo = pablo

    override fun release() {
        // Flush before deleting so buffered recording data is written out; the config is freed
        // last, after the recorder.
        pablo.flush()
        pablo.delete()
        config.delete()
    }

    override fun addListener(pabloConfig: DownsamplingPeriodConfig) {
        // The same cached config is changed in place, then set again so the recorder picks up the
        // change.
        config.applyConfig(pabloConfig)
        pablo.setConfig(config)
    }
}
