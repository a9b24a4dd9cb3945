/*
 * Dagger factory typed to AndroidScreenStateWrapper, so get() returns the wrapper directly rather
 * than Object. Each call builds a new wrapper from the current PowerManager and KeyguardManager.
 */
package app.sensor;

import android.app.KeyguardManager;
import android.os.PowerManager;

public final class PowerKeyguardFactory implements dagger.internal.Factory<AndroidScreenStateWrapper> {
    /**
     * The constructor takes PowerManagerProvider and KeyguardManagerProvider but stores them in
     * plain javax.inject.Provider fields, so those types must be providers of PowerManager and
     * KeyguardManager.
     */
    public PowerKeyguardFactory(PowerManagerProvider powerManagerProvider,
            KeyguardManagerProvider keyguardManagerProvider) {
        this.powerManagerProvider = powerManagerProvider;
        this.keyguardManagerProvider = keyguardManagerProvider;
    }

    @Override
    public final AndroidScreenStateWrapper get() {
        PowerManager powerManager = this.powerManagerProvider.get();
        KeyguardManager keyguardManager = this.keyguardManagerProvider.get();
        return new AndroidScreenStateWrapper(powerManager, keyguardManager);
    }

    public final javax.inject.Provider<PowerManager> powerManagerProvider;
    public final javax.inject.Provider<KeyguardManager> keyguardManagerProvider;
}
