/*
 * Builds the one-time password service from a Retrofit client and an Analytics2 object, returned
 * typed as OneTimePasswordService2.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.onetimepassword.OneTimePasswordService
import app.otp.api.OneTimePasswordService2

import retrofit2.Retrofit

class OneTimePasswordModule {

	fun provideOneTimePasswordService(
        retrofit: Retrofit,
        dynatraceRepository: Analytics2
	): OneTimePasswordService2 =
		OneTimePasswordService(retrofit, dynatraceRepository)

}
