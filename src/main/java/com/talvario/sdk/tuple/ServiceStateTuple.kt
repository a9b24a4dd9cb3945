package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.types.AppImportance
import com.talvario.sdk.types.ServiceState

/**
 * Bean for the `service_state' tuple: each distinct state of the recording service
 * (CmtServiceListener), whether it runs in the foreground, and the app's importance then.
 */
data class ServiceStateTuple(
    val isForeground: Boolean,
    val serviceState: ServiceState?,
    val appImportance: AppImportance?,
) : WritableTuple("service_state") {

    /**
     * Outside the constructor, so equals and hashCode ignore it.
     */
    val ts: Long = Clock.now()
}
