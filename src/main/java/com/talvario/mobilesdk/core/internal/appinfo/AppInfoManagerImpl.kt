/*
 * Hands out a device id and an install id, each read from the repository and, when absent, created
 * once and stored. One mutex covers the reads, the generation and the regeneration of ids.
 */
package com.talvario.mobilesdk.core.internal.appinfo

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.DeviceIdRepository
import com.talvario.mobilesdk.core.internal.DeviceIdSource
import com.talvario.mobilesdk.core.internal.DispatcherProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.UUID

internal class AppInfoManagerImpl(
    private val dispatchers: DispatcherProvider,
    private val repository: DeviceIdRepository,
    private val deviceIdFactory: DeviceIdSource,
) : AppInfoManager {

    // Serializes reading and generating the stored ids.
    private val mutex = Mutex()

    private suspend fun generateDeviceId() = deviceIdFactory.fetchDeviceId().also {
        repository.setDeviceId(it)
    }

    /**
     * Takes no lock itself: callers already hold the non-reentrant mutex, and locking here would
     * deadlock.
     */
    private suspend fun generateInstallId(): String = withContext(dispatchers.mainDispatcher()) {
        UUID.randomUUID().toString().also {
            repository.setInstallId(it)
        }
    }

    override suspend fun deviceId(): String = withContext(dispatchers.mainDispatcher()) {
        mutex.withLock {
            // Doing the check and the generation under one lock stops two concurrent first calls
            // from storing different ids.
            repository.getDeviceId() ?: generateDeviceId()
        }
    }

    override suspend fun installId(): String = withContext(dispatchers.mainDispatcher()) {
        mutex.withLock {
            repository.getInstallId() ?: generateInstallId()
        }
    }

    /**
     * Replaces the stored install id even when one exists.
     */
    override suspend fun regenerateInstallId() {
        mutex.withLock {
            generateInstallId()
        }
    }
}
