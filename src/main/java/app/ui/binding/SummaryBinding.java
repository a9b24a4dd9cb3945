package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binds the summary layout, including the spinner hint, caret and container views.
 */
public final class SummaryBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView tvSpinnerHint;
    @NonNull public final ImageView ivSpinnerCaret;
    @NonNull public final TextView tv11;
    @NonNull public final ConstraintLayout clSpinner;
    @NonNull public final TextView tv9;

    private SummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpinnerHint,
            @NonNull ImageView ivSpinnerCaret, @NonNull TextView tv11,
            @NonNull ConstraintLayout clSpinner, @NonNull TextView tv9) {
        this.rootView = rootView;
        this.tvSpinnerHint = tvSpinnerHint;
        this.ivSpinnerCaret = ivSpinnerCaret;
        this.tv11 = tv11;
        this.clSpinner = clSpinner;
        this.tv9 = tv9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so the parent supplies layout params. Passing attachToParent with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(ResourceIds2.summaryLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.spinnerHint;
        // Each lookup throws NullPointerException naming the missing ID. The first absent view in
        // this order is the one reported.
        TextView tvSpinnerHint = ViewBindings.findChildViewById(rootView, id);
        if (tvSpinnerHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.spinnerCaret;
        ImageView ivSpinnerCaret = ViewBindings.findChildViewById(rootView, id);
        if (ivSpinnerCaret == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Field names do not follow the IDs: tv11 is summaryText1 and tv9 is summaryText2.
        id = ViewIds.summaryText1;
        TextView tv11 = ViewBindings.findChildViewById(rootView, id);
        if (tv11 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.spinnerContainer;
        ConstraintLayout clSpinner = ViewBindings.findChildViewById(rootView, id);
        if (clSpinner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.summaryText2;
        TextView tv9 = ViewBindings.findChildViewById(rootView, id);
        if (tv9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A root that is not a LinearLayout throws ClassCastException, but only after every lookup
        // has passed.
        return new SummaryBinding((LinearLayout) rootView, tvSpinnerHint, ivSpinnerCaret, tv11, clSpinner, tv9);
    }
}
