/*
 * Holds typed references to the PIN entry layout: title, subtitle, error and caption texts, a
 * CustomKeypad, a PinProgressWidget and an included toolbar, all under a LinearLayout root. Both
 * inflate overloads build the pinEntry layout and pass it to bind. bind resolves the children in a
 * fixed order, wraps the included toolbar in its own binding, and throws naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.pin.view.CustomKeypad;
import au.com.mivozo.marketplace.base.presentation.widget.pin.view.PinProgressWidget;

import app.res.ResourceIds2;
import app.res.ViewIds;

import app.binding.shared.AppBarToolbarBinding;

public final class PinEntryBinding
implements ViewBinding {
    /**
     * Not a child lookup: bind fills this with the root view itself, so container and getRoot()
     * return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView errorText;
    /**
     * A nested binding for the included toolbar layout rather than a raw view; the toolbar's
     * children are reached through it.
     */
    @NonNull
    public final AppBarToolbarBinding footer;
    @NonNull
    public final TextView caption;
    @NonNull
    public final CustomKeypad keypad;
    @NonNull
    public final PinProgressWidget progress;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView titleText;

    /**
     * Four TextView parameters and two LinearLayout parameters sit in an order unlike the fields,
     * so an argument swap in bind would still compile; keep the two in step.
     */
    private PinEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitle, @NonNull CustomKeypad keypad, @NonNull LinearLayout container, @NonNull TextView errorText, @NonNull TextView caption, @NonNull PinProgressWidget progress, @NonNull AppBarToolbarBinding footer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.keypad = keypad;
        this.container = container;
        this.errorText = errorText;
        this.caption = caption;
        this.progress = progress;
        this.footer = footer;
    }

    @NonNull
    public static PinEntryBinding bind(@NonNull View rootView) {
        int id = ViewIds.pinEntryTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ViewIds.keypad;
                CustomKeypad keypad = (CustomKeypad) ViewBindings.findChildViewById(rootView, id);
                if (keypad != null) {
                    // Unlike the other lookups, the root cast happens midway, after the keypad is
                    // found; a root of another type throws ClassCastException here even if later
                    // children are missing.
                    LinearLayout linearLayout = (LinearLayout)rootView;
                    id = ViewIds.errorText;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (errorText != null) {
                        id = ViewIds.caption;
                        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            id = ViewIds.progress;
                            PinProgressWidget progress = (PinProgressWidget) ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = ViewIds.footer;
                                // The footer is an included layout, so it is found as a plain
                                // View; AppBarToolbarBinding.bind then builds the nested binding
                                // before the constructor runs.
                                View footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    AppBarToolbarBinding footer = AppBarToolbarBinding.bind(footerView);
                                    return new PinEntryBinding(linearLayout, titleText, subtitle, keypad, linearLayout, errorText, caption, progress, footer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here with id still set to that child; for example a missing
        // caption puts the resource name of ViewIds.caption in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PinEntryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return PinEntryBinding.inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PinEntryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(ResourceIds2.pinEntry, viewGroup, false);
        // Requires a non-null viewGroup; with a null one addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return PinEntryBinding.bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
