/*
 * Subclassing TypeToken keeps Map<String, ?> visible to Gson at runtime.
 */
package app.sensor;

import java.util.Map;

public final class TypeMapToken extends com.google.gson.reflect.TypeToken<Map<String, ? extends Object>> {
}
