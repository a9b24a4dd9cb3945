/*
 * Gives typed access to a layout's label text, submit button and included summary layout, with the
 * summary held as a nested DetailSummaryBinding. inflate builds the layout from its resource and
 * delegates to bind. bind looks up the three children in order and either returns the binding or
 * throws an exception naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.ResourceIds2;

public final class RalreniaReceiptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final DetailSummaryBinding includedBar;

    private RalreniaReceiptBinding(@NonNull LinearLayout rootLayout, @NonNull TextView label,
            @NonNull Button submitButton, @NonNull DetailSummaryBinding includedBar) {
        this.rootLayout = rootLayout;
        this.label = label;
        this.submitButton = submitButton;
        this.includedBar = includedBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RalreniaReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RalreniaReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying the parent lets the inflater derive the root's layout params from it, and the
        // false flag leaves any attaching to the check below. When attachToParent is true, the
        // parent must be non-null.
        View root = inflater.inflate(ResourceIds2.ralrenia_receipt, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static RalreniaReceiptBinding bind(@NonNull View view) {
        // The id variable keeps the last id searched for. If the label and submit button exist but
        // nothing carries formSummary, id still holds formSummary after the chain falls through,
        // so the message names it.
        int id = ViewIds.formLabel;

        TextView label = ViewBindings.findChildViewById(view, id);

        if (label != null) {
            id = ViewIds.formSubmitButton;

            Button submitButton = ViewBindings.findChildViewById(view, id);

            if (submitButton != null) {
                id = ViewIds.formSummary;

                View includedBarView = ViewBindings.findChildViewById(view, id);

                if (includedBarView != null) {
                    // The view under formSummary is the root of the included layout, so it is
                    // wrapped by DetailSummaryBinding.bind as a nested binding.
                    DetailSummaryBinding includedBar = DetailSummaryBinding.bind(includedBarView);
                    // Throws ClassCastException if the root is not a LinearLayout.
                    return new RalreniaReceiptBinding((LinearLayout) view,
                            label,
                            submitButton,
                            includedBar);
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
