package coroutine.intrinsics;

class CoroutineIntrinsicsBase extends CoroutineIntrinsicsImpl {

    // Marker returned when a coroutine suspends
    public static Object getCoroutineSuspended() {
        // Always the same constant, so an identity check against it is reliable. It must be the
        // standard library's marker, the one real suspend functions return.
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
