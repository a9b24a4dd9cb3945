/*
 * Estimates the full scrollable content height of a recycler-style list by driving it through
 * reflection. It reads the adapter's item count and the layout manager, measures items by position
 * after waiting for them to be laid out, and sums decorated heights per span column. It scrolls
 * the list down by its own height to bring later items into view, then back to the top. It must be
 * called off the UI thread, since it sleeps and busy-waits for runnables posted to the UI thread.
 * getScrollableOffset is the entry point and turns reflection or interruption failures into 0.
 */
package app.behavior;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RecyclerScrollCalculator {

    /**
     * Calls the view's public scrollBy(int, int) through reflection with x 0 and the given y; a
     * view without that method only gets a debug log.
     */
    static void scrollViewBy(View view, int offset) {
        try {
            Class cls = view.getClass();
            Class[] args = new Class[2];
            args[0] = args[1] = int.class;
            cls.getMethod("scrollBy",args).invoke(view, 0, offset);
        } catch (  NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d("SDRecyclerViewProvider", "Failed doScrollOnView");
        }

    }

    /**
     * Returns 0 when there is no adapter, the adapter has no items, or there is no layout manager.
     */
    private static int computeScrollableHeight(final Activity activity, final View view) throws InterruptedException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        final Set<ItemSize> itemSizes = new HashSet<ItemSize>();
        Object adapter = view.getClass().getMethod("getAdapter").invoke(view);
        int itemCount = 0;
        if (adapter!=null) {
            itemCount = (int) adapter.getClass().getMethod("getItemCount").invoke(adapter);
        }
        if (itemCount == 0) {
            return 0;
        }

        Object layoutManager = view.getClass().getMethod("getLayoutManager").invoke(view);
        if (layoutManager == null) {
            return 0;
        }

        // Stays 1 for any other layout manager, so all items add into a single column.
        int spanAxisCount = 1;
        String className = layoutManager.getClass().getName();

        // Grid and staggered-grid managers are matched by exact class name, and their span count
        // sets how many columns are summed separately.
        if (className.equals("com.snapdeal.sdrecyclerview.widget.SDGridLayoutManager") || className.equals("com.snapdeal.sdrecyclerview.widget.SDStaggeredGridLayoutManager")) {
            spanAxisCount = (int) layoutManager.getClass().getMethod("getSpanCount").invoke(layoutManager);
        }

        // Children of these types inside an item are waited on until laid out before the item is
        // measured.
        final List fastScrollList = new ArrayList<>();
        fastScrollList.add(ImageView.class);
        fastScrollList.add(RecyclerView.class);

        final Method findView = layoutManager.getClass().getMethod("findViewByPosition", int.class);
        long renderWaitStart = System.currentTimeMillis();

        // Repeats until one size is recorded per item or 20 seconds pass. Each round resumes at
        // the first unrecorded position and measures items until findViewByPosition returns null,
        // then scrolls by the list's height. For example, with 30 items and 8 laid out, positions
        // 0 to 7 are recorded, the list scrolls one screen, and the next round starts at 8.
        while(itemSizes.size() != itemCount) {
            for (int i = itemSizes.size(); i < itemCount; i++) {
                // The 50 ms pause before each lookup gives the UI thread time to lay out after the
                // last scroll.
                Thread.sleep(50);
                View childView = (View) findView.invoke(layoutManager, i);
                if (childView == null) {
                    break;
                }

                if (childView instanceof ViewGroup) {
                    List<View> views = ViewFinder.findAllOfClasses((ViewGroup) childView, fastScrollList);
                    if (!views.isEmpty()) {
                        for (final View scrollable : views) {
                            if (scrollable.isShown()) {
                                final View[] holder = new View[]{
                                        scrollable
                                };
                                final boolean[] measured = new boolean[]{
                                        false
                                };

                                // A zero-height view waits for a pre-draw pass that shows a
                                // nonzero height. A measured view only waits for a posted
                                // runnable, which shows the UI thread has caught up. Each listener
                                // removes itself after its first pre-draw call.
                                if (scrollable.getHeight() <= 0) {
                                    holder[0].getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            try {
                                                if (holder[0].getHeight() != 0) {
                                                    holder[0].post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            measured[0] = true;
                                                        }
                                                    });
                                                }
                                            } finally {
                                                holder[0].getViewTreeObserver().removeOnPreDrawListener(this);
                                            }
                                            return true;
                                        }
                                    });
                                } else {
                                    holder[0].post(new Runnable() {
                                        @Override
                                        public void run() {
                                            measured[0] = true;
                                        }
                                    });
                                }

                                // Spin for at most a second until the view has been handled on the UI thread
                                long renderWaitLoops = System.currentTimeMillis();
                                // If the flag is never set, for example because pre-draw still saw
                                // height 0, the wait ends after 1000 ms and the item is measured
                                // anyway.
                                while (!measured[0] && System.currentTimeMillis() - renderWaitLoops <= 1000) {
                                }
                            }
                        }
                    }
                } else {

                    // Items that are not groups are waited on only while their height or width is
                    // not positive.
                    if (childView.getHeight() <= 0 || childView.getWidth() <= 0) {
                        final View[] holder = new View[]{
                                childView
                        };
                        final boolean[] measured = new boolean[]{
                                false
                        };

                        childView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                try {
                                    if (holder[0].getHeight() != 0 && holder[0].getWidth() != 0) {
                                        holder[0].post(new Runnable() {
                                            @Override
                                            public void run() {
                                                measured[0] = true;
                                            }
                                        });
                                    }
                                } finally {
                                    holder[0].getViewTreeObserver().removeOnPreDrawListener(this);
                                }
                                return true;
                            }
                        });

                        long renderWaitLoops = System.currentTimeMillis();

                        while (!measured[0] && System.currentTimeMillis() - renderWaitLoops <= 1000) {
                        }
                    }
                }

                Rect outRect = new Rect();
                // Asks the layout manager for the decoration insets of this child, which are added
                // to its height.
                layoutManager.getClass().getMethod("calculateItemDecorationsForChild", View.class, Rect.class).invoke( layoutManager, childView, outRect);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();

                int span = 0;
                // The span index is read only from grid layout params matched by class name; any
                // other item counts in span 0.
                if (params.getClass().getName().equals("com.snapdeal.sdrecyclerview.widget.SDGridLayoutManager$LayoutParams") || params.getClass().getName().equals("com.snapdeal.sdrecyclerview.widget.SDStaggeredGridLayoutManager$LayoutParams")) {
                    Object spanIndex = params.getClass().getMethod("getSpanIndex").invoke(params);
                    span= spanIndex != null ? (int)spanIndex : 0;
                }

                int height = childView.getHeight();
                // Item height is view height plus decoration top and bottom plus top and bottom
                // margins, for example 200 + 4 + 4 + 8 + 8 = 224.
                ItemSize itemSize = new ItemSize(i, height + outRect.top + outRect.bottom + params.bottomMargin + params.topMargin, span);
                itemSizes.add(itemSize);
            }

            // The scroll is posted and not waited on; the 50 ms sleeps in the next round leave
            // time for the scroll and the layout.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scrollViewBy(view, view.getHeight());
                }
            });

            if (System.currentTimeMillis() - renderWaitStart > 20000) {
                break;
            }
        }

        // Scrolls back to position 0 without waiting, so the list may still be moving when the
        // height is returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moveToTop(view);
            }
        });

        // Sums heights per span and returns the tallest column plus vertical padding. For example,
        // with 2 spans, column totals of 900 and 1100, and 16 padding at top and bottom, the
        // result is 1100 + 32 = 1132.
        int[] spannedSizes = new int[spanAxisCount];
        for (ItemSize itemSize : itemSizes){
            spannedSizes[itemSize.getSpanIndex()] += itemSize.getHeight();
        }

        Arrays.sort(spannedSizes);

        return spannedSizes[spanAxisCount - 1] + (view.getPaddingBottom() + view.getPaddingTop());
    }

    /**
     * Returns 0 when computeScrollableHeight is interrupted or a reflective call fails.
     */
    static int getScrollableOffset(Activity activity, View view) {
        try {
            return computeScrollableHeight(activity, view);
        } catch (InterruptedException |  NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e("SDRecyclerViewProvider", "Could not calculate scrollable offset for SDRecyclerView");
            return 0;
        }
    }

    /**
     * Calls scrollToPosition(0) through reflection; a view without that method only gets a debug
     * log.
     */
    static void moveToTop(View view){
        try {
            view.getClass().getMethod("scrollToPosition",int.class).invoke(view, 0);
        } catch (  NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.d("SDRecyclerViewProvider", "Failed moveToTop");
        }
    }
}
