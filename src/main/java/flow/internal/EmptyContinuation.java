package flow.internal;

/**
 * Singleton whose resumeWith drops every result, success or failure alike, and does nothing else.
 */
final class EmptyContinuation implements gs.d_2<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    private static final gs.g EMPTY_CONTEXT = gs.h_2.a;

    private EmptyContinuation() {
    }

    @Override
    public gs.g getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
