/*
 * Binds the barrier_row layout. inflate builds the view tree with the parent's layout params and
 * passes its root to bind. bind fetches five children by id in a fixed order (label, badge,
 * divider, icon, barrier) and stores them with the root ConstraintLayout. Each lookup runs only
 * after the previous one succeeded, and the first null ends the chain with a NullPointerException
 * naming that id. The Barrier is looked up like any other child, so it must carry an id in the
 * layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ConstraintBarrierBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Barrier barrier;

    private ConstraintBarrierBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView label,
                                     @NonNull ImageView badge,
                                     @NonNull View divider,
                                     @NonNull ImageView icon,
                                     @NonNull Barrier barrier) {
        this.rootView = rootView;
        this.label = label;
        this.badge = badge;
        this.divider = divider;
        this.icon = icon;
        this.barrier = barrier;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintBarrierBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        // attachToRoot is forced to false so the returned view is the row's own root, which bind
        // expects; when the caller asked for attaching, the row is added to root by hand, which
        // throws if root is null.
        View rootView = inflater.inflate(ResourceIds2.barrier_row, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ConstraintBarrierBinding bind(@NonNull View rootView) {
        // Example: if label, badge and divider are found but icon is not, id was last set to the
        // icon id, so the message names the icon and the barrier is never looked up.
        int id = ViewIds.barrier_row_label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
            id = ViewIds.barrier_row_badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge != null) {
                id = ViewIds.barrier_row_divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ViewIds.barrier_row_icon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = ViewIds.barrier_row_barrier;
                        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                        if (barrier != null) {
                            // The cast runs only after all five children are found, so a root that
                            // is not a ConstraintLayout throws ClassCastException here instead of
                            // the missing-view error.
                            return new ConstraintBarrierBinding((ConstraintLayout) rootView, label, badge, divider, icon, barrier);
                        }
                    }
                }
            }
        }

        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
