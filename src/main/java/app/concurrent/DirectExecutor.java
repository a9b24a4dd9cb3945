package app.concurrent;

import java.util.concurrent.Executor;

// Runs each task immediately on the calling thread.
final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    /**
     * Private constructor so INSTANCE is the only instance.
     */
    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        // Runs synchronously; anything the task throws reaches the caller of execute.
        runnable.run();
    }
}
