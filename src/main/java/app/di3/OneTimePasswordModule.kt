package app.di3

import analytics.Analytics
import au.com.mivozo.marketplace.base.data.onetimepassword.OneTimePasswordService
import otp.OneTimePasswordRepository

import retrofit2.Retrofit

class OneTimePasswordModule {

	/**
	 * Unlike most services in these modules, this one takes no cache manager.
	 */
	fun provideOneTimePasswordService(
        retrofit: Retrofit,
        dynatraceRepository: Analytics
	): OneTimePasswordRepository =
		OneTimePasswordService(retrofit, dynatraceRepository)

}
