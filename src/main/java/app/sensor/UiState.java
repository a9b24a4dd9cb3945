/*
 * Abstract base for four stateless UI states: Empty, Failed, Loading and Ready. Each is a final
 * nested subclass with a shared INSTANCE, and each constructor goes through the ignored-argument
 * base constructor.
 */
package app.sensor;

public abstract class UiState {

    // The argument is ignored; it only delegates to the no-arg constructor.
    public UiState(int marker) {
        this();
    }

    public UiState() {
    }

    /**
     * Inside UiState this name means the nested class, not the top-level app.sensor.Empty.
     */
    public static final class Empty extends UiState {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(0);
        }
    }

    public static final class Failed extends UiState {
        public static final Failed INSTANCE = new Failed();

        public Failed() {
            super(0);
        }
    }

    public static final class Loading extends UiState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(0);
        }
    }

    public static final class Ready extends UiState {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(0);
        }
    }
}
