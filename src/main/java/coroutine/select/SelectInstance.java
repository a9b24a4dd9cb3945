/*
 * Describes a select clause as data: a clause object plus register, cancellation and
 * result-processing callbacks, each a three-argument function.
 */
package coroutine.select;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface SelectInstance {
    Function3<Object, SelectContinuation<?>, Object, Unit> tryRegisterFn();

    Function3<SelectContinuation<?>, Object, Object, Function1<Throwable, Unit>> onCancellationFn();

    Function3<Object, Object, Object, Object> processResultFn();

    Object getClauseObject();
}
