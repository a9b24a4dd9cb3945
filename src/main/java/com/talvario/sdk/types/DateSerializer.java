/*
 * Gson serializer that writes each Date in the same ISO 8601 pattern that DateDeserializer parses,
 * so values round-trip through JSON.
 */
package com.talvario.sdk.types;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talvario.sdk.util.TimeZoneUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates in the form DateDeserializer reads (TimeZoneUtils.ISO_8610_DATEFORMAT).
 */
public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // A null date becomes JSON null rather than an empty string.
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        // Each call formats with its own clone, so concurrent calls never share the mutable shared
        // formatter.
        SimpleDateFormat format = (SimpleDateFormat) TimeZoneUtils.ISO_8610_DATEFORMAT.clone();
        return new JsonPrimitive(format.format(src));
    }
}
