/*
 * Polls the keyguard lock flag and the interactive flag, and emits both as an OsScreenState every
 * intervalMs, starting immediately.
 */
package app.sensor

import android.app.KeyguardManager
import android.os.PowerManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each collection gets its own loop, and the loop never ends by itself: it stops only when the
 * collector cancels, at the delay or at an emit.
 */
class AndroidScreenStateWrapper(val powerManager: PowerManager, val keyguardManager: KeyguardManager) : ItemFlowSource { override fun observeById(intervalMs: Long): Flow<OsScreenState> = flow { while (true) { emit(OsScreenState(keyguardManager.isKeyguardLocked, powerManager.isInteractive)) ; delay(intervalMs) } } }
