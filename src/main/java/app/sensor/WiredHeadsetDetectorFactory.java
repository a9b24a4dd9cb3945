/*
 * Dagger factory creating a new WiredHeadsetDetector on each get from the Android AudioManager its
 * provider supplies at that call.
 */
package app.sensor;

import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WiredHeadsetDetectorFactory implements Factory {

    public final Provider<AudioManager> audioManagerProvider;

    public WiredHeadsetDetectorFactory(Provider<AudioManager> audioManagerProvider) {
        this.audioManagerProvider = audioManagerProvider;
    }

    @Override
    public final Object get() {
        return new WiredHeadsetDetector(audioManagerProvider.get());
    }

}
