/*
 * Collects the views of a summary row rooted at a LinearLayout: a button, leading and trailing
 * icons, and primary and secondary texts. There is only bind, so the caller inflates the layout.
 * bind looks up the five children in sequence and stops at the first one missing, naming its id in
 * a NullPointerException. The root is exposed twice, through getRoot and as actions.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ImageView leadingIcon;

    private SummaryBinding2(@NonNull LinearLayout rootView,
                            @NonNull LinearLayout actions,
                            @NonNull Button button,
                            @NonNull TextView primaryText,
                            @NonNull ImageView trailingIcon,
                            @NonNull TextView secondaryText,
                            @NonNull ImageView leadingIcon) {
        this.rootView = rootView;
        this.actions = actions;
        this.button = button;
        this.primaryText = primaryText;
        this.trailingIcon = trailingIcon;
        this.secondaryText = secondaryText;
        this.leadingIcon = leadingIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryBinding2 bind(@NonNull View rootView) {
        // Lookup order is button, leading icon, primary text, secondary text, trailing icon; id is
        // set before each lookup, so a missing primary text makes the message name the primary
        // text id.
        int id = ViewIds.summary_button;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.summary_leading_icon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon != null) {
                id = ViewIds.summary_primary_text;
                TextView primaryText = ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = ViewIds.summary_secondary_text;
                    TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        // The cast sits between the fourth and fifth lookups, so a root of another
                        // type throws ClassCastException only once the first four children exist,
                        // before the trailing icon is checked.
                        LinearLayout actions = (LinearLayout) rootView;
                        id = ViewIds.summary_trailing_icon;
                        ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
                        if (trailingIcon != null) {
                            // Arguments follow the constructor's order, not the lookup order; the
                            // two texts and the two icons share types, so swapping either pair
                            // would compile.
                            return new SummaryBinding2(actions, actions, button, primaryText, trailingIcon, secondaryText, leadingIcon);
                        }
                    }
                }
            }
        }

        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
