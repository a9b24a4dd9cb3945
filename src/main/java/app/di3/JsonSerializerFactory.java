package app.di3;

import app.json.JsonSerializer;

import dq.d_2;
import dq.g;

public final class JsonSerializerFactory implements d_2<JsonSerializer> {
    /**
     * The module method is provideJson. Its result goes through g.d and is returned as a
     * JsonSerializer.
     */
    public static JsonSerializer provideJsonSerializer(JsonModule module) {
        return g.d(module.provideJson());
    }
}
