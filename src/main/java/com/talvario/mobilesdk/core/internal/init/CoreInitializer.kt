package com.talvario.mobilesdk.core.internal.init

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.CmtLoggerSink
import com.talvario.mobilesdk.core.internal.describeConfiguration
import com.talvario.mobilesdk.core.internal.CoreServiceLocator
import com.talvario.mobilesdk.core.internal.LoggerFacade
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import com.talvario.mobilesdk.core.internal.di.AppComponent
import com.talvario.mobilesdk.core.internal.di.CoreComponentFactory
import com.talvario.mobilesdk.core.tminternal.apilog.loggedCall
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This flag is process-wide and never reset, so a second init call in the same process always
 * throws.
 */
private val initialized = AtomicBoolean(false)

/**
 * Initializes the SDK internals exactly once, installs [logger] as a log
 * sink when one is given, and records the call through API call logging.
 *
 * @param context Application context
 * @param configuration SDK configuration
 * @param logger Optional logger implementation to receive SDK logs
 * @return The AppComponent containing all SDK dependencies
 * @throws IllegalStateException if the SDK has already been initialized
 */
internal fun initCoreWithLogger(
    context: Context,
    configuration: CmtCoreConfiguration,
    logger: CmtLogger?,
): AppComponent {
    // getAndSet is atomic, so only one concurrent caller sees false. The flag stays set even if
    // component creation below throws, and init cannot then be retried.
    if (initialized.getAndSet(true)) {
        throw IllegalStateException("CmtCore is already initialized.")
    }
    // The sink is installed before the logged call so logs from initialization reach it.
    if (logger != null) LoggerFacade.addLogSink(CmtLoggerSink(logger))
    val apiLogger = TaggedApiLogger("API.CmtCore")
    return apiLogger.loggedCall(
        name = "initCore",
        args = mapOf(
            "configuration" to configuration.describeConfiguration()
        ),
        formatter = { "" },
    ) {
        createCoreComponent(context, configuration)
    }
}

private fun createCoreComponent(
    context: Context,
    configuration: CmtCoreConfiguration,
): AppComponent {
    val appComponent = CoreComponentFactory
        .factory()
        .create(configuration, context)

    // Initialization runs before the component is published to CoreServiceLocator. If it throws,
    // nothing is published.
    appComponent.sessionMigrator().migrate()
    CoreServiceLocator.setCoreComponent(appComponent)

    return appComponent
}
