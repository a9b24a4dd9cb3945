/*
 * Gson deserializer that builds a LogChunkDesc from the start_offset and length keys. It uses the
 * two-argument constructor, so currentOffset starts at start_offset.
 */
package com.talvario.sdk.internal.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LogChunkDescDeserializer implements JsonDeserializer<LogChunkDesc> {

    @Override
    public LogChunkDesc deserialize(JsonElement json, Type type,
                                  JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject obj = json.getAsJsonObject();

        long offset = obj.get("start_offset").getAsLong();
        int length = obj.get("length").getAsInt();

        // Any currentOffset key in the JSON is not read, so progress restarts from the start.
        return new LogChunkDesc(offset, length);
    }
}
