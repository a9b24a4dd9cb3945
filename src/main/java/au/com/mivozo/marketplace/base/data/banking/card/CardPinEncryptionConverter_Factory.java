/*
 * Factory for CardPinEncryptionConverter, which has no dependencies. get() constructs a new
 * converter on every call.
 */
package au.com.mivozo.marketplace.base.data.banking.card;

import dagger.internal.Factory;
public final class CardPinEncryptionConverter_Factory implements Factory<CardPinEncryptionConverter> {
    @Override
    public CardPinEncryptionConverter get() {
        return newInstance();
    }

    public static CardPinEncryptionConverter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CardPinEncryptionConverter newInstance() {
        return new CardPinEncryptionConverter();
    }

    /**
     * The nested holder class keeps one shared factory, which the JVM creates on the first call to
     * create().
     */
    private static final class InstanceHolder {
        private static final CardPinEncryptionConverter_Factory INSTANCE = new CardPinEncryptionConverter_Factory();
    }
}
