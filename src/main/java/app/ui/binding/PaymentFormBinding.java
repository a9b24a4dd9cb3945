/*
 * Holds typed references to the fragment_payment_form layout: a LinearLayout root with a
 * ScrollView, a validating text field inside its FormFieldTextInputLayout, save and cancel
 * buttons, two TextViews, and an included toolbar with its own AppBarToolbarBinding. The inflate
 * overloads inflate the layout and pass it to bind. bind casts the root, finds each required child
 * in turn and builds the holder, or throws a NullPointerException naming the first ID it cannot
 * find. The toolbar is checked last, and its binding is created only after every plain view has
 * been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class PaymentFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FormFieldTextInputLayout inputLayout;

    @NonNull
    public final ValidatableTextInputEditText textInputEditText;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final TextView tvSubMessage;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final TextView textView13;

    /**
     * A nested binding for the included toolbar layout; the toolbar's own views are reached
     * through this object rather than as fields here.
     */
    @NonNull
    public final AppBarToolbarBinding toolbarLayout;

    @NonNull
    public final ScrollView scrollView3;

    /**
     * Arguments follow bind's lookup order, not field order: textInputEditText comes before
     * inputLayout and scrollView3 before btnSave. Any change to bind's call must match this list.
     */
    private PaymentFormBinding(@NonNull LinearLayout rootView,@NonNull LinearLayout container,@NonNull ValidatableTextInputEditText textInputEditText,@NonNull FormFieldTextInputLayout inputLayout,@NonNull ScrollView scrollView3,@NonNull Button btnSave,@NonNull TextView tvSubMessage,@NonNull Button btnCancel,@NonNull TextView textView13,@NonNull AppBarToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.container = container;
        this.inputLayout = inputLayout;
        this.textInputEditText = textInputEditText;
        this.btnSave = btnSave;
        this.tvSubMessage = tvSubMessage;
        this.btnCancel = btnCancel;
        this.textView13 = textView13;
        this.toolbarLayout = toolbarLayout;
        this.scrollView3 = scrollView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns the layout root for bind; when
        // attachToParent is true, the root is added to parent separately.
        View root = inflater.inflate(ResourceIds2.fragment_payment_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentFormBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException rather than a missing-ID message.
            LinearLayout container = (LinearLayout) rootView;
            // Each id assignment comes before its lookup, so a break leaves id holding the ID of
            // the view that came back null.
            id = ViewIds.textInputEditText;
            ValidatableTextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
            if (textInputEditText == null) {
                break missingId;
            }
            id = ViewIds.inputLayout;
            FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = ViewIds.scrollView3;
            ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView3 == null) {
                break missingId;
            }
            id = ViewIds.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = ViewIds.tvSubMessage;
            TextView tvSubMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSubMessage == null) {
                break missingId;
            }
            id = ViewIds.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = ViewIds.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }
            id = ViewIds.toolbar_layout;
            // The included toolbar is found as a plain View and wrapped by
            // AppBarToolbarBinding.bind only when present; a null result breaks out like every
            // other lookup.
            View view = ViewBindings.findChildViewById(rootView, id);
            AppBarToolbarBinding toolbarLayout;
            if (view != null) {
                toolbarLayout = AppBarToolbarBinding.bind(view);
            } else {
                break missingId;
            }

            return new PaymentFormBinding(container, container, textInputEditText, inputLayout, scrollView3, btnSave, tvSubMessage, btnCancel, textView13, toolbarLayout);
        }
        // For example, if btnCancel is missing, id equals ViewIds.btnCancel here and its resource
        // name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
