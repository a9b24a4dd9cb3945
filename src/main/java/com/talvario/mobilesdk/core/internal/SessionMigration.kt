package com.talvario.mobilesdk.core.internal

/**
 * One way of migrating an older session; returns true when it migrated one.
 */
interface SessionMigration {
    fun migrate(): Boolean
}
