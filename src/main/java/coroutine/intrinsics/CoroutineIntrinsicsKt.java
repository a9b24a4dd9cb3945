/*
 * Static helpers for creating, intercepting and starting coroutines. Each one returns exactly what
 * the matching CoroutineIntrinsicsImpl method returns, with its arguments passed in the same
 * order.
 */
package coroutine.intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Public entry points delegating to CoroutineIntrinsicsImpl
public final class CoroutineIntrinsicsKt extends CoroutineIntrinsicsBase {

    public static <T> Continuation createCoroutine(Function1<? super Continuation<? super T>, ? extends Object> block,
                                                   Continuation<? super T> completion) {
        return CoroutineIntrinsicsImpl.createCoroutine(block, completion);
    }

    public static <R, T> Continuation createCoroutineWithReceiver(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
            R receiver, Continuation<? super T> completion) {
        return CoroutineIntrinsicsImpl.createCoroutineWithReceiver(block, receiver, completion);
    }

    public static <T> Continuation intercepted(Continuation<? super T> continuation) {
        return CoroutineIntrinsicsImpl.intercepted(continuation);
    }

    /**
     * Takes raw Function3 and Continuation types, so the compiler checks no generic types for
     * block, receiver, param or completion.
     */
    public static Object startCoroutineUninterceptedOrReturn(Function3 block, Object receiver, Object param, Continuation completion) {
        return CoroutineIntrinsicsImpl.startCoroutineUninterceptedOrReturn(block, receiver, param, completion);
    }

    /**
     * This static method hides the one inherited from CoroutineIntrinsicsBase. Naming the base
     * class explicitly makes it call that version rather than itself.
     */
    public static Object getCoroutineSuspended() {
        return CoroutineIntrinsicsBase.getCoroutineSuspended();
    }
}
