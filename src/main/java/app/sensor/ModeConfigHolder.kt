/*
 * Stores the last RecordingConfiguration delivered through onResult and hands it out; before any
 * result, or after a null one, it logs an error and returns a shared default.
 */
package app.sensor

class ModeConfigHolder: ResultListener, ConfigProvider {

    private var config: RecordingConfiguration? = null

    override fun getConfig(): RecordingConfiguration {
        return config ?: run {
            Logger.logError("Unexpected config read")
            defaultConfig
        }
    }

    override fun onResult(config: RecordingConfiguration?) {
        this.config = config
    }

    companion object {
        private val defaultConfig = RecordingConfiguration()
    }

}
