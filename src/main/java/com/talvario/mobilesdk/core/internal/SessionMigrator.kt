package com.talvario.mobilesdk.core.internal

/**
 * Moves a session stored by an older SDK into the core's session store.
 */
interface SessionMigrator {
    fun migrate()
}
