/*
 * Runs on the UI thread after a failed request. It returns a RecyclerView to its first item and
 * writes an "error;" message built from the exception into the target view.
 */
package app.behavior;

import androidx.recyclerview.widget.RecyclerView;

class ShowOffsetError implements Runnable {
    final OffsetTask task;
    final Exception error;

    @Override
    public void run() {
        // reset view port for rv based scroll offsets
        if (task.view instanceof RecyclerView) {
            ((RecyclerView)task.view).scrollToPosition(0);
        }

        task.target.setText(String.valueOf("error;Resolving offset raised exception: " + error.getMessage()));

    }

    ShowOffsetError(OffsetTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
}
