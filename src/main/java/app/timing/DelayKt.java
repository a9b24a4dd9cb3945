/*
 * Suspends the calling coroutine for a java.time.Duration by turning it into whole milliseconds
 * and handing that count to the kotlinx.coroutines delay.
 */
package app.timing;

import kotlin.coroutines.Continuation;

import coroutine.intrinsics.CoroutineIntrinsicsKt;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;

public final class DelayKt {
    // Positive durations of at most one millisecond round up to 1; anything past Long.MAX_VALUE ms saturates.
    private static final long toMillisClamped(Duration value) {
        Duration other = Duration.ZERO;
        if (value.compareTo(other) <= 0) {
            return 0L;
        }
        Duration duration = ChronoUnit.MILLIS.getDuration();
        if (value.compareTo(duration) <= 0) {
            return 1L;
        }
        // Long.MAX_VALUE ms is 9223372036854775 s plus 807 ms, so a duration at or past that
        // returns the cap here and never reaches toMillis, which throws ArithmeticException on
        // overflow.
        if (value.getSeconds() >= 9223372036854775L && (value.getSeconds() != 9223372036854775L || value.getNano() >= 807000000)) {
            return Long.MAX_VALUE;
        }
        // Any sub-millisecond remainder is dropped here, so 2.9 ms waits 2 ms.
        return value.toMillis();
    }

    public static final Object delay(Duration value, Continuation<? super Unit> completion) {
        Object object = kotlinx.coroutines.DelayKt.delay(DelayKt.toMillisClamped(value), completion);
        // When the delay really suspends, this marker must go back to the caller unchanged; any
        // other result means the wait already ended.
        if (object == CoroutineIntrinsicsKt.getCoroutineSuspended()) {
            return object;
        }
        return Unit.INSTANCE;
    }
}
