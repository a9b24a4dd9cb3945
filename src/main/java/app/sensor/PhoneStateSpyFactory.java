package app.sensor;

/**
 * Wraps a phone-state source in a PhoneStateSourceImpl, so the recorder also receives every count
 * it emits.
 */
public final class PhoneStateSpyFactory implements SessionFactory6 {
    @Override
    public final PhoneStateSourceImpl createSession(IntegerFlowSource source, PayloadListener listener) {
        return new PhoneStateSourceImpl(source, listener,
                (RecordedPhoneStore) RecordedPhoneDataFactoryProvider.Holder.instance.get());
    }
}
