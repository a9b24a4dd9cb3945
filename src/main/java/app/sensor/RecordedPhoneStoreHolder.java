/*
 * Binds the shared RecordedPhoneDataFactoryProvider.Holder.instance at construction time, cast
 * unchecked to a Provider of RecordedPhoneStore.
 */
package app.sensor;

import javax.inject.Provider;

public final class RecordedPhoneStoreHolder {
    public final Provider<RecordedPhoneStore> provider;

    public RecordedPhoneStoreHolder() {
        RecordedPhoneDataFactoryProvider factory = RecordedPhoneDataFactoryProvider.Holder.instance;
        this.provider = (Provider<RecordedPhoneStore>) (Provider) factory;
    }
}
