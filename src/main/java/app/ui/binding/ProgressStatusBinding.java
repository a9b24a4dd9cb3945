/*
 * Binds the progress status layout: a LinearLayout root with eleven required children, among them
 * two icons, several rows, title and subtitle texts, a ProgressBar and a footer text. bind looks
 * up each child by ID in a fixed order and returns the holder only when all eleven are present.
 * The first absent child ends the search and is reported by resource name in a
 * NullPointerException. inflate produces the view tree and feeds it to bind, so both entry points
 * share the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * ViewBinding implementation for {@link ResourceIds2#progress_status}.
 */
public final class ProgressStatusBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout; it is not one of the eleven looked-up
     * children.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final LinearLayout progressRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout footerRow;
    @NonNull
    public final TextView footerText;

    /**
     * Private, so bind is the only caller; it passes the arguments in the same order as the fields
     * are declared.
     */
    private ProgressStatusBinding(
        @NonNull LinearLayout root,
        @NonNull ImageView iconView,
        @NonNull LinearLayout firstRow,
        @NonNull LinearLayout secondRow,
        @NonNull LinearLayout thirdRow,
        @NonNull ImageView statusIcon,
        @NonNull LinearLayout progressRow,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ProgressBar progressBar,
        @NonNull LinearLayout footerRow,
        @NonNull TextView footerText
    ) {
        this.root = root;
        this.iconView = iconView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.statusIcon = statusIcon;
        this.progressRow = progressRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.footerRow = footerRow;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressStatusBinding bind(@NonNull View view) {
        int id;
        // Each lookup below sets id first and breaks on null, so the ID left in id is the first
        // absent child in this order, and the children after it are never searched.
        missingId: {
            // Searches only the descendants of view; the root itself cannot satisfy a lookup even
            // if it carried this ID.
            id = ViewIds.progress_icon;
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView == null) {
                break missingId;
            }
            id = ViewIds.progress_first_row;
            LinearLayout firstRow = ViewBindings.findChildViewById(view, id);
            if (firstRow == null) {
                break missingId;
            }
            id = ViewIds.progress_second_row;
            LinearLayout secondRow = ViewBindings.findChildViewById(view, id);
            if (secondRow == null) {
                break missingId;
            }
            id = ViewIds.progress_third_row;
            LinearLayout thirdRow = ViewBindings.findChildViewById(view, id);
            if (thirdRow == null) {
                break missingId;
            }
            id = ViewIds.progress_status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(view, id);
            if (statusIcon == null) {
                break missingId;
            }
            id = ViewIds.progress_row;
            LinearLayout progressRow = ViewBindings.findChildViewById(view, id);
            if (progressRow == null) {
                break missingId;
            }
            id = ViewIds.progress_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.progress_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.progress_footer_row;
            LinearLayout footerRow = ViewBindings.findChildViewById(view, id);
            if (footerRow == null) {
                break missingId;
            }
            id = ViewIds.progress_footer_text;
            TextView footerText = ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                break missingId;
            }
            // Reached only when all eleven lookups succeeded; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ProgressStatusBinding((LinearLayout) view, iconView, firstRow, secondRow,
                thirdRow, statusIcon, progressRow, titleText, subtitleText, progressBar, footerRow,
                footerText);
        }
        // If the ID has no resource entry, getResourceName itself throws a NotFoundException in
        // place of the intended message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProgressStatusBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params; attaching is left to the
        // branch below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIds2.progress_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
