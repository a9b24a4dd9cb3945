/*
 * Recursive pre-order traversal of a view hierarchy: walk visits each child of the group, then
 * descends into it if it is itself a group, so a parent is always visited before its children. The
 * starting group is not passed to the visitor.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;

class ViewTreeWalker {

    private final ViewVisitor visitor;

    private ViewTreeWalker(ViewVisitor visitor) {
        this.visitor = visitor;
    }

    void walk(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            visitor.visit(view);
            if (view instanceof ViewGroup) {
                walk((ViewGroup) view);
            }
        }
    }

    public static ViewTreeWalker create(ViewVisitor visitor) {
        return new ViewTreeWalker(visitor);
    }

    /**
     * Callback called once for each descendant view.
     */
    interface ViewVisitor {
        void visit(View view);
    }
}
