/*
 * Declares the report upload endpoint: a POST to the reports path of one device, carrying the byte
 * body, content and network headers, user agent and language headers, and a version query
 * parameter, and resolving to a Gson JsonObject.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

// Retrofit interface
public interface ReportApi {
    /**
     * Declared as a Kotlin suspend function, so the parsed JsonObject arrives through the
     * Continuation and the Java return type is Object.
     */
    @POST("mobile/v2/device/{device_id}/reports")
    Object uploadReports(
        @Body ByteRequestBody body,
        @Header("Content-Type") String contentType,
        @Header("Content-Encoding") String contentEncoding,
        @Header("Network-Type") String networkType,
        @Path(value = "device_id") String deviceId,
        @Header("User-Agent") String userAgent,
        @Header("Accept-Language") String acceptLanguage,
        @Query("version") int version,
        Continuation<? super com.google.gson.JsonObject> continuation
    );
}
