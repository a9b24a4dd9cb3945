/*
 * Runs one offset request on a worker thread. It takes the calculator's shared lock without
 * waiting and resolves either the type-driven full measurement or a scroll up to the limit. It
 * then waits up to five minutes for the string and hands the result or the exception to the UI
 * thread for display. A request that arrives while another holds the lock is dropped, and its
 * target text stays unchanged.
 */
package app.behavior;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class OffsetTask implements Runnable {
    final ScrollOffsetCalculator calculator;
    final boolean fullMeasure;
    final Activity activity;
    final View view;
    final long delay;
    final int limit;
    final TextView target;

    @Override
    public void run() {
        Future<String> pager;
        try {

            // tryLock returns at once instead of queueing, so overlapping requests end here with
            // only a log line.
            if (!calculator.lock.tryLock()) {
              Log.d("EAH_CommandsExecutor", "Dropping request for scroll, operation locked");
              return;
            }

            // The non-full path casts to RecyclerView; for any other view type the
            // ClassCastException lands in the catch below and is shown as an error.
            if (fullMeasure) {
              pager = calculator.getScrollableOffset(activity, view, delay);
            } else {
              pager = calculator.getScrollOffsetAsync(activity, (RecyclerView)view, delay, limit);
            }

            // A timeout throws TimeoutException, which goes to the same catch as any other
            // failure.
            String offsetString = pager.get(5, TimeUnit.MINUTES);
            Log.d("EAH_CommandsExecutor", "Scrollable offset: " + offsetString);

            // The lock is released before the UI update is posted, so the next request is accepted
            // from this point on.
            calculator.lock.unlock();
            activity.runOnUiThread(new ShowOffsetResult(this, offsetString));


        }

        catch (final Exception ex) {
            // release the lock so later requests are not dropped
            if (calculator.lock.isHeldByCurrentThread()) {
                calculator.lock.unlock();
            }
            Log.d("EAH_CommandsExecutor", "Resolving offset raised exception", ex);
            activity.runOnUiThread(new ShowOffsetError(this, ex));
        }
    }

    OffsetTask(ScrollOffsetCalculator calculator, boolean fullMeasure, Activity activity, View view, long delay, int limit, TextView target) {
        this.calculator = calculator;
        this.fullMeasure = fullMeasure;
        this.activity = activity;
        this.view = view;
        this.delay = delay;
        this.limit = limit;
        this.target = target;
    }
}
