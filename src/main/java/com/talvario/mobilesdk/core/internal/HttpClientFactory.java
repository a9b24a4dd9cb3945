/*
 * Supplies the error-handling OkHttpClient for Dagger. It takes a base client and a
 * ServerErrorInterceptor from their providers and hands both to
 * NetworkModule.provideErrorHandlingHttpClient. get() is the usual entry point, while
 * provideClient can be called directly with values already in hand.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.di.module.NetworkModule;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<ServerErrorInterceptor> interceptorProvider;

    public static OkHttpClient provideClient(OkHttpClient client, ServerErrorInterceptor interceptor) {
        // checkNotNullFromProvides turns a null result from the module into a NullPointerException
        // here, so consumers never receive a null client.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorHandlingHttpClient(client, interceptor));
    }

    public static HttpClientFactory create(Provider<OkHttpClient> clientProvider, Provider<ServerErrorInterceptor> interceptorProvider) {
        return new HttpClientFactory(clientProvider, interceptorProvider);

    }

    @Override
    public OkHttpClient get() {
        OkHttpClient client = clientProvider.get();
        ServerErrorInterceptor interceptor = interceptorProvider.get();
        return provideClient(client, interceptor);
    }

    public HttpClientFactory(Provider<OkHttpClient> clientProvider, Provider<ServerErrorInterceptor> interceptorProvider) {
        this.clientProvider = clientProvider;
        this.interceptorProvider = interceptorProvider;
    }
}
