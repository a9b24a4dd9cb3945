package com.talvario.sdk.types;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes a profile with only its set fields: the request Gson serializes nulls, but a profile
 * sent to the server must not clear the fields the app left null.
 */
public class ProfileSerializer implements JsonSerializer<Profile> {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(TimeZone.class, new TimeZoneSerializer())
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    @Override
    public JsonElement serialize(Profile src, Type typeOfSrc, JsonSerializationContext context) {
        return GSON.toJsonTree(src, Profile.class);
    }
}
