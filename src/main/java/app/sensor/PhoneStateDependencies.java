package app.sensor;

import javax.inject.Provider;

/**
 * Holds the provider of the converter that PhoneStateSourceFactory gives each phone-state source.
 */
public final class PhoneStateDependencies {
    public final Provider<RecordedPhoneStore> provider;

    public PhoneStateDependencies() {
        this.provider = (Provider<RecordedPhoneStore>) (Provider) RecordedPhoneDataFactoryProvider.Holder.instance;
    }
}
