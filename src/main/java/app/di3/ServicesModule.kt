/*
 * Gathers factory methods for banking services. Each one takes its collaborators from the
 * container and returns a concrete service behind an interface type, so callers depend only on
 * that interface. Every service provider takes Analytics2 and at least one Retrofit, and many also
 * take CacheManager or IdentityDataStore. TransferBillerDataStore is the only store constructed
 * here; RalreNiaDataStore and BraraVioDataStore arrive as parameters. Several constructors take
 * their arguments in a different order from the provider's parameters, so the positional order at
 * each call site matters.
 */
package app.di3

import android.content.Context
import app.analytics.Analytics2
import app.ralrenia.api.RalreNiaService2
import app.disputes.api.TransactionDisputeService2
import app.transactions2.TransactionHistoryApi
import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore
import au.com.mivozo.marketplace.base.data.banking.flexirates.service.RalreNiaService
import au.com.mivozo.marketplace.base.data.banking.payid.service.PayIdService
import au.com.mivozo.marketplace.base.data.banking.braravio.service.BraraVioService
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.base.data.banking.scheduledpayment.ScheduledPaymentsService
import au.com.mivozo.marketplace.base.data.banking.transaction.TransactionService
import au.com.mivozo.marketplace.base.data.banking.transactiondetails.service.TransactionDetailsService
import au.com.mivozo.marketplace.base.data.banking.dordeto.service.TransactionDisputeService
import au.com.mivozo.marketplace.base.data.banking.transfer.TransferBillerDataStore
import au.com.mivozo.marketplace.base.data.banking.transfer.service.TransferService
import au.com.mivozo.marketplace.base.data.banking.transfer.service.TransferToBillerService
import au.com.mivozo.marketplace.base.data.banking.transfer.service.TransferToOthersService
import au.com.mivozo.marketplace.base.data.banking.transfer.service.TransferToSelfService
import au.com.mivozo.marketplace.base.data.banking.wealth.WealthService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import banking.braravio.BraraVioRepository
import payid.api.PayIdApi
import payment.schedule.ScheduledPaymentService
import retrofit2.Retrofit
import transactiondetails.TransactionDetailsApi
import repository.TransferRepository
import repository.TransferToBillerRepository
import repository.TransferToOthersRepository
import repository.TransferToSelfRepository
import wealth.WealthApi

class ServicesModule {
    fun provideRalreNiaService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        ralreNiaDataStore: RalreNiaDataStore,
        dynatraceRepository: Analytics2
    ): RalreNiaService2 {
        // The data store is injected rather than created here, so the service uses whatever
        // RalreNiaDataStore instance the container supplies.
        return RalreNiaService(
            retrofit,
            cacheManager,
            ralreNiaDataStore,
            dynatraceRepository
        )
    }

    /**
     * PayIdService is the only service here that also receives the Android Context.
     */
    fun providePayIdService(
        identityDataStore: IdentityDataStore,
        context: Context,
        retrofit: Retrofit,
        dynatraceRepository: Analytics2
    ): PayIdApi {
        return PayIdService(
            identityDataStore,
            context,
            retrofit,
            dynatraceRepository
        )
    }

    /**
     * Both Retrofit parameters have the same type, so the container must tell them apart. They
     * pass on in order, oauthRetrofit first and then lowLevelAssuranceRetrofit, and a swap would
     * still compile. BraraVioDataStore is the same type that BraraVioModule builds from the
     * encryption router.
     */
    fun provideBraraVioService(
        oauthRetrofit: Retrofit,
        lowLevelAssuranceRetrofit: Retrofit,
        cacheManager: CacheManager,
        braraVioDataStore: BraraVioDataStore,
        dynatraceRepository: Analytics2
    ): BraraVioRepository {
        return BraraVioService(
            oauthRetrofit,
            lowLevelAssuranceRetrofit,
            cacheManager,
            braraVioDataStore,
            dynatraceRepository
        )
    }

    fun provideScheduledPaymentsService(
        retrofit: Retrofit,
        identityDataStore: IdentityDataStore,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): ScheduledPaymentService {
        // The identity store goes first here, although the provider lists Retrofit first; the
        // argument order follows the ScheduledPaymentsService constructor.
        return ScheduledPaymentsService(
            identityDataStore,
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }

    fun provideTransactionDetailsService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): TransactionDetailsApi {
        return TransactionDetailsService(
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }

    /**
     * Takes no cache manager, unlike the transaction history and details providers.
     */
    fun provideTransactionDisputeService(
        retrofit: Retrofit,
        dynatraceRepository: Analytics2
    ): TransactionDisputeService2 {
        return TransactionDisputeService(
            retrofit,
            dynatraceRepository
        )
    }

    /**
     * Exposed as TransactionHistoryApi. It takes the same three inputs as the details and plain
     * transfer providers.
     */
    fun provideTransactionService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): TransactionHistoryApi {
        return TransactionService(
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }

    fun provideTransferToBillerService(
        dataStore: TransferBillerDataStore,
        identityDataStore: IdentityDataStore,
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): TransferToBillerRepository {
        // cacheManager is passed before retrofit, the reverse of the parameter list. The
        // TransferBillerDataStore has the type that provideTransferBillerDataStore builds.
        return TransferToBillerService(
            dataStore,
            identityDataStore,
            cacheManager,
            retrofit,
            dynatraceRepository
        )
    }

    fun provideTransferToOthersService(
        identityDataStore: IdentityDataStore,
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): TransferToOthersRepository {
        // The same swap as in the biller provider: cacheManager comes before retrofit in the
        // constructor call.
        return TransferToOthersService(
            identityDataStore,
            cacheManager,
            retrofit,
            dynatraceRepository
        )
    }

    /**
     * The plain transfer service gets no IdentityDataStore, unlike the biller, others and self
     * transfer providers.
     */
    fun provideTransferService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2
    ): TransferRepository {
        return TransferService(
            retrofit,
            cacheManager,
            dynatraceRepository
        )
    }

    fun provideTransferToSelfService(
        retrofit: Retrofit,
        cacheManager: CacheManager,
        dynatraceRepository: Analytics2,
        identityDataStore: IdentityDataStore
    ): TransferToSelfRepository {
        // Here the identity store goes last, matching its place in the parameter list.
        return TransferToSelfService(
            retrofit,
            cacheManager,
            dynatraceRepository,
            identityDataStore
        )
    }

    /**
     * The wealth and dispute providers take only Retrofit and Analytics2.
     */
    fun provideWealthService(
        retrofit: Retrofit,
        dynatraceRepository: Analytics2
    ): WealthApi {
        return WealthService(
            retrofit,
            dynatraceRepository
        )
    }

    /**
     * Each call constructs a new TransferBillerDataStore with no inputs; whether providers share
     * one depends on how the container scopes it.
     */
    fun provideTransferBillerDataStore(): TransferBillerDataStore {
        return TransferBillerDataStore()
    }
}
