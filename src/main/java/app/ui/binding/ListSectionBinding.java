/*
 * Binds a list section whose root is a LinearLayout holding title and subtitle text, an inner
 * content layout, empty-state text, a RecyclerView, an icon and footer text. bind looks up seven
 * views by id in order, throws on the first one missing, and casts the root only after all of them
 * are found. The root fills both footerLayout and the private field behind getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ListSectionBinding implements ViewBinding {
    @NonNull public final TextView titleText;

    @NonNull public final TextView subtitleText;

    /**
     * Returned by getRoot; bind passes the same root object that also fills footerLayout.
     */
    @NonNull private final LinearLayout rootLayout;

    /**
     * Found by its own id, so it is a child of the root, distinct from both the root and
     * footerLayout.
     */
    @NonNull public final LinearLayout contentLayout;

    @NonNull public final TextView emptyText;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final ImageView iconImage;

    @NonNull public final TextView footerText;

    /**
     * Not found by id: it is the root view itself, the same object getRoot returns.
     */
    @NonNull public final LinearLayout footerLayout;

    /**
     * bind passes one object as both rootView and footerLayout, so the two fields refer to the
     * same view.
     */
    private ListSectionBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView emptyText,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView iconImage,
            @NonNull TextView footerText,
            @NonNull LinearLayout footerLayout
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.iconImage = iconImage;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.listSectionTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.listSectionSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.listSectionContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.listSectionEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.listSectionRecyclerView;
            // A child with this id that is not a RecyclerView throws ClassCastException at this
            // assignment instead of taking the missing-view path.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.listSectionIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.listSectionFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a missing view is reported before a wrong root
            // class; a root that has all seven ids but is not a LinearLayout ends in
            // ClassCastException here.
            LinearLayout footerLayout = (LinearLayout) rootView;
            return new ListSectionBinding(footerLayout, titleText, subtitleText, contentLayout, emptyText, recyclerView, iconImage, footerText, footerLayout);
        }
        // id still holds the id of the lookup that returned null, for example
        // ViewIds.listSectionEmptyText if the title, subtitle and content layout were found but
        // the empty text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
