/*
 * Search helpers over a view subtree. Each one builds a visitor, hands it to ViewTreeWalker to
 * visit every descendant depth-first, then reads what the visitor collected. The root group itself
 * is never tested by these searches; containsInstanceOf is the exception, checking only the given
 * group.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class ViewFinder {

    /**
     * True if the group itself is an instance of any listed class; its children are not checked.
     */
    public static boolean containsInstanceOf(ViewGroup viewGroup, List<Class> types){
        for (Class type : types){
            if (type.isInstance(viewGroup)){
                return true;
            }
        }
        return false;
    }

    /**
     * The walk does not stop at a match and each match overwrites found, so the result is the last
     * descendant in depth-first order whose id entry name matches, or null.
     */
    public static <T extends ViewGroup> T findViewByResourceName(ViewGroup viewGroup, String resourceName) {
        IdViewFinder<T> comparator = new IdViewFinder(resourceName);
        ViewTreeWalker.create(comparator).walk(viewGroup);
        return comparator.getFound();
    }

    /**
     * Each match overwrites found, so the result is the last descendant in depth-first order that
     * is an instance of any listed class, or null.
     */
    public static <T extends ViewGroup> T findFirstOfClasses(ViewGroup viewGroup, List<Class<T>> types) {
        FirstClassMatcher<T> comparator = new FirstClassMatcher(types);
        ViewTreeWalker.create(comparator).walk(viewGroup);
        return comparator.getFound();
    }

    /**
     * Returns every visible descendant that is an instance of a listed class, in depth-first
     * order, or an empty list.
     */
    public static <T extends View> List<T> findAllOfClasses(ViewGroup viewGroup, List<Class<T>> types) {
        ClassFilterCollector<T> comparator = new ClassFilterCollector<T>(types);
        ViewTreeWalker.create(comparator).walk(viewGroup);
        return comparator.getMatches();
    }

    private static class ClassFilterCollector<T extends View> implements ViewTreeWalker.ViewVisitor {
        private final List<Class<T>> classes;
        private List<T> matches = null;

        @Override
        public void visit(View view) {
            for (Class<T> type : classes) {
                if (type.isInstance(view)) {
                    // Checks only the view's own visibility flag, so a visible child of a hidden
                    // parent still matches. A view that is an instance of two listed classes is
                    // added once per class.
                    if(view.getVisibility() == View.VISIBLE){
                        matches.add((T)view);
                    }
                }
            }
        }

        private ClassFilterCollector(List<Class<T>> classList) {
            this.classes = classList;
            this.matches = new ArrayList<T>();
        }

        List<T> getMatches() {
            return this.matches;
        }
    }

    private static class IdViewFinder<T extends View> implements ViewTreeWalker.ViewVisitor {
        private String resourceName;
        private T found = null;

        @Override
        public void visit(View view) {
            try {
                // Views without an id are skipped, and lookup failures, such as a generated id
                // with no resource entry, are swallowed.
                if (view.getId() != 0) {
                    if (view.getContext().getResources().getResourceEntryName(view.getId()).equals(resourceName)) {
                        found = (T)view;
                    }
                }
            } catch (Exception e) {
            }
        }

        private IdViewFinder(String resourceName) {
            this.resourceName = resourceName;
        }

        T getFound() {
            return this.found;
        }
    }

    private static class FirstClassMatcher<T extends View> implements ViewTreeWalker.ViewVisitor {

        private final List<Class<T>> classes;
        private T found = null;

        @Override
        public void visit(View view) {
            for (Class<T> type : classes) {
                if (type.isInstance(view)) {
                    found = (T) view;
                    break;
                }
            }
        }

        private FirstClassMatcher(List<Class<T>> classList) {
            this.classes = classList;
        }

        T getFound() {
            return this.found;
        }
    }
}
