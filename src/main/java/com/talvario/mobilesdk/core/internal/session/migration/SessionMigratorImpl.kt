/*
 * Runs the legacy session migrations only when the database holds no session. migrate blocks until
 * dao.getSession() emits its first value. If that value is null, it tries each SessionMigration in
 * list order until one returns true.
 */
package com.talvario.mobilesdk.core.internal.session.migration

import com.talvario.mobilesdk.core.internal.AppLogger
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.SessionMigration
import com.talvario.mobilesdk.core.internal.SessionMigrator
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class SessionMigratorImpl(
    private val migrations: List<SessionMigration>,
    private val dao: SessionTokenDao,
    private val dispatchers: DispatcherProvider,
) : SessionMigrator {

    private class SessionMigratorExceptionHandler :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logDebug(TAG, exception.message.toString(), throwable = exception)
        }
    }

    override fun migrate() {
        // first() takes one emission and stops collecting; it throws NoSuchElementException if the
        // flow completes without emitting.
        val memorySession = runBlocking(
            dispatchers.defaultDispatcher() + SessionMigratorExceptionHandler(),
        ) {
            dao.getSession().first()
        }
        // An existing session skips all migrations. With an empty list, any returns false, and
        // that result is discarded either way.
        if (memorySession == null) {
            // Stops at the first migration that succeeds
            migrations.any { migration ->
                migration.migrate()
            }
        }
    }

    companion object {
        private const val TAG = "SessionMigratorImpl"
    }
}
