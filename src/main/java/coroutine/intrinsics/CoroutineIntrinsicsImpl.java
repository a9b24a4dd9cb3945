package coroutine.intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Forwards to the Kotlin standard library's coroutine intrinsics (kotlin.coroutines and
 * kotlin.coroutines.intrinsics).
 */
class CoroutineIntrinsicsImpl {

    static <T> Continuation createCoroutine(Function1<? super Continuation<? super T>, ? extends Object> block,
                                            Continuation<? super T> completion) {
        return ContinuationKt.createCoroutine(block, completion);
    }

    static <R, T> Continuation createCoroutineWithReceiver(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
            R receiver, Continuation<? super T> completion) {
        return ContinuationKt.createCoroutine(block, receiver, completion);
    }

    static <T> Continuation intercepted(Continuation<? super T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * Runs the block in the caller's frame: returns its result, or the suspension marker when it
     * suspended (the completion is then resumed later by the block itself).
     */
    @SuppressWarnings("unchecked")
    static Object startCoroutineUninterceptedOrReturn(Function3 block, Object receiver, Object param, Continuation completion) {
        return block.invoke(receiver, param, completion);
    }
}
