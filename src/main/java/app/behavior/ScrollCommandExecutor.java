/*
 * Runs text commands read from an EditText against the scrollable view on the current screen, and
 * writes each result, a "WAIT" placeholder or an error message back into that same EditText.
 * executeCommand reads the text and resolveCommand splits it into a Command and its ';'-separated
 * arguments. The field is then cleared and a switch dispatches the command. Most branches find
 * their target with findScrollableViewById, passing args[1] as a resource name, and then scroll,
 * move to the top, measure, or hand the view to ScrollOffsetCalculator or ScrollableWatcher.
 * runCommand wraps executeCommand behind the executing flag, and callers share one instance
 * obtained from getInstance.
 */
package app.behavior;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Esta classe realiza o papel de controller na interface da execução dos comandos que repassamos através da tela
 */

class ScrollCommandExecutor{

    /**
     * Lazily created shared instance. It is only assigned inside the synchronized getInstance.
     */
    private static ScrollCommandExecutor instance;
    /**
     * Set by runCommand for the length of one execution, so that a call arriving while it is true
     * returns without running anything.
     */
    private boolean executing = false;

    /**
     * Walks up the parent chain recursively and returns the nearest NestedScrollView ancestor; v
     * itself is never checked. The result is null once a parent is missing or is not a View, for
     * example at the root of the hierarchy.
     */
    private NestedScrollView findNestedScrollView(View v) {
        if (v.getParent() != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof NestedScrollView) {
                return (NestedScrollView) parent;
            } else {
                if (parent instanceof View)
                    return findNestedScrollView((View) parent);
            }
        }
        return null;
    }

    /**
     * Constant names are matched literally and case-sensitively against the raw input, so
     * spellings such as moveBy_async and get_scrolled_offset are part of the text protocol.
     * UNKNOWN has no branch of its own and falls to the default case, which throws.
     */
    private enum Command {
        UNKNOWN,
        register_scrollable,
        unregister_scrollable,
        get_scrolled_offset,
        scroll,
        moveToTop,
        moveBy_async,
        offset_async,
        offset,
        clear,
        height,
        behaviorOffset,
        behaviorScroll,
        className,
        getRect,
        getTouchPadding;

        /**
         * The constant whose name followed by ";" appears earliest in the input wins, so a name
         * that ends another name does not take its place. Text before the name is dropped and the
         * rest is split on ";", so "x
         * scroll;feed;400;0;1080" gives [scroll, feed, 400, 0, 1080]. Null or empty input resolves
         * to UNKNOWN.
         */
        public static Pair<Command, String[]> resolveCommand(String rawCommand) {
            if (TextUtils.isEmpty(rawCommand)) {
                return new Pair<>(UNKNOWN, new String[]{UNKNOWN.name()});
            }
            Command[] commands = Command.values();
            Command found = null;
            int foundAt = -1;
            for (Command c : commands) {
                int at = rawCommand.indexOf(c.name() + ";"); // with semicolon after command name cause there shall always be parameters after
                // Earliest match wins. For "get_scrolled_offset;list", "offset;" is found at index
                // 13 but "get_scrolled_offset;" is found at index 0, so get_scrolled_offset is
                // chosen. Two names cannot tie at one index, because a ';' is required right after
                // the name.
                if (at >= 0 && (found == null || at < foundAt)) {
                    found = c;
                    foundAt = at;
                }
            }
            if (found != null) {
                // Cutting the text at the match makes element 0 of the split the command name, so
                // parameters always start at index 1. String.split drops trailing empty fields, so
                // "scroll;feed;;" yields only two elements.
                rawCommand = rawCommand.substring(foundAt);
                return new Pair<>(found, rawCommand.split(";"));
            }
            // looks like we have unknown command, let us pass raw to it
            return new Pair<>(UNKNOWN, rawCommand.split(";"));
        }
    }

    static synchronized ScrollCommandExecutor getInstance() {
        if (instance == null) {
            instance = new ScrollCommandExecutor();
        }
        return instance;
    }

    /**
     * With tabPosition -1, the method first scrolls a direct ScrollView parent down by one of that
     * parent's heights and then continues; if there is no such parent it returns at once. It then
     * tries the target as a ViewPager2, a RecyclerView, a class matched by its fixed name, and
     * finally ListView/GridView or any plain View. The first type that matches handles the scroll
     * and later branches are skipped.
     */
    private void scrollByOffset(Activity activity, View targetScrollable, final int offset, final int tabPosition, final int pageWidth) {
        if (targetScrollable != null) {
            if (tabPosition == -1) {
                if (targetScrollable.getParent() instanceof ScrollView) {
                    ScrollView parent = (ScrollView) targetScrollable.getParent();
                    parent.scrollTo(parent.getScrollX(), parent.getScrollY() + parent.getHeight());
                } else
                    return;
            }
            // An instanceof check against a class that is absent at runtime throws
            // NoClassDefFoundError; catching it lets the method fall through to the remaining
            // branches.
            try {
                // For a pager, the offset is ignored and tabPosition selects the page. post queues
                // the change on the view's UI thread, and the method returns whether or not an
                // adapter is set.
                if (targetScrollable instanceof ViewPager2) {
                    final ViewPager2 pager = (ViewPager2) targetScrollable;
                    if (pager.getAdapter() != null) {
                        if (pager.getAdapter().getItemCount() >= tabPosition)
                            pager.post(new Runnable() {
                                @Override
                                public void run() {
                                    pager.setCurrentItem(tabPosition);
                                }
                            });
                    }
                    return;
                }
            } catch (NoClassDefFoundError e) {
                // do nothing since we have no such class
            }
            boolean wasRecycler = false;
            try {
                // Inside a NestedScrollView, the outer container is scrolled vertically by offset
                // instead of the list, so a list nested in a scrolling page moves with that page.
                if (targetScrollable instanceof RecyclerView) {
                    NestedScrollView parent = findNestedScrollView(targetScrollable);
                    if (parent != null)
                        parent.scrollBy(0, offset);
                    else
                        targetScrollable.scrollBy(0, offset);
                    // Marks the scroll as done so that the generic branches below do not scroll
                    // the same view a second time.
                    wasRecycler = true;
                }
            } catch (NoClassDefFoundError e) {
                // do nothing since we have no such class
            }
            if (!wasRecycler) {
                // This class is matched by its name string rather than by instanceof, and its
                // scrolling is delegated to RecyclerScrollCalculator.
                if (targetScrollable.getClass().getName().equals("com.snapdeal.sdrecyclerview.widget.SDRecyclerView")) {
                    RecyclerScrollCalculator.scrollViewBy(targetScrollable, offset);
                    wasRecycler = true;
                }
            }
            if (!wasRecycler) {
                // ListView and GridView go through AbsListView.scrollListBy. Any other view gets a
                // plain vertical scrollBy(0, offset).
                if (targetScrollable instanceof ListView || targetScrollable instanceof GridView) {
                    ((AbsListView) targetScrollable).scrollListBy(offset);
                } else
                    targetScrollable.scrollBy(0, offset);
            }
        }
    }

    /**
     * Fragments are scanned from the end of the list backwards, and any whose root view has no
     * visible area on screen is skipped. The first visible fragment view is searched, and the scan
     * stops there even if nothing is found, because targetFound blocks the fallback. Only when no
     * fragment view is visible does the search start from the first child of android.R.id.content.
     */
    private View findScrollableView(Activity activity) {
        View result = null;
        boolean targetFound = false;
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            if (!fragmentActivity.getSupportFragmentManager().getFragments().isEmpty()) {
                List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    View fragmentView = fragments.get(i).getView();
                    if (fragmentView != null) {
                        if (!fragmentView.getGlobalVisibleRect(new Rect())) {
                            continue;
                        }
                        result = findScrollableChild((ViewGroup) fragmentView);
                        targetFound = true;
                        break;
                    }
                }
            }
        }
        if (result == null && !targetFound) {
            result = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            result = findScrollableChild((ViewGroup) result);
        }
        return result;
    }

    /**
     * Builds a raw list of candidate scrollable classes. If ViewFinder.containsInstanceOf reports
     * false for the ancestor, the search descends with findFirstOfClasses; otherwise the ancestor
     * itself is returned.
     */
    private View findScrollableChild(ViewGroup ancestor) {
        List list = new ArrayList<>();
        list.add(ListView.class);
        list.add(GridView.class);
        list.add(ScrollView.class);
        try {
            // The class literal throws NoClassDefFoundError if the library class is absent, and
            // catching it just leaves that type out of the candidates.
            list.add(RecyclerView.class);
        } catch (NoClassDefFoundError e) {
            // do nothing since we have no such class
        }
        try {
            list.add(ViewPager2.class);
        } catch (NoClassDefFoundError e) {
            // do nothing since we have no such class
        }
        if (!ViewFinder.containsInstanceOf(ancestor, list))
            return ViewFinder.findFirstOfClasses(ancestor, list);
        else
            return ancestor;
    }

    /**
     * Uses the same fragment-first order as findScrollableView, but matches the view by resource
     * name through ViewFinder. For "scroll;feed;400;0;1080", id is "feed". A visible fragment
     * without a matching view yields null and skips the content-root fallback.
     */
    private View findScrollableViewById(Activity activity, String id) {
        View result = null;
        boolean targetFound = false;
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            if (!fragmentActivity.getSupportFragmentManager().getFragments().isEmpty()) {
                List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    View fragmentView = fragments.get(i).getView();
                    if (fragmentView != null) {
                        if (!fragmentView.getGlobalVisibleRect(new Rect())) {
                            continue;
                        }
                        result = ViewFinder.findViewByResourceName((ViewGroup) fragmentView, id);
                        targetFound = true;
                        break;
                    }
                }
            }
        }
        if (result == null && !targetFound) {
            result = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            result = ViewFinder.findViewByResourceName((ViewGroup) result, id);
        }
        if (result != null)
            Log.d("EAH_CommandsExecutor", "findScrollableViewWithId: " + result.getClass().getCanonicalName());
        return result;
    }

    /**
     * Returns an empty string for a null view. Note that height comes before width: a visible rect
     * of left 0, top 200, right 1080, bottom 1800 gives "[0;200;1600;1080]".
     */
    private String getVisibleRectString(View view) {
        String rectInfo = "";
        if (view != null) {
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            rectInfo = String.format("[%s;%s;%s;%s]", visibleRect.left, visibleRect.top, visibleRect.height(), visibleRect.width());
        }
        return rectInfo;
    }

    /**
     * Blocks the calling thread on future.get() until ScrollOffsetCalculator answers, then parses
     * the first ';' field as an int, so "350;0" gives 350. Any failure, including a parse error,
     * is logged and gives 0, the same value returned when no scrollable view is found.
     */
    @Deprecated
    private int getScrolledOffset(Activity activity, View scrollable) {
        if (scrollable == null) {
            scrollable = findScrollableView(activity);
        }
        if (scrollable == null) {
            Log.d("EAH_CommandsExecutor", "No scrollable view was found");
            return 0;
        }
        Log.d("EAH_CommandsExecutor", "Command: offset. Found view with class - " + scrollable.getClass().getCanonicalName());
        try {
            Future<String> future = ScrollOffsetCalculator.getInstance().getScrollableOffset(activity, scrollable, -1L);
            String result = future.get();
            return Integer.parseInt(result.split(";")[0]);
        } catch (Exception e) {
            Log.e("EAH_CommandsExecutor", "Error extracting scrollable offset", e);
        }
        return 0;
    }

    /**
     * A ViewPager2 is sent to page 0 and the method returns. A RecyclerView either moves its
     * NestedScrollView ancestor or scrolls to position 0, and then continues: it is not an
     * AbsListView, so it also receives the generic scrollTo(0, 0). The class matched by name is
     * delegated and returns before the app bar step. Every other path ends by expanding the first
     * AppBarLayout.
     */
    private void moveToTop(final Activity activity, final View view, final int tabPosition) {
        if (view != null) {
            try {
                if (view instanceof ViewPager2) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewPager2) view).setCurrentItem(0);
                        }
                    });
                    return;
                }
            } catch (NoClassDefFoundError e) {
                // do nothing since we have no such class
            }
            try {
                if (view instanceof RecyclerView) {
                    View child = ((RecyclerView) view).getChildAt(0);
                    // Uses the y of the first currently attached child, or 0 when the list has no
                    // children.
                    float yOfChild = child == null ? 0 : child.getY();
                    NestedScrollView parent = findNestedScrollView(view);
                    if (parent != null)
                        parent.scrollTo(0, (int) yOfChild); // assumes the list sits at the top of the page
                    else
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((RecyclerView) view).scrollToPosition(0);
                                if (tabPosition == -1) {
                                    if (view.getParent() instanceof ScrollView) {
                                        ((ScrollView) view.getParent()).scrollTo(0, 0);
                                    }
                                }
                            }
                        });
                }
            } catch (NoClassDefFoundError e) {
                // do nothing since we have no such class
            }
            // Handled by RecyclerScrollCalculator; the return skips both the generic reset and the
            // app bar expansion.
            if (view.getClass().getName().equals("com.snapdeal.sdrecyclerview.widget.SDRecyclerView")) {
                RecyclerScrollCalculator.moveToTop(view);
                return;
            }
            // AbsListView scrolls smoothly to position 0; any other view is snapped to the origin.
            // Both run on the UI thread.
            if (view instanceof AbsListView) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AbsListView) view).smoothScrollToPosition(0);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.scrollTo(0, 0);
                    }
                });
            }
            // let us expand app bar just in case
            List list = new ArrayList<>();
            list.add(AppBarLayout.class);
            // The search starts at the content root, not at view, so the first app bar anywhere on
            // the screen is expanded.
            final List<View> appBars = ViewFinder.findAllOfClasses((ViewGroup) activity.findViewById(android.R.id.content), list);
            if (!appBars.isEmpty()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AppBarLayout) appBars.get(0)).setExpanded(true);
                    }
                });
            }
        }
    }

    /**
     * Falls back to a screen-wide search when no view was resolved by id. When nothing is found,
     * it writes "error;No scrollable view was found" so the reader sees a result instead of a
     * lingering "WAIT". Otherwise, returnView, the pause and the offset are handed to
     * ScrollOffsetCalculator.loadOffsetInto.
     */
    private void moveByAsync(final Activity activity, View scrollableView, final EditText returnView, final int offset, final long msPause) {
        if (scrollableView == null) {
            scrollableView = findScrollableView(activity);
        }
        if (scrollableView == null) {
            Log.d("EAH_CommandsExecutor", "No scrollable view was found");
            returnView.setText("error" + ";" + "No scrollable view was found");
            return;
        }
        ScrollOffsetCalculator.getInstance().loadOffsetInto(activity, scrollableView, returnView, msPause, offset);
    }

    /**
     * Mirrors moveByAsync, but reports "0;0" when no scrollable view exists. It delegates to
     * loadFullOffsetInto and does not apply any movement.
     */
    private void outputOffset(final Activity activity, View scrollableView, final EditText returnView, final long msPause) {
        if (scrollableView == null) {
            scrollableView = findScrollableView(activity);
        }
        if (scrollableView == null) {
            Log.d("EAH_CommandsExecutor", "No scrollable view was found");
            returnView.setText("0;0");
            return;
        }
        Log.d("EAH_CommandsExecutor", "Output edit text contains: {" + returnView.getText() + "}");
        Log.d("EAH_CommandsExecutor", "Found view: " + scrollableView);
        ScrollOffsetCalculator.getInstance().loadFullOffsetInto(activity, scrollableView, returnView, msPause);
    }

    /**
     * Only the sign of offset matters: -300 expands the first app bar found under the content
     * root, while 0 or 300 collapses it. Nothing happens when the screen has no AppBarLayout.
     */
    private void scrollAppBar(final Activity activity, final View screenView, final int offset) {
        List list = new ArrayList<>();
        list.add(AppBarLayout.class);
        final List<View> appBars = ViewFinder.findAllOfClasses((ViewGroup) activity.findViewById(android.R.id.content), list);
        if (!appBars.isEmpty()) {
            ((AppBarLayout) appBars.get(0)).setExpanded(offset < 0);
        }
    }

    /**
     * Returns immediately when enterCode is 0 or a command is already executing. The command is
     * read from the EditText tagged "EDT_VIEW_TAG" under parent, which can differ from editText;
     * afterwards editText is cleared and the flag is reset.
     */
    public void runCommand(final Activity activity, final EditText editText, final ViewGroup parent, int enterCode) {
        if (executing || enterCode == 0) {
            return;
        }
        executing = true;
        final EditText textView = (EditText) parent.findViewWithTag("EDT_VIEW_TAG");
        if (textView != null) {
            executeCommand(activity, textView);
        }
        editText.setText("");
        executing = false;
    }

    /**
     * The input field is cleared before dispatch, so whatever it holds afterwards comes from this
     * command: a result, "WAIT", or an error. HelperException messages are written unchanged. Any
     * other exception, such as a missing argument index or a NumberFormatException, becomes
     * "error;Command execution failed: " followed by its message.
     */
    public void executeCommand(final Activity activity, final EditText editText) {
        try {
            String rawCommand = editText.getText().toString();
            Log.d("EAH_CommandsExecutor", "Raw input: " + rawCommand);
            Pair<Command, String[]> pair = Command.resolveCommand(rawCommand);
            Log.d("EAH_CommandsExecutor", String.format("Resolved command: %s, set: %s", pair.first, Arrays.toString(pair.second)));
            // before executing any command we shall clear the editText
            AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                @Override
                public void run() {
                    editText.getText().clear();
                }
            }, activity);
            switch (pair.first) {
                // Expects [scroll, id, offset, tabPosition, pageWidth]. For example,
                // "scroll;feed;400;0;1080" scrolls the view named feed by 400 with tab 0. Fewer
                // than five fields throw an index error, which is reported through the generic
                // catch.
                case scroll: {
                    String[] args = pair.second;
                        scrollByOffset(activity, findScrollableViewById(activity, args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
                    break;
                }
                // Reads id from args[1] and tabPosition from args[3]; args[2] is not read by this
                // branch.
                case moveToTop: {
                    String[] args = pair.second;
                    moveToTop(activity, findScrollableViewById(activity, args[1]), Integer.parseInt(args[3]));
                    break;
                }
                // The offset comes from args[2] and the pause from args[5], which is raised to at
                // least 200 ms: "50" gives 200 and "500" gives 500. A non-RecyclerView target is
                // scrolled here with tabPosition 0, which keeps scrollByOffset out of its -1
                // parent-ScrollView branch. args[5] is parsed only after that scroll has happened.
                case moveBy_async: {
                    String[] args = pair.second;
                    View scrollableView = findScrollableViewById(activity, args[1]);
                    int moveBy = Integer.parseInt(args[2]); // this is the scroll offset
                    if (scrollableView != null) {
                        if (scrollableView instanceof RecyclerView) {
                            // RecyclerView is not scrolled here
                        } else {
                            scrollByOffset(activity, scrollableView, moveBy, 0, 1);
                        }
                    }
                    // The "offset;0" text is replaced by "WAIT" two lines later, before
                    // moveByAsync runs.
                    editText.setText(String.valueOf(moveBy + ";" + "0"));
                    long msPause = Math.max(200, Long.parseLong(args[5]));
                    editText.setText("WAIT"); // signals that a value is pending
                    moveByAsync(activity, scrollableView, editText, moveBy, msPause);
                    break;
                }
                // Writes "WAIT", sleeps 50 ms, then calls getScrolledOffset, which blocks on the
                // calculator, and writes the resulting integer.
                case offset: {
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("EAH_CommandsExecutor", "instructing SDK to wait");
                            editText.setText("WAIT");
                        }
                    }, activity);
                    Thread.sleep(50);
                    String[] args = pair.second;
                    View scrollableView = findScrollableViewById(activity, args[1]);
                        int test = getScrolledOffset(activity, scrollableView);
                        AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                            @Override
                            public void run() {
                                editText.setText(String.valueOf(test));
                            }
                        }, activity);
                    break;
                }
                // The pause defaults to 200 ms unless a sixth field exists. A negative pause skips
                // measuring and writes its absolute value as a mock result, so "-350" gives
                // "350;0", and then returns from executeCommand. An unparsable pause is logged and
                // leaves the value at 200.
                case offset_async: {
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText("WAIT");
                        }
                    }, activity);
                    String[] args = pair.second;
                    long msPause = 200;
                    try {
                        if (args.length >= 6) {
                            msPause = Long.parseLong(args[5]);
                        }
                        if (msPause < 0) {
                            final String a = String.valueOf(-1 * msPause + ";0");
                            Log.d("EAH_CommandsExecutor", "populating with mock value: " + a);
                            AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setText(a);
                                }
                            }, activity);
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("EAH_CommandsExecutor", "Unable to resolve 'waitBeforeScreenshot' property");
                    }
                    View scrollableView = findScrollableViewById(activity, args[1]);
                    outputOffset(activity, scrollableView, editText, msPause);
                    break;
                }
                case clear: {
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText("");
                        }
                    }, activity);
                    break;
                }
                // Writes the pixel height of the view found by id.
                case height: {
                    final View scrollableView = findScrollableViewById(activity, pair.second[1]);
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(String.valueOf(scrollableView.getHeight()));
                        }
                    }, activity);
                    break;
                }
                // Writes the behaviorHeight of the container that ScrollOffsetCalculator builds
                // for the view found by id.
                case behaviorOffset: {
                    final View scrollableView = findScrollableViewById(activity, pair.second[1]);
                    final BehaviorContainer container = ScrollOffsetCalculator.getInstance().getBehaviorContainer(activity, scrollableView);
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(String.valueOf(container.behaviorHeight));
                        }
                    }, activity);
                    break;
                }
                // args[2] is parsed for its sign only; scrollAppBar expands the app bar for a
                // negative value and collapses it otherwise.
                case behaviorScroll: {
                    scrollAppBar(activity, findScrollableViewById(activity, pair.second[1]), Integer.parseInt(pair.second[2]));
                    break;
                }
                case className: {
                    final View v = findScrollableViewById(activity, pair.second[1]);
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(getClassName(v));
                        }
                    }, activity);
                    break;
                }
                case getRect: {
                    final View v = findScrollableViewById(activity, pair.second[1]);
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(getVisibleRectString(v));
                        }
                    }, activity);
                    break;
                }
                // Writes half the paging touch slop, computed by getTouchSlop.
                case getTouchPadding: {
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            editText.setText(String.valueOf(getTouchSlop(activity)));
                        }
                    }, activity);
                    break;
                }
                // args[1] serves both as the lookup name and as the registration key, and args[2]
                // is passed as an int to ScrollableWatcher.
                case register_scrollable: {
                    ScrollableWatcher watcher = ScrollableWatcher.getInstance();
                    String[] args = pair.second;
                    String id = args[1];
                    watcher.registerScrollable(id, findScrollableViewById(activity, id), Integer.parseInt(args[2]));
                    break;
                }
                case unregister_scrollable: {
                    ScrollableWatcher watcher = ScrollableWatcher.getInstance();
                    watcher.unregisterScrollable(pair.second[1]);
                    break;
                }
                // Runnable.run cannot throw the checked HelperException, so it is wrapped in a
                // RuntimeException inside the UI task.
                case get_scrolled_offset:{
                    final String[] args = pair.second;
                    AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                editText.setText(String.valueOf(ScrollableWatcher.getInstance().getScrollOffset(args[1])));
                            } catch (HelperException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }, activity);
                    break;
                }
                // Reached for UNKNOWN. The message contains the raw input, and the HelperException
                // catch below writes that message back into the field.
                default: {
                    throw new HelperException("Unknown command: " + rawCommand);
                }
            }
        } catch (HelperException e) {
            Log.e("EAH_CommandsExecutor", "Command execution encountered exception", e);
            final HelperException e_fin = e;
            AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                @Override
                public void run() {
                    editText.setText(e_fin.getMessage());
                }
            }, activity);
        } catch (Exception e) {
            Log.e("EAH_CommandsExecutor", "Command execution encountered unknown exception", e);
            final Exception e_fin = e;
            AppiumHelper.runOnUiThreadBlocking(new Runnable() {
                @Override
                public void run() {
                    editText.setText(String.valueOf("error" + ";Command execution failed: " + e_fin.getMessage()));
                }
            }, activity);
        }
    }

    /**
     * Reports RecyclerView's name for any RecyclerView subclass and for the class matched by name,
     * so callers see a single name for both. If the RecyclerView class is absent, the error is
     * caught and the real class name is kept.
     */
    public String getClassName(View v) {
        String result = v.getClass().getName();
        try {
            if (v instanceof RecyclerView || result.equals("com.snapdeal.sdrecyclerview.widget.SDRecyclerView")) {
                result = RecyclerView.class.getName();
            }
        } catch (NoClassDefFoundError e) {
            // do nothing, we lack androidx rv class
        }
        return result;
    }

    /**
     * Integer division rounds down, so a scaled paging slop of 33 pixels gives 16.
     */
    private int getTouchSlop(Activity activity) {
        return ViewConfiguration.get(activity).getScaledPagingTouchSlop() / 2;
    }
}
