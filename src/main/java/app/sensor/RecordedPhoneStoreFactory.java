package app.sensor;

/**
 * Provides the converter between recorded phone call states and their playback data.
 */
public final class RecordedPhoneStoreFactory implements dagger.internal.Factory<RecordedPhoneStore> {
    @Override
    public final RecordedPhoneStore get() {
        return new RecordedPhoneDataFactory();
    }

    public static final class Holder {
        public static final RecordedPhoneStoreFactory INSTANCE = new RecordedPhoneStoreFactory();
    }
}
