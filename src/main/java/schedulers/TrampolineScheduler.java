/*
 * Runs work on the calling thread instead of a pool. scheduleDirect runs a task at once, sleeping
 * first when a delay is given. Each TrampolineWorker keeps a priority queue of TimedRunnable
 * entries, ordered by execution time and then by insertion counter. A wip counter lets only the
 * first caller drain that queue. Calls made while a drain is running, including calls from inside
 * a running task, only enqueue and return, so nested work runs after the current task instead of
 * recursing. Delayed worker tasks are wrapped in SleepingRunnable, which sleeps the draining
 * thread until their time.
 */
package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executes work immediately on the current thread.
 */
public final class TrampolineScheduler extends Scheduler {

    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    /**
     * @return The singleton instance of this Scheduler
     */
    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Runs the task immediately on the caller's thread; the returned disposable is empty
        // because nothing is left to cancel.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay. On interrupt, it restores the
            // interrupt flag, reports the error and skips the task.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    TrampolineScheduler() { }

    static final class TrampolineWorker extends Scheduler.Worker {

		/**
		 * Ordered by TimedRunnable.compareTo, so poll yields the earliest execTime first, with
		 * ties going to the earlier enqueue.
		 */
		final PriorityBlockingQueue<TimedRunnable> queue;
        /**
         * Counts enqueue calls not yet accounted for by the drain loop; the caller that raises it
         * from 0 owns the draining.
         */
        private final AtomicInteger wip;

		/**
		 * Supplies an increasing sequence number to each queued task, used only to break ties
		 * between equal execTime values.
		 */
		final AtomicInteger counter;

		volatile boolean disposed;

		TrampolineWorker() {
            this.queue = new PriorityBlockingQueue<>();
            this.wip = new AtomicInteger();
            this.counter = new AtomicInteger();
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime,
                                   TimeUnit unit) {

            // Converts the delay into an absolute target time in milliseconds; for example, now
            // 1000 plus a 250 ms delay gives 1250.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            return enqueue(new SleepingRunnable(action, this, execTime), execTime);

        }

        Disposable enqueue(Runnable action, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(action, execTime, counter.incrementAndGet());
            queue.add(timedRunnable);

            // Only the caller that finds wip at 0 drains the queue; every other caller takes the
            // else branch and returns a handle to its entry.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;

                for (;;) {
                    if (disposed) {
                        // On dispose, the loop drops everything still queued, including tasks
                        // added by other callers, and stops.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    final TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // When the queue is empty, the loop subtracts the enqueues it has already
                        // seen and keeps going if more arrived. Trace: the first call moves wip
                        // 0→1, then a nested enqueue makes it 2. At the empty queue, addAndGet(-1)
                        // gives 1, so missed is 1 and the loop polls again. The next empty poll
                        // brings wip to 0 and the loop exits.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        // Entries flagged as disposed are skipped when polled; the others run on
                        // this thread.
                        polled.run.run();
                    }
                }

            } else {
                // Disposing this handle marks the queued entry disposed and removes it, so the
                // draining thread will not run it.
                return Disposable.fromRunnable(new AppendToQueueTask(timedRunnable));
            }
        }

        @Override
        public Disposable schedule(Runnable action) {
            // Undelayed tasks take the current time as execTime and are not wrapped in
            // SleepingRunnable, so they only wait for the tasks ahead of them.
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public void dispose() {
            // Only sets the flag. The drain loop sees it on its next pass and clears the queue,
            // and SleepingRunnable checks it before and after sleeping.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class AppendToQueueTask implements Runnable {
            final TimedRunnable timedRunnable;

            AppendToQueueTask(final TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // The flag is set before removal, so the drain loop still skips the entry if it
                // polls it before remove takes effect.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }

    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable run;
        final long execTime;

		final int counter;

		volatile boolean disposed;

		TimedRunnable(Runnable run, Long execTime, int counter) {
            this.run = run;
            this.execTime = execTime;
            this.counter = counter;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // An earlier execTime sorts first; for example, entries at 1250 and 1000 run in the
            // order 1000, then 1250.
            int result = Long.compare(execTime, that.execTime);
            if (result == 0) {
                // If timed runnables have same target time their ordering is based on
                // their insertion order.
                return Integer.compare(counter, that.counter);
            }
            return result;
        }
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable task;
        private final TrampolineWorker worker;
        private final long execTime;

        SleepingRunnable(final Runnable task,
                         final TrampolineWorker worker,
                         final long execTime) {
            this.task = task;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // A task whose worker is already disposed is dropped without sleeping.
            if (worker.disposed) {
                return;
            }

            long time = worker.now(TimeUnit.MILLISECONDS);

            // If the target time is still ahead, this sleeps the draining thread for the remaining
            // time; for example, execTime 1250 at time 1100 sleeps 150 ms. Tasks queued behind it
            // wait as well.
            if (execTime > time) {
                long delay = execTime - time;
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the task is skipped.
                    Thread.currentThread().interrupt();
                    // Can't signal the error to an upstream
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            // Checks disposal again, because the worker may have been disposed while this thread
            // slept.
            if (!worker.disposed) {
                task.run();
            }
        }
    }
}
