/*
 * Binds the detail layout, a LinearLayout root that holds a button, an icon and two texts. The
 * one-argument inflate delegates with no parent and no attaching. The three-argument inflate
 * inflates ResourceIds2.detailLayout and then calls bind, which resolves each child by its ViewIds
 * entry. Any missing child stops bind with a NullPointerException naming that resource, so an
 * instance always holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class DetailBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final Button btn2;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tv4;
    @NonNull public final TextView tv12;

    private DetailBinding(@NonNull LinearLayout rootView, @NonNull Button btn2,
            @NonNull ImageView ivIcon, @NonNull TextView tv4, @NonNull TextView tv12) {
        this.rootView = rootView;
        this.btn2 = btn2;
        this.ivIcon = ivIcon;
        this.tv4 = tv4;
        this.tv12 = tv12;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent supplies layout parameters to the inflated root, and
        // nothing is attached; the caller places the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout's own root
        // and addView below does the attaching. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(ResourceIds2.detailLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.detailButton;
        Button btn2 = ViewBindings.findChildViewById(rootView, id);
        if (btn2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.detailIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.detailText;
        TextView tv4 = ViewBindings.findChildViewById(rootView, id);
        if (tv4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // ScrollContentBinding3 looks up the same ViewIds.bodyText.
        id = ViewIds.bodyText;
        TextView tv12 = ViewBindings.findChildViewById(rootView, id);
        if (tv12 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast happens after all lookups, so a missing view is reported before a root of the
        // wrong type is.
        return new DetailBinding((LinearLayout) rootView, btn2, ivIcon, tv4, tv12);
    }
}
