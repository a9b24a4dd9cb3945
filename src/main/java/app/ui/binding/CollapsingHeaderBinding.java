/*
 * Gives typed access to a collapsing header whose root is a CollapsingToolbarLayout holding a
 * toolbar, two guidelines, a title and a backdrop image. inflate builds the collapsing_header
 * layout and passes its root to bind, and bind can also wrap a root built elsewhere. bind looks up
 * the five children in turn and constructs the binding only when all exist; otherwise it throws
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CollapsingHeaderBinding implements ViewBinding {
    @NonNull
    private final CollapsingToolbarLayout rootView;

    @NonNull
    public final Toolbar fragmentHeaderToolbar;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView backdropImage;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * rootView and collapsingToolbar receive the same object.
     */
    private CollapsingHeaderBinding(@NonNull CollapsingToolbarLayout rootView, @NonNull Toolbar fragmentHeaderToolbar, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline, @NonNull TextView titleText, @NonNull ImageView backdropImage, @NonNull CollapsingToolbarLayout collapsingToolbar) {
        this.rootView = rootView;
        this.fragmentHeaderToolbar = fragmentHeaderToolbar;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.backdropImage = backdropImage;
        this.collapsingToolbar = collapsingToolbar;
    }

    @NonNull
    public static CollapsingHeaderBinding bind(@NonNull View view) {
        // The order of lookups decides which ID is named when several are absent: toolbar first,
        // backdrop image last.
        int i = ViewIds.fragment_header_toolbar;
        Toolbar fragmentHeaderToolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
        if (fragmentHeaderToolbar != null) {
            i = ViewIds.collapsing_header_start_guideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(view, i);
            if (startGuideline != null) {
                i = ViewIds.collapsing_header_end_guideline;
                Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(view, i);
                if (endGuideline != null) {
                    i = ViewIds.collapsing_header_title;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (titleText != null) {
                        i = ViewIds.backdrop_image;
                        ImageView backdropImage = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (backdropImage != null) {
                            // Cast after all lookups, so a root of another type yields
                            // ClassCastException rather than the NullPointerException below.
                            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) view;
                            return new CollapsingHeaderBinding(collapsingToolbar, fragmentHeaderToolbar, startGuideline, endGuideline, titleText, backdropImage, collapsingToolbar);
                        }
                    }
                }
            }
        }
        // Only reached through a null lookup; for example, with the toolbar and start guideline
        // present but the end guideline absent, i holds collapsing_header_end_guideline.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Not attached at inflation so the inflated root, not viewGroup, is returned to bind;
        // viewGroup still provides layout params.
        View root = layoutInflater.inflate(ResourceIds2.collapsing_header, viewGroup, false);
        // Requires a non-null viewGroup when true, since addView is called on it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the return to CollapsingToolbarLayout so callers can use it without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CollapsingToolbarLayout getRoot() {
        return this.rootView;
    }
}
