package app.sensor;

public interface TickFileRotator {
    /**
     * A single call that delivers a String through its continuation.
     */
    Object fetchString(kotlin.coroutines.Continuation<? super String> continuation);
}
