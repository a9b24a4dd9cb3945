/*
 * Retrofit suspend endpoint that POSTs a body to the mobile upload path, with the file name sent
 * as a header.
 */
package app.sensor;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MobileUploadApi {
   @Headers({"Content-Encoding: bzip2"})
   @POST("mobile-upload/v1/upload")
   Object uploadFile(@Header("filename") String str, @Body okhttp3.RequestBody payload, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
