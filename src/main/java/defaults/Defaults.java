package defaults;

import kotlin.collections.p0_2;

public final class Defaults {
    /**
     * Built once; getDefault always returns this same shared instance.
     */
    private static final SerializersModule DEFAULT = new ConfigImpl(p0_2.g(), p0_2.g(), p0_2.g(), p0_2.g(), p0_2.g());

    public static final SerializersModule getDefault() {
        return DEFAULT;
    }
}
