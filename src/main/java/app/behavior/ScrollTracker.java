/*
 * Follows a RecyclerView's scrolling during a measurement. Each onScrolled adds dy to the
 * calculator's shared offset, wakes the thread waiting on it, and schedules the next scroll for
 * the distance left below the task's limit, so one scroll leads to the next until the view stops
 * moving.
 */
package app.behavior;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ScrollTracker extends RecyclerView.OnScrollListener {
    final InitialOffsetTask task;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d("EAH_CommandsExecutor", "onScrollStateChanged: " + newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        task.calculator.scrollOffset[0] = task.calculator.scrollOffset[0] + dy;

        if (dx > 0 || dy != 0) {
            // notify needs the array's monitor, the same one scrollAndMeasureAsync waits on.
            synchronized (task.calculator.scrollOffset) {
                task.calculator.scrollOffset.notify();

            }

        }

        Log.d("EAH_CommandsExecutor", "onScrolled: " + task.calculator.scrollOffset[0]);

        task.calculator.scheduleScroll(task.activity, recyclerView, task.limit - task.calculator.scrollOffset[0], task.delay);
    }

    ScrollTracker(InitialOffsetTask task) {
        this.task = task;
    }
}
