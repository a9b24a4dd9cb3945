/*
 * Sets up process-wide services when the app starts and hands WorkManager its configuration.
 * onCreate runs Callback.onCreate and the log setup first, then super.onCreate(), and only after
 * that reads the injected lateinit fields, since reading one before it is set throws
 * UninitializedPropertyAccessException. It then installs one global RxJava error handler chosen by
 * build variant, creates notification channels, and starts further services: some always, some
 * only when a config flag or resource switch is on. The two nested logger objects map an error's
 * type to a label and pass both to the shared logError function.
 */
package au.com.mivozo.marketplace.application

import app.analytics.Analytics2
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.application.WorkScheduler
import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import app.meltatec.MeltaTecSession
import app.datetime.BuildVariant
import com.dynatrace.android.callback.Callback
import device.DeviceRepository
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import android.util.Log
import app.di2.Hilt_MarketplaceApplication
import java.io.IOException
import java.net.SocketException
import javax.inject.Inject
import app.livedata.ActivityLifecycleTracker
import repository.TelematicsRepository
import app.behavior.AppiumHelper
import logging.Logger
import pp.LogSetup

class MarketplaceApplication : Hilt_MarketplaceApplication(), Configuration.Provider {

    @Inject
    lateinit var viewPump: ViewPump

    @Inject
    lateinit var configuration: AppConfig

    @Inject
    lateinit var meltaTecRepository: MeltaTecSession

    @Inject
    lateinit var telematicsRepository: TelematicsRepository

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var sessionRepository: Analytics2

    @Inject
    lateinit var applicationStartupWorkManager: WorkScheduler

    @Inject
    lateinit var analyticsComponent: AdobeAnalyticsInitializer

    @Inject
    lateinit var iprRepository: IprRepository

    companion object {
        /**
         * Keys are channel-id string resources and values are channel-name resources; each of the
         * three pairs becomes one channel, and both are resolved to text only when
         * createNotificationChannels runs.
         */
        private val notificationChannels = mapOf(
            R.string.weather_alerts_channel_id to R.string.weather_alerts_channel_name,
            R.string.notification_channel_id to R.string.notification_channel_name,
            R.string.chat_alerts_channel_id to R.string.chat_alerts_channel_name,
        )
    }

    override fun onCreate() {
        Callback.onCreate(this)
        // Installed before super.onCreate() so the log sink is already in place for every later
        // startup step.
        initLogging()
        super.onCreate()

        ViewPump.init(viewPump)
        deviceRepository.initialise()

        // RxJava error handler, all errors go here please
        try {
            // Release builds only log errors; other builds also pass unexpected ones to the uncaught exception handler
            val errorHandler = if (BuildVariant.isReleaseBuild()) {
                RxErrorLogger
            } else {
                UncaughtErrorLogger
            }
            // The Kotlin function is wrapped because RxJavaPlugins takes a Consumer; RxJava throws
            // IllegalStateException here when its plugins are locked down, and startup then
            // continues after only a warning.
            RxJavaPlugins.setErrorHandler(FunctionConsumer(errorHandler))
        } catch (e: IllegalStateException) {
            Logger.warn("Couldn't attach error handler: \n$e")
        }

        createNotificationChannels()
        meltaTecRepository.start()

        if (!BuildVariant.isReleaseBuild() && configuration.applitoolsEyesHelperFlag) {
            AppiumHelper.initialize(this)
        }

        // Telematics starts only when this boolean resource is true; model() is queried after
        // start(), and a null result means no lifecycle tracker is registered.
        if (resources.getBoolean(R.bool.buildSwitchMotorConnectEnabled)) {
            telematicsRepository.start()
            // If the telematics SDK model can be retrieved, start tracking the activity lifecycle
            telematicsRepository.model()?.let {
                registerActivityLifecycleCallbacks(ActivityLifecycleTracker(it))
            }
        }

        /** Start WorkManager for background tasks */
        applicationStartupWorkManager.enqueueCatalogueWork()
        // Catalogue work is enqueued on every start, while receipt cleanup is scheduled only when
        // this flag is set.
        if (configuration.shareTransferPaymentReceivePdfFlag) {
            applicationStartupWorkManager.schedulePaymentReceiptCleanup()
        }

        analyticsComponent.initialise(this)

        if (configuration.iprFlag) {
            iprRepository.start()
        }
    }

    private fun createNotificationChannels() {
        // NotificationChannel exists only from API 26 (O), so older devices skip channel creation
        // entirely; on later starts, creating a channel whose id already exists does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = NotificationManagerCompat.from(this)
            notificationChannels.forEach { (channelId, channelName) ->
                manager.createNotificationChannel(
                    NotificationChannel(
                        resources.getString(channelId),
                        resources.getString(channelName),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
        }
    }

    /** The WorkManager configuration is provided by the startup work manager. */
    override fun getWorkManagerConfiguration(): Configuration =
        applicationStartupWorkManager.createWorkConfiguration()

    private fun initLogging() {
        LogSetup.with(this)
            /** The log in this case is a method and it is being passed as a parameter. */
            .logger(::logMessage)
            .install()
    }

    /**
     * Passed as a function reference to LogSetup, so each message it emits is written at debug
     * level.
     */
    private fun logMessage(message: String) {
        Logger.debug(message)
    }

    /**
     * Used in release builds, it only logs and never rethrows. The when takes the first matching
     * branch, so a SocketException, being an IOException, is labelled "Network problem:", and any
     * type not listed gets the catch-all label.
     */
    private object RxErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            logError(
                error,
                when (error) {
                    is OnErrorNotImplementedException -> {
                        "The subscriber you have used does not have an on error:"
                    }
                    is UndeliverableException -> {
                        "This message was undeliverable:"
                    }
                    is IOException -> {
                        "Network problem:"
                    }
                    is InterruptedException -> {
                        "Some code was interrupted by a dispose call:"
                    }
                    is NullPointerException -> {
                        "Likely bug in the code written, please check:"
                    }
                    is IllegalStateException -> {
                        "Theres a bug in RxJava, or in a custom operator:"
                    }
                    else -> {
                        "This is unknown, good luck!:"
                    }
                }
            )
        }
    }

    /**
     * Used outside release builds. Undeliverable, network and interrupt errors are only logged.
     * Anything else, such as a NullPointerException or OnErrorNotImplementedException, first logs
     * its raw stack trace. It then goes to the current thread's uncaught exception handler, if one
     * is set. Only after that handler returns is it logged again with the implementation-bug
     * label.
     */
    private object UncaughtErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            logError(
                error,
                when (error) {
                    is UndeliverableException -> {
                        "This message was undeliverable:"
                    }
                    is IOException, is SocketException -> {
                        "Network problem:"
                    }
                    is InterruptedException -> {
                        "Some code was interrupted by a dispose call:"
                    }
                    else -> {
                        Logger.log.error(Log.getStackTraceString(error))
                        Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                            Thread.currentThread(),
                            error
                        )
                        "Likely IMPLEMENTATION BUG, please check:"
                    }
                }
            )
        }
    }

    /**
     * Adapts a Kotlin function type so it can be passed where RxJava's Consumer is expected.
     */
    private class FunctionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
        /**
         * Forwards each value RxJava passes in, unchanged, to the wrapped function.
         */
        override fun accept(option: T) {
            function(option)
        }
    }
}

/**
 * Logs an error with its stack trace under a category label.
 */
private fun logError(error: Throwable, label: String) {
    // The label comes first, then a newline and the full stack trace; for example, "Network
    // problem:\n" is followed by the trace lines.
    Logger.log.error(label + "\n" + Log.getStackTraceString(error))
}
