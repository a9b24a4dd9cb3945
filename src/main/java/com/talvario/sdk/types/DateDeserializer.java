package com.talvario.sdk.types;

import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.talvario.sdk.util.TimeZoneUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads dates sent by the app server as ISO 8601 strings with a zone offset
 * (TimeZoneUtils.ISO_8610_DATEFORMAT).
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return deserialize(json.getAsString());
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Parses one date string; an unparseable string throws IllegalArgumentException.
     */
    @Nullable
    public static Date deserialize(@Nullable String value) {
        if (value == null) {
            return null;
        }
        // SimpleDateFormat is not thread-safe, so each call works on its own copy.
        SimpleDateFormat format = (SimpleDateFormat) TimeZoneUtils.ISO_8610_DATEFORMAT.clone();
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + value, e);
        }
    }
}
