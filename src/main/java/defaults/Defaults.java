/*
 * Keeps one SerializersModule built from five empty maps, so it registers no serializers;
 * getDefault returns that same instance on every call.
 */
package defaults;

import kotlin.collections.MapsKt;
import kotlinx.serialization.modules.SerialModuleImpl;
import kotlinx.serialization.modules.SerializersModule;

public final class Defaults {
    private static final SerializersModule DEFAULT = new SerialModuleImpl(MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap());

    public static final SerializersModule getDefault() {
        return DEFAULT;
    }
}
