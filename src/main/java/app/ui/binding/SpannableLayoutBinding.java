/*
 * Binds the spannable_layout layout, a LinearLayout holding one SpannableTextView. inflate builds
 * the tree with the parent's layout params, and bind casts the root and then finds the text by id.
 * The root is exposed both through getRoot and as container. If the text is absent, a
 * NullPointerException names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

public final class SpannableLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final SpannableTextView text;

    private SpannableLayoutBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout container,
                                  @NonNull SpannableTextView text) {
        this.rootView = rootView;
        this.container = container;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpannableLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        // Passing false returns the layout's own LinearLayout for bind; attaching is then done by
        // hand and needs a non-null root.
        View rootView = inflater.inflate(ResourceIds2.spannable_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static SpannableLayoutBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root of another type fails with
        // ClassCastException before the missing-text check.
        LinearLayout container = (LinearLayout) rootView;
        int id = ViewIds.spannable_layout_text;
        // The view under this id must be a SpannableTextView; a plain TextView there would fail
        // the generic lookup's cast with ClassCastException.
        SpannableTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            return new SpannableLayoutBinding(container, container, text);
        }

        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
