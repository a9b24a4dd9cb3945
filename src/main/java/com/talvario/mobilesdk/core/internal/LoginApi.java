/*
 * Declares the two Retrofit login calls as suspending functions seen from Java. Each POSTs its
 * request object as the body; the first completes with Unit and the second with a
 * LoginStep2Response.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request;
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request;
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {


    @POST("/mobile/v3/login_step1")
    Object loginStep1(@Body LoginStep1Request loginStep1Request, Continuation<? super Unit> continuation);

    @POST("/mobile/v3/login_step2")
    Object loginStep2(@Body LoginStep2Request loginStep2Request, Continuation<? super LoginStep2Response> continuation);
}
