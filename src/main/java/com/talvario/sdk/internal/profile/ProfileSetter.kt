package com.talvario.sdk.internal.profile

import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DriveDetectorType

/**
 * This class is responsible for updating the coreProfileDataStore and
 * changing the value for the Drive Detection Type in the config if necessary.
 */
internal class ProfileSetter(
    private val coreProfileDataStore: CoreProfileDataStore,
    private val config: Configuration
) {

    /**
     * Keeps the profile write and the detector change together across concurrent set calls.
     */
    @Synchronized
    fun set(profile: CoreProfile) {
        coreProfileDataStore.set(profile)
        changeDriveDetectorIfNecessary(profile.tagUser)
    }

    fun changeDriveDetectorIfNecessary(tagUser: Boolean?) {
        // A missing tagUser leaves the detector unchanged.
        if (tagUser == null) return
        val detectorType = config.activeDriveDetector
        // External detectors are never replaced by the profile. Any other type switches to TAG or
        // PHONE_ONLY according to tagUser.
        if (detectorType != DriveDetectorType.EXTERNAL_WITH_TAG && detectorType != DriveDetectorType.EXTERNAL_ONLY) {
            config.activeDriveDetector = if (tagUser) DriveDetectorType.TAG else DriveDetectorType.PHONE_ONLY
        }
    }
}
