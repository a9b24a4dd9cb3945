/*
 * Keeps, per string id, a registered scrolling view and its vertical scroll offset. For
 * RecyclerView and AbsListView, registerScrollable installs a listener that keeps scrollOffsets
 * current. ScrollView and other ScrollingView types store only the starting offset, and
 * getScrollOffset adds their live position when read. unregisterScrollable drops the view and
 * detaches the listener. All maps belong to the single lazily created instance.
 */
package app.behavior;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableWatcher {

    /**
     * Created on the first getInstance call.
     */
    private static ScrollableWatcher watcher;

    private SimpleArrayMap<String, android.view.View> views = new SimpleArrayMap<String, android.view.View>();

    /**
     * Offsets keyed by id; for list types, the scroll listeners update them as the list scrolls.
     */
    private SimpleArrayMap<String, Integer> scrollOffsets = new SimpleArrayMap<String, Integer>();

    private SimpleArrayMap<String, RecyclerView.OnScrollListener> recyclerListeners = new SimpleArrayMap<String, RecyclerView.OnScrollListener>();

    private SimpleArrayMap<String, AbsListView.OnScrollListener> absListListeners = new SimpleArrayMap<String, AbsListView.OnScrollListener>();

    public static ScrollableWatcher getInstance() {
       if (watcher == null){
           watcher = new ScrollableWatcher();
       }
       return watcher;
    }

    /**
     * A checkType of -1 skips all checks, 0 requires an id, and 1 or more also requires a view; a
     * failed check throws HelperException naming the caller.
     */
    private void checkArgs(String caller, String id, View view, int checkType) throws HelperException {
        if (checkType > -1 && id == null){
            throw new HelperException(caller + " id must not be NULL");
        }
        if (checkType > 0 && view == null){
            throw new HelperException(caller + " view must not be NULL");
        }
    }

    /**
     * An unknown id returns 0. For a ScrollView or a ScrollingView other than a RecyclerView, the
     * result is the stored offset plus the view's live scroll position.
     */
    public int getScrollOffset(String id) throws HelperException {
        checkArgs("getScrollOffset", id, null, 0);
        android.view.View view = views.get(id);
        int offset = 0;
        if (scrollOffsets.get(id) != null){
            offset = scrollOffsets.get(id);
        }
        if (view instanceof ScrollView) {
            return offset + ((ScrollView) view).getScrollY();
        }
        // RecyclerView is left out because its scroll listener already stores the accumulated
        // offset, so adding computeVerticalScrollOffset would count the scroll twice.
        if (view instanceof ScrollingView && !(view instanceof RecyclerView)){
            return offset + ((ScrollingView) view).computeVerticalScrollOffset();
        }
        // AbsListView, RecyclerView and unknown ids return the stored offset alone.
        return offset;
    }

    /**
     * Returns true once registered; throws for a null id, a null view or an unsupported view type.
     */
    public boolean registerScrollable(final String id, android.view.View view, final int offset) throws HelperException {
        checkArgs("registerScrollable", id, view, 1);
        if (view instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) view;
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                // Starts from the caller's offset and adds each vertical delta, so an offset of
                // 100 followed by scrolls of +300 and -50 stores 350.
                int scrolled = offset;
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    scrolled += dy;
                    scrollOffsets.put(id, scrolled);
                }
            };
            recyclerView.addOnScrollListener(onScrollListener);
            recyclerListeners.put(id, onScrollListener);
            views.put(id, view);
            Log.d("EDT_ScrollableWatcher", "registered recycler with id: " + id);
            return true;
        }

        if (view instanceof AbsListView){
            final AbsListView absList = (AbsListView) view;
            // The stored offset is 0 until the first scroll-state change, when the caller's offset
            // is folded in.
            scrollOffsets.put(id,0);
            AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
                // The base is the list's own scrollY plus the caller's offset, fixed when the
                // listener is created.
                int scrolled = absList.getScrollY() + offset;
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    View c = view.getChildAt(0);
                    // Estimates distance from the top as first visible position times the first
                    // child's height, plus how far that child sits above the top. For example,
                    // position 5 with 120 px rows and top at -30 gives 5*120 + 30 = 630. The
                    // result is exact only if every row has that height.
                    int scrolledY = -c.getTop() + view.getFirstVisiblePosition() * c.getHeight();
                    Log.d("EDT_ScrollableWatcher", "scrolled offset:  " + (scrolled + scrolledY));
                    scrollOffsets.put(id, scrolled + scrolledY);
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            };
            // setOnScrollListener replaces any scroll listener the list already had.
            absList.setOnScrollListener(absListener);
            absListListeners.put(id, absListener);
            views.put(id, view);
            Log.d("EDT_ScrollableWatcher", "registered recycler with id: " + id);
            return true;
        }
        // No listener is installed here; getScrollOffset adds the live position to this stored
        // value.
        if (view instanceof ScrollView || view instanceof ScrollingView) {
            scrollOffsets.put(id, offset);
            views.put(id, view);
            return true;
        }

        throw new HelperException("View of type: " + view.getClass().getCanonicalName() + " is not supported for registerScrollable");
    }

    /**
     * Returns true exactly when the id had a registered view, and false for an unknown id. Only
     * the view entry is removed from the maps.
     */
    public boolean unregisterScrollable(String id) throws HelperException {
        checkArgs("unRegisterScrollable", id, null, 0);
        Log.d("EDT_ScrollableWatcher", "requested unregister of id: " + id);
        android.view.View view = views.remove(id);
        if(view != null){
            if (view instanceof RecyclerView){
                RecyclerView.OnScrollListener scrollListener = recyclerListeners.get(id);
                if (scrollListener != null){
                    RecyclerView recyclerView = (RecyclerView) view;
                    recyclerView.removeOnScrollListener(scrollListener);
                    return true;
                }
                Log.d("EDT_ScrollableWatcher", "unable to locate RecyclerView.OnScrollListener for id: " + id);
            }
            if (view instanceof AbsListView){
                AbsListView.OnScrollListener absScrollListener = absListListeners.get(id);
                if (absScrollListener != null){
                    AbsListView absList = (AbsListView) view;
                    // Clears the list's scroll listener entirely instead of removing just this
                    // one.
                    absList.setOnScrollListener(null);
                    return true;
                }
                Log.d("EDT_ScrollableWatcher", "unable to locate AbsListView.OnScrollListener for id: " + id);
            }
        }
        return view != null;
    }
}
