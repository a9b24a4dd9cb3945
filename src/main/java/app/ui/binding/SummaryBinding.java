/*
 * Binds the summary layout. inflate builds ResourceIds2.summaryLayout and optionally attaches it.
 * bind resolves two texts, an icon and a ConstraintLayout below a LinearLayout root. Several
 * fields are named differently from the IDs they bind. The first missing view throws a
 * NullPointerException naming its resource, and the root is cast only after all lookups succeed.
 */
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

public final class SummaryBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    /**
     * subtitleText is spinnerHint, confirmationDetailsIcon is spinnerCaret, and contentLayout is
     * spinnerContainer.
     */
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageView confirmationDetailsIcon;
    @NonNull public final TextView confirmationDetailsDescription;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final TextView footerText;

    private SummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
            @NonNull ImageView confirmationDetailsIcon, @NonNull TextView confirmationDetailsDescription,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.confirmationDetailsIcon = confirmationDetailsIcon;
        this.confirmationDetailsDescription = confirmationDetailsDescription;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate in this class. It inflates with attachToRoot false, so the layout root is
     * returned, and it adds the view to parent itself when attachToParent is true, which requires
     * parent to be non-null.
     */
    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.summaryLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        // id always holds the resource being looked up, so the message built from getResourceName
        // names the missing view. For example, if only spinnerContainer is absent, the three
        // earlier views are found and the message names spinnerContainer.
        int id;
        id = ViewIds.spinnerHint;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.spinnerCaret;
        ImageView confirmationDetailsIcon = ViewBindings.findChildViewById(rootView, id);
        if (confirmationDetailsIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Field names do not follow the IDs: confirmationDetailsDescription is summaryText1 and footerText is summaryText2.
        id = ViewIds.summaryText1;
        TextView confirmationDetailsDescription = ViewBindings.findChildViewById(rootView, id);
        if (confirmationDetailsDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.spinnerContainer;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.summaryText2;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A root that is not a LinearLayout fails here, after all five lookups, with a
        // ClassCastException.
        return new SummaryBinding((LinearLayout) rootView, subtitleText, confirmationDetailsIcon, confirmationDetailsDescription, contentLayout, footerText);
    }
}
