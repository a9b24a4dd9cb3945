package app.behavior;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs on the UI thread with the resolved "offset;flag" text.
 */
class ShowOffsetResult implements Runnable {
    final OffsetTask task;
    final String offset;

    @Override
    public void run() {
        // only reset view port for rv based scroll offsets and if it was a full measure
        if (task.view instanceof RecyclerView && task.fullMeasure) {
            ((RecyclerView)task.view).scrollToPosition(0);
            // Only full RecyclerView measures are cached; other results are recomputed on the next
            // request.
            task.calculator.offsetCache.put(task.view, offset);
        }
        Log.d("EAH_CommandsExecutor", "populating text View with value: " + offset);

        task.target.setText(String.valueOf(offset));
    }

    ShowOffsetResult(OffsetTask task, String offset) {
        this.task = task;
        this.offset = offset;
    }
}
