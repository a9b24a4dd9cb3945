/*
 * Binds the summary card layout, a LinearLayout root with four text views, an icon, a button and a
 * nested footer binding, into one object with final, non-null fields. Both inflate overloads lead
 * into bind, which looks up seven IDs in a fixed order and either builds the binding or throws,
 * naming the first absent ID. The footer's root is found as a plain View and wrapped with
 * AppBarToolbarBinding.bind.
 */
package app.ui.binding;

import android.content.res.Resources;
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

import app.binding.shared.AppBarToolbarBinding;
import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * Typed binding for {@code LayoutIds.summaryCard}.
 */
public final class SummaryCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppBarToolbarBinding footer;

    private SummaryCardBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText,
            @NonNull ImageView icon, @NonNull TextView subtitle,
            @NonNull Button actionButton, @NonNull AppBarToolbarBinding footer) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.icon = icon;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.footer = footer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached, so layout_ attributes on the root
        // are not applied as LayoutParams in this case.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the returned view; addView attaches it only when
        // attachToParent is true, which then requires a non-null parent.
        View view = inflater.inflate(LayoutIds.summaryCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SummaryCardBinding bind(@NonNull View view) {
        // Assigned before every lookup so that, after a break, it identifies the absent view for
        // the exception message.
        int id;
        missingId:
        {
            id = ViewIds.summaryFirstText;
            TextView firstText = ViewBindings.findChildViewById(view, id);
            if (firstText == null) {
                break missingId;
            }

            id = ViewIds.summarySecondText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText == null) {
                break missingId;
            }

            id = ViewIds.summaryThirdText;
            TextView thirdText = ViewBindings.findChildViewById(view, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ViewIds.summaryIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.summarySubtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.summaryActionButton;
            Button actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.summaryFooter;
            // Looked up as a plain View; AppBarToolbarBinding.bind is called only after this null
            // check, so it never receives null.
            View footerView = ViewBindings.findChildViewById(view, id);
            if (footerView == null) {
                break missingId;
            }

            AppBarToolbarBinding footer = AppBarToolbarBinding.bind(footerView);

            // Argument order must match the constructor, and the four TextView arguments share a
            // type, so swapping two of them would compile without complaint. The cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new SummaryCardBinding((LinearLayout) view, firstText, secondText, thirdText, icon, subtitle, actionButton, footer);
        }
        // Reached only by a break; the failing ID's resource name forms the message of the
        // NullPointerException.
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
