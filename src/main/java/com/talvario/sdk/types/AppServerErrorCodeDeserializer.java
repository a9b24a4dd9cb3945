/*
 * Gson deserializer that maps the server's numeric error key to an AppServerErrorCode, so an
 * unknown or malformed value becomes UNKNOWN instead of failing the whole response.
 */
package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an {@link AppServerErrorCode} from its numeric key.
 */
public class AppServerErrorCodeDeserializer implements JsonDeserializer<AppServerErrorCode> {
    @Override
    public AppServerErrorCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A missing or JSON null field yields null, not UNKNOWN.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return AppServerErrorCode.fromKey(json.getAsInt());
        } catch (RuntimeException e) {
            return AppServerErrorCode.UNKNOWN;
        }
    }
}
