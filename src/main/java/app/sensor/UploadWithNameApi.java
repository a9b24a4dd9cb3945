/*
 * Retrofit suspend endpoint that POSTs a body to the upload path, sending a user id header and the
 * file name as a query parameter.
 */
package app.sensor;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UploadWithNameApi {
   @Headers({"Content-Encoding: bzip2"})
   @POST("upload")
   Object uploadWithName(@Header("X-Cmt-Userid") String str, @Query("filename") String str2, @Body okhttp3.RequestBody payload, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
