/*
 * Schedules server tasks so that at most two run at once, keeping per-tag state to skip duplicates
 * and recent reruns. runTask and runUniqueTask append a task to a FIFO pending queue and call
 * startNextTask. startNextTask starts the head on the thread-pool executor while fewer than two
 * tasks are running. onTaskEnded frees a slot, marks the tag inactive, records the end time unless
 * the run was dropped, and starts the next pending task. Those three public and package entry
 * points throw unless called on the main looper.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.types.QueuedNetworkCallback;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs server requests with limited concurrency.
 *
 * There are two ways to run a task:
 * - runTask: enqueue unless already active or queued, or (with Delay.OK) recently run.  Delay.FORCED always enqueues.
 * - runUniqueTask: always enqueue.
 * When a task ends, the next pending task is started.
 */
public class RemoteTaskScheduler {
    private static RemoteTaskScheduler instance = null;

    /**
     * Minimum gap in milliseconds, here 20 seconds, between the end of a run and another Delay.OK
     * run of the same tag.
     */
    private static final long RUN_AGAIN_DELAY = 20 * 1000;

    private static final String TAG = "RemoteTaskScheduler";

    final int maxConcurrentTasks = 2;
    /**
     * State per task tag; entries are never removed, so a tag seen once keeps its state for the
     * life of the singleton.
     */
    final Map<String, TaskState> taskStates = new HashMap<String, TaskState>();
    final Deque<AppServerAsyncTask<?,?>> pendingTasks = new ArrayDeque<AppServerAsyncTask<?,?>>();
    /**
     * Counts tasks started but not yet reported through onTaskEnded; startNextTask never raises it
     * past maxConcurrentTasks.
     */
    int runningCount = 0;

    class TaskState {
        boolean active = true;   // only write on UI thread
        /**
         * Time of the last non-dropped end of this tag, from Clock.now(); it stays 0 until the
         * first such end.
         */
        long lastRunTime = 0;
    }

    public static synchronized RemoteTaskScheduler get(Context context) {
        if (instance == null) {
            instance = new RemoteTaskScheduler(context);
        }
        return instance;
    }

    /**
     * The context is not used.
     */
    private  RemoteTaskScheduler(Context context) {
    }

    // Only called on UI thread
    private void startNextTask() {
        // With two tasks already running, the head stays queued until onTaskEnded frees a slot.
        if (runningCount >= maxConcurrentTasks) {
            CLog.v(TAG, "Cannot run another concurrent task: too busy");
            return;
        }

        if (pendingTasks.size() > 0) {
            AppServerAsyncTask<?,?> nextTask = pendingTasks.removeFirst();

            // Tasks are queued only after runTask or runUniqueTask has stored a state for their
            // tag, so this lookup finds an entry.
            TaskState oldState = taskStates.get(nextTask.tag);
            oldState.active = true;

            CLog.v(TAG, "Starting " + nextTask.tag);
            nextTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            runningCount++;
        } else {
            CLog.v(TAG, "Cannot run another concurrent task: no more tasks");
        }
    }

    void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CLog.w(TAG, "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    /**
     * @return true iff enqueued
     */
    public boolean runTask(AppServerAsyncTask<?,?> task, Delay delayType, QueuedNetworkCallback<?> queue) {
        checkMainThread();
        // Decides by the tag's state. Delay.FORCED always enqueues, even while the same tag is
        // active or queued. Otherwise an active tag is skipped. With Delay.OK, a tag whose last
        // run ended under 20000 ms ago is skipped: lastRunTime 100000 and now 115000 give 15000
        // and a skip, while now 121000 enqueues. Other delay types enqueue whenever the tag is
        // inactive.
        TaskState oldState = taskStates.get(task.tag);
        if (oldState != null) {
            // Previously ran this task at least once.
            if (delayType==Delay.FORCED) {
                CLog.d(TAG, "Running " + task.tag + " because forced");
            } else if (oldState.active) {
                CLog.d(TAG, "Not running " + task.tag + " because currently active or in queue");
                if (queue!=null) {
                    queue.skipped();
                }
                return false;
            } else if (delayType==Delay.OK && Clock.now() - oldState.lastRunTime < RUN_AGAIN_DELAY) {
                CLog.d(TAG, "Not running " + task.tag + " because recently ran");
                if (queue!=null) {
                    queue.skipped();
                }
                return false;
            }
        } else {
            // A first-seen tag gets a fresh state that is already active, so further runTask calls
            // skip it until it ends.
            oldState = new TaskState();
            taskStates.put(task.tag, oldState);
        }

        pendingTasks.addLast(task);
        if (queue!=null) {
            queue.enqueued();
        }
        startNextTask();
        return true;
    }

    public void runUniqueTask(AppServerAsyncTask<?,?> task, QueuedNetworkCallback<?> queue) {
        checkMainThread();
        // Replaces any state for this tag with a fresh active one, which also resets lastRunTime
        // to 0, so a later Delay.OK run is not held back by the 20-second gap.
        TaskState oldState = new TaskState();
        taskStates.put(task.tag, oldState);

        pendingTasks.addLast(task);
        if (queue!=null) {
            queue.enqueued();
        }
        startNextTask();
    }

    // Tags that this scheduler never ran are ignored.
    void onTaskEnded(String tag, boolean dropped) {
        CLog.v(TAG, "taskEnded " + tag);
        checkMainThread();
        TaskState state = taskStates.get(tag);
        if (state == null) {
            CLog.v(TAG, "Some other task ended " + tag);
            return;
        }

        // The count is decremented before anything else; a value below zero means more ends than
        // starts were reported, and it throws.
        runningCount--;
        if (runningCount < 0) {
            throw new IllegalStateException("RemoteTaskScheduler has negative number of tasks " + runningCount);
        }

        state.active = false;
        // A dropped run clears the active flag but leaves lastRunTime, so it does not start a new
        // 20-second wait.
        if (!dropped) {
            state.lastRunTime = Clock.now();
        }
        // The freed slot is filled at once from the pending queue.
        startNextTask();
    }
}
