/*
 * Works out how far a view's content can scroll and reports it as the string "height;flag". It
 * either computes the height from the view's type or scrolls a RecyclerView step by step and sums
 * the reported deltas. loadOffsetInto is the entry point: it returns a cached value for the view
 * or submits an OffsetTask, which calls getScrollableOffset or getScrollOffsetAsync while holding
 * the shared lock. On the scrolling path, InitialOffsetTask installs a ScrollTracker that adds
 * each dy to scrollOffset and notifies it, while a worker thread waits on that array until the
 * offset stops changing. scrollOffset, scrollListener and the timer are shared by all calls.
 */
package app.behavior;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Calculator util, used to make smarter calculations for total scrollable height based on views adapters, layout params, etc.
 */
class ScrollOffsetCalculator {

    private final long pollDelay = 5 ;
    /**
     * Full-measure results per view, written only by ShowOffsetResult for RecyclerViews. Weak keys
     * let a view be garbage-collected once nothing else refers to it.
     */
    final WeakHashMap<View, String> offsetCache = new WeakHashMap<>();
    /**
     * A one-element array, so that anonymous classes and other types can update the offset. It is
     * also the monitor for the wait/notify handshake between ScrollTracker and the measuring
     * thread.
     */
    final int[] scrollOffset = {0};

    /**
     * Fairness only matters for blocking lock calls; OffsetTask uses tryLock(), which ignores it.
     */
    final ReentrantLock lock = new ReentrantLock(true);

    /**
     * Set by InitialOffsetTask and detached by the measuring loop when it finishes.
     */
    RecyclerView.OnScrollListener scrollListener = null;
    /**
     * Holds at most one pending scroll; scheduleScroll cancels the previous timer before creating
     * the next.
     */
    private Timer scrollTimer = null;
    private static ScrollOffsetCalculator instance;

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    static ScrollOffsetCalculator getInstance() {
        if (instance == null) {
            instance = new ScrollOffsetCalculator();
        }
        return instance;
    }

    /**
     * Walks up the parent chain and returns the height of the first ancestor taller than
     * currentHeight, or currentHeight if there is none. For example, with 1200 and ancestors of
     * 800 then 1500, the 800 is passed over and 1500 is returned. The walk stops at the first
     * parent that is not a ViewGroup.
     */
    @Deprecated
    private int findLargerParentHeight(int currentHeight, ViewGroup view) {

        ViewParent parent = view.getParent();
        int maxHeight = currentHeight;

        if (parent instanceof ViewGroup) {

            ViewGroup v = (ViewGroup) parent;

            if (v.getHeight() > maxHeight) {
                return v.getHeight();
            }

            maxHeight = findLargerParentHeight(maxHeight, v);

        }

        return maxHeight;

    }

    /**
     * Returns 0 when the behavior is missing, is another type, or the reflective read fails, so
     * callers treat 0 as "no offset found".
     */
    private int getScrollingBehaviorTop(CoordinatorLayout.LayoutParams layoutParams, Activity activity) {

        // reads the top of the private tempRect1 kept by the scrolling behavior's superclass
        if (layoutParams.getBehavior() != null && layoutParams.getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {

            try {
                // getSuperclass() is needed because getDeclaredField does not search inherited
                // fields, and the field belongs to the behavior's parent class.
                Field tempRect1 = ((AppBarLayout.ScrollingViewBehavior) layoutParams.getBehavior()).getClass().getSuperclass().getDeclaredField("tempRect1");
                tempRect1.setAccessible(true);
                return ((Rect)tempRect1.get(layoutParams.getBehavior())).top;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return 0;
    }

    /**
     * Climbs the ancestors until it finds a view whose parent is a CoordinatorLayout and whose
     * behavior gives a nonzero top, and returns that top with the coordinator. A view with no
     * parent yields offset 0 and no coordinator. A parent that is not a ViewGroup makes the cast
     * throw, which getBehaviorContainer catches.
     */
    private BehaviorContainer findBehaviorContainer(ViewGroup view, Activity activity) {

        if (view.getParent() == null) {
            return new BehaviorContainer(0, null);
        }

        if (view.getParent() instanceof CoordinatorLayout) {
            int offset = getScrollingBehaviorTop((CoordinatorLayout.LayoutParams) view.getLayoutParams(), activity);
            // A zero top means nothing usable at this level, so the search goes on above the
            // coordinator.
            if (offset == 0) {
                return findBehaviorContainer((ViewGroup) view.getParent(), activity);
            }
            return new BehaviorContainer(offset, (CoordinatorLayout) view.getParent());
        }

        return findBehaviorContainer((ViewGroup) view.getParent(), activity);
    }

    /**
     * A direct child of a CoordinatorLayout is answered from its own layout params, even when the
     * top is 0. Otherwise the search starts at the view itself, so a view that is not a ViewGroup
     * makes the cast fail and the default container is returned.
     */
    BehaviorContainer getBehaviorContainer(Activity activity, View view) {

        BehaviorContainer container = new BehaviorContainer();
        try {
            if (view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                int offset = getScrollingBehaviorTop((CoordinatorLayout.LayoutParams) view.getLayoutParams(), activity);
                container = new BehaviorContainer(offset, (CoordinatorLayout) view.getParent());
            } else {
                container = findBehaviorContainer((ViewGroup) view, activity);
            }
        } catch (Exception e) {
            // keep the empty container
        }
        return container;
    }

    /**
     * Replaces any pending scroll with a one-shot timer that, after delay milliseconds, scrolls
     * the view on the UI thread. The step is the smaller of half the view's height and distance: a
     * 1000 px view with 32000 left scrolls 500, and with 300 left scrolls 300. ScrollTracker calls
     * this again from every onScrolled with the distance still left, so scrolls continue as long
     * as scrolling keeps producing callbacks.
     */
    final void scheduleScroll(final Activity activity, final RecyclerView view, final int distance, long delay) {

        if (scrollTimer != null) {
            Log.d("EAH_CommandsExecutor", "Disposing of previous scrolling timer task");
            // cancel() ends the old timer's thread and its task; purge() then drops cancelled
            // tasks from its queue.
            scrollTimer.cancel();
            scrollTimer.purge();
        }

        (scrollTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // scroll at most half of the visible height at a time
                        int step = Math.min(view.getHeight() / 2, distance);
                        Log.d("EAH_CommandsExecutor", "Requesting scrollBy: " + step);
                        // Runs on the UI thread, as the view requires, and triggers onScrolled on
                        // the attached tracker whenever the list actually moves.
                        view.scrollBy(0, step);
                    }
                });
            }
        }, delay);
    }

    /**
     * Sums the measured heights of all adapter items.
     */
    private int measureListHeight(ListView list) {

        int totalHeight = 0;
        ListAdapter adapter = list.getAdapter();

        int nCount = adapter.getCount();

        for (int i = 0; i < nCount; i++) {

            // Each item is inflated fresh without a recycled view and measured at the list's exact
            // width with unbounded height, so its natural height counts. The total is item heights
            // only, with no dividers or list padding. A list without an adapter throws
            // NullPointerException here.
            View listItem = adapter.getView(i, null, list);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
            listItem.setDrawingCacheEnabled(true);
            listItem.buildDrawingCache();

            totalHeight += listItem.getMeasuredHeight();

        }

        return totalHeight;

    }

    /**
     * Adds one item's height per row. For 7 items in 3 columns: the items at i=2 and i=5 close
     * full rows, and at i=4 two items remain (fewer than 3 but not zero), so the partial last row
     * is counted with that item's height, giving three rows. Each row is counted with the height
     * of the single item that triggers it, and row spacing and padding are not added.
     */
    private int measureGridHeight(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        int columns;
        int nCount = adapter.getCount();

        // columns to fit in a row
        columns = grid.getNumColumns();

        // column width
        int width = grid.getColumnWidth();

        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < nCount; i++) {

            View listItem = adapter.getView(i, null, grid);
            // Items are measured at the grid's column width with unbounded height.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());

            // A full row adds the height of the item that closes it. When the last row is partial,
            // the extra row is added once, the first time fewer than `columns` items (but more
            // than zero) remain after this item.
            if ((i + 1) % columns == 0) {
                totalHeight += listItem.getMeasuredHeight();
            }

            // if total sum of children is less than columns, it could be that we ended up with one last row to count
            if (nCount % columns != 0 && nCount - (i + 1) != 0 && nCount - (i + 1) < columns && firstLine) {
                totalHeight += listItem.getMeasuredHeight();
                firstLine = false;
            }

        }

        return totalHeight;

    }

    /**
     * Scrolls through the list one screen per pass and waits for each newly attached item to get a
     * size. It records each item's decorated height with its span index, then sums the heights per
     * span and returns the tallest column plus the vertical padding. It blocks with sleeps and
     * busy-waits that depend on tasks posted to the UI thread, so it must run on a background
     * thread. It stops after about 20 seconds even if some positions were never measured.
     */
    @Deprecated
    private int measureRecyclerHeight(final Activity activity, final RecyclerView view) throws InterruptedException {

        Set<ItemSize> sizes = new HashSet<>();

        // With no adapter or no items the height is 0 and nothing is scrolled.
        final int itemCount = view.getAdapter() != null ? view.getAdapter().getItemCount() : 0;

        if (itemCount == 0) {
          return 0;
        }


        int spans = 1;
        // retrieve span count
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            spans = ((GridLayoutManager)view.getLayoutManager()).getSpanCount();
        } else if (view.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            spans = ((StaggeredGridLayoutManager) view.getLayoutManager()).getSpanCount();
        }

        // Image and nested RecyclerView descendants of an item are each waited for before the item
        // is measured.
        List nestedList = new ArrayList<>();
        nestedList.add(ImageView.class);
        nestedList.add(RecyclerView.class);

        final RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

        long start = System.currentTimeMillis();

        // this while is for cases when some view items were not measured, probaby due to image or nested containers not resolved yet.
        while (sizes.size() != itemCount) {
                // Starts at sizes.size(), the count recorded so far, so positions are handled in
                // order across passes. A position with no attached view ends the pass so the list
                // can be scrolled further.
                for (int row = sizes.size(); row < itemCount; row++) {
                    View child = null;
                    // A 50 ms pause before each lookup gives pending layout time to finish.
                    Thread.sleep(50);
                    boolean bailout = false;
                    if (layoutManager != null) {
                        child = layoutManager.findViewByPosition(row);
                    } else {
                        bailout = true;
                    }

                    if (bailout || child == null) {
                        break;
                    }

                    if (child != null) {

                        if (child instanceof ViewGroup ){

                            List<View> list = ViewFinder.findAllOfClasses((ViewGroup)child, nestedList);

                            if (!list.isEmpty()) {
                                for (View sub : list) {
                                    if (sub.isShown()) {

                                        final View[] cur = {sub};
                                        final boolean[] stop = {false};

                                        // A descendant with no height gets a one-shot pre-draw
                                        // listener that posts the stop flag once a draw sees a
                                        // nonzero height. A descendant that already has a size
                                        // just posts the flag, so the wait ends once the UI queue
                                        // reaches it.
                                        if (cur[0].getHeight() <= 0) {

                                            cur[0].getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                                @Override
                                                public boolean onPreDraw() {
                                                    try {

                                                        if (cur[0].getHeight() != 0) {
                                                            cur[0].post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    stop[0] = true;
                                                                }
                                                            });

                                                        }

                                                    } finally {
                                                        cur[0].getViewTreeObserver().removeOnPreDrawListener(this);
                                                    }

                                                    return true;
                                                }
                                            });

                                        } else {
                                            // push a lowest priority task to stop waiting.
                                            cur[0].post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    stop[0] = true;
                                                }
                                            });
                                        }

                                        // block max 1 sec
                                        long nestedStart = System.currentTimeMillis();
                                        // If no draw ever sets the flag, the loop gives up and the
                                        // item is measured with whatever size it has.
                                        while (!stop[0]) {
                                            if (System.currentTimeMillis() - nestedStart > 1000) {
                                                break;
                                            }
                                        }


                                    }


                                }
                            }
                        } else if (child.getHeight() <= 0 || child.getWidth() <= 0) {

                            // delay measuring until full height is determined
                            final View[] cur = {child};
                            final boolean[] stop = {false};

                            child.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    try {

                                        if (cur[0].getHeight() != 0 && cur[0].getWidth() != 0) {
                                            cur[0].post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    stop[0] = true;
                                                }
                                            });

                                        }

                                    } finally {
                                        cur[0].getViewTreeObserver().removeOnPreDrawListener(this);
                                    }

                                    return true;
                                }
                            });

                            // block max 1 sec
                            long nestedStart = System.currentTimeMillis();
                            while (!stop[0]) {
                                if (System.currentTimeMillis() - nestedStart > 1000) {
                                    break;
                                }
                            }


                        }

                        Rect outRect = new Rect();
                        // Decoration insets take space around the item, so their top and bottom
                        // values are added to the recorded height.
                        view.getLayoutManager().calculateItemDecorationsForChild(child, outRect);

                        // use different config for staggered grid, and regular LM (grid/list)
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // Linear layouts have no span, so every item adds to column 0. Grid and
                        // staggered items add to the column given by their span index.
                        int columnIndex = 0;
                        if (lp instanceof  GridLayoutManager.LayoutParams) {
                            columnIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();

                        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                            columnIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();

                        }

                        // Example: a 200 px item with 8 px decoration above and below and 4 px
                        // margins on each side records 224.
                        int headerEl = child.getHeight() + outRect.top + outRect.bottom + lp.bottomMargin + lp.topMargin;

                        ItemSize s = new ItemSize(row, headerEl, columnIndex);
                        sizes.add(s);
                    }


                }


            // After each pass the list is scrolled by one full screen so that later positions
            // attach; this happens whether or not the pass measured anything.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.scrollBy(0, view.getHeight());
                }
            });

            // scroll no more than 20 seconds
            if (System.currentTimeMillis() - start > 20000) {
                break;

            }



        }

        // Returns the list to its top once measuring ends.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.scrollToPosition(0);
            }
        });


        // Example: with 2 spans, items of 100 and 150 in span 0 and 120 in span 1 give totals of
        // 250 and 120; after sorting, the last entry, 250, is the height.
        int maxHeights[] = new int[spans];
        for (ItemSize record :sizes) {
            int columnId = record.getSpanIndex();
            maxHeights[columnId] = maxHeights[columnId]+ record.getHeight();

        }

        Arrays.sort(maxHeights);
        int maxHeight = maxHeights[spans - 1];

        // padding of the scroll view is added to the scrollable height
        maxHeight += (view.getPaddingBottom() + view.getPaddingTop());

        return maxHeight;

    }

    /**
     * Runs the scroll measurement on a new single-thread executor. It resets the shared offset,
     * posts the tracker start to the view, then waits on scrollOffset until three waits in a row
     * see no change or the offset reaches limit. The result is "offset;changed", where changed is
     * 1 when the final offset differs from the value read just after posting. shutdown() lets the
     * executor's thread end after this one task.
     */
    private Future<String> scrollAndMeasureAsync(final Activity activity, final RecyclerView view, long delay, final int limit) {

        long tempDelay = Math.max(delay, 0);
        final long safeDelay = tempDelay;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> result = executor.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {

                // each time reset offset before starting scrolling tracker
                scrollOffset[0] = 0;
                startScrollTracking(activity, view, safeDelay, limit);

                // Read straight after posting, so whether it holds 0 or the seeded height depends
                // on whether InitialOffsetTask has already run on the UI thread.
                final int initialPagerHeight = scrollOffset[0];

                int equalSequentialOffsetChecks = 0;
                // Each wait lasts up to delay plus 100 ms and ends early on a notify from
                // ScrollTracker. With delay 500, three quiet waits of 600 ms, about 1.8 s without
                // movement, end the loop.
                while (equalSequentialOffsetChecks < 3) {

                    // block current thread while waiting for last scroll to finish
                    final int finalOffset = scrollOffset[0];
                    // Once the offset reaches limit, the loop ends and the current offset is
                    // returned.
                    if (finalOffset < limit) {
                        synchronized (scrollOffset) {
                            scrollOffset.wait(safeDelay + 100);
                        }

                        // check for final offset.
                        if (finalOffset == scrollOffset[0]) {
                            // offset is not changing, we made it to the bottom
                            equalSequentialOffsetChecks++;
                        } else {
                            equalSequentialOffsetChecks = 0;
                        }
                    } else {
                        Log.w("EAH_CommandsExecutor", "Reached maximum page limit: " + limit);
                        break;
                    }
                }

                // After the listener is detached, no further onScrolled calls schedule new
                // scrolls.
                view.removeOnScrollListener(scrollListener);

                // second value tells whether the offset changed while scrolling
                return scrollOffset[0] + ";" + (scrollOffset[0] != initialPagerHeight ? 1 : 0);
            }
        });
        executor.shutdown();
        return result;

    }

    /**
     * Resolves the scrollable height of the given view as "height;flag".
     * See concrete implementations and use cases for specifics.
     *
     * @param activity main running activity
     * @param view root view from where to fetch scrollable height.
     */
    public Future<String> getScrollableOffset (final Activity activity, final View view, long delay) throws InterruptedException {

        Future<String> offsetString;
        // With no view there is nothing to measure, so the result is "0;0" straight away.
        if (view == null) {
            return CompletableFuture.completedFuture("0;0");
        }

        String offset = null;
        offsetString = null;
        // Every branch in this method yields "height;0", except the timer-driven RecyclerView
        // path, whose flag comes from scrollAndMeasureAsync.
        if (view instanceof ListView) {

            offset = (measureListHeight((ListView) view)) + ";0";
            offsetString = CompletableFuture.completedFuture(offset);

        } else if (view instanceof GridView) {

            offset = (measureGridHeight((GridView) view)) + ";0";
            offsetString = CompletableFuture.completedFuture(offset);


        } else if (view instanceof ScrollView) {

            ScrollView layout = (ScrollView) view;
            View firstChild = layout.getChildAt(0);

            if (firstChild != null) {

                // A ScrollView scrolls its single child, so that child's current height is the
                // full scrollable height.
                offset = (firstChild.getHeight()) + ";0";
                offsetString = CompletableFuture.completedFuture(offset);

            } else {
                offset = ("0;0");
                offsetString = CompletableFuture.completedFuture(offset);
            }

        } else if (view instanceof NestedScrollView) {

            Log.d("EAH_CommandsExecutor", "root element is nested scroll view");

            NestedScrollView layout = (NestedScrollView) view;
            View firstChild = layout.getChildAt(0);

            if (firstChild != null && firstChild instanceof ViewGroup) {

                int height = firstChild.getHeight();

                // The search for a collapsing app bar starts at the content root. If one is found,
                // the overlap is measured with the bar collapsed; otherwise it is measured against
                // the current layout.
                AppBarLayout appBarLayout = findCollapsingAppBar((ViewGroup)activity.findViewById(android.R.id.content));

                int overlap = 0;

                if (appBarLayout != null) {

                    Log.v("EAH_CommandsExecutor", "calculating footer overlap for collapsing appbar");

                    overlap = calcOverlapWithCollapsedAppBar(activity, appBarLayout, view);
                } else {
                    Log.v("EAH_CommandsExecutor", "calculating footer overlap");

                    overlap = calcFooterOverlap(activity, view);
                }

                // check if there is an overlap with footer layout and subtract it.
                Log.d("EAH_CommandsExecutor", "footer overlap is" +overlap);
                // Example: 3000 px of content with a bottom bar covering 150 px of the scroll view
                // gives 2850.
                height = height - overlap;
                Log.d("EAH_CommandsExecutor", "final height is  " + height);

                offset = (height) + ";0";
                offsetString = CompletableFuture.completedFuture(offset);

            } else {
                offset = ((firstChild != null ? firstChild.getHeight() : 0) + ";0");
                offsetString = CompletableFuture.completedFuture(offset);
            }

        } else {

            try {

                if (view instanceof ViewPager2) {

                    ViewPager2 viewPager2 = (ViewPager2) view;
                    offset = (computePagerHeight(activity, viewPager2) + ";0");
                    offsetString = CompletableFuture.completedFuture(offset);

                }

            } catch (NoClassDefFoundError error) {
                // do nothing. view pager is not present in the app's dependencies
            }

            try {

                if (view instanceof RecyclerView) {

                    Log.v("EAH_CommandsExecutor", "root element is recycler view");

                    // default is 0.
                    if (delay <= 0) {

                        RecyclerView recyclerView = (RecyclerView) view;

                        // With no delay, the list is measured by the scrolling pass. If some
                        // ancestor is taller than that result, the first such ancestor's height is
                        // used instead.
                        offset = (findLargerParentHeight(measureRecyclerHeight(activity, recyclerView), (ViewGroup) view) + ";0");
                        offsetString = CompletableFuture.completedFuture(offset);

                    } else {
                        // A positive delay uses timer-driven scrolling with the 32000 full-measure
                        // limit and returns a pending future.
                        offsetString = scrollAndMeasureFull(activity, (RecyclerView) view, delay);
                    }

                }


            } catch (Exception e) {
                // Any failure leaves offsetString unset, so the fallbacks below apply.
                Log.e("EAH_CommandsExecutor", "RecyclerViewFullScrollableHeightByMeasuring raised exception", e);
            }

            // special case for this recycler view class
            if (offsetString == null && view.getClass().getName().equals("com.snapdeal.sdrecyclerview.widget.SDRecyclerView")) {
                // That class gets its height from RecyclerScrollCalculator, but only when no
                // earlier branch produced a result.
                int height = RecyclerScrollCalculator.getScrollableOffset(activity, view);
                offset = (height + ";0");
                offsetString = CompletableFuture.completedFuture(offset);
            }

            if (offsetString == null) {
                // Last resort for any other view: its own on-screen height.
                int height = view.getHeight();
                offset = (height + ";0");
                offsetString = CompletableFuture.completedFuture(offset);
            }


        }

        return offsetString;

    }


    public <T extends TextView> void loadOffsetInto(final Activity activity, final View view, final T target, final long delay, final int resolveFull) {


        // Must be called on the UI thread, since a cache hit sets the text directly. A cached
        // value is returned for any resolveFull.
        String cached = offsetCache.get(view);
        if (cached != null) {
            Log.d("EAH_CommandsExecutor", "Returning cached offset " + cached + " for view " + view);
            target.setText(cached);
            return;
        }

        // resolveFull doubles as the limit: 32000 asks for the full type-driven measurement, and
        // any other value asks for a scroll up to that many pixels.
        final boolean fullMeasure = resolveFull == 32000;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The text is set later, on the UI thread, by ShowOffsetResult or ShowOffsetError.
        executor.submit(new OffsetTask(this, fullMeasure, activity, view, delay, resolveFull, target));
        executor.shutdown();

    }

    private Future<String> scrollAndMeasureFull(final Activity activity, final RecyclerView view, final long delay) {
        return scrollAndMeasureAsync(activity, view, delay, 32000);
    }

    private void startScrollTracking(final Activity activity, final RecyclerView view, final long delay, final int limit) {

        // Posting makes InitialOffsetTask run on the UI thread, where the listener is added and
        // the first scroll is scheduled.
        view.post(new InitialOffsetTask(this, limit, view, activity, delay));

    }

    /**
     * It is necessary to scroll the view, as some apps do not publish their full height as scrollable area.
     * Resolves the full offset by scrolling and writes it into the target.
     *
     * @param activity main activity of app
     * @param view recycler view to scroll.
     */
    public <T extends TextView> void loadFullOffsetInto(final Activity activity, final View view, final T target, final long delay) {
        loadOffsetInto(activity, view, target, delay, 32000);
    }

    /**
     * A vertical pager counts as item count times its own height, so 5 pages in a 900 px pager
     * give 4500. Horizontal pagers and pagers without an adapter report their visible height.
     */
    private int computePagerHeight(Activity activity, ViewPager2 viewPager2) {

        RecyclerView.Adapter adapter = viewPager2.getAdapter();

        int totalHeight = viewPager2.getHeight();

        if (viewPager2.getOrientation() == ViewPager2.ORIENTATION_VERTICAL && adapter != null) {

            totalHeight = viewPager2.getHeight() * adapter.getItemCount();

        }

        return totalHeight;
    }

    /**
     * Only RecyclerViews are scrolled. Any other type gets an "error;..." string instead of an
     * exception, and null gets "0;0".
     */
    public Future<String> getScrollOffsetAsync(Activity activity, View layout, long delay, int limit) {

        if (layout == null) {
            return CompletableFuture.completedFuture("0;0");
        }

        Future<String> offsetString = null;

        if  (layout instanceof RecyclerView) {
            offsetString = scrollAndMeasureAsync(activity, (RecyclerView)layout, delay, limit);
        } else {
            offsetString = CompletableFuture.completedFuture("error;scrollByAsync for view type: " + layout.getClass().getCanonicalName() + " is not supported");

        }

        return offsetString;
    }

    public static boolean isSameView(View a, View b) {
        // False when a is null, so a null first view never matches.
        return  a != null && a.equals(b);
    }

    /**
     * Resolves className with Class.forName and tests whether a, or a itself when it is a Class,
     * is of that type. An empty name or a class that cannot be found gives false. A null a with a
     * resolvable class throws NullPointerException.
     */
    public static boolean isInstanceOfClassName(Object a, String className) {
        Class<?> clazz;

        boolean bail = false;
        if (TextUtils.isEmpty(className)) {
            bail = true;
        }

        try {
            clazz = bail ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            clazz = null;
        }

        return clazz != null && clazz.isAssignableFrom(!(a instanceof Class<?>) ? a.getClass() : (Class<?>)a);

    }

    /**
     * Matched by class name, so apps without these libraries simply get false.
     */
    public static boolean isRefreshOrFab(View view) {
        return  view != null && (isInstanceOfClassName(view, "androidx.swiperefreshlayout.widget.SwipeRefreshLayout") || isInstanceOfClassName(view, "com.google.android.material.floatingactionbutton.FloatingActionButton"));
    }

    /**
     *  Iterates through views and check for collisions with the visible bottom of the given view, and returns
     *  the maximum overlap found.
     *
     * @param activity main activity
     * @param footer view whose visible bottom is checked for overlapping views
     * @return maximum overlap found with a view.
     */
    private int calcFooterOverlap(Activity activity, View footer) {

        View root = activity.findViewById(android.R.id.content);
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        // The screen width bounds the horizontal check, so only views lying fully within the
        // display are counted.
        int maxWidth = display.widthPixels;

        int[] footerLocation = new int[2];
        footer.getLocationInWindow(footerLocation);


        int bottomY = activity.getWindow().getDecorView().getHeight();
        int navBarHeight = getNavigationBarHeight(activity);

        // The visible bottom is the decor view's height less the navigation bar dimension, e.g.
        // 2400 - 126 = 2274.
        bottomY = bottomY - navBarHeight;

        ArrayList<Integer> overlaps = new ArrayList<>();
        collectOverlaps((ViewGroup)root, footer, footerLocation[1], bottomY, maxWidth, overlaps);

        // If no view overlaps, the list is empty and 0 is returned.
        int maxOverlap = 0;
        for (int i = 0; i < overlaps.size(); i++) {
            if (overlaps.get(i) > maxOverlap) {
                maxOverlap = overlaps.get(i);
            }
        }

        Log.v("EAH_CommandsExecutor", "calc footer overlap - maximum OVERLAP found " + maxOverlap);

        return maxOverlap;
    }

    /**
     * Walks the tree depth-first from view and records, for each view that qualifies, how far its
     * top lies above the footer's clipped bottom. The footer, swipe-refresh containers and
     * floating action buttons are skipped together with all their descendants.
     */
    private void collectOverlaps(View view, View footer, int footerY, int bottomY, int maxWidth, ArrayList<Integer> overlaps) {


        if (!isSameView(view, footer) && !isRefreshOrFab(view)) {

            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Measured from the footer's top, so a positive value means the view starts below it.
            int top = location[1] - footerY;
            // The footer's bottom in window coordinates, without its bottom padding.
            int footerBottom = footer.getHeight() + footerY - footer.getPaddingBottom();

            // clip the bottom edge to the visible area
            int bot = footerBottom < bottomY ? footerBottom : bottomY;

            // if collides, result will be positive number, else negative.
            int overlapOnTop = bot - location[1];
            // Positive when the view, without its bottom padding, reaches past the clipped bottom.
            int overlapOnBottom = (location[1] + view.getHeight() - view.getPaddingBottom()) - bot;

            // view must start below the top, reach past the bottom edge and fit horizontally on screen
            if (overlapOnTop >= 0 && top > 0 && location[1] < bottomY && overlapOnBottom >=0 && location[0] >= 0 && location[0] + view.getWidth() <= maxWidth) {

                // Example: a footer at y=200, 2000 tall with no padding, and a visible bottom of
                // 2274 give bot 2200. A bar at y=2100 that is 200 tall has top 1900, overlapOnTop
                // 100 and overlapOnBottom 100, so 100 is recorded.
                overlaps.add(overlapOnTop);

            }

            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;

                for (int i = 0; i < group.getChildCount(); i++) {

                    collectOverlaps(group.getChildAt(i), footer, footerY, bottomY, maxWidth, overlaps);


                }

            }

        }



    }

    /**
     * Collapses the appbar, measures the footer overlap and expands the appbar again.
     */
    private int calcOverlapWithCollapsedAppBar(final Activity activity, final AppBarLayout appBarLayout, final View view) throws InterruptedException {

        // Blocks with sleeps and with UI-thread calls that wait to finish, so it must run on a
        // background thread. The app bar is expanded again afterwards whatever was measured.
        int overlap = 0;
        // working UI thread must be done #runOnUiThreadBlocking
        AppiumHelper.runOnUiThreadBlocking(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(false, true);
            }
        }, activity);

        // block until scrolling is done! this is not instantaneous
        Thread.sleep(600);
        Log.v("EAH_CommandsExecutor", "collapsing appbar collapsed - calculating footer overlap waiting 2 seconds for collapse");

        // If the view still reaches past the viewport after collapsing, overlap stays 0 and
        // nothing is subtracted.
        if (isViewInViewport(activity, view)) {
            overlap = calcFooterOverlap(activity, view);

        } else {
            Log.d("EAH_CommandsExecutor", "after collapse we still stick out of viewport!");
        }

        // working UI thread must be done #runOnUiThreadBlocking
        AppiumHelper.runOnUiThreadBlocking(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(true, true);
            }
        }, activity);

        // block until scrolling is done! this is not instantaneous
        Thread.sleep(100);

        Log.d("EAH_CommandsExecutor", "calculated overlap with appbar collapsed" + overlap);

        return overlap;
    }

    private int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform dimension by name; if the resource is missing the result is 0. It
        // is the configured bar height, returned whether or not a bar is showing.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Search within coordinator layout and check for any appbar layouts that can be collapsed.
     *
     * @param root app root layout from where to start searching.
     * @return first instance found of collapsing appbar. Works under the assumption that a generic app would have only one appbar with this behavior.
     */
    public AppBarLayout findCollapsingAppBar(View root) {

        AppBarLayout appBarLayout = null;

        // Only direct AppBarLayout children of a coordinator are checked, and within them only
        // direct children for a CollapsingToolbarLayout.
        if (isInstanceOfClassName(root, "androidx.coordinatorlayout.widget.CoordinatorLayout")) {

            CoordinatorLayout viewGroup = (CoordinatorLayout)root;

            // check children for appbar
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);

                if (isInstanceOfClassName(child, "com.google.android.material.appbar.AppBarLayout")) {

                    ViewGroup appBar = (ViewGroup)viewGroup.getChildAt(i);

                    // check for collapsing toolbar layout
                    for (int k = 0; k < appBar.getChildCount(); k++) {

                        View appBarChild = appBar.getChildAt(k);

                        if (isInstanceOfClassName(appBarChild, "com.google.android.material.appbar.CollapsingToolbarLayout"))

                        {

                            return (AppBarLayout)appBar;
                        }

                    }

                }

            }


        }

        // Otherwise the search recurses into every child and returns the first match in child
        // order; a leaf view with no match yields null.
        if (root instanceof ViewGroup) {

            ViewGroup parent = (ViewGroup)root;

            for (int i = 0; i < parent.getChildCount(); i++) {

                View child = parent.getChildAt(i);

                appBarLayout = findCollapsingAppBar(child);

                if (appBarLayout != null) {
                    return appBarLayout;
                }


            }

        }

        return appBarLayout;
    }


    /**
     * Checks that the bottom of the view lies within the viewport above the navigation bar.
     */
    public boolean isViewInViewport(Activity activity, View view) {

        int viewportHeight = getViewportHeight(activity);

        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        // Only the bottom edge is checked. Example: with a 2274 viewport, a view at y=300 that is
        // 2000 tall ends at 2300 and counts as outside.
        if (viewLocation[1] + view.getHeight() > viewportHeight) {
            return false;
        }

        return true;
    }

    public int getViewportHeight(Activity activity) {

        // The same visible bottom as calcFooterOverlap: decor view height less the navigation bar
        // dimension.
        int navBarHeight = getNavigationBarHeight(activity);

        int bottomY = activity.getWindow().getDecorView().getHeight();

        return bottomY - navBarHeight;

    }
}
