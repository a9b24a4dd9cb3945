/*
 * Binds the form screen. Its LinearLayout root holds an included app bar toolbar, a scroll view,
 * text labels, a divider, two validatable text inputs each with its own form field layout, a
 * button and a footer. inflate builds ResourceIds2.form_password, and bind resolves every child by
 * its ViewIds entry in a fixed order, then binds the included toolbar through
 * AppBarToolbarBinding. The first missing view stops binding with a NullPointerException naming
 * its resource. The instance is built only once every view has been found, including the toolbar
 * root.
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

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;

public final class FormBinding implements ViewBinding {
    /**
     * getRoot returns this field. bind casts the given root to LinearLayout only when it
     * constructs the instance, after all lookups.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding, not a view. It wraps the view found under formToolbar and is created by
     * AppBarToolbarBinding.bind.
     */
    @NonNull
    public final AppBarToolbarBinding include;
    @NonNull
    public final ScrollView scrollView;
    /**
     * tv1 to tv8 map to formText1 to formText8 in order, and tv10 maps to formText10.
     */
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final View divider;
    /**
     * edt2 is formInput1 and tlyt2 is formInputLayout1; edt3 and tlyt3 are formInput2 and
     * formInputLayout2.
     */
    @NonNull
    public final ValidatableTextInputEditText edt2;
    @NonNull
    public final FormFieldTextInputLayout tlyt2;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tv5;
    @NonNull
    public final TextView tv6;
    @NonNull
    public final ValidatableTextInputEditText edt3;
    @NonNull
    public final FormFieldTextInputLayout tlyt3;
    @NonNull
    public final TextView tv7;
    @NonNull
    public final TextView tv8;
    /**
     * btn0 is formButton.
     */
    @NonNull
    public final Button btn0;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView tv10;

    /**
     * Receives views that bind has already checked for null; the constructor does no checking of
     * its own.
     */
    private FormBinding(@NonNull LinearLayout rootView, @NonNull AppBarToolbarBinding include,
            @NonNull ScrollView scrollView, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull View divider, @NonNull ValidatableTextInputEditText edt2,
            @NonNull FormFieldTextInputLayout tlyt2, @NonNull TextView tv4, @NonNull TextView tv5,
            @NonNull TextView tv6, @NonNull ValidatableTextInputEditText edt3,
            @NonNull FormFieldTextInputLayout tlyt3, @NonNull TextView tv7, @NonNull TextView tv8,
            @NonNull Button btn0, @NonNull LinearLayout footer, @NonNull TextView tv10) {
        this.rootView = rootView;
        this.include = include;
        this.scrollView = scrollView;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.divider = divider;
        this.edt2 = edt2;
        this.tlyt2 = tlyt2;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.edt3 = edt3;
        this.tlyt3 = tlyt3;
        this.tv7 = tv7;
        this.tv8 = tv8;
        this.btn0 = btn0;
        this.footer = footer;
        this.tv10 = tv10;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers without a parent: no layout parameters come from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the inflater returns the layout root itself, which bind
        // needs. Attaching, when requested, is done by addView, which requires a non-null parent.
        View root = inflater.inflate(ResourceIds2.form_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after attaching, so a missing view throws with the view already added to parent.
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Each lookup first stores its resource id here, so the thrown message can name that id
        // through getResourceName.
        int id;
        id = ViewIds.formText1;
        TextView tv1 = ViewBindings.findChildViewById(rootView, id);
        if (tv1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText2;
        TextView tv2 = ViewBindings.findChildViewById(rootView, id);
        if (tv2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText3;
        TextView tv3 = ViewBindings.findChildViewById(rootView, id);
        if (tv3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Each edit text and its FormFieldTextInputLayout are found by separate lookups and bound
        // as separate fields. Both must exist, or binding fails.
        id = ViewIds.formInput1;
        ValidatableTextInputEditText edt2 = ViewBindings.findChildViewById(rootView, id);
        if (edt2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formInputLayout1;
        FormFieldTextInputLayout tlyt2 = ViewBindings.findChildViewById(rootView, id);
        if (tlyt2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText4;
        TextView tv4 = ViewBindings.findChildViewById(rootView, id);
        if (tv4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText5;
        TextView tv5 = ViewBindings.findChildViewById(rootView, id);
        if (tv5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText6;
        TextView tv6 = ViewBindings.findChildViewById(rootView, id);
        if (tv6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formInput2;
        ValidatableTextInputEditText edt3 = ViewBindings.findChildViewById(rootView, id);
        if (edt3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formInputLayout2;
        FormFieldTextInputLayout tlyt3 = ViewBindings.findChildViewById(rootView, id);
        if (tlyt3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText7;
        TextView tv7 = ViewBindings.findChildViewById(rootView, id);
        if (tv7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText8;
        TextView tv8 = ViewBindings.findChildViewById(rootView, id);
        if (tv8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formButton;
        Button btn0 = ViewBindings.findChildViewById(rootView, id);
        if (btn0 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Lookup order decides only which missing view is reported first. For example, if both
        // formButton and formScroll are absent, the message names formButton.
        id = ViewIds.formScroll;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formText10;
        TextView tv10 = ViewBindings.findChildViewById(rootView, id);
        if (tv10 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.formFooter;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The toolbar comes last. Its root is found as a plain View and only then handed to
        // AppBarToolbarBinding.bind, so that binding's checks run only after every other view of
        // this layout has been found.
        id = ViewIds.formToolbar;
        View includeView = ViewBindings.findChildViewById(rootView, id);
        if (includeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // No exception is caught here, so any failure inside the included binding leaves this bind
        // unchanged.
        AppBarToolbarBinding include = AppBarToolbarBinding.bind(includeView);

        // The root is cast here, after every lookup, so a root of the wrong type is reported only
        // when all children were found.
        return new FormBinding((LinearLayout) rootView, include, scrollView, tv1, tv2, tv3, divider, edt2, tlyt2, tv4, tv5, tv6, edt3, tlyt3, tv7, tv8, btn0, footer, tv10);
    }
}
