/*
 * Turns OkHttp requests and responses into JSON log text, with chosen values masked and long
 * bodies cut. getJsonForRequest adds the method, URL, headers and optionally the body;
 * getJsonForResponse adds the status code, the request URL and the body. Values under keys in the
 * sensitive sets pass through StringUtils.getShortenedString. addSafeBodyToJson caps the body at
 * MAX_HTTP_BODY_LENGTH characters and records whether it cut. prettyPrint prefixes the serialized
 * result with 'Request JSON: ' or 'Response JSON: '.
 */
package com.talvario.sdk.util;

import androidx.annotation.Nullable;

import com.talvario.sdk.CLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Headers;
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    public static final String CONTENT_ENCODING_HEADER_KEY = "Content-Encoding";
    public static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";
    public static final String CMT_DEVICE_ID_HEADER_KEY = "X-Cmt-Deviceid";
    public static final String CMT_LOCALE_HEADER_KEY = "X-Cmt-Locale";
    public static final String CMT_TIMESTAMP_HEADER_KEY = "X-Cmt-Timestamp";
    public static final String CMT_VERSION_HEADER_KEY = "X-Cmt-Version";
    public static final String CMT_API_HEADER_KEY = "X-Cmt-Api-Key";
    public static final String CMT_AWS_ACCESS_KEY_HEADER_KEY = "X-Cmt-Aws-Access-Key";
    public static final String CMT_AWS_SECRET_KEY_HEADER_KEY = "X-Cmt-Aws-Secret-Key";
    public static final String CMT_AWS_SESSION_TOKEN_HEADER_KEY = "X-Cmt-Aws-Session-Token";
    public static final String CMT_SESSION_ID_HEADER_KEY = "X-Cmt-Session-id";
    public static final String CMT_USER_ID_HEADER_KEY = "X-Cmt-Userid";
    public static final String CONTENT_RANGE_HEADER_KEY = "Content-Range";
    public static final String CONTENT_SIZE_HEADER_KEY = "Content-Size";

    private static final String CMT_PRETTY_PRINT_URL_KEY = "url";
    private static final String CMT_PRETTY_PRINT_METHOD_KEY = "method";
    private static final String CMT_PRETTY_PRINT_HEADERS_KEY = "headers";
    private static final String CMT_PRETTY_PRINT_BODY_KEY = "body";
    private static final String CMT_PRETTY_PRINT_CODE_KEY = "code";
    private static final String CMT_PRETTY_PRINT_TRUNCATED_KEY = "truncated";
    /**
     * Character cap on the logged body; a longer body is cut to this many characters and a marker
     * is appended.
     */
    public static final Integer MAX_HTTP_BODY_LENGTH = 2500;
    static final Set<String> WHITELISTED_HEADER_KEYS;
    /**
     * Set.contains is case-sensitive, so a header matches only when its name is spelled exactly as
     * one of these constants.
     */
    static final Set<String> SENSITIVE_HEADER_KEYS;
    static final Set<String> SENSITIVE_BODY_KEYS;

    static {
        WHITELISTED_HEADER_KEYS = Collections.unmodifiableSet(
                new HashSet<>(
                        Arrays.asList(
                                CONTENT_ENCODING_HEADER_KEY,
                                CONTENT_TYPE_HEADER_KEY,
                                CMT_DEVICE_ID_HEADER_KEY,
                                CMT_LOCALE_HEADER_KEY,
                                CMT_TIMESTAMP_HEADER_KEY,
                                CMT_VERSION_HEADER_KEY)));
        SENSITIVE_HEADER_KEYS = Collections.unmodifiableSet(
                new HashSet<>(Arrays.asList(
                        CMT_API_HEADER_KEY,
                        CMT_AWS_ACCESS_KEY_HEADER_KEY,
                        CMT_AWS_SECRET_KEY_HEADER_KEY,
                        CMT_AWS_SESSION_TOKEN_HEADER_KEY,
                        CMT_SESSION_ID_HEADER_KEY)));
        SENSITIVE_BODY_KEYS = Collections.unmodifiableSet(
                new HashSet<>(Arrays.asList(
                        "session_id",
                        "access_key",
                        "secret_key",
                        "session_token",
                        "facebook_token",
                        "push_token")));
    }

    /**
     * A null or empty body becomes {} with truncated=false. A body that does not parse as a
     * JSON object is stored as a string.
     */
    public static void addSafeBodyToJson(JsonObject toJson, @Nullable String requestBody) {
        if (requestBody == null || requestBody.isEmpty()) {
            toJson.add(CMT_PRETTY_PRINT_BODY_KEY, new JsonObject());
            toJson.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false);
            return;
        }
        JsonObject jsonBody = getJsonFromString(requestBody);
        if (jsonBody == null) {
            // Example: a 3000-character non-JSON body is stored as its first 2500 characters plus
            // '...', with truncated=true.
            boolean truncated = requestBody.length() > MAX_HTTP_BODY_LENGTH;
            toJson.addProperty(CMT_PRETTY_PRINT_BODY_KEY,
                    truncated ? requestBody.substring(0, MAX_HTTP_BODY_LENGTH) + "..." : requestBody);
            toJson.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, truncated);
            return;
        }
        // Masking comes before measuring, so the length check applies to the serialized masked
        // body.
        JsonObject bodyJson = getSafeJsonFromBodyJson(jsonBody);
        String bodyString = getStringFromJson(bodyJson);
        if (bodyString.length() <= MAX_HTTP_BODY_LENGTH) {
            toJson.add(CMT_PRETTY_PRINT_BODY_KEY, bodyJson);
            toJson.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false);
        } else {
            // Once cut, the body is stored as a string rather than a nested object; '...}' marks
            // the cut, but the text before it can end in the middle of a value.
            bodyString = bodyString.substring(0, MAX_HTTP_BODY_LENGTH) + "...}";
            toJson.addProperty(CMT_PRETTY_PRINT_BODY_KEY, bodyString);
            toJson.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, true);
        }
    }

    /**
     * When shouldAddBody is false, both the body and truncated keys are left out.
     */
    public static JsonObject getJsonForRequest(Request request, @Nullable String requestBody, boolean shouldAddBody) {
        JsonObject toJson = new JsonObject();
        toJson.addProperty(CMT_PRETTY_PRINT_METHOD_KEY, request.method());
        toJson.addProperty(CMT_PRETTY_PRINT_URL_KEY, request.url().toString());
        toJson.add(CMT_PRETTY_PRINT_HEADERS_KEY, getSafeJsonFromHeaders(request.headers()));
        if (shouldAddBody) {
            addSafeBodyToJson(toJson, requestBody);
        }
        return toJson;
    }

    /**
     * A response entry carries the status code and the originating request's URL, but no headers.
     */
    public static JsonObject getJsonForResponse(Response response, @Nullable String responseBody) {
        JsonObject toJson = new JsonObject();
        toJson.addProperty(CMT_PRETTY_PRINT_CODE_KEY, response.code());
        toJson.addProperty(CMT_PRETTY_PRINT_URL_KEY, response.request().url().toString());
        addSafeBodyToJson(toJson, responseBody);
        return toJson;
    }

    /**
     * Returns null for text that is not a JSON object, such as an array or plain text, and
     * addSafeBodyToJson then stores that text as a string body.
     */
    private static JsonObject getJsonFromString(String data) {
        try {
            return GsonHelper.getGson().fromJson(data, JsonObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Checks only top-level keys. Under a sensitive key, a string, number or boolean is replaced
     * by getShortenedString of its string form, while an object, array or JSON null is copied
     * unchanged.
     */
    public static JsonObject getSafeJsonFromBodyJson(JsonObject bodyJson) {
        JsonObject json = new JsonObject();
        for (String key : bodyJson.keySet()) {
            JsonElement jElement = bodyJson.get(key);
            if (jElement.isJsonPrimitive()) {
                if (SENSITIVE_BODY_KEYS.contains(key)) {
                    json.addProperty(key, StringUtils.getShortenedString(jElement.getAsString()));
                } else {
                    json.add(key, jElement);
                }
            } else {
                json.add(key, jElement);
            }
        }
        return json;
    }

    public static JsonObject getSafeJsonFromHeaders(Headers headers) {
        JsonObject json = new JsonObject();
        // addProperty overwrites an existing key, so a header with several values shows only its
        // last value, whether or not it is sensitive.
        for (String key : headers.names()) {
            if (SENSITIVE_HEADER_KEYS.contains(key)) {
                if (headers.values(key).size() > 1) {
                    CLog.w(TAG, String.format("Header %s includes more than one value", key));
                }
                for (String value : headers.values(key)) {
                    json.addProperty(key, StringUtils.getShortenedString(value));
                }
            } else {
                for (String value : headers.values(key)) {
                    json.addProperty(key, value);
                }
            }
        }
        return json;
    }

    private static String getStringFromJson(JsonObject json) {
        if (json.size() == 0) {
            return "{}";
        }
        return GsonHelper.getGson().toJson(json);
    }

    public static String prettyPrint(Request request, @Nullable String requestBody, boolean shouldAddBody) {
        JsonObject json = getJsonForRequest(request, requestBody, shouldAddBody);
        return "Request JSON: " + getStringFromJson(json);
    }

    public static String prettyPrint(Response response, String responseBody) {
        JsonObject json = getJsonForResponse(response, responseBody);
        return "Response JSON: " + getStringFromJson(json);
    }

    public static boolean checkHttpRequestHasHeader(Request request, String key) {
        // True only when the header is present with a non-empty value; for a repeated name
        // OkHttp's Headers.get returns the last value.
        return request.headers().get(key) != null && !request.headers().get(key).isEmpty();
    }
}
