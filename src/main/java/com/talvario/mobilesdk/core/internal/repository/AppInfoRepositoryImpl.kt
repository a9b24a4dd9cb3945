/*
 * Persists install and device identifiers through two DAOs and reads them back from each DAO's
 * latest entity. Each getter returns null when its DAO has no entity; install ids are written with
 * replace, while device ids go through insert.
 */
package com.talvario.mobilesdk.core.internal.repository

import com.talvario.mobilesdk.core.internal.DeviceIdDao
import com.talvario.mobilesdk.core.internal.DeviceIdRepository
import com.talvario.mobilesdk.core.internal.database.InstallIdDao
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

/**
 * Implements DeviceIdRepository, so callers work only with id strings, never the entity types.
 */
internal class AppInfoRepositoryImpl(
    private val installIdDao: InstallIdDao,
    private val deviceIdDao: DeviceIdDao,
) : DeviceIdRepository {
    override suspend fun getDeviceId(): String? {
        return deviceIdDao.getLatest()?.deviceId
    }

    override suspend fun getInstallId(): String? {
        return installIdDao.getLatest()?.installId
    }

    override suspend fun setInstallId(newId: String) {
        installIdDao.replace(InstallIdEntity(installId = newId))
    }

    override suspend fun setDeviceId(deviceId: String) {
        deviceIdDao.insert(DeviceIdEntity(deviceId = deviceId))
    }
}
