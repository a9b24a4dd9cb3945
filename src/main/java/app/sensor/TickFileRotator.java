package app.sensor;

public interface TickFileRotator {
    /**
     * A single call that delivers a String through its continuation.
     */
    Object fetchString(gs.d_2<? super String> continuation);
}
