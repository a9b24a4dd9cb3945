/*
 * Declares the user session contract: storing and reading the user ID and session ID, exposing the
 * secrets source, checking authentication, and running the preregistration, registration, PIN
 * request, PIN authentication, deauthorization and session refresh flows. Asynchronous results
 * arrive through an RxJava Observer rather than a return value.
 */
package com.talvario.sdk.internal.user;

import android.annotation.SuppressLint;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.RefreshSessionResponse;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;

import io.reactivex.rxjava3.core.Observer;
import java.lang.reflect.Type;

public interface UserManagerInterface {
    SecretsProvider getSecretsProvider();

    @SuppressLint("NewApi")
    void setUserID(String sessionId, long userId, String userSecret);

    boolean isAuthenticated();

    void deauthorizeLocal();

    long getUserID();

    void setSessionId(String sessionId);

    void subscribe(Observer<Long> observer);

    /**
     * The non-generic overloads fix the profile type to CoreProfile and return a boolean; the
     * generic ones take reflection Type tokens so a CoreProfile subclass can be carried through
     * request and response, and return nothing.
     */
    boolean preregister(CoreProfile coreProfile, Observer<PreregisterResponse<CoreProfile>> observer);

    <T extends CoreProfile> void preregister(Type requestType, T profile, Type responseType, Observer<PreregisterResponse<T>> observer);

    boolean register(CoreProfile coreProfile, Observer<RegisterResponse<CoreProfile>> observer);

    <T extends CoreProfile> void register(Type requestType, T profile, Type responseType, Observer<RegisterResponse<T>> observer);

    boolean requestPin(RequestPinRequest requestPinRequest, Observer<RequestPinResponse> observer);

    boolean authenticatePin(AuthPinRequest authPinRequest, Observer<AuthPinResponse<CoreProfile>> observer);

    <T extends CoreProfile> void authenticatePin(AuthPinRequest authPinRequest, Type responseType, Observer<AuthPinResponse<T>> observer);

    boolean deauthorize(Observer<DeauthorizeDeviceResponse> observer);

    void refreshSessionId(String sessionId, Observer<RefreshSessionResponse> callback);

    void onNotAuthorizedResponse();
}
