/*
 * Measures by scrolling: seeds the calculator's shared scroll offset, attaches a ScrollTracker and
 * asks for the first scroll of a RecyclerView. It is posted to the view, so it runs on the UI
 * thread, and it stores the listener in the calculator so the measuring loop can detach it later.
 */
package app.behavior;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class InitialOffsetTask implements Runnable {

    final ScrollOffsetCalculator calculator;

    final int limit;

    final RecyclerView view;

    final Activity activity;

    final long delay;

    @Override
    public void run() {
        // With the full-measure limit 32000, the offset starts at the visible height, so a view
        // 800 px tall starts at 800; any other limit starts at 0.
        calculator.scrollOffset[0] = (limit == 32000) ? view.getHeight() : 0;

        Log.d("EAH_CommandsExecutor", "Initial offset: " + calculator.scrollOffset[0]);

        view.addOnScrollListener(calculator.scrollListener = new ScrollTracker (InitialOffsetTask.this));

        // schedule the first scroll right away
        calculator.scheduleScroll(activity, view, limit, 0);
    }

    InitialOffsetTask(ScrollOffsetCalculator calculator, int limit, RecyclerView view, Activity activity, long delay) {
        this.calculator = calculator;
        this.limit = limit;
        this.view = view;
        this.activity = activity;
        this.delay = delay;
    }
}
