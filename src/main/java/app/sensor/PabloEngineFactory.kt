/*
 * Creates a PabloRecorder by preparing a Config from the app's working directory and assets,
 * applying the given downsampling settings and building a Pablo engine with the delegate. The
 * native library is loaded once, when the companion object is initialized.
 */
package app.sensor

import android.content.Context
import app.core.PropertyStore
import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo

class PabloEngineFactory(
    private val context: Context,
    private val sdkVersions: PropertyStore
) : PabloRecorderFactory {

    override fun create(pabloConfig: DownsamplingPeriodConfig, pabloDelegate: PabloOutputDelegate): PabloRecorder {
        val pcfg = Config()
        // A setup failure is logged and swallowed, so creation goes on with the config in whatever
        // state it reached; crash_model is recorded only when all three steps succeed.
        try {
            pcfg.initWorkingDirectory(context)
            pcfg.initModelsFromApplicationAssets(context)
            pcfg.cleanupWorkingDirectory()
            sdkVersions.setProperty("crash_model", pcfg.crashModelName)
        } catch (ex: Exception) {
            Logger.logWarning(
                PabloEngineFactory::class.java.simpleName,
                "Error initializing crash model for SEML.",
                emptyMap(),
                ex
            )
        }

        // The settings are applied after model setup and before the engine that takes this config
        // is built.
        pcfg.applyConfig(pabloConfig)
        val pablo = Pablo(pcfg, pabloDelegate)
        return PabloRecorder(pcfg, pablo)
    }

    companion object {
        init {
            // Any Throwable, a missing native library included, is logged here rather than
            // rethrown.
            try {
                System.loadLibrary("pablo")
                Pablo.setLogLevel(2)
                Pablo.setLogger(EmptyPabloLogger())
            } catch (ex: Throwable) {
                Logger.logWarning(this::class.java.simpleName, "Error initializing SEML", emptyMap(), ex)
            }
        }
    }
}
