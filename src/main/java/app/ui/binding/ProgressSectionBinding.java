/*
 * Wraps an already inflated loading section. bind requires one progress bar inside the given view
 * and returns a binding whose root is that view, cast to FrameLayout. No inflate exists, so
 * callers must supply the view.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Typed view references for the loading section of LayoutIds.scrollableList.
 */
public final class ProgressSectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ProgressBar progressIndicator;

    private ProgressSectionBinding(@NonNull FrameLayout root, @NonNull ProgressBar progressIndicator) {
        this.root = root;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressSectionBinding bind(@NonNull View view) {
        int id = ViewIds.sectionProgressIndicator;
        ProgressBar progressIndicator = ViewBindings.findChildViewById(view, id);
        if (progressIndicator == null) {
            Resources resources = view.getResources();
            // The message carries the id's resource name in package:type/entry form rather than
            // its number, which points straight at the layout entry that is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id)));
        }
        // The FrameLayout cast comes after the lookup, so a missing bar is reported before a wrong
        // root type.
        return new ProgressSectionBinding((FrameLayout) view, progressIndicator);
    }
}
