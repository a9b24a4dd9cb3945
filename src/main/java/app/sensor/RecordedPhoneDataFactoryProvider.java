/*
 * Dagger factory with no dependencies that returns a new RecordedPhoneDataFactory from each get().
 */
package app.sensor;

import dagger.internal.Factory;

public final class RecordedPhoneDataFactoryProvider implements Factory {

    /**
     * As a nested holder class, the shared instance is created on first access to Holder.
     */
    public static final class Holder {
        public static final RecordedPhoneDataFactoryProvider instance = new RecordedPhoneDataFactoryProvider();
    }

    public RecordedPhoneDataFactoryProvider() {
        //Nop
    }

    @Override
    public final Object get() {
        return new RecordedPhoneDataFactory();
    }


}
