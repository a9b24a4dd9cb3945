/*
 * Provides the product APIs. The insurance and banking product services each take a Retrofit
 * client and the cache manager, SunpayService gets only Retrofit and analytics, and
 * provideProductDataStore supplies the store that only the banking ProductService takes.
 */
package app.di3

import app.analytics.Analytics2
import au.com.mivozo.marketplace.base.data.product.InsuranceProductService
import au.com.mivozo.marketplace.base.data.product.ProductDataStore
import au.com.mivozo.marketplace.base.data.product.ProductService
import au.com.mivozo.marketplace.base.data.product.SunpayService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import app.product.api.BankingProductApi
import app.product.api.InsuranceProductApi
import app.product.api.DraraLinApi

import retrofit2.Retrofit

class ProductModule {

	fun provideInsuranceProductService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
	): InsuranceProductApi =
		InsuranceProductService(retrofit, cacheManager, dynatraceRepository)

	fun provideProductService(
        retrofit: Retrofit,
        dataStore: ProductDataStore,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
	): BankingProductApi =
		ProductService(retrofit, dataStore, cacheManager, dynatraceRepository)

	/**
	 * SunpayService is returned typed as DraraLinApi, so callers see only that API and not the
	 * Sunpay class.
	 */
	fun provideSunpayService(
        retrofit: Retrofit,
        dynatraceRepository: Analytics2
	): DraraLinApi =
		SunpayService(retrofit, dynatraceRepository)

	fun provideProductDataStore(): ProductDataStore = ProductDataStore()

}
