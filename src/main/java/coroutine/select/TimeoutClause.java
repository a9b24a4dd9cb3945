package coroutine.select;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.DisposableHandle;

/**
 * The clause behind SelectTimeoutKt.onTimeout: it is selected, with Unit, once timeMillis have
 * passed, or at registration when timeMillis is zero or negative.
 */
final class TimeoutClause {
    private final long timeMillis;

    TimeoutClause(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * The clause object is this TimeoutClause. Processing a result gives null and the clause has
     * no cancellation handler.
     */
    SelectClause0 clause() {
        final Function3<Object, SelectContinuation<?>, Object, Unit> tryRegister =
                (clauseObject, select, ignoredParam) -> {
                    register(select);
                    return Unit.INSTANCE;
                };
        final Function3<Object, Object, Object, Object> processResult =
                (clauseObject, param, result) -> null;
        return new SelectClause0() {
            @Override
            public Function3<Object, SelectContinuation<?>, Object, Unit> tryRegisterFn() {
                return tryRegister;
            }

            @Override
            public Function3<SelectContinuation<?>, Object, Object, Function1<Throwable, Unit>> onCancellationFn() {
                return null;
            }

            @Override
            public Function3<Object, Object, Object, Object> processResultFn() {
                return processResult;
            }

            @Override
            public Object getClauseObject() {
                return TimeoutClause.this;
            }
        };
    }

    /**
     * The timer runs on the Delay of the select's context; its handle is disposed when the select
     * completes, so a select won by another clause cancels the timeout.
     */
    private void register(final SelectContinuation<?> select) {
        if (timeMillis <= 0) {
            select.tryResume(Unit.INSTANCE, this);
            return;
        }
        Runnable action = () -> select.tryResume(Unit.INSTANCE, this);
        CoroutineContext context = select.getContext();
        DisposableHandle handle = DelayKt.getDelay(context).invokeOnTimeout(timeMillis, action, context);
        select.disposeOnCompletion(handle);
    }
}
