/*
 * Builds Gson instances with the SDK's own adapters for dates, time zones, error codes, log chunk
 * descriptors, generic maps and locations, and with snake_case field naming, so a field named
 * sessionId maps to session_id. getBuilder returns a fresh builder on each call, so a caller can
 * add settings before create. getGson builds a new Gson every time rather than caching one.
 */
package com.talvario.sdk.util;

import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.LogChunkDescDeserializer;
import com.talvario.sdk.internal.types.MapDoubleAsIntDeserializer;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.LocationDeserializer;
import com.talvario.sdk.tuple.LocationSerializer;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorCodeDeserializer;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class GsonHelper {
    public static GsonBuilder getBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Date, TimeZone and Location each get both a serializer and a deserializer;
        // AppServerErrorCode and LogChunkDesc get only a deserializer, so Gson's default handling
        // writes them.
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        builder.registerTypeAdapter(AppServerErrorCode.class, new AppServerErrorCodeDeserializer());
        builder.registerTypeAdapter(LogChunkDesc.class, new LogChunkDescDeserializer());

        // by default, numbers in a generic map are parsed as Double;
        // this deserializer reads such doubles as integers
        TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
        };
        // Registered for the exact Map<String, Object> type, so values declared with that type use
        // it while other map types keep Gson's default handling.
        builder.registerTypeAdapter(typeToken.getType(), new MapDoubleAsIntDeserializer());

        // enable (de-)serialization of Location
        builder.registerTypeAdapter(Location.class, new LocationSerializer());
        builder.registerTypeAdapter(Location.class, new LocationDeserializer());

        // field names are mapped to lower case with underscores
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return builder;
    }

    public static Gson getGson() {
        return getBuilder().create();
    }
}
