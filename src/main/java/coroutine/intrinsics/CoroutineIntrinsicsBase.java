package coroutine.intrinsics;

class CoroutineIntrinsicsBase extends CoroutineIntrinsicsImpl {

    // Marker returned when a coroutine suspends
    public static Object getCoroutineSuspended() {
        // Always the same constant, so an identity check against it is reliable.
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
