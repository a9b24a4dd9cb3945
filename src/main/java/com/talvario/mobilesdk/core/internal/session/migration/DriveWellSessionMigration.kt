/*
 * Copies a legacy session from two SharedPreferences stores into the SDK database, then removes
 * the session keys from the main store. The session fields are the session id, user id and short
 * user id; a device id is optional. migrate reads each id through readSessionId or readUserId,
 * which prefer a plain value and fall back to decrypting an encrypted one with keyStoreHelper.
 * Inserts run only when all three session values are present, and they block on the default
 * dispatcher. clearPreferences runs after a successful insert or after any Exception, but not when
 * the session is skipped as incomplete.
 */
package com.talvario.mobilesdk.core.internal.session.migration

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.internal.AppLogger
import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import com.talvario.mobilesdk.core.internal.KeyStoreHelper
import com.talvario.mobilesdk.core.internal.SessionMigration
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.runBlocking

internal class DriveWellSessionMigration(
    private val sessionTokenDao: SessionTokenDao,
    private val deviceIdDao: DeviceIdDao,
    private val driveWellPreferences: SharedPreferences,
    private val driveWellPersistedPreferences: SharedPreferences,
    private val keyStoreHelper: KeyStoreHelper,
    private val dispatchers: DispatcherProvider,
) : SessionMigration {

    /**
     * Logs uncaught coroutine exceptions at debug level; when the exception has no message,
     * toString() of the null message logs the text "null".
     */
    private class MigrationExceptionHandler :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logDebug(TAG, exception.message.toString(), throwable = exception)
        }
    }

    private val exceptionHandler = MigrationExceptionHandler()

    override fun migrate(): Boolean {
        return try {
            val sessionId = readSessionId()
            val userId = readUserId()
            // A missing key yields 0L, and the check below treats 0 as absent.
            val shortUserId = driveWellPreferences.getLong(SHORT_USER_ID_KEY, 0L)
            // The persisted store's device id wins only when non-empty; an empty string there
            // falls back to the main store's value, which may itself be null or empty.
            val persistedDeviceId = driveWellPersistedPreferences.getString(DEVICE_ID_KEY, null).takeIf { !it.isNullOrEmpty() }
            val mainDeviceId = driveWellPreferences.getString(DEVICE_ID_KEY, null)
            val deviceId = persistedDeviceId ?: mainDeviceId

            // All three values are required. For example, a decrypted session id with userId ""
            // skips the migration, returns false and leaves the preferences in place.
            if (sessionId.isNotEmpty() && userId.isNotEmpty() && shortUserId != 0L) {
                val sessionTokenEntity = SessionTokenEntity(
                    sessionId = sessionId,
                    refreshToken = null,
                    userId = userId,
                    shortUserId = shortUserId,
                    extraFields = emptyMap(),
                )

                // Blocks the caller until both inserts return, so clearPreferences only runs
                // afterwards; an exception from either insert is caught below.
                runBlocking(dispatchers.defaultDispatcher() + exceptionHandler) {
                    sessionTokenDao.insertSession(sessionTokenEntity)
                    // The session is stored even when no device id was found.
                    if (!deviceId.isNullOrEmpty()) {
                        deviceIdDao.insert(DeviceIdEntity(deviceId = deviceId))
                    }
                }
                // Only the session and user keys are removed; device_id stays in both stores.
                clearPreferences()
                AppLogger.logWarning(TAG, "Session migration success")
                true
            } else {
                AppLogger.logWarning(TAG, "Skipping migration, invalid session")
                false
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, "Unexpected exception during migration", throwable = e)
            // Clearing on failure means a later call finds no session and returns false rather
            // than retrying.
            clearPreferences()
            false
        }
    }

    /**
     * Returns the plain value if non-empty, otherwise the decrypted encrypted value as returned,
     * otherwise "".
     */
    private fun readSessionId(): String {
        var sessionId = driveWellPreferences.getString(SESSION_ID_KEY, null)
        if (!sessionId.isNullOrEmpty()) {
            return sessionId
        }

        val encryptedSessionId = driveWellPreferences.getString(ENCRYPTED_SESSION_ID_KEY, null)
        if (!encryptedSessionId.isNullOrEmpty()) {
            sessionId = keyStoreHelper.decrypt(encryptedSessionId)
            return sessionId
        }

        return ""
    }

    /**
     * Same lookup order as readSessionId, applied to the user id keys.
     */
    private fun readUserId(): String {
        var userId = driveWellPreferences.getString(USER_ID_KEY, null)
        if (!userId.isNullOrEmpty()) {
            return userId
        }

        val encryptedUserId = driveWellPreferences.getString(ENCRYPTED_USER_ID_KEY, null)
        if (!encryptedUserId.isNullOrEmpty()) {
            userId = keyStoreHelper.decrypt(encryptedUserId)
            return userId
        }

        return ""
    }

    /**
     * commit() writes synchronously, so the keys are gone before migrate returns.
     */
    private fun clearPreferences() {
        driveWellPreferences.edit().apply {
            remove(SESSION_ID_KEY)
            remove(ENCRYPTED_SESSION_ID_KEY)
            remove(USER_ID_KEY)
            remove(ENCRYPTED_USER_ID_KEY)
            remove(SHORT_USER_ID_KEY)
            commit()
        }
    }

    companion object {
        private const val TAG = "DriveWellSessionMigration"
        const val PREFS_NAME = "CMT_prefs"
        const val SESSION_ID_KEY = "session_id"
        const val ENCRYPTED_SESSION_ID_KEY = "encrypted_session_id"
        const val USER_ID_KEY = "user_id"
        const val ENCRYPTED_USER_ID_KEY = "encrypted_user_id"
        const val SHORT_USER_ID_KEY = "short_user_id"
        const val DEVICE_ID_KEY = "device_id"
        const val PERSISTED_PREFS_NAME = "cmt_sdk_persisted"
    }
}
