package com.talvario.mobilesdk.core.internal

import retrofit2.Retrofit
import retrofit2.create

/**
 * Creates the core's Retrofit services (ApiClientFactory and ApiServiceFactory call it): the
 * two-step login and the session refresh.
 */
internal class CoreApiFactory {
    companion object {
        fun createLoginApi(retrofit: Retrofit): LoginApi = retrofit.create()

        fun createSessionRefreshApi(retrofit: Retrofit): SessionRefreshApi = retrofit.create()
    }
}
