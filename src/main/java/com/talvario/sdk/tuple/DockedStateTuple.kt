package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Bean for the `docked_state' tuple: whether the phone sits in a dock, and whether that dock is a
 * car dock (DistractionMonitor records it when it changes).
 */
data class DockedStateTuple(val isDocked: Boolean, val isCar: Boolean) :
    WritableTuple("docked_state") {

    /**
     * Outside the constructor, so equals and hashCode ignore it.
     */
    val ts: Long = Clock.now()
}
