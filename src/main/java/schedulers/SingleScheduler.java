/*
 * Runs scheduled tasks on one ScheduledExecutorService, created in the constructor and held in an
 * AtomicReference. scheduleDirect submits tasks straight to that executor. createWorker gives each
 * SingleWorker the same executor plus its own CompositeDisposable, which tracks that worker's
 * pending tasks so disposing the worker cancels them together. A delay of zero or less means the
 * task is submitted at once; otherwise it is scheduled after the delay. If the executor rejects a
 * task, the error goes to RxJavaPlugins.onError and an empty disposable is returned.
 */
package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;
import io.reactivex.rxjava3.internal.schedulers.ScheduledDirectTask;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;
import io.reactivex.rxjava3.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    final ThreadFactory threadFactory;
    final AtomicReference<ScheduledExecutorService> executor;

	static final ScheduledExecutorService shutdownExecutor;
    static {
        // An executor with zero core threads that is shut down as soon as it is created, so it
        // accepts no tasks.
        shutdownExecutor = Executors.newScheduledThreadPool(0);
        shutdownExecutor.shutdown();
    }

	static final RxThreadFactory defaultThreadFactory;
    static {
        // Reads the thread priority from the system property rx2.single-priority, defaulting to
        // Thread.NORM_PRIORITY (5), and clamps it to 1..10. For example, 15 becomes 10 and 0
        // becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));
        defaultThreadFactory = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    /**
     * Creates a SingleScheduler with the default thread factory.
     */
    public SingleScheduler() {
        this(defaultThreadFactory);
    }

    /**
     * Creates a SingleScheduler with the given factory.
     * @param threadFactory the factory to use
     */
    public SingleScheduler(ThreadFactory threadFactory) {
        this.executor = new AtomicReference<>();
        this.threadFactory = threadFactory;
        // The executor is created once here, and nothing in this class replaces it afterwards.
        executor.lazySet(createExecutor(threadFactory));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Every worker shares the scheduler's executor, so tasks from all workers run on it; each
        // worker's CompositeDisposable tracks only its own tasks.
        return new SingleWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // The runnable first passes through RxJavaPlugins.onSchedule so an installed hook can wrap
        // it. The Future is attached after submission so that disposing the returned task can
        // cancel it.
        final ScheduledDirectTask task = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run), true);
        try {
            Future<?> f;
            // A delay of 0 or less, such as -5 ms, goes through submit and runs as soon as the
            // executor is free; a positive delay goes through schedule.
            if (delay <= 0L) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (final RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    static final class SingleWorker extends Scheduler.Worker {

		/**
		 * Holds this worker's pending tasks; each ScheduledRunnable is given this container so
		 * disposing the worker reaches all of them.
		 */
		final CompositeDisposable tasks;
        final ScheduledExecutorService executor;

		volatile boolean disposed;

		SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public void dispose() {
            // Sets the flag, then disposes every task still tracked, cancelling this worker's
            // pending work; later calls see the flag and do nothing.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // A disposed worker accepts no new work and hands back an empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            Runnable run = RxJavaPlugins.onSchedule(action);

            // The task is added to tasks before submission, so a dispose that arrives meanwhile
            // can still cancel it.
            ScheduledRunnable ihn = new ScheduledRunnable(run, tasks);
            tasks.add(ihn);

            try {
                Future<?> f;
                if (delayTime <= 0) {
                    // The cast to Callable selects the executor's submit and schedule overloads
                    // that take a Callable.
                    f = executor.submit((Callable<Object>)ihn);
                } else {
                    f = executor.schedule((Callable<Object>)ihn, delayTime, unit);
                }
                ihn.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, cancelling its other pending tasks as
                // well as this one, before the error is reported.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return ihn;
        }
    }
}
