/*
 * Gives typed access to a LinearLayout holding four segment views. inflate builds the
 * separator_row layout and passes the root to bind, which finds the four segments by ID and
 * throws, naming the first absent one, if any is missing.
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

public final class SeparatorRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The segments are plain View fields; bind does not cast them, so any view type under these
     * IDs is accepted.
     */
    @NonNull
    public final View firstSegment;

    @NonNull
    public final View secondSegment;

    @NonNull
    public final View thirdSegment;

    @NonNull
    public final View fourthSegment;

    private SeparatorRowBinding(@NonNull LinearLayout rootView, @NonNull View firstSegment, @NonNull View secondSegment, @NonNull View thirdSegment, @NonNull View fourthSegment) {
        this.rootView = rootView;
        this.firstSegment = firstSegment;
        this.secondSegment = secondSegment;
        this.thirdSegment = thirdSegment;
        this.fourthSegment = fourthSegment;
    }

    @NonNull
    public static SeparatorRowBinding bind(@NonNull View view) {
        int i = ViewIds.separator_first_segment;
        View firstSegment = ViewBindings.findChildViewById(view, i);
        if (firstSegment != null) {
            i = ViewIds.separator_second_segment;
            View secondSegment = ViewBindings.findChildViewById(view, i);
            if (secondSegment != null) {
                i = ViewIds.separator_third_segment;
                View thirdSegment = ViewBindings.findChildViewById(view, i);
                if (thirdSegment != null) {
                    i = ViewIds.separator_fourth_segment;
                    View fourthSegment = ViewBindings.findChildViewById(view, i);
                    if (fourthSegment != null) {
                        // The root is cast inline only after all four segments are found, so a
                        // missing segment is reported before a wrong root type.
                        return new SeparatorRowBinding((LinearLayout) view, firstSegment, secondSegment, thirdSegment, fourthSegment);
                    }
                }
            }
        }
        // For example, with the first and second segments found but the third absent, the message
        // ends with separator_third_segment's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SeparatorRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false returns the inflated root rather than viewGroup, which bind needs; viewGroup still
        // supplies layout params.
        View root = layoutInflater.inflate(ResourceIds2.separator_row, viewGroup, false);
        // Attaching is done here by hand, so a true flag needs a non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
