/*
 * Supplies the platform AudioManager for injection from the injected context's audio system
 * service; when the service is missing it logs at debug level and throws, so injection fails
 * rather than returning null.
 */
package app.sensor

import android.content.Context
import android.media.AudioManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class AudioManagerProvider constructor(
    context: Factory<Context>
) : Factory<AudioManager> {
    private val context: Provider<Context> = context

    override fun get(): AudioManager {
        // Nullable cast: a missing service gives null here, not a cast failure.
        val audioManager = context.get().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager != null) {
            return Preconditions.checkNotNullFromProvides(audioManager)
        }
        val exception =
            IllegalStateException("Attempted to pull system service ${Context.AUDIO_SERVICE} and received null")
        Logger.logDebug(
            SystemServiceModule::class.java.simpleName,
            "Could not get system service", hashMapOf("service" to Context.AUDIO_SERVICE), exception
        )
        throw exception
    }
}
