/*
 * Adds a timeout branch to a select: onTimeout wraps timeMillis in a TimeoutClause and registers
 * that clause's no-value clause with the caller's block.
 */
package coroutine.select;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public final class SelectTimeoutKt {
    public static final <R> void onTimeout(SelectBuilder<? super R> builder,
                                           long timeMillis,
                                           Function1<? super Continuation<? super R>, ? extends Object> block) {
        TimeoutClause timeout = new TimeoutClause(timeMillis);
        builder.selectOnClause(timeout.clause(), block);
    }
}
