/*
 * Wraps an EventRecorder so that each session activation runs inside slogged with redacted
 * arguments. The delegate still receives the original values.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.internal.EventRecorder
import com.talvario.mobilesdk.core.internal.Logger
import com.talvario.mobilesdk.core.internal.PiiRedacter
import com.talvario.mobilesdk.core.internal.redactKeepFirstFour
import com.talvario.mobilesdk.core.tminternal.apilog.slogged

class SessionActivatorLogger(
  private val delegate: EventRecorder,
  private val apiLogger: Logger,
  private val piiRedacter: PiiRedacter
) : EventRecorder {
  override suspend fun activateSession(
    sessionId: String,
    userId: String,
    shortUserId: Long,
    extraFields: Map<String, Any?>,
  ) {
    apiLogger.slogged<Unit>(
      "activateSession",
      mapOf(
        "sessionId" to sessionId.redactKeepFirstFour(piiRedacter),
        "userId" to userId.redactKeepFirstFour(piiRedacter),
        "shortUserId" to shortUserId.toString(),
        "extraFields" to "[REDACTED]"
      ),
    ) {
      delegate.activateSession(sessionId, userId, shortUserId, extraFields)
    }
  }
}
