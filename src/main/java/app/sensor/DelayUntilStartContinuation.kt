/*
 * Stores the locals, tuple, mutex, last result and label that handleTuple needs to resume, and
 * re-enters handleTuple with null arguments and this object; the file-level suppression allows
 * extending the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

// Holds the suspended state of DelayUntilStartCollector.handleTuple.
class DelayUntilStartContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var savedLocal2: Any? = null
    var savedLocal3: Any? = null
    var savedLocal4: Any? = null
    var tuple: Tuple? = null
    var mutex: Mutex? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // OR with Int.MIN_VALUE sets only the top bit and keeps the lower bits, e.g. label 2
        // becomes -2147483646.
        label = label or Int.MIN_VALUE

        return DelayUntilStartCollector.handleTuple(null, null, null, null, null, null, this)
    }

}
