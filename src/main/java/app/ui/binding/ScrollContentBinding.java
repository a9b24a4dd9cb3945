/*
 * Gives typed access to a NestedScrollView layout holding a title, an icon and a message. inflate
 * builds the layout, optionally attaches it to a parent and passes the root to bind. bind finds
 * the three views in that order and throws NullPointerException naming the first missing id. There
 * is no single-argument inflate, so callers always pass a parent, which may be null, and the
 * attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ScrollContentBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    private ScrollContentBinding(@NonNull NestedScrollView root, @NonNull TextView title,
            @NonNull ImageView icon, @NonNull TextView message) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.message = message;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching gives the root layout params from it. Attaching
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(ResourceIds2.scrollContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // id is set before each lookup, so a break reports the view that was being sought.
        missingId: {
            id = ViewIds.scrollContentTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.scrollContentIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.scrollContentMessage;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The root cast comes after the three lookups, so a wrong root type throws
            // ClassCastException only once all three views have been found.
            return new ScrollContentBinding((NestedScrollView) rootView, title, icon, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
